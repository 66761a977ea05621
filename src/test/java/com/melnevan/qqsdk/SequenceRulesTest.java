/*
 * Checks the ad classes against the local mediation server loaded from rules-data.json. Each run
 * starts an ad with a Recorder, lets the main looper and HTTP calls settle, then compares the
 * recorded events and counts the requests the server saw by path prefix. Static state carries from
 * test to test: the SigMob key in shared preferences, OSETIntegrationCommon.APPKEY and the port
 * StandIn keeps, so setUp resets them each time.
 */
package com.melnevan.qqsdk;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.melnevan.qqsdk.sdk.SigMobSDK;
import com.melnevan.qqsdk.util.OSETIntegrationSP;
import com.melnevan.qqsdk.util.VerifyUtil;

import mediation.MediationServer;
import mediation.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static uniapp.UniAppHost.settle;

/** The rules the ad jobs rest on: the sequence walk, the server's answers, load then show, tracking, ids. */
@RunWith(RobolectricTestRunner.class)
public class SequenceRulesTest {
    /**
     * The error event expected when a walk ends without a show: code and message joined by a
     * space, as onError records them.
     */
    private static final String NONE_LEFT = "S70002 未能匹配到合适的广告";
    private final Application app = RuntimeEnvironment.getApplication();
    private MediationServer server;
    private Activity activity;

    /** Records what a listener is told, in order. */
    static class Recorder implements OSETListener, OSETVideoListener {
        /**
         * onClose and onVideoEnd append the verify key after a space, so an empty key leaves a
         * trailing space, as in "end " and "close ".
         */
        final List<String> events = new ArrayList<>();

        public void onShow() { events.add("show"); }
        public void onClick() { events.add("click"); }
        public void onError(String code, String msg) { events.add(code + " " + msg); }
        public void onClose() { events.add("close"); }
        public void onClose(String verify) { events.add("close " + verify); }
        public void onVideoEnd(String verify) { events.add("end " + verify); }
        public void onLoad() { events.add("load"); }
    }

    @Before
    public void setUp() throws Exception {
        // Restarts the server on the port kept from earlier tests, so requests() starts empty and
        // any server a test stopped or swapped is replaced.
        server = StandIn.serve("src/test/resources/rules-data.json");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OSETIntegrationSP.putString(app, "sigmob_appkey", "28031");
        OSETIntegrationCommon.APPKEY = "rules-app";
    }

    /** Each ad class's request for a position, as its callers start it. */
    private List<BiConsumer<String, Recorder>> sigmobAds() {
        // A mutable list, so allAds can add the interstitial to these three.
        List<BiConsumer<String, Recorder>> ads = new ArrayList<>();
        // The splash is shown into a container, which becomes the page's content view before the
        // request starts.
        ads.add((position, recorder) -> {
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            OSETSplash.getInstance().show(activity, container, position, recorder);
        });
        ads.add((position, recorder) -> OSETFullVideo.getInstance().show(activity, position, recorder));
        ads.add((position, recorder) -> OSETRewardVideo.getInstance().show(activity, position, recorder));
        return ads;
    }

    private List<BiConsumer<String, Recorder>> allAds() {
        List<BiConsumer<String, Recorder>> ads = sigmobAds();
        ads.add((position, recorder) -> OSETInsert.getInstance().show(activity, position, recorder));
        return ads;
    }

    /**
     * Starts one ad with a new Recorder and returns its events once settle finds the looper and
     * OkHttp threads quiet for QUIET_MILLIS.
     */
    private List<String> run(BiConsumer<String, Recorder> ad, String position) throws InterruptedException {
        Recorder recorder = new Recorder();
        ad.accept(position, recorder);
        settle();
        return recorder.events;
    }

    private long requests(String prefix) {
        return server.requests().stream().filter(request -> request.startsWith(prefix)).count();
    }

    @Test
    public void entriesThatCannotServeArePassedOver() throws Exception {
        // With SigMob initialised, each SigMob ad shows on walk, and the entries skipped before it
        // report no error.
        SigMobSDK.getInstance().init(app, "28031", "6c1f0a9e2b7d4c35");
        for (BiConsumer<String, Recorder> ad : sigmobAds()) {
            assertEquals("show", run(ad, "walk").get(0));
        }
        // One request track per ad run: three runs give 3.
        assertEquals(3, requests("track/event/request?"));
        assertEquals(0, requests("error/log"));
        // The interstitial is not among sigmobAds and finds nothing to show on walk, so it reports
        // only NONE_LEFT.
        assertEquals(List.of(NONE_LEFT), run((position, recorder) -> OSETInsert.getInstance().show(activity, position, recorder), "walk"));
    }

    @Test
    public void aFailingNetworkHandsOnToTheNextUntilNoneIsLeft() throws Exception {
        // With this initialisation every SigMob attempt fails, and each of the three ads ends with
        // NONE_LEFT.
        SigMobSDK.getInstance().init(app, "28031", "");
        for (BiConsumer<String, Recorder> ad : sigmobAds()) {
            assertEquals(List.of(NONE_LEFT), run(ad, "two-sigmob"));
        }
        // Six of each over three runs means two request tracks and two error logs per ad.
        assertEquals(6, requests("track/event/request?"));
        assertEquals(6, requests("error/log"));
    }

