/*
 * Drives a third-party ad library purely through reflection, with no compile-time reference to its
 * types. Each class name passes through AesUtil.decryptPassword and Class.forName, and builders,
 * factories and loaders are reached with Method.invoke. Each load method builds an ad slot, gets a
 * native loader from the factory's manager and hands it a dynamic proxy whose InvocationHandler
 * switches on the callback's method name. A load callback attaches a second proxy for interaction
 * events, and those events go to OSETIntegrationHttpUtil.Track and the caller's listener on the
 * activity's UI thread. Full-screen and reward videos loaded with a nonzero type stay in fields of
 * the shared singleton until showFullAd or showRewardAd displays them.
 */
package com.melnevan.qqsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.melnevan.qqsdk.OSETIntegrationCommon;
import com.melnevan.qqsdk.OSETIntegrationHttpUtil;
import com.melnevan.qqsdk.OSETListener;
import com.melnevan.qqsdk.OSETVideoListener;
import com.melnevan.qqsdk.util.AesUtil;
import com.melnevan.qqsdk.util.LogUtils;
import com.melnevan.qqsdk.util.OSETIntegrationSP;
import com.melnevan.qqsdk.util.Utils;
import com.melnevan.qqsdk.util.VerifyUtil;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * 穿山甲
 */
public class TTSDK {

    /**
     * Log tag used by android.util.Log and LogUtils in the outer methods; the inner handlers log
     * under literal tags of their own, so search for those as well.
     */
    String TAG = "AdsModule";
     /**
      * The one shared instance; the loaded-ad fields further down live on it, so every caller of
      * getInstance sees the same stored ads.
      */
     private static TTSDK ttsdk;

    public static TTSDK getInstance() {
        // Created on the first call and reused after that, so an ad stored by one load is still
        // there for a later show call.
        if (ttsdk==null){
            ttsdk=new TTSDK();
        }
        return ttsdk;
    }
    /**
     * Private so that instances come only from getInstance.
     */
    private TTSDK()  {
    }

    /**
     * 初始化穿山甲
     * @param context
     * @param appid
     */
    public void init(Context context, String appid) {
        Log.e(TAG,"init000000" );
        // Any failure is caught below and only logged, so init never throws to its caller: a
        // missing class or method, or an exception thrown inside the library's init and wrapped by
        // Method.invoke.
        try {

            // Three classes are needed: Tt, whose init takes a Context and a TtConfig, and
            // ConfigBuilder, whose setters each return the builder that the next setter is called
            // on.
            String raw1 = "";
            raw1 = AesUtil.decryptPassword(raw1);
            Class<?> Tt = Class.forName(raw1);


            String raw2 = "";
            raw2 = AesUtil.decryptPassword(raw2);
            Class<?> TtConfig = Class.forName(raw2);


            String raw3 = "";
            raw3 = AesUtil.decryptPassword(raw3);
            Class<?> ConfigBuilder = Class.forName(raw3);

            // getMethod matches exact parameter types, so the flag setters are looked up with
            // boolean.class, which matches a primitive boolean parameter; Boolean.class would not.
            Method init = Tt.getMethod("init", Context.class, TtConfig);
            Method appId = ConfigBuilder.getMethod("appId", String.class);
            Method useTextureView = ConfigBuilder.getMethod("useTextureView", boolean.class);
            Method appName = ConfigBuilder.getMethod("appName", String.class);
            Method allowShowNotify = ConfigBuilder.getMethod("allowShowNotify", boolean.class);
            Method build = ConfigBuilder.getMethod("build");

            // The chain runs appId, useTextureView(false), appName, allowShowNotify(false) and
            // build, with each result used as the receiver of the next call. It needs a public
            // no-arg constructor on ConfigBuilder and setters that return the builder.
            Object invoke1 = appId.invoke(ConfigBuilder.newInstance(), appid);
            Object invoke2 = useTextureView.invoke(invoke1, false);
            // The app name sent is the application's label as loaded through the package manager,
            // the same text the system shows for the app.
            Object invoke3 = appName.invoke(invoke2, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            Object invoke4 = allowShowNotify.invoke(invoke3, false);
            Object invoke5 = build.invoke(invoke4);
            // The Class object is passed as receiver; Method.invoke ignores the receiver only for
            // static methods, so init must be static on Tt or this call throws into the catch
            // below.
            init.invoke(Tt, context, invoke5);

        } catch (Exception e) {
            LogUtils.e(TAG,e.toString());
            Log.e(TAG,"init111"+e.toString() );
            e.printStackTrace();
        }

        // Logged after the catch as well, so this message appears even when initialisation failed.
        LogUtils.e(TAG,"初始化穿山完成");
    }

    /**
     * 检查穿山甲FileProvider
     *
     * @param context
     * @param file
     * @return
     */
    public boolean checkFileProvider(Context context, File file) {
        // Returns true only if getUriForFile runs without throwing for the authority made of the
        // package name plus ".TTFileProvider". For package com.example.app that is
        // "com.example.app.TTFileProvider". A missing class, a missing method or an unknown
        // authority all land in the catch and give false.
        try {

            String raw1 = "";
            raw1 = AesUtil.decryptPassword(raw1);
            Class<?> FileProvider = Class.forName(raw1);

            // The Uri that comes back is thrown away; only whether the call throws matters to the
            // result.
            Method getUriForFile = FileProvider.getMethod("getUriForFile", Context.class, String.class, File.class);
            // newInstance needs an accessible no-arg constructor even though a static method
            // ignores the receiver.
            getUriForFile.invoke(FileProvider.newInstance(), context, context.getPackageName() + ".TTFileProvider", file);
            return true;
        } catch (Exception e) {
            LogUtils.e("initError", "请检查穿山需要配置的TTFileProvider是否正确");
            return false;
        }
    }

    /**
     * 开屏广告
     *
     * @param activity
     * @param osetPosId
     * @param requestId
     * @param posId
     * @param container
     * @param listener
     * @param errorListener
     */
    public void showSplash(final Activity activity, final String osetPosId, final String requestId, String posId, ViewGroup container, OSETListener listener, SDKErrorListener errorListener) {
        // The accepted image size starts as the stored screen size in OSETIntegrationCommon and is
        // replaced by each container dimension that is nonzero. Each axis is chosen on its own: a
        // container measured 1080 wide but 0 high gives width 1080 and the stored height.
        int height = OSETIntegrationCommon.height;
        int width = OSETIntegrationCommon.width;
        if (container.getHeight() != 0) {
            height = container.getHeight();
        }
        if (container.getWidth() != 0) {
            width = container.getWidth();
        }
        Log.e(TAG,"000000" );
        // The request is tracked before any reflection runs, so it is counted even when the load
        // fails. Format code 0 stands for splash in every splash track call in this class.
        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 0, "chuanshanjia");
        try {
            // All six classes are resolved before anything is built; if any one is missing, the
            // catch calls errorListener.onerror and no load is started.
            String raw_AdSlot = "";
            raw_AdSlot = AesUtil.decryptPassword(raw_AdSlot);
            Class<?> AdSlot = Class.forName(raw_AdSlot);

            String raw_AdSlot_Builder = "";
            raw_AdSlot_Builder = AesUtil.decryptPassword(raw_AdSlot_Builder);
            Class<?> AdSlot_Builder = Class.forName(raw_AdSlot_Builder);

            String raw_TTAdManagerFactory = "";
            raw_TTAdManagerFactory = AesUtil.decryptPassword(raw_TTAdManagerFactory);
            Class<?> TTAdManagerFactory = Class.forName(raw_TTAdManagerFactory);

            String raw_TTAdManager = "";
            raw_TTAdManager = AesUtil.decryptPassword(raw_TTAdManager);
            Class<?> TTAdManager = Class.forName(raw_TTAdManager);

            String raw_TTAdNative = "";
            raw_TTAdNative = AesUtil.decryptPassword(raw_TTAdNative);
            Class<?> TTAdNative = Class.forName(raw_TTAdNative);

            String raw_SplashAdListener="";
            raw_SplashAdListener=AesUtil.decryptPassword(raw_SplashAdListener);
            Class<?> SplashAdListener= Class.forName(raw_SplashAdListener);

            Log.e(TAG,"000000"+raw_SplashAdListener );
            Method setCodeId = AdSlot_Builder.getMethod("setCodeId", String.class);
            Method setSupportDeepLink = AdSlot_Builder.getMethod("setSupportDeepLink", boolean.class);
            Method setImageAcceptedSize = AdSlot_Builder.getMethod("setImageAcceptedSize", int.class, int.class);
            Method build = AdSlot_Builder.getMethod("build");
            // Builder chain: setCodeId(posId), setSupportDeepLink(true),
            // setImageAcceptedSize(width, height), build. Each invoke uses the previous call's
            // return value as its receiver.
            Object adslot_builder = AdSlot_Builder.newInstance();


            Object invoke2 = setCodeId.invoke(adslot_builder, posId);
            Object invoke3 = setSupportDeepLink.invoke(invoke2, true);
            Object invoke4 = setImageAcceptedSize.invoke(invoke3, width, height);
            Object adSlot = build.invoke(invoke4);

            // getAdManager is called with the class as receiver, as a static factory;
            // createAdNative then makes a loader bound to the activity.
            Method getAdManager = TTAdManagerFactory.getMethod("getAdManager");
            Method createAdNative = TTAdManager.getMethod("createAdNative", Context.class);
            Method loadSplashAd = TTAdNative.getMethod("loadSplashAd", AdSlot, SplashAdListener, int.class);

            // A dynamic proxy is used because the listener interface is known only at run time.
            // Every call the library makes on it lands in SplashADListenerImpl.invoke, which
            // receives the request context given here.
            Object SplashADListener = Proxy.newProxyInstance(SplashAdListener.getClassLoader(), new Class[]{SplashAdListener}, new SplashADListenerImpl(activity, osetPosId, requestId, posId, container, listener, errorListener));

            Object invoke6 = createAdNative.invoke(getAdManager.invoke(TTAdManagerFactory), activity);
            loadSplashAd.invoke(invoke6, adSlot, SplashADListener, 2000);

        } catch (Exception e) {
            // Exceptions from any step above end here, including those wrapped in
            // InvocationTargetException by Method.invoke. The caller's errorListener is then
            // called synchronously on this thread.
            LogUtils.e(TAG, e.toString());
            Log.e(TAG,"111"+e.toString() );
            e.printStackTrace();
            errorListener.onerror();
        }
    }

