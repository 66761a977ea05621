/*
 * Reads a string from the application's manifest meta-data by key. It returns null when the
 * package lookup fails or the key is absent, and shows a short toast asking for the ad id whenever
 * the value is null or empty.
 */
package com.telnono.shijin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class AbcUtils {
    public static String getMetaValue(Context context, String key) {


        String value =null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData == null ? null : appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty string is still returned to the caller; the toast only informs the user.
        if(value==null|| value.isEmpty()){

            Toast.makeText(context,"请在uni的manifest.json上填写广告id",Toast.LENGTH_SHORT).show();
        }
        return value;
    }

}
