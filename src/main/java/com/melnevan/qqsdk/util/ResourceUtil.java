package com.melnevan.qqsdk.util;

import android.content.Context;

/** Holds the application context that the SDK's resources are looked up with. */
public class ResourceUtil {
    private static Context context;

    public static void init(Context context) {
        ResourceUtil.context = context.getApplicationContext();
    }
}