    /**
     * 插屏广告
     *
     * @param activity
     * @param osetPosId
     * @param requestId
     * @param posId
     * @param listener
     * @param errorListener
     */
    public void showInsert(final Activity activity, final String osetPosId, final String requestId, String posId, OSETListener listener, SDKErrorListener errorListener) {
        // Format code 2 marks interstitial requests; every track call in the interstitial handlers
        // uses the same code.
        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 2, "chuanshanjia");
        try {
            String raw_AdSlot = "";
            raw_AdSlot = AesUtil.decryptPassword(raw_AdSlot);
            Class<?> AdSlot = Class.forName(raw_AdSlot);

            // The builder class is loaded here only to fail early if it is absent.
            // getAdSlotByReflect resolves it again to build the slot.
            String raw_AdSlot_Builder = "";
            raw_AdSlot_Builder = AesUtil.decryptPassword(raw_AdSlot_Builder);
            Class.forName(raw_AdSlot_Builder);

            String raw_TTAdManagerFactory = "";
            raw_TTAdManagerFactory = AesUtil.decryptPassword(raw_TTAdManagerFactory);
            Class<?> TTAdManagerFactory = Class.forName(raw_TTAdManagerFactory);

            String raw_TTAdManager = "";
            raw_TTAdManager = AesUtil.decryptPassword(raw_TTAdManager);
            Class<?> TTAdManager = Class.forName(raw_TTAdManager);

            String raw_TTAdNative = "";
            raw_TTAdNative = AesUtil.decryptPassword(raw_TTAdNative);
            Class<?> TTAdNative = Class.forName(raw_TTAdNative);

            String raw_NativeExpressAdListener="";
            raw_NativeExpressAdListener=AesUtil.decryptPassword(raw_NativeExpressAdListener);
            Class<?> NativeExpressAdListener= Class.forName(raw_NativeExpressAdListener);

            Method getAdManager = TTAdManagerFactory.getMethod("getAdManager");
            Method createAdNative = TTAdManager.getMethod("createAdNative", Context.class);
            // The loader method takes the slot and a listener of the NativeExpressAdListener
            // interface, whose calls go to NativeExpressAdListenerImpl.
            Method loadInteractionExpressAd=TTAdNative.getMethod("loadInteractionExpressAd", AdSlot, NativeExpressAdListener);

            Object nativeExpressAdListener = Proxy.newProxyInstance(NativeExpressAdListener.getClassLoader(), new Class[]{NativeExpressAdListener}, new NativeExpressAdListenerImpl(activity, osetPosId, requestId, posId, listener, errorListener));

            // The width is Utils.px2dip of the stored screen width, times 0.8 and truncated by the
            // int cast; a px2dip result of 360 gives 288. getAdSlotByReflect returns null on
            // failure, and that null is passed on to the load call.
            Object adSlot = getAdSlotByReflect(posId, (int) (Utils.px2dip(activity, OSETIntegrationCommon.width) * 0.8));

            // The manager, the loader and the load call are chained in one expression; the loader
            // is bound to the activity.
            loadInteractionExpressAd.invoke(createAdNative.invoke(getAdManager.invoke(TTAdManagerFactory), activity), adSlot, nativeExpressAdListener);

        } catch (Exception e) {
            // This path logs under the tag "showSplash", so interstitial failures appear under
            // that tag.
            LogUtils.e("showSplash", e.toString());
            e.printStackTrace();
            errorListener.onerror();
        }
    }

    /**
     * 全屏视频广告
     *
     * @param activity
     * @param requestId
     * @param posId
     * @param osetPosId
     * @param type
     * @param listener
     * @param errorListener
     */
    public void showFullVideo(Activity activity, String requestId, String posId, String osetPosId, int type, OSETVideoListener listener, SDKErrorListener errorListener) {
        // Format code 3 marks full-screen video requests, and the load and interaction handlers
        // for this flow track with the same code.
        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 3, "chuanshanjia");
        try {
            String raw_AdSlot = "";
            raw_AdSlot = AesUtil.decryptPassword(raw_AdSlot);
            Class<?> AdSlot = Class.forName(raw_AdSlot);

            String raw_AdSlot_Builder = "";
            raw_AdSlot_Builder = AesUtil.decryptPassword(raw_AdSlot_Builder);
            Class<?> AdSlot_Builder = Class.forName(raw_AdSlot_Builder);

            String raw_TTAdManagerFactory = "";
            raw_TTAdManagerFactory = AesUtil.decryptPassword(raw_TTAdManagerFactory);
            Class<?> TTAdManagerFactory = Class.forName(raw_TTAdManagerFactory);

            String raw_TTAdManager = "";
            raw_TTAdManager = AesUtil.decryptPassword(raw_TTAdManager);
            Class<?> TTAdManager = Class.forName(raw_TTAdManager);

            String raw_TTAdNative = "";
            raw_TTAdNative = AesUtil.decryptPassword(raw_TTAdNative);
            Class<?> TTAdNative = Class.forName(raw_TTAdNative);

            String raw_fullVideoAdListener = "";
            raw_fullVideoAdListener = AesUtil.decryptPassword(raw_fullVideoAdListener);
            Class<?> fullVideoAdListener = Class.forName(raw_fullVideoAdListener);

            // Two size setters are used. The image size is fixed at 1080 by 1920, and the express
            // view size is px2dip of the stored width by 0. setOrientation receives the literal 1.
            Method setCodeId = AdSlot_Builder.getMethod("setCodeId", String.class);
            Method setSupportDeepLink = AdSlot_Builder.getMethod("setSupportDeepLink", boolean.class);
            Method setImageAcceptedSize = AdSlot_Builder.getMethod("setImageAcceptedSize", int.class, int.class);
            Method setExpressViewAcceptedSize = AdSlot_Builder.getMethod("setExpressViewAcceptedSize", float.class, float.class);
            Method setOrientation = AdSlot_Builder.getMethod("setOrientation", int.class);
            Method build = AdSlot_Builder.getMethod("build");
            Object adslot_builder = AdSlot_Builder.newInstance();


            Object invoke2 = setCodeId.invoke(adslot_builder, posId);
            Object invoke3 = setSupportDeepLink.invoke(invoke2, true);
            Object invoke4 = setImageAcceptedSize.invoke(invoke3, 1080, 1920);
            // The float parameters receive boxed numbers. Method.invoke unboxes them and widens
            // them to float, so an Integer 0 is accepted as 0.0f.
            Object invoke5 = setExpressViewAcceptedSize.invoke(invoke4, Utils.px2dip(activity, OSETIntegrationCommon.width), 0);
            Object invoke6 = setOrientation.invoke(invoke5, 1);
            Object adSlot = build.invoke(invoke6);


            Method getAdManager = TTAdManagerFactory.getMethod("getAdManager");
            Method createAdNative = TTAdManager.getMethod("createAdNative", Context.class);
            Method loadFullScreenVideoAd = TTAdNative.getMethod("loadFullScreenVideoAd", AdSlot, fullVideoAdListener);
            // type goes to FullVideoAdListenerImpl. It decides on load whether to show at once
            // (type 0) or keep the ad for showFullAd and report onLoad.
            loadFullScreenVideoAd.invoke(createAdNative.invoke(getAdManager.invoke(TTAdManagerFactory), activity), adSlot,
                    Proxy.newProxyInstance(fullVideoAdListener.getClassLoader(), new Class[]{fullVideoAdListener},
                            new FullVideoAdListenerImpl(activity, requestId, posId, osetPosId, type, listener, errorListener)));

        } catch (Exception e) {
            LogUtils.e("showSplash", e.toString());
            e.printStackTrace();
            errorListener.onerror();
        }
    }

    /**
     * 显示全屏视频广告
     *
     * @param activity
     */
    public void showFullAd(Activity activity) {
        // Displays mTTFullScreenVideoAd, which only FullVideoAdListenerImpl sets after a
        // successful load. Called before any load, the receiver is null; the exception from invoke
        // is caught and printed, and no listener hears of it.
        try {
            String raw_TTFullScreenVideoAd = "";
            raw_TTFullScreenVideoAd = AesUtil.decryptPassword(raw_TTFullScreenVideoAd);
            Class<?> TTFullScreenVideoAd = Class.forName(raw_TTFullScreenVideoAd);
            Method showFullScreenVideoAd = TTFullScreenVideoAd.getMethod("showFullScreenVideoAd", Activity.class);
            showFullScreenVideoAd.invoke(mTTFullScreenVideoAd, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激励广告
     *
     * @param activity
     * @param isVerify      是否服务端验证
     * @param requestId
     * @param posId
     * @param osetPosId
     * @param type
     * @param listener
     * @param errorListener
     */
    public void showRewardVideo(Activity activity, boolean isVerify, String requestId, String posId, String osetPosId, int type, OSETVideoListener listener, SDKErrorListener errorListener) {
        // Format code 4 marks rewarded video requests and is reused by both reward handlers.
        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 4, "chuanshanjia");
        try {
            // One variable, raw, is reset and decrypted five times in turn, so the log line below
            // shows only the last name resolved, the listener interface.
            String raw = "";
            raw = AesUtil.decryptPassword(raw);
            Class<?> AdSlot = Class.forName(raw);

            raw = "";
            raw = AesUtil.decryptPassword(raw);
            Class<?> TTAdManagerFactory=Class.forName(raw);

            raw = "";
            raw = AesUtil.decryptPassword(raw);
            Class<?> TTAdManager=Class.forName(raw);

            raw = "";
            raw = AesUtil.decryptPassword(raw);
            Class<?> TTAdNative=Class.forName(raw);

            raw = "";
            raw = AesUtil.decryptPassword(raw);
            Class<?> loadRewardVideoAdListener=Class.forName(raw);

            LogUtils.e(TAG,"raw61="+raw );
            // The slot comes from getAdSlotVideoReward, which returns null on any reflection
            // failure; a null slot is still passed to the load call.
            Object adSlot = getAdSlotVideoReward(activity, posId);

            Method getAdManager = TTAdManagerFactory.getMethod("getAdManager");
            Method createAdNative = TTAdManager.getMethod("createAdNative", Context.class);
            Method loadRewardVideoAd = TTAdNative.getMethod("loadRewardVideoAd", AdSlot,loadRewardVideoAdListener);
            // isVerify and type travel in the handler so that the load callback can choose between
            // showing at once and storing the ad, and so that the interaction handler knows
            // whether to send verification requests.
            Object rewardVideoADListener = Proxy.newProxyInstance(loadRewardVideoAdListener.getClassLoader(), new Class[]{loadRewardVideoAdListener},
                    new RewardVideoAdListenerImpl(activity, isVerify, requestId, posId, osetPosId, type, listener, errorListener));
            loadRewardVideoAd.invoke(createAdNative.invoke(getAdManager.invoke(TTAdManagerFactory), activity), adSlot, rewardVideoADListener);

        } catch (Exception e) {
            LogUtils.e(TAG,"ttsdk"+e.toString());
            e.printStackTrace();
            errorListener.onerror();
        }
    }

    /**
     * 显示激励广告
     *
     * @param activity
     */
    public void showRewardAd(Activity activity) {
        // Rewarded counterpart of showFullAd. It shows mTTRewardVideoAd, which only
        // RewardVideoAdListenerImpl sets, and it only prints exceptions, including the one raised
        // when nothing has been loaded yet.
        try {

            String raw = "";
            raw = AesUtil.decryptPassword(raw);
            Class<?> TTRewardVideoAd = Class.forName(raw);

            Method showRewardVideoAd = TTRewardVideoAd.getMethod("showRewardVideoAd", Activity.class);
            showRewardVideoAd.invoke(mTTRewardVideoAd, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告代码对象
     */
    private Object mTTNativeExpressAd = null;
    /**
     * Typed as Object because the real types exist only at run time. Written by the load handlers
     * and read by the show methods; each new load replaces the previous ad.
     */
    private Object mTTFullScreenVideoAd = null;
    /**
     * Set in onRewardVideoAdLoad and read by showRewardAd and the type-0 branch of that handler; a
     * later reward load overwrites it.
     */
    private Object mTTRewardVideoAd = null;

    /**
     * 通过反射构造插屏广告位
     *
     * @param posId 广告单元 ID
     * @param width  广告宽度
     * @return
     */
    private Object getAdSlotByReflect(String posId, int width) {
        // Builds the interstitial slot: setCodeId(posId), setSupportDeepLink(true), setAdCount(1),
        // setExpressViewAcceptedSize(width, 0), setImageAcceptedSize(1, 1), build. It returns null
        // instead of throwing when a class or method cannot be found.
        try {

            String raw_AdSlot_Builder = "";
            raw_AdSlot_Builder = AesUtil.decryptPassword(raw_AdSlot_Builder);
            Class<?> AdSlot_Builder = Class.forName(raw_AdSlot_Builder);

            Method setCodeId = AdSlot_Builder.getMethod("setCodeId", String.class);
            Method setSupportDeepLink = AdSlot_Builder.getMethod("setSupportDeepLink", boolean.class);
            Method setAdCount = AdSlot_Builder.getMethod("setAdCount", int.class);
            Method setExpressViewAcceptedSize = AdSlot_Builder.getMethod("setExpressViewAcceptedSize", float.class, float.class);
            Method setImageAcceptedSize = AdSlot_Builder.getMethod("setImageAcceptedSize", int.class, int.class);
            Method build = AdSlot_Builder.getMethod("build");
            Object invoke = AdSlot_Builder.newInstance();
            Object invoke2 = setCodeId.invoke(invoke, posId);
            Object invoke3 = setSupportDeepLink.invoke(invoke2, true);
            Object invoke4 = setAdCount.invoke(invoke3, 1);
            // The int width widens to the float parameter; only the width is specified, with 0
            // passed as the second dimension.
            Object invoke5 = setExpressViewAcceptedSize.invoke(invoke4, width, 0);
            Object invoke6 = setImageAcceptedSize.invoke(invoke5, 1, 1);
            Object adSlot = build.invoke(invoke6);

            return adSlot;
        } catch (Exception e) {
            LogUtils.e("showSplash", e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the rewarded-video slot with the same reflective builder pattern; any failure is
     * logged and yields null, which showRewardVideo passes straight to its load call.
     */
    private Object getAdSlotVideoReward(Activity activity, String posId) {
        try {
            String raw_AdSlot_Builder = "";
            raw_AdSlot_Builder = AesUtil.decryptPassword(raw_AdSlot_Builder);
            Class<?> AdSlot_Builder = Class.forName(raw_AdSlot_Builder);

            Method setCodeId = AdSlot_Builder.getMethod("setCodeId", String.class);
            Method setSupportDeepLink = AdSlot_Builder.getMethod("setSupportDeepLink", boolean.class);
            Method setAdCount = AdSlot_Builder.getMethod("setAdCount", int.class);
            Method setExpressViewAcceptedSize = AdSlot_Builder.getMethod("setExpressViewAcceptedSize", float.class, float.class);
            Method setRewardName = AdSlot_Builder.getMethod("setRewardName", String.class);
            Method setRewardAmount = AdSlot_Builder.getMethod("setRewardAmount", int.class);
            Method setOrientation = AdSlot_Builder.getMethod("setOrientation", int.class);
            Method build = AdSlot_Builder.getMethod("build");


            // The values are all literals: ad count 2, express size 1 by 1, reward name "金币",
            // amount 3 and orientation 1. Every rewarded request therefore carries the same reward
            // description, whatever posId is used.
            Object invoke = AdSlot_Builder.newInstance();
            Object invoke2 = setCodeId.invoke(invoke, posId);
            Object invoke3 = setSupportDeepLink.invoke(invoke2, true);
            Object invoke4 = setAdCount.invoke(invoke3, 2);
            Object invoke5 = setExpressViewAcceptedSize.invoke(invoke4, 1, 1);
            Object invoke6 = setRewardName.invoke(invoke5, "金币");
            Object invoke7 = setRewardAmount.invoke(invoke6, 3);
            Object invoke8 = setOrientation.invoke(invoke7, 1);
            Object adSlot = build.invoke(invoke8);

            return adSlot;
        } catch (Exception e) {
            LogUtils.e("showSplash", e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Banner 广告，空实现
     *
     * @param mAppId
     * @param mRequestID
     * @param spreadContainer    banner广告容器
     * @param width         广告宽度
     * @param listener      广告监听
     * @param errorListener 错误监听
     */
    public void showBanner(final Activity activity, final String mAppId, final String mRequestID,final String osetPosId, final ViewGroup spreadContainer,
                           double width, OSETListener listener,
                           SDKErrorListener errorListener) {
    }

    /**
     * 开屏广告加载监听(内部类)
     */
    private class SplashADListenerImpl implements InvocationHandler {
        /**
         * Captured at showSplash time so that asynchronous callbacks can track and notify the
         * right request without reaching back into showSplash's locals.
         */
        private ViewGroup container;
        private Activity activity;
        private String requestId;
        private String posId;
        private String osetPosId;
        private OSETListener listener;
        private SDKErrorListener errorListener;

        /**
         * osetPosId comes before requestId here, the same order as showSplash;
         * FullVideoAdListenerImpl takes requestId first, so check the order when adding call
         * sites.
         */
        public SplashADListenerImpl(Activity activity, String osetPosId, String requestId, String posId, ViewGroup spreadContainer, OSETListener listener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.requestId = requestId;
            this.posId = posId;
            this.osetPosId=osetPosId;
            this.container = spreadContainer;
            this.listener = listener;
            this.errorListener = errorListener;
        }

        /**
         * Handles onError, onTimeout and onSplashAdLoad by name; any other method name falls
         * through to the final return with no effect.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                if ("onError".equals(method.getName())) {
                    // The casts fix the expected signature as (int, String). Arguments of other
                    // types throw ClassCastException, which the outer catch turns into onerror.
                    final int code = (Integer) args[0];
                    final String message = (String) args[1];
                    // Tracking and the error callback are posted to the UI thread, so they run
                    // after invoke has returned.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The code is tracked as text; code 40001 is sent as "40001".
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 0, "chuanshanjia", code + "");
                            LogUtils.e("showSplashError", "code:B" + code + "---message:B" + message);
                            errorListener.onerror();
                        }
                    });
                } else if ("onTimeout".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A timeout is tracked with the literal reason "chaoshi" where other
                            // failures send a numeric code.
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 0, "chuanshanjia", "chaoshi");
                            LogUtils.e("showSplashError", "code:B70040---message:B穿山加载超时");
                            errorListener.onerror();
                        }
                    });
                } else if ("onSplashAdLoad".equals(method.getName())) {

                    // The ad class is needed both to cast args[0] and to look up getSplashView and
                    // setSplashInteractionListener on it.
                    String raw_SplashAd = "";
                    raw_SplashAd = AesUtil.decryptPassword(raw_SplashAd);
                    Class<?> SplashAd = Class.forName(raw_SplashAd);

                    // Class.cast lets null through, so a null ad reaches the null check below
                    // instead of throwing here.
                    Object splashAd = SplashAd.cast(args[0]);
                    // The activity check comes first. A destroyed or finishing activity gets
                    // onerror even when an ad arrived, and success is not tracked.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        errorListener.onerror();
                        return null;
                    }
                    if (splashAd == null) {
                        LogUtils.e("showSplashError", "code:B70041---message:B穿山获取的ad为null");
                        errorListener.onerror();
                        return null;
                    }
                    // Success is tracked only after both checks pass, and before the view is
                    // attached.
                    OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 0, "chuanshanjia");
                    Method getSplashView = SplashAd.getMethod("getSplashView");
                    // The splash view replaces everything in the container. Unlike the other
                    // branches this is not posted through runOnUiThread, so it runs on the thread
                    // that delivered the callback.
                    View splashView = (View) getSplashView.invoke(splashAd);
                    container.removeAllViews();
                    container.addView(splashView);

                    String raw_SplashAdInteractionListener = "";
                    raw_SplashAdInteractionListener = AesUtil.decryptPassword(raw_SplashAdInteractionListener);
                    Class<?> SplashAdInteractionListener = Class.forName(raw_SplashAdInteractionListener);

                    Method setSplashInteractionListener = SplashAd.getMethod("setSplashInteractionListener", SplashAdInteractionListener);
                    // The interaction proxy gets the same request context, so click, show, skip
                    // and time-over events reach the same OSETListener.
                    setSplashInteractionListener.invoke(splashAd, Proxy.newProxyInstance(SplashAdInteractionListener.getClassLoader(),
                            new Class[]{SplashAdInteractionListener},
                            new SplashAdInteractionListenerImpl(activity, osetPosId, requestId, posId, container, listener, errorListener)));

                }
            } catch (Exception e) {
                // Failures in the load branch, such as a missing class or method, report onerror
                // directly on the calling thread.
                LogUtils.e("Exception", e.toString());
                errorListener.onerror();
            }
            // Returned for every call; for the void methods of a listener interface the proxy
            // discards this value.
            return proxy;
        }
    }

    /**
     * 开屏广告交互监听(内部类)
     */
    private class SplashAdInteractionListenerImpl implements InvocationHandler {
        private ViewGroup container;
        private Activity activity;
        private String requestId;
        private String posId;
        private String osetPosId;
        private OSETListener listener;
        private SDKErrorListener errorListener;

        public SplashAdInteractionListenerImpl(Activity activity, String osetPosId, String requestId, String posId, ViewGroup spreadContainer, OSETListener listener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.requestId = requestId;
            this.posId = posId;
            this.osetPosId=osetPosId;
            this.container = spreadContainer;
            this.listener = listener;
            this.errorListener = errorListener;
        }

        /**
         * Maps four interaction callbacks to a track call and a listener call, each posted to the
         * UI thread. errorListener is never called from here.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                // A click sends clickTrack with code 0 and then calls onClick.
                if ("onAdClicked".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 0, "chuanshanjia");
                            listener.onClick();
                        }
                    });
                } else if ("onAdShow".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An impression is tracked with impTrack before onShow reaches the
                            // caller.
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 0, "chuanshanjia");
                            listener.onShow();
                        }
                    });
                } else if ("onAdSkip".equals(method.getName())) {
                    // Skipping and running out of time both send closeTrack and call onClose, so
                    // the caller sees the same close event whichever way the splash ends.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 0, "chuanshanjia");
                            listener.onClose();
                        }
                    });
                } else if ("onAdTimeOver".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 0, "chuanshanjia");
                            listener.onClose();
                        }
                    });
                }

            } catch (Exception e) {
                // Exceptions here are only logged; a failed interaction callback never reaches
                // errorListener.
                LogUtils.e("Exception", e.toString());
            }
            return proxy;
        }
    }

    /**
     * 插屏广告加载监听(内部类)
     */
    private class NativeExpressAdListenerImpl implements InvocationHandler {


        /**
         * Request context captured by showInsert for the asynchronous load callbacks.
         */
        private Activity activity;
        private String requestId;
        private String posId;
        private String osetPosId;
        private OSETListener listener;
        private SDKErrorListener errorListener;

        public NativeExpressAdListenerImpl(Activity activity, String osetPosId, String requestId, String posId, OSETListener listener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.requestId = requestId;
            this.posId = posId;
            this.osetPosId=osetPosId;
            this.listener = listener;
            this.errorListener = errorListener;
        }

        /**
         * Handles onError and onNativeExpressAdLoad; render results arrive later at
         * InsertAdInteractionListenerImpl.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                if ("onError".equals(method.getName())) {
                    // The (int, String) casts match onError's arguments; on a mismatch the outer
                    // catch only logs.
                    final int code = (Integer) args[0];
                    final String message = (String) args[1];
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 2, "chuanshanjia", code + "");
                            LogUtils.e("showInsertError", "code:B" + code + "---message:B" + message);
                            errorListener.onerror();
                        }
                    });
                } else if ("onNativeExpressAdLoad".equals(method.getName())) {

                    // The ad class is resolved here to cast the first list element and to find
                    // setExpressInteractionListener and render.
                    String raw_NativeExpressAd = "";
                    raw_NativeExpressAd = AesUtil.decryptPassword(raw_NativeExpressAd);
                    Class<?> NativeExpressAd = Class.forName(raw_NativeExpressAd);

                    // Unchecked cast; the elements are only typed when the first one is cast
                    // below.
                    List<Object> ads = (List<Object>) args[0];
                    // A dead or finishing activity gets onerror before the list is examined, and
                    // nothing is stored.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        errorListener.onerror();
                        return null;
                    }
                    // A null or empty list gives onerror. Only index 0 is used later, which
                    // matches the count of 1 set in getAdSlotByReflect.
                    if (ads == null || ads.size() == 0) {
                        errorListener.onerror();
                        return null;
                    }

                    // Kept on the outer instance because the render-success branch of
                    // InsertAdInteractionListenerImpl reads it to show the ad; a later
                    // interstitial load replaces it.
                    mTTNativeExpressAd = NativeExpressAd.cast(ads.get(0));

                    // Tracked as a success only after the activity and list checks pass.
                    OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 2, "chuanshanjia");

                    String raw_AdInteractionListener = "";
                    raw_AdInteractionListener = AesUtil.decryptPassword(raw_AdInteractionListener);
                    Class<?> AdInteractionListener = Class.forName(raw_AdInteractionListener);

                    // The listener is attached before render because its handler receives
                    // onRenderSuccess and onRenderFail. Render success shows the ad and render
                    // failure reports the error.
                    Method setExpressInteractionListener = NativeExpressAd.getMethod("setExpressInteractionListener", AdInteractionListener);
                    setExpressInteractionListener.invoke(mTTNativeExpressAd, Proxy.newProxyInstance(AdInteractionListener.getClassLoader(),
                            new Class[]{AdInteractionListener},
                            new InsertAdInteractionListenerImpl(activity, osetPosId, requestId, listener, errorListener)));


                    // render only starts rendering; the ad is shown from the onRenderSuccess
                    // branch of the interaction handler.
                    Method render = NativeExpressAd.getMethod("render");
                    render.invoke(mTTNativeExpressAd);

                }
            } catch (Exception e) {
                // Failures are only logged here; this handler does not call errorListener from the
                // catch.
                LogUtils.e("Exception", e.toString());
            }

            return proxy;
        }
    }

    /**
     * 插屏广告监听(内部类)
     */
    private class InsertAdInteractionListenerImpl implements InvocationHandler {

        /**
         * Holds the request context for interaction and render callbacks; the ad itself is read
         * from the outer field mTTNativeExpressAd.
         */
        private Activity activity;
        private String requestId;
        private String osetPosId;
        private OSETListener listener;
        private SDKErrorListener errorListener;

        public InsertAdInteractionListenerImpl(Activity activity, String osetPosId, String requestId, OSETListener listener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.requestId = requestId;
            this.osetPosId=osetPosId;
            this.listener = listener;
            this.errorListener = errorListener;
        }

        /**
         * Dispatches five callbacks by name: dismiss, click, show, render failure and render
         * success.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                // A dismissal sends closeTrack with code 2 and then calls onClose on the UI
                // thread.
                if ("onAdDismiss".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 2, "chuanshanjia");
                            listener.onClose();
                        }
                    });
                } else if ("onAdClicked".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 2, "chuanshanjia");
                            listener.onClick();
                        }
                    });
                } else if ("onAdShow".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 2, "chuanshanjia");
                            listener.onShow();
                        }
                    });
                } else if ("onRenderFail".equals(method.getName())) {

                    // Same (int, String) argument shape as onError. A render failure is logged
                    // under "showBannerError" and reported through onerror, with no error track
                    // sent.
                    final int code = (Integer) args[0];
                    final String msg = (String) args[1];

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("showBannerError", "code:B" + code + "---message--" + msg);
                            errorListener.onerror();
                        }
                    });
                } else if ("onRenderSuccess".equals(method.getName())) {
                    // Checked before posting: a destroyed or finishing activity gets onerror and
                    // the ad is not shown.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        errorListener.onerror();
                        return null;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the ad stored by the load handler over the activity. The class
                            // is resolved again because the load handler's local reference is out
                            // of reach, and any failure is only printed.
                            try {
                                String raw_NativeExpressAd = "";
                                raw_NativeExpressAd = AesUtil.decryptPassword(raw_NativeExpressAd);
                                Class<?> NativeExpressAd = Class.forName(raw_NativeExpressAd);
                                Method showInteractionExpressAd = NativeExpressAd.getMethod("showInteractionExpressAd", Activity.class);
                                showInteractionExpressAd.invoke(mTTNativeExpressAd, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.e("Exception", e.toString());
            }
            return proxy;
        }
    }

    /**
     * 全屏视频加载监听(内部类)
     */
    private class FullVideoAdListenerImpl implements InvocationHandler {
        /**
         * type selects between showing the video once it loads (0) and storing it for showFullAd
         * (any other value).
         */
        private Activity activity;
        private String osetPosId;
        private String requestId;
        private String posId;
        private int type;
        private OSETVideoListener osetVideoListener;

        private SDKErrorListener errorListener;

        /**
         * The parameter order is requestId, posId, osetPosId, which differs from the splash and
         * interstitial handlers; showFullVideo passes them in this order.
         */
        public FullVideoAdListenerImpl(Activity activity, String requestId, String posId, String osetPosId, int type, OSETVideoListener osetVideoListener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.osetPosId = osetPosId;
            this.requestId = requestId;
            this.posId = posId;
            this.type = type;
            this.osetVideoListener = osetVideoListener;
            this.errorListener = errorListener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                // Reports load errors with errorTrack, code 3 and the numeric code as text, then
                // calls onerror on the UI thread.
                if ("onError".equals(method.getName())) {
                    final int code = (Integer) args[0];
                    final String message = (String) args[1];
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 3, "chuanshanjia", code + "");
                            LogUtils.e("showFullVideoError", "code:B" + code + "---message:B" + message);
                            errorListener.onerror();
                        }
                    });
                } else if ("onFullScreenVideoAdLoad".equals(method.getName())) {

                    // The activity check runs before the ad is stored, so a dead activity never
                    // replaces mTTFullScreenVideoAd.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        errorListener.onerror();
                        return null;
                    }

                    try {
                        String raw_TTFullScreenVideoAd = "";
                        raw_TTFullScreenVideoAd = AesUtil.decryptPassword(raw_TTFullScreenVideoAd);
                        Class<?> TTFullScreenVideoAd = Class.forName(raw_TTFullScreenVideoAd);

                        // Stored on the outer instance so that showFullAd can display it later
                        // when type was not 0.
                        mTTFullScreenVideoAd = TTFullScreenVideoAd.cast(args[0]);

                        // Success tracking, listener attachment and the show-or-store choice run
                        // in one posted block. The interaction listener is attached before the
                        // show call, so events from that showing reach its handler.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 3, "chuanshanjia");
                                try {
                                    String raw_FullScreenVideoAdInteractionListener = "";
                                    raw_FullScreenVideoAdInteractionListener = AesUtil.decryptPassword(raw_FullScreenVideoAdInteractionListener);
                                    // If attaching the listener fails, the error is only printed;
                                    // the ad is still shown or reported as loaded, just without
                                    // interaction callbacks.
                                    Class<?> FullScreenVideoAdInteractionListener = Class.forName(raw_FullScreenVideoAdInteractionListener);
                                    Method setFullScreenVideoAdInteractionListener = TTFullScreenVideoAd.getMethod("setFullScreenVideoAdInteractionListener", FullScreenVideoAdInteractionListener);
                                    setFullScreenVideoAdInteractionListener.invoke(mTTFullScreenVideoAd, Proxy.newProxyInstance(FullScreenVideoAdInteractionListener.getClassLoader(),
                                            new Class[]{FullScreenVideoAdInteractionListener},
                                            new FullScreenVideoAdInteractionListenerImpl(activity, requestId, osetPosId, osetVideoListener)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // With type 0 the video plays at once. With any other type, the
                                // network tag string used in tracking is saved under the key
                                // osetPosId plus "_load" and onLoad is called; osetPosId "p1"
                                // gives key "p1_load".
                                if (type == 0) {
                                    try {
                                        Method showFullScreenVideoAd = TTFullScreenVideoAd.getMethod("showFullScreenVideoAd", Activity.class);
                                        showFullScreenVideoAd.invoke(mTTFullScreenVideoAd, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    OSETIntegrationSP.putString(activity, osetPosId + "_load", "chuanshanjia");
                                    osetVideoListener.onLoad();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure to resolve or cast the ad is only printed; neither onerror nor
                        // a track call follows.
                        e.printStackTrace();
                    }
                } else if ("onTimeout".equals(method.getName())) {

                }
            } catch (Exception e) {
                // Outer failures, such as a bad argument cast in onError, are only logged.
                LogUtils.e("Exception", e.toString());
            }
            return proxy;
        }
    }

    /**
     * 全屏视频广告监听(内部类)
     */
    private class FullScreenVideoAdInteractionListenerImpl implements InvocationHandler {
        /**
         * Context for the full-screen video's interaction events, all tracked with format code 3.
         */
        private Activity activity;
        private String requestId;
        private String osetPosId;
        private OSETVideoListener osetVideoListener;

        public FullScreenVideoAdInteractionListenerImpl(Activity activity, String requestId, String osetPosId, OSETVideoListener osetVideoListener) {
            this.activity = activity;
            this.requestId = requestId;
            this.osetPosId = osetPosId;
            this.osetVideoListener = osetVideoListener;
        }

        /**
         * Handles show, bar click, close and completion by name, each posted to the UI thread.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                if ("onAdShow".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 3, "chuanshanjia");
                            osetVideoListener.onShow();
                        }
                    });
                } else if ("onAdVideoBarClick".equals(method.getName())) {
                    // A click on the video bar counts as the ad click: clickTrack and then
                    // onClick.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 3, "chuanshanjia");
                            osetVideoListener.onClick();
                        }
                    });
                } else if ("onAdClose".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 3, "chuanshanjia");
                            // Close is tracked and passes an empty string to onClose, where the
                            // reward flow passes a verification string.
                            osetVideoListener.onClose("");
                        }
                    });
                } else if ("onVideoComplete".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Completion sends no tracking; only the caller's onVideoEnd is
                            // called.
                            osetVideoListener.onVideoEnd("");
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.e("Exception", e.toString());
            }
            return proxy;
        }
    }

    /**
     * 激励视频加载监听(内部类)
     */
    private class RewardVideoAdListenerImpl implements InvocationHandler {
        /**
         * The reward load handler's context; isVerify and errorListener are passed on to the
         * interaction handler.
         */
        private Activity activity;
        private boolean isVerify;
        private String requestId;

        private String posId;
        private String osetPosId;
        private int type;
        private OSETVideoListener osetVideoListener;
        private SDKErrorListener errorListener;

        /**
         * Same argument order as FullVideoAdListenerImpl, with isVerify inserted second.
         */
        public RewardVideoAdListenerImpl(Activity activity, boolean isVerify, String requestId, String posId, String osetPosId, int type, OSETVideoListener osetVideoListener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.isVerify = isVerify;
            this.osetPosId = osetPosId;
            this.requestId = requestId;
            this.posId = posId;
            this.type = type;
            this.osetVideoListener = osetVideoListener;
            this.errorListener = errorListener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                // Load errors are tracked with code 4 and the numeric code as text before onerror
                // is called.
                if ("onError".equals(method.getName())) {
                    final int code = (Integer) args[0];
                    final String message = (String) args[1];
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 4, "chuanshanjia", code + "");
                            LogUtils.e("showRewardVodeoError", "code:B" + code + "---message:B" + message);
                            errorListener.onerror();
                        }
                    });
                } else if ("onRewardVideoAdLoad".equals(method.getName())) {
                    // A dead or finishing activity gets onerror, and the loaded ad is neither
                    // stored nor shown.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        errorListener.onerror();
                        return null;
                    }
                    try {

                        String raw_TTRewardVideoAd = "";
                        raw_TTRewardVideoAd = AesUtil.decryptPassword(raw_TTRewardVideoAd);
                        Class<?> TTRewardVideoAd = Class.forName(raw_TTRewardVideoAd);

                        // Stored on the outer instance for showRewardAd; a later reward load
                        // overwrites it.
                        mTTRewardVideoAd = TTRewardVideoAd.cast(args[0]);

                        // Tracking, listener attachment and the show-or-store choice run together
                        // on the UI thread, with the listener attached before any show call.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 4, "chuanshanjia");
                                try {
                                    String raw_RewardAdInteractionListener = "";
                                    raw_RewardAdInteractionListener = AesUtil.decryptPassword(raw_RewardAdInteractionListener);
                                    Class<?> RewardAdInteractionListener = Class.forName(raw_RewardAdInteractionListener);

                                    Method setRewardAdInteractionListener = TTRewardVideoAd.getMethod("setRewardAdInteractionListener", RewardAdInteractionListener);
                                    // The interaction proxy receives isVerify so that completion
                                    // and close can send verification requests.
                                    setRewardAdInteractionListener.invoke(mTTRewardVideoAd, Proxy.newProxyInstance(RewardAdInteractionListener.getClassLoader(), new Class[]{RewardAdInteractionListener}, new RewardAdInteractionListenerImpl(activity, isVerify, requestId, osetPosId, osetVideoListener, errorListener)));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // type 0 shows at once. Otherwise the network tag is saved under
                                // osetPosId plus "_load" and onLoad tells the caller to call
                                // showRewardAd later.
                                if (type == 0) {
                                    try {
                                        Method showRewardVideoAd = TTRewardVideoAd.getMethod("showRewardVideoAd", Activity.class);
                                        showRewardVideoAd.invoke(mTTRewardVideoAd, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    OSETIntegrationSP.putString(activity, osetPosId + "_load", "chuanshanjia");
                                    osetVideoListener.onLoad();
                                }
                            }
                        });
                    }
                    catch (Exception e) {
                        // Resolution or cast failures here are only printed; the caller gets
                        // neither onLoad nor onerror.
                        e.printStackTrace();
                    }
                } else if ("onTimeout".equals(method.getName())) {

                }
            } catch (Exception e) {
                LogUtils.e("Exception", e.toString());
            }
            return proxy;
        }
    }

    /**
     * 激励视频广告监听(内部类)
     */
    private class RewardAdInteractionListenerImpl implements InvocationHandler {
        /**
         * The context for reward interaction events; requestId also seeds the verification string
         * that the caller receives.
         */
        private Activity activity;
        private boolean isVerify;
        private String requestId;
        private String osetPosId;
        private OSETVideoListener osetVideoListener;
        private SDKErrorListener errorListener;

        public RewardAdInteractionListenerImpl(Activity activity, boolean isVerify, String requestId, String osetPosId, OSETVideoListener osetVideoListener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.isVerify = isVerify;
            this.requestId = requestId;
            this.osetPosId = osetPosId;
            this.osetVideoListener = osetVideoListener;
            this.errorListener = errorListener;
        }

        /**
         * Handles video error, completion, close, bar click and show, each posted to the UI
         * thread.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                // A playback error only calls onerror; nothing is tracked.
                if ("onVideoError".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onerror();
                        }
                    });
                } else if ("onVideoComplete".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With isVerify, completion sends httpGetVerify for REWARDVERIFY with
                            // this requestId. onVideoEnd then receives
                            // VerifyUtil.getMD5Verify(requestId) whether or not verification was
                            // requested.
                            if (isVerify) {
                                OSETIntegrationHttpUtil.httpGetVerify(OSETIntegrationCommon.REWARDVERIFY, requestId);
                            }
                            osetVideoListener.onVideoEnd(VerifyUtil.getMD5Verify(requestId));
                        }
                    });
                } else if ("onAdClose".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Close is tracked first. With isVerify the verification request is
                            // sent here as well as on completion, and then onClose receives the
                            // same MD5 string derived from requestId.
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 4, "chuanshanjia");
                            if (isVerify) {
                                OSETIntegrationHttpUtil.httpGetVerify(OSETIntegrationCommon.REWARDVERIFY, requestId);
                            }
                            osetVideoListener.onClose(VerifyUtil.getMD5Verify(requestId));
                        }
                    });

                } else if ("onAdVideoBarClick".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A bar click is tracked with clickTrack and code 4 before onClick
                            // reaches the caller.
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 4, "chuanshanjia");
                            osetVideoListener.onClick();
                        }
                    });

                }

                else if ("onAdShow".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An impression is tracked with impTrack and code 4, then onShow is
                            // called.
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 4, "chuanshanjia");
                            osetVideoListener.onShow();
                        }
                    });
                }

            } catch (Exception e) {
                // Only logged; an exception in this handler reaches neither listener.
                LogUtils.e("Exception", e.toString());
            }
            return proxy;
        }
    }
}
