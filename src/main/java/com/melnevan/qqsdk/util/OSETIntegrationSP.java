/*
 * Static accessors over three private SharedPreferences files, each named by a fixed prefix plus
 * the app's package name. One file holds string settings, one holds integer indexes, and one holds
 * the device id and its type. Every write commits synchronously, and every read supplies a default
 * instead of null.
 */
package com.melnevan.qqsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class OSETIntegrationSP {
    public static void remove(Context context) {
        // For package "a.b" the file is "adxintegrationa.b". Clearing empties only this string
        // file and leaves the integer and device id files as they are.
        SharedPreferences.Editor editor = context.getSharedPreferences("adxintegration" + context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("adxintegration" + context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, so callers cannot tell an absent key from one
        // stored as empty.
        return context.getSharedPreferences("adxintegration" + context.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("openadx_index" + context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static Integer getInt(Context context, String key) {
        // Reads the separate index file; a missing key yields 0, boxed into an Integer that is
        // never null.
        return context.getSharedPreferences("openadx_index" + context.getPackageName(), Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static String getDeviceId(Context context) {
        // DeviceId and DeviceType live in one file but are written by two separate commits.
        return context.getSharedPreferences("openset_deviceId" + context.getPackageName(), Context.MODE_PRIVATE).getString("DeviceId", "");
    }

    public static void putDeviceId(Context context, String deviceId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("openset_deviceId" + context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString("DeviceId", deviceId);
        editor.commit();
    }

    public static String getDeviceType(Context context) {
        return context.getSharedPreferences("openset_deviceId" + context.getPackageName(), Context.MODE_PRIVATE).getString("DeviceType", "");
    }

    public static void putDeviceType(Context context, String deviceType) {
        SharedPreferences.Editor editor = context.getSharedPreferences("openset_deviceId" + context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString("DeviceType", deviceType);
        editor.commit();
    }
}
