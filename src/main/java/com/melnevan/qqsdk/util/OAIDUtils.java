/*
 * Resolves a device identifier. getOaid asks DSMiitHelper for the OAID and, when a non-empty one
 * arrives, saves it through OSETIntegrationSP with the type "oaid". An error, a null OAID or an
 * empty OAID each fall back to OSETIntegrationCommon.getDeviceId instead, and nothing is stored
 * here in those cases.
 */
package com.melnevan.qqsdk.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;
import com.melnevan.qqsdk.OSETIntegrationCommon;

public class OAIDUtils {
    public static void initOaid(Context context) throws Exception {
        JLibrary.InitEntry(context);
    }

    public static void getOaid(final Context context) {
        new DSMiitHelper(new DSMiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(@NonNull String oaid) {
                if (oaid == null || oaid.equals("")) {
                    OSETIntegrationCommon.getDeviceId(context);
                    return;
                }
                OSETIntegrationSP.putDeviceId(context, oaid);
                OSETIntegrationSP.putDeviceType(context, "oaid");
            }

            @Override
            public void OnError(String message) {
                OSETIntegrationCommon.getDeviceId(context);
            }
        }).getDeviceIds(context);
    }
}
