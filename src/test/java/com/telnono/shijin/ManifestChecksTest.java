/*
 * Runs the file-provider root checks and the manifest meta-data lookup against the app's own
 * manifest under Robolectric, asserting both results and toasts.
 */
package com.telnono.shijin;

import android.app.Application;

import com.melnevan.qqsdk.sdk.SigMobSDK;
import com.melnevan.qqsdk.sdk.TTSDK;
import com.melnevan.qqsdk.sdk.TencentSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The file-provider checks and the manifest-value helper, against the app's own manifest. */
@RunWith(RobolectricTestRunner.class)
public class ManifestChecksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fileProvidersServeOnlyTheirDeclaredRoot() {
        File inside = new File(app.getCacheDir(), "ad.apk");
        File outside = new File(app.getFilesDir(), "ad.apk");
        // A file in the cache directory passes the Tencent and SigMob checks, while one in the
        // files directory fails both; TT rejects even the cache file.
        assertTrue(TencentSDK.getInstance().checkFileProvider(app, inside));
        assertTrue(SigMobSDK.getInstance().checkFileProvider(app, inside));
        assertFalse(TencentSDK.getInstance().checkFileProvider(app, outside));
        assertFalse(SigMobSDK.getInstance().checkFileProvider(app, outside));
        assertFalse(TTSDK.getInstance().checkFileProvider(app, inside));
    }

    @Test
    public void metaValueIsReadOrItsAbsenceShown() {
        assertEquals("shijin-demo", AbcUtils.getMetaValue(app, "AdsAppKey"));
        // A key that is present is returned without any toast.
        assertEquals(0, ShadowToast.shownToastCount());
        // A missing key gives null and shows a toast, checked as the latest one.
        assertNull(AbcUtils.getMetaValue(app, "AdsUnitId"));
        assertEquals("请在uni的manifest.json上填写广告id", ShadowToast.getTextOfLatestToast());
    }
}
