/*
 * Shows an OSET splash ad inside the fl container of the splash layout, using a fixed ad unit id.
 * It finishes itself when the SDK reports either an error or the ad's close.
 */
package com.telnono.shijin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.melnevan.qqsdk.OSETListener;
import com.melnevan.qqsdk.OSETSplash;

public class NativePageActivity extends Activity {
    private FrameLayout fl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        fl = findViewById(R.id.fl);
        // This activity is the ad's host; onShow and onClick only log, so the page stays open
        // until the SDK reports close or error.
        OSETSplash.getInstance().show(this,fl,"YOUR_SPLASH_AD_UNIT_ID",new OSETListener(){

            @Override
            public void onShow() {
                Log.e("openseterror","onShow");
            }

            @Override
            public void onError(String code,String msg) {
                Log.e("openseterror","onError——————code:"+code+"----message:"+msg);
                // On error the page closes at once, returning to whatever started it.
                finish();
            }

            @Override
            public void onClick() {
                Log.e("openseterror","onClick");
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        
    }

}
