/*
 * Runs when the host application is created. It switches the OSET SDK to debug mode, reads the
 * "AdsAppKey" manifest meta-data, and initialises the SDK with that key. When the key is missing
 * or empty, init is skipped and a toast asks for the key instead.
 */
package com.telnono.shijin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.melnevan.qqsdk.OSETSDK;

import io.dcloud.weex.AppHookProxy;

public class Abc_AppProxy implements AppHookProxy {
    @Override
    public void onCreate(Application application) {

        OSETSDK.getInstance().setIsDebug(true);

        String appKey =null;
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            appKey = appInfo.metaData == null ? null : appInfo.metaData.getString("AdsAppKey");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Null and empty values are treated alike, so init is never called with a blank key.
        if(appKey!=null && !appKey.isEmpty()){
            OSETSDK.getInstance().init(application,appKey);
        }else {
            Toast.makeText(application,"请在uni的manifest.json上填写AdsAppKey",Toast.LENGTH_SHORT).show();
        }

    }
}
