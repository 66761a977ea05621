package com.melnevan.qqsdk.util;

import android.content.Context;

public class Utils {
    /** Converts a length in pixels to density-independent pixels, rounded. */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