    @Test
    public void aNetworkWhoseSdkCannotBeLoadedHandsOnToTheNext() throws Exception {
        SigMobSDK.getInstance().init(app, "28031", "6c1f0a9e2b7d4c35");
        // Keys for two more networks are stored, yet the outcome matches the first test.
        OSETIntegrationSP.putString(app, "guangdiantong_appkey", "1110452287");
        OSETIntegrationSP.putString(app, "chuanshanjia_appkey", "5163420");
        for (BiConsumer<String, Recorder> ad : sigmobAds()) {
            assertEquals("show", run(ad, "walk").get(0));
        }
        assertEquals(List.of(NONE_LEFT), run((position, recorder) -> OSETInsert.getInstance().show(activity, position, recorder), "walk"));
    }

    @Test
    public void serverAnswersOtherThanASequenceReachTheListener() throws Exception {
        for (BiConsumer<String, Recorder> ad : allAds()) {
            // For a position the server does not know, its error code gets an S prefix and its
            // message reaches onError unchanged.
            assertEquals(List.of("S" + MediationServer.UNKNOWN + " unknown ad position"), run(ad, "nowhere"));
        }
        // answerNotJson stops the mediation server and answers every path with HTML on the same
        // port, giving S71000 for each ad.
        StandIn.answerNotJson();
        for (BiConsumer<String, Recorder> ad : allAds()) {
            assertEquals(List.of("S71000 解析失败"), run(ad, "walk"));
        }
        // With nothing listening at the port each request fails, and each ad gets S70001.
        StandIn.stop();
        for (BiConsumer<String, Recorder> ad : allAds()) {
            assertEquals(List.of("S70001 网络请求失败"), run(ad, "walk"));
        }
    }

    @Test
    public void aClosedPageEndsTheRequest() throws Exception {
        for (BiConsumer<String, Recorder> ad : allAds()) {
            Recorder recorder = new Recorder();
            ad.accept("walk", recorder);
            // The page is finished right after the ad starts and before settle runs anything, so
            // each ad reports only S70070.
            activity.finish();
            settle();
            assertEquals(List.of("S70070 activity已经被关闭"), recorder.events);
            activity = Robolectric.buildActivity(Activity.class).setup().get();
        }
    }

    @Test
    public void aLoadIsShownOnce() throws Exception {
        SigMobSDK.getInstance().init(app, "28031", "6c1f0a9e2b7d4c35");
        Recorder full = new Recorder();
        OSETFullVideo.getInstance().load(activity, "walk", full);
        settle();
        assertEquals(List.of("load"), full.events);
        OSETFullVideo.getInstance().showAd(activity);
        settle();
        // A second showAd after the first has run adds no events: a load is shown at most once.
        OSETFullVideo.getInstance().showAd(activity);
        settle();
        assertEquals(List.of("load", "show", "end ", "close "), full.events);

        Recorder reward = new Recorder();
        OSETRewardVideo.getInstance().load(activity, "walk", reward);
        settle();
        OSETRewardVideo.getInstance().showRewardAd(activity);
        settle();
        OSETRewardVideo.getInstance().showRewardAd(activity);
        settle();
        // The request id comes from the first request with adType=4; the reward's key is its MD5
        // digest.
        String requestId = server.requests().stream().filter(request -> request.contains("adType=4"))
                .findFirst().get().replaceAll(".*requestId=([0-9a-f]+).*", "$1");
        String key = VerifyUtil.getMD5Verify(requestId);
        assertEquals(List.of("load", "show", "end " + key, "close " + key), reward.events);
    }

    @Test
    public void aClickIsTrackedOncePerRequest() throws Exception {
        // r1 twice then r2: the repeated r1 is dropped, so two click tracks reach the server.
        for (String requestId : new String[]{"r1", "r1", "r2"}) {
            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, app, requestId, "walk", 0, "sigmob");
        }
        settle();
        assertEquals(2, requests("track/event/click"));
    }

    @Test
    public void theDeviceIdFallsBackToACustomOneAndIsKept() throws Exception {
        // The OAID classes here answer that the device is not supported and never call back; the
        // test expects a non-empty id of type custom.
        OSETSDK.getInstance().init(app, "rules-app");
        settle();
        String deviceId = OSETIntegrationSP.getDeviceId(app);
        assertFalse(deviceId.isEmpty());
        assertEquals("custom", OSETIntegrationSP.getDeviceType(app));
        // A second init keeps the stored id, and OSETIntegrationCommon hands out the same one.
        OSETSDK.getInstance().init(app, "rules-app");
        settle();
        assertEquals(deviceId, OSETIntegrationSP.getDeviceId(app));
        assertEquals(deviceId, OSETIntegrationCommon.getDeviceId(app));
    }

    @Test
    public void theVerifyKeyIsTheMd5HexDigest() {
        // An empty input yields an empty key, not a digest; otherwise the key is the lowercase hex
        // MD5, as for abc.
        assertEquals("", VerifyUtil.getMD5Verify(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", VerifyUtil.getMD5Verify("abc"));
    }
}
