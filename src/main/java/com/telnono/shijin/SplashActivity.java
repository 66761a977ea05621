/*
 * Full-screen host for a splash ad whose unit id arrives as the "adUnitId" extra from
 * AbcModule.gotoSplashPage. It swallows key input while the ad runs and finishes on error or
 * close. Clicking the ad sets isClick; the next onPause then sets isOnPause. From then on onClose
 * no longer finishes the page, and onResume does instead when the user returns from the page the
 * click opened.
 */
package com.telnono.shijin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.melnevan.qqsdk.OSETListener;
import com.melnevan.qqsdk.OSETSplash;

public class SplashActivity extends Activity implements GestureDetector.OnGestureListener {
    private FrameLayout fl;
    private Activity activity;
    /**
     * Becomes true only after a click followed by onPause, and it is never reset; once true,
     * onClose does nothing and the next onResume finishes.
     */
    private boolean isOnPause = false;
    /**
     * Set by the ad's click callback; it decides whether a pause counts as leaving for the ad's
     * target.
     */
    private boolean isClick = false;

    String TAG="AdsModule";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        activity = this;
        Intent intent = getIntent();

        fl = findViewById(R.id.fl);
        // Null when the extra is absent; it is passed to the SDK as is.
        String adUnitId=intent.getStringExtra("adUnitId");
        Log.e(TAG, "SplashActivity--" + adUnitId);

        OSETSplash.getInstance().show(this,fl,adUnitId,new OSETListener(){

            @Override
            public void onShow() {
                Log.e("openseterror","onShow");
            }

            @Override
            public void onError(String code,String msg) {
                Log.e("openseterror","onError———11———code:"+code+"----message:"+msg);
                finish();
            }

            @Override
            public void onClick() {
                isClick = true;
                Log.e("openseterror","onClick");
            }

            @Override
            public void onClose() {
                // After a click the ad opened another page; close when the user comes back instead
                if(!isOnPause){
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    // Swallow all keys, including back, while the splash ad is showing
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: click, then onPause sets isOnPause, then the user returns and this finishes. A
        // pause with no prior click leaves isOnPause false, so resuming keeps the ad on screen.
        if (isOnPause) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses before any click are ignored, so a pause such as the screen turning off does not
        // end the splash early.
        if (isClick) {
            isOnPause = true;
        }
    }
}
