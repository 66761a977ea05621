/*
 * Thin wrappers over android.util.Log that drop every message while one static flag is false. The
 * flag starts true, and setIsDebug changes it for all callers in the process at once because it is
 * shared static state.
 */
package com.melnevan.qqsdk.util;

import android.util.Log;

public class LogUtils {
    private static boolean isDebug = true;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }
}
