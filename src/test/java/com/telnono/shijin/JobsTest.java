/*
 * Runs each job as uni-app would, first Abc_AppProxy.onCreate and then AbcModule on a page,
 * against the local mediation server loaded with MediationServer.DATA. Each test then checks what
 * the module's callbacks received, the pages it started (built and run by hand), and how many
 * requests of each kind the server saw.
 */
package com.telnono.shijin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melnevan.qqsdk.util.LogUtils;
import com.melnevan.qqsdk.util.OSETIntegrationSP;
import com.melnevan.qqsdk.util.VerifyUtil;
import com.taobao.weex.WXSDKInstance;

import mediation.MediationServer;
import mediation.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uniapp.UniAppHost.settle;

/** One test a job, through the app hook and the module as uni-app joins them, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback data in arrival order, kept as JSON text or as error codes.
     */
    private final List<String> res = new ArrayList<>();
    private final List<String> err = new ArrayList<>();
    private MediationServer server;
    private Activity host;
    private AbcModule module;

    @Before
    public void setUp() throws Exception {
        // Restarting the server before each test gives requests() an empty start.
        server = StandIn.serve(MediationServer.DATA);
    }

    private void startAppAndPage() throws Exception {
        new Abc_AppProxy().onCreate(app);
        // The app hook's requests settle before the module exists, so the module runs on a
        // finished init.
        settle();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new AbcModule();
        // The instance wraps an Activity, so the module has a page to start others from.
        module.mWXSDKInstance = new WXSDKInstance(host);
    }

    private static JSONObject unit(String adUnitId) {
        JSONObject options = new JSONObject();
        options.put("adUnitId", adUnitId);
        return options;
    }

    private long requests(String prefix) {
        return server.requests().stream().filter(request -> request.startsWith(prefix)).count();
    }

    private Activity run(Intent started, Class<? extends Activity> page) throws Exception {
        // Fails early if the module started a different page than expected.
        assertEquals(page.getName(), started.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, started).setup();
        settle();
        return controller.get();
    }

    @Test
    public void appStartStoresTheDeviceIdAndTheSigmobKey() throws Exception {
        // Reset first, so the check below shows that onCreate turns debug logging on.
        LogUtils.setIsDebug(false);
        new Abc_AppProxy().onCreate(app);
        settle();
        assertTrue(LogUtils.isDebug());
        assertFalse(OSETIntegrationSP.getDeviceId(app).isEmpty());
        // Only the SigMob key is stored; the keys of the other two networks stay empty strings.
        assertEquals("28031", OSETIntegrationSP.getString(app, "sigmob_appkey"));
        assertEquals("", OSETIntegrationSP.getString(app, "guangdiantong_appkey"));
        assertEquals("", OSETIntegrationSP.getString(app, "chuanshanjia_appkey"));
        // One init request under the manifest's AdsAppKey, plus one user track and one init track.
        assertEquals(1, requests("app/init/shijin-demo"));
        assertEquals(1, requests("track/user?"));
        assertEquals(1, requests("track/init?"));
    }

    @Test
    public void appStartWithoutAKeyOnlyShowsTheToast() throws Exception {
        // With AdsAppKey blanked in the manifest, onCreate stops at the toast and sends no
        // request.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("AdsAppKey", "");
        new Abc_AppProxy().onCreate(app);
        settle();
        assertEquals("请在uni的manifest.json上填写AdsAppKey", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void splashPageShowsTheAdAndFinishesWhenItCloses() throws Exception {
        startAppAndPage();
        module.gotoSplashPage(unit("splash-demo"));
        Intent started = shadowOf(host).getNextStartedActivity();
        // The unit id travels to the page as the adUnitId extra.
        assertEquals("splash-demo", started.getStringExtra("adUnitId"));
        // The page finishes once the ad closes, after one impression and one close were tracked
        // for the spot.
        assertTrue(run(started, SplashActivity.class).isFinishing());
        assertEquals(1, requests("track/event/imp?adSpotId=splash-demo"));
        assertEquals(1, requests("track/event/close?adSpotId=splash-demo"));

        AbcModule noPage = new AbcModule();
        // With a WXSDKInstance built on the Application rather than an Activity, gotoSplashPage
        // starts nothing.
        noPage.mWXSDKInstance = new WXSDKInstance(app);
        noPage.gotoSplashPage(unit("splash-demo"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nativePageFinishesAndItsResultIsHandled() throws Exception {
        startAppAndPage();
        module.gotoNativePage();
        assertTrue(run(shadowOf(host).getNextStartedActivity(), NativePageActivity.class).isFinishing());
        // The native page reports its close under the spot id YOUR_SPLASH_AD_UNIT_ID.
        assertEquals(1, requests("track/event/close?adSpotId=YOUR_SPLASH_AD_UNIT_ID"));

        // Of these three results only the first is logged: the second lacks the respond extra and
        // the third has another request code.
        module.onActivityResult(AbcModule.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("respond", "ok"));
        module.onActivityResult(AbcModule.REQUEST_CODE, Activity.RESULT_OK, new Intent());
        module.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("respond", "other"));
        assertEquals(1, ShadowLog.getLogsForTag("TestModule").size());
        // The respond value is appended to the log text.
        assertEquals("原生页面返回----ok", ShadowLog.getLogsForTag("TestModule").get(0).msg);
    }

    @Test
    public void interstitialEndsInS70002() throws Exception {
        startAppAndPage();
        module.gotoInsetAd(unit("insert-demo"), data -> res.add(data.toString()), data -> err.add(((JSONObject) data).getString("code")));
        settle();
        // The error callback gets only the code, S70002, and success is never called.
        assertEquals(List.of("S70002"), err);
        assertTrue(res.isEmpty());
    }

    @Test
    public void fullVideoReportsTheEndThenTheClose() throws Exception {
        startAppAndPage();
        module.gotoFullVideo(unit("fullvideo-demo"), data -> res.add(data.toString()), data -> err.add(data.toString()));
        settle();
        // Two success calls, isEnded true then false, both with an empty key for the full video.
        assertEquals(List.of("{\"isEnded\":true,\"key\":\"\"}", "{\"isEnded\":false,\"key\":\"\"}"), res);
        assertTrue(err.isEmpty());
    }

    @Test
    public void rewardVideoIsVerifiedAndReportsTheVerifyKey() throws Exception {
        startAppAndPage();
        module.gotoRewardVideo(unit("reward-demo"), data -> res.add(data.toString()), data -> err.add(data.toString()));
        settle();
        String verify = server.requests().stream().filter(request -> request.startsWith("reward/input/")).findFirst().get();
        // The verify key is the MD5 of what follows reward/input/ in the first such request, 32
        // lowercase hex digits, and both callbacks carry it.
        String key = VerifyUtil.getMD5Verify(verify.substring("reward/input/".length()));
        assertTrue(key.matches("[0-9a-f]{32}"));
        assertEquals(List.of("{\"isEnded\":true,\"key\":\"" + key + "\"}", "{\"isEnded\":false,\"key\":\"" + key + "\"}"), res);
        assertTrue(err.isEmpty());
    }

    @Test
    public void bridgeChecksAnswerSuccess() {
        // Needs no page or server: both bridge checks answer at once.
        AbcModule module = new AbcModule();
        module.testAsyncFunc(new JSONObject(), data -> res.add(data.toString()));
        assertEquals(List.of("{\"code\":\"success\"}"), res);
        assertEquals("success1", module.testSyncFunc().getString("code"));
    }
}
