/*
 * Connects the host app's OSET ad callbacks to an ad library that is reached only through
 * reflection. For each ad kind (splash, banner, interstitial, full-screen video, rewarded video),
 * the code takes a class name from AesUtil.decryptPassword, looks up a constructor and builds the
 * ad object. It passes in a java.lang.reflect.Proxy whose InvocationHandler is one of the inner
 * listener classes. Those handlers match library callbacks by method name, send tracking events
 * through OSETIntegrationHttpUtil.Track with a type number per kind (0 splash, 1 banner, 2
 * interstitial, 3 full-screen, 4 reward), and forward them to OSETListener or OSETVideoListener.
 * Interstitial and reward objects live in fields of the shared instance, so showFullAd and
 * showRewardAd only work after a matching showFullScreen or showRewardVideo call has stored one.
 */
package com.melnevan.qqsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.melnevan.qqsdk.OSETIntegrationCommon;
import com.melnevan.qqsdk.OSETIntegrationHttpUtil;
import com.melnevan.qqsdk.OSETListener;
import com.melnevan.qqsdk.OSETVideoListener;
import com.melnevan.qqsdk.util.AesUtil;
import com.melnevan.qqsdk.util.LogUtils;
import com.melnevan.qqsdk.util.OSETIntegrationSP;
import com.melnevan.qqsdk.util.VerifyUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Used as one shared instance; the show methods store reflective ad state in its fields, so all
 * callers share a single interstitial slot and a single reward slot.
 */
public class TencentSDK {

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static TencentSDK tencentSDK;

    /**
     * Private so that instances come only from getInstance.
     */
    private TencentSDK() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TencentSDK getInstance() {
        if (tencentSDK == null) {
            tencentSDK = new TencentSDK();
        }
        return tencentSDK;
    }

    /**
     * Log tag used by init and by the splash failure logs.
     */
    String TAG = "AdsModule";

    /**
     * Class objects for the interstitial ad and its listener interface. showInsert and
     * showFullScreen assign them, and showFullAd plus the interstitial handlers read them later to
     * look up show methods; both stay null until one of those calls runs.
     */
    private Class<?> UnifiedInterstitialADClass = null, UnifiedInterstitialADListenerInterface = null;
    /**
     * Interstitial ad object from the latest showInsert or showFullScreen call; each such call
     * replaces it, so a later show acts on the newest object.
     */
    private Object mUnifiedInterstitialAD = null;

    /*激励*/
    private Class<?> RewardVideoADClass = null;
    /**
     * Reward ad object from the latest showRewardVideo call; showRewardAd invokes showAD on it,
     * and RewardVideoADListenerImpl does so directly when type is 0.
     */
    private Object mRewardVideoAD = null;

    /*检查FileProvider*/
    public boolean checkFileProvider(Context context, File file) {
        // FileProvider.getUriForFile throws when no provider with the given authority can map the
        // file, and that exception becomes false plus a log line.
        try {
            // The authority is the package name plus ".fileprovider"; for example, package
            // com.example.app gives authority com.example.app.fileprovider, which must match the
            // provider the app declares.
            FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            return true;
        } catch (Exception err) {
            LogUtils.e("ccc", "请检查广点需要配置的fileprovider是否正确");
        }
        return false;
    }

    /**
     * Initializes the ad library through reflection. It resolves the entry class, gets an object
     * from its static getInstance, then calls initWith(Context, String) on that object with appId.
     */
    public void init(Context context, String appId) {

        try {
            // The class name comes from AesUtil.decryptPassword. If it does not resolve,
            // Class.forName throws and the catch below only logs.
            Class clazz = Class.forName(AesUtil.decryptPassword(""));

            // getMethod finds public methods only, so both entry points must be public on the
            // resolved class.
            Method getInstance = clazz.getMethod("getInstance");   //初始化1

            Method init = clazz.getMethod("initWith", Context.class, String.class);   //初始化2

            // For a static method, Method.invoke ignores the receiver argument, so passing clazz
            // here has no effect on the call.
            Object object = getInstance.invoke(clazz);   //初始化3

            // initWith receives the caller's context and appId unchanged.
            init.invoke(object, context, appId);    //初始化结束

        } catch (Exception e) {

            // Failures are only logged; the caller is not told, and the completion log below still
            // runs after an error.
            LogUtils.e(TAG, "osetInit error" + e.toString());

            e.printStackTrace();
        }

        LogUtils.e(TAG, "初始化广点完成");
    }


    /*开屏广告*/
    public void showSplash(Activity activity, String osetPosId, String requestId, ViewGroup container, String appId, String posId, OSETListener osetListener, SDKErrorListener errorListener) {

        // Request tracking is sent before any reflection, with type 0 for splash. So even a splash
        // that fails at once has a request event.
        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 0, "guangdiantong");

        // Makes two attempts. The first uses a constructor taking (Context, String, listener). On
        // any exception the second uses one taking (Activity, String, listener).
        // errorListener.onerror is called only if both fail.
        try {

            Class c = Class.forName(AesUtil.decryptPassword(""));

            String Listener = AesUtil.decryptPassword("");

            Class splashADListener = Class.forName(Listener);


            LogUtils.e(TAG, Listener);
            // getDeclaredConstructor needs the exact declared parameter types. A class whose
            // constructor declares Activity instead of Context throws NoSuchMethodException here
            // and falls through to the second attempt.
            Constructor constructor = c.getDeclaredConstructor(Context.class, String.class, splashADListener);
                   // The proxy implements the listener interface and sends every library callback
                   // to SplashADListenerImpl.invoke, together with the request context needed for
                   // tracking.
                   Object mSplashAD = constructor.newInstance(activity, posId,
                    Proxy.newProxyInstance(splashADListener.getClassLoader(), new Class<?>[]{splashADListener}, new SplashADListenerImpl(activity, osetPosId, requestId, container, appId, posId, osetListener, errorListener)));

            // fetchAndShowIn is called with the caller's container; after this, the caller learns
            // of outcomes only through the handler's callbacks.
            Method fetchAndShowIn = c.getMethod("fetchAndShowIn", new Class[]{ViewGroup.class});
            fetchAndShowIn.invoke(mSplashAD, container);
        } catch (Exception e) {
            e.printStackTrace();
            // Logs the first failure before retrying with the Activity-typed constructor.
            LogUtils.e(TAG,"sort guangdiantong==1 "+e.toString());
            try {

                Class c = Class.forName(AesUtil.decryptPassword(""));

                String Listener = AesUtil.decryptPassword("");

                Class splashADListener = Class.forName(Listener);
                // Same construction as above, except that the first parameter is declared as
                // Activity.
                Constructor constructor = c.getDeclaredConstructor(new Class[]{Activity.class, String.class, splashADListener});
                // A new SplashADListenerImpl is built for the retry, so no handler state from the
                // failed attempt carries over.
                Object mSplashAD = constructor.newInstance(activity, posId,
                        Proxy.newProxyInstance(splashADListener.getClassLoader(), new Class<?>[]{splashADListener}, new SplashADListenerImpl(activity, osetPosId, requestId, container, appId, posId, osetListener, errorListener)));
                Method fetchAndShowIn = c.getMethod("fetchAndShowIn", new Class[]{ViewGroup.class});
                fetchAndShowIn.invoke(mSplashAD, container);
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtils.e(TAG,"sort guangdiantong==2 "+e1.toString());
                // Reached only when both constructor variants failed. The caller may still get a
                // separate onerror from the handler's onNoAD branch if the library had already
                // reported one.
                errorListener.onerror();
            }
        }


    }

    /*BANNER广告*/
    public void showBanner(Activity activity, String osetPosId, String requestId, ViewGroup container, String appId, String posId, OSETListener osetListener, SDKErrorListener errorListener) {

        // Builds the banner view through reflection, starts loading, turns refresh off with
        // setRefresh(0) and adds the view to container. Any exception along the way ends in
        // onerror.
        try {
            String Listener = AesUtil.decryptPassword("");

            // The listener interface is resolved first because the constructor lookup below needs
            // it as a parameter type.
            Class bannerADListener = Class.forName(Listener);

            // 获取BannerView的类
            Class c = Class.forName(AesUtil.decryptPassword(""));

            // Only the (Activity, String, listener) constructor is tried; unlike showSplash, there
            // is no Context-typed fallback.
            Constructor constructor = c.getDeclaredConstructor(new Class[]{Activity.class, String.class, bannerADListener});
            Object mBannerView = constructor.newInstance(activity, posId,
                    Proxy.newProxyInstance(bannerADListener.getClassLoader(), new Class<?>[]{bannerADListener}, new BannerADListenerImpl(activity, osetPosId, requestId, container, appId, posId, osetListener, errorListener)));


            Method loadAD = c.getMethod("loadAD");
            // Both methods are looked up before either runs. If setRefresh is missing, the
            // exception comes before loadAD starts, and the caller gets onerror without any
            // request having been made.
            Method setRefresh  = c.getMethod("setRefresh",new Class[] {int.class});
            // The passed value 0 means no refresh, per the inline note below.
            loadAD.invoke(mBannerView);
            // 无刷新
            setRefresh.invoke(mBannerView,0);
            /*跟踪-请求开始*/
            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 1, "guangdiantong");

            // If the activity is gone there is nothing to attach to, so the caller gets onerror
            // instead and the banner view is never added.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()){
                errorListener.onerror();
                return;
            }

            // The cast requires the reflected banner class to extend View; if it does not,
            // ClassCastException reaches the catch and onerror.
            container.addView((View)mBannerView);
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onerror();
        }
    }


    /*插屏 */
    public void showInsert(Activity activity, String osetPosId, String requestId, String appId, String posId, OSETListener osetListener, SDKErrorListener errorListener) {

        /*跟踪-请求开始*/
        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 2, "guangdiantong");

        // Writes the shared interstitial fields, replacing any object left by an earlier
        // showInsert or showFullScreen call.
        try {
            UnifiedInterstitialADClass = Class.forName(AesUtil.decryptPassword(""));
            UnifiedInterstitialADListenerInterface = Class.forName(AesUtil.decryptPassword(""));
            // The constructor is looked up with Activity as its first parameter, so a Context-only
            // constructor throws here and goes to onerror.
            Constructor constructor = UnifiedInterstitialADClass.getDeclaredConstructor(new Class[]{Activity.class, String.class, UnifiedInterstitialADListenerInterface});
            // The handler gets no reference to the ad object; it reaches it later through
            // mUnifiedInterstitialAD when onADReceive arrives.
            mUnifiedInterstitialAD = constructor.newInstance(activity, posId,
                    Proxy.newProxyInstance(UnifiedInterstitialADListenerInterface.getClassLoader(), new Class<?>[]{UnifiedInterstitialADListenerInterface}, new UnifiedInterstitialADListenerImpl(activity, osetPosId, requestId, appId, posId, osetListener, errorListener)));

            // loadAD only requests the ad; display happens in UnifiedInterstitialADListenerImpl's
            // onADReceive branch.
            Method loadAD = UnifiedInterstitialADClass.getMethod("loadAD");
            loadAD.invoke(mUnifiedInterstitialAD);
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onerror();
        }
    }


    /*全屏 */
    public void showFullScreen(Activity activity, String requestId, String appId, String posId, String osetPosId, int type, OSETVideoListener osetListener, SDKErrorListener errorListener) {

        // Uses the same setup as showInsert, but with UnifiedInterstitialVideoADListenerImpl and
        // an extra playback listener. type decides whether the ad is shown as soon as it arrives
        // (0) or stored for a later showFullAd (any other value).
        try {

            UnifiedInterstitialADClass = Class.forName(AesUtil.decryptPassword(""));
            UnifiedInterstitialADListenerInterface = Class.forName(AesUtil.decryptPassword(""));

            Constructor constructor = UnifiedInterstitialADClass.getDeclaredConstructor(new Class[]{Activity.class, String.class, UnifiedInterstitialADListenerInterface});
            // Assigning the shared field here lets the video handler's showFullScreenAD call and
            // showFullAd both find this object.
            mUnifiedInterstitialAD = constructor.newInstance(activity, posId,
                    Proxy.newProxyInstance(UnifiedInterstitialADListenerInterface.getClassLoader(), new Class<?>[]{UnifiedInterstitialADListenerInterface}, new UnifiedInterstitialVideoADListenerImpl(activity, requestId, appId, posId, osetPosId, type, osetListener, errorListener)));




            //全屏视频播放回调
            Class mediaListenerClass = Class.forName(AesUtil.decryptPassword(""));


            // A second proxy for playback events; its handler acts only on onVideoComplete, which
            // it forwards as osetListener.onVideoEnd.
            Object mediaListener = Proxy.newProxyInstance(mediaListenerClass.getClassLoader(), new Class<?>[]{mediaListenerClass}, new UnifiedInterstitialMediaListenerImpl(activity, osetListener));

            // The playback listener is attached before loadFullScreenAD runs, so it is already in
            // place when the ad loads.
            Method setMediaListener = UnifiedInterstitialADClass.getMethod("setMediaListener",new Class<?>[]{mediaListenerClass});
            setMediaListener.invoke(mUnifiedInterstitialAD,mediaListener);

            /*跟踪-请求开始*/
            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 3, "guangdiantong");
            // Request tracking with type 3 is sent just before this call, so it is recorded even
            // if loadFullScreenAD itself throws.
            Method loadFullScreenAD = UnifiedInterstitialADClass.getMethod("loadFullScreenAD");
            loadFullScreenAD.invoke(mUnifiedInterstitialAD);

        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onerror();
        }
    }

    /**
     * Shows the interstitial stored by the last showFullScreen call, on the given activity.
     */
    public void showFullAd(Activity activity) {
        try {
            // If no showFullScreen or showInsert has run, UnifiedInterstitialADClass is null and
            // the resulting exception is only printed, with no callback.
            Method showFullAd = UnifiedInterstitialADClass.getMethod("showFullScreenAD",new Class[]{Activity.class});
            showFullAd.invoke(mUnifiedInterstitialAD,activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /*激励视频 */
    public void showRewardVideo(Activity activity, boolean isVerify,String requestId, String appId, String posId, String osetPosId, int type, OSETVideoListener osetListener, SDKErrorListener errorListener) {

        // Builds the reward ad with a (Context, String, listener) constructor and calls loadAD.
        // Request tracking with type 4 is sent only if loadAD returns without throwing.
        try {

            // Replaces the class and object of any earlier reward ad, so showRewardAd always
            // targets the latest one.
            RewardVideoADClass = Class.forName(AesUtil.decryptPassword(""));
            Class rewardVideoADListener = Class.forName(AesUtil.decryptPassword(""));
            Constructor constructor = RewardVideoADClass.getDeclaredConstructor(new Class[]{Context.class, String.class, rewardVideoADListener});
            // The Activity is passed where the constructor declares Context, which is valid
            // because Activity is a Context.
            mRewardVideoAD = constructor.newInstance(activity, posId,
                    Proxy.newProxyInstance(rewardVideoADListener.getClassLoader(), new Class<?>[]{rewardVideoADListener}, new RewardVideoADListenerImpl(activity,isVerify, requestId, appId, posId, osetPosId, type, osetListener, errorListener)));

            Method loadAD = RewardVideoADClass.getMethod("loadAD");
            loadAD.invoke(mRewardVideoAD);
            // Tracking comes after loadAD here, unlike splash and full-screen, where it comes
            // before the load call.
            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 4, "guangdiantong");
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onerror();
        }
    }

    /**
     * Shows the reward ad from the last showRewardVideo call; RewardVideoADListenerImpl also calls
     * it when type is 0.
     */
    public void showRewardAd() {
        try {
            // Before any showRewardVideo call, RewardVideoADClass is null; the exception is caught
            // and only printed, so the caller gets no callback.
            Method showAD = RewardVideoADClass.getMethod("showAD");
            showAD.invoke(mRewardVideoAD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * InvocationHandler behind the splash listener proxy. It dispatches on the callback method's
     * name, posts most events to the UI thread and tracks them there with type 0.
     */
    private class SplashADListenerImpl implements InvocationHandler {

        /**
         * Request context captured for one showSplash attempt; every tracking event from this
         * handler is tagged with it.
         */
        private Activity activity;
        private String osetPosId;
        private String requestId;
        private ViewGroup container;
        private String appId, posId;
        private OSETListener osetListener;
        private SDKErrorListener errorListener;

        public SplashADListenerImpl(Activity activity, String osetPosId, String requestId, ViewGroup container, String appId, String posId, OSETListener osetListener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.osetPosId = osetPosId;
            this.requestId = requestId;
            this.container = container;
            this.appId = appId;
            this.posId = posId;
            this.osetListener = osetListener;
            this.errorListener = errorListener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Any exception in the dispatch, such as a failed reflective error lookup, is logged
            // and swallowed, so it never propagates back into the library's callback.
            try {
                //回调函数具体实现
                Log.e("TAG", "invoke, method: " + method.getName());
                //显示完成
                if ("onADDismissed".equals(method.getName())) {
                    // Activity.runOnUiThread runs the action at once when already on the main
                    // thread and posts it otherwise, so tracking and listener calls always happen
                    // on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-关闭*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 0, "guangdiantong");
                            // Close is tracked before the listener hears of it, so the close event
                            // is recorded even if onClose throws.
                            osetListener.onClose();
                        }
                    });
                } else if ("onNoAD".equals(method.getName())) {
                    //获取不到广告
                    Class c = Class.forName(AesUtil.decryptPassword(""));
                    // args[0] is the library's error object. The resolved error class supplies
                    // getErrorCode and getErrorMsg, which are read here on the callback thread and
                    // kept as final values for the Runnable.
                    Object adError = c.cast(args[0]);
                    Method getErrorCode = c.getMethod("getErrorCode");
                    Method getErrorMsg = c.getMethod("getErrorMsg");
                    // The (int) cast unboxes the Integer returned by invoke, so getErrorCode must
                    // return an int-compatible value or a ClassCastException reaches the catch.
                    final int code = (int) getErrorCode.invoke(adError);
                    final String message = (String) getErrorMsg.invoke(adError);
                    // Calls both getters a second time only to build this log line.
                    Log.e("TAG", "invoke, args, path: " + getErrorCode.invoke(adError) + getErrorMsg.invoke(adError));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取不到广告
                            /*跟踪-出错*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 0, "guangdiantong", code + "");
                            // The error code is also sent as the last Track argument, converted to
                            // a string through code + "".
                            LogUtils.e("showSplashError", "code:A" + code + "---code:message:" + message);
                            // The splash failure reaches the caller only through errorListener;
                            // osetListener gets no error call.
                            errorListener.onerror();
                        }
                    });
                } else if ("onADPresent".equals(method.getName())) {
                    //广告展示
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-展示*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 0, "guangdiantong");
                            // Impression tracking and onShow happen on onADPresent for splash;
                            // onADExposure is deliberately ignored below, so a single display is
                            // not reported twice.
                            osetListener.onShow();
                        }
                    });
                } else if ("onADClicked".equals(method.getName())) {
                    //广告被点击
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-点击*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 0, "guangdiantong");
                            osetListener.onClick();
                        }
                    });
                } else if ("onADTick".equals(method.getName())) {
                    //广告剩余展示时间，不处理
                } else if ("onADExposure".equals(method.getName())) {
                    //广告曝光，不处理
                } else if ("onADLoaded".equals(method.getName())) {
                    //广告加载成功
                    /*跟踪-请求成功*/
                    OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 0, "guangdiantong");
                }

            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }


            // For void callbacks the proxy machinery ignores this return value.
            return proxy;
        }
    }

    /*BannerADListenerImpl*/
    private class BannerADListenerImpl implements InvocationHandler {

        /**
         * Request context for one showBanner call, used to tag each type-1 tracking event this
         * handler sends.
         */
        private Activity activity;
        private String osetPosId;
        private String requestId;
        private ViewGroup container;
        private String appId, posId;
        private OSETListener osetListener;
        private SDKErrorListener errorListener;

        public BannerADListenerImpl(Activity activity, String osetPosId, String requestId, ViewGroup container, String appId, String posId, OSETListener osetListener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.osetPosId = osetPosId;
            this.requestId = requestId;
            this.container = container;
            this.appId = appId;
            this.posId = posId;
            this.osetListener = osetListener;
            this.errorListener = errorListener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Dispatches by callback name like the splash handler, but here impression and onShow
            // come from onADExposure, and closing comes from onADClosed.
            try {
                //回调函数具体实现
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                 // The error code and message are read before switching to the UI thread, so the
                 // Runnable only uses captured final values.
                 if ("onNoAD".equals(method.getName())) {
                    //获取不到广告
                    Class c = Class.forName(AesUtil.decryptPassword(""));
                    Object adError = c.cast(args[0]);
                    Method getErrorCode = c.getMethod("getErrorCode");
                    Method getErrorMsg = c.getMethod("getErrorMsg");
                    final int code = (int) getErrorCode.invoke(adError);
                    final String message = (String) getErrorMsg.invoke(adError);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取不到广告
                            /*跟踪-出错*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 1, "guangdiantong", code + "");
                            LogUtils.e("showBannerError", "code:A=" + code + "--message:A=" + message);
                            // The caller is told of a failed load through errorListener, even
                            // though showBanner may already have added the view to the container.
                            errorListener.onerror();
                        }
                    });
                } else if ("onADExposure".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-展示*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 1, "guangdiantong");
                            // Tracking runs first so that the impression is recorded before caller
                            // code runs.
                            osetListener.onShow();

                        }
                    });
                }  else if ("onADClosed".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-关闭*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 1, "guangdiantong");
                            // Close is tracked and forwarded, but the banner view is not removed
                            // from the container here.
                            osetListener.onClose();
                        }
                    });

                } else if ("onADClicked".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-点击*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 1, "guangdiantong");
                            osetListener.onClick();
                        }
                    });
                }else if ("onADReceive".equals(method.getName())) {
                    /*跟踪-请求成功*/
                    OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 1, "guangdiantong");
                }
            } catch (Exception e) {
                // Errors are logged and swallowed; a Runnable that was already posted still runs.
                LogUtils.e("Exception", e.toString());
            }
            return proxy;
        }
    }

    /**
     * Handler for showInsert's interstitial, tracked with type 2. Unlike the other handlers, it
     * starts display itself as soon as the ad arrives.
     */
    private class UnifiedInterstitialADListenerImpl implements InvocationHandler {

        /**
         * Request context for one showInsert call, used for every type-2 tracking event.
         */
        private Activity activity;
        private String osetPosId;
        private String requestId;
        private String appId, posId;
        private OSETListener osetListener;
        private SDKErrorListener errorListener;

        public UnifiedInterstitialADListenerImpl(Activity activity, String osetPosId, String requestId, String appId, String posId,
                                                 OSETListener osetListener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.osetPosId = osetPosId;
            this.requestId = requestId;
            this.appId = appId;
            this.posId = posId;
            this.osetListener = osetListener;
            this.errorListener = errorListener;

        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {

                if ("onADClosed".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-关闭*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 2, "guangdiantong");
                            osetListener.onClose();
                        }
                    });
                } else if ("onNoAD".equals(method.getName())) {
                    //获取不到广告
                    Class c = Class.forName(AesUtil.decryptPassword(""));
                    // Same error extraction as the other handlers: the code and message are read
                    // on the callback thread, then tracked and reported on the UI thread.
                    Object adError = c.cast(args[0]);
                    Method getErrorCode = c.getMethod("getErrorCode");
                    Method getErrorMsg = c.getMethod("getErrorMsg");
                    final int code = (int) getErrorCode.invoke(adError);
                    final String message = (String) getErrorMsg.invoke(adError);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取不到广告
                            /*跟踪-出错*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 2, "guangdiantong", code + "");
                            LogUtils.e("showInsertError", "code:A" + code + "---message:" + message);
                            // A failed interstitial reaches the caller only through
                            // errorListener.onerror.
                            errorListener.onerror();
                        }
                    });


                } else if ("onADClicked".equals(method.getName())) {
                    //广告被点击
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-点击*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 2, "guangdiantong");
                            // Click tracking comes before osetListener.onClick, as in every
                            // handler here.
                            osetListener.onClick();
                        }
                    });
                } else if ("onADExposure".equals(method.getName())) {

                    //广告展示了。
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-展示*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 2, "guangdiantong");
                            // Exposure drives both the impression tracking and onShow for this ad
                            // kind.
                            osetListener.onShow();
                        }
                    });

                } else if ("onADReceive".equals(method.getName())) {
                    // If the activity is gone when the ad arrives, the caller gets onerror, the ad
                    // is never shown and the callback ends early with null.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()){
                        errorListener.onerror();
                        return null;
                    }
                    //广告加载成功
                    /*跟踪-请求成功*/
                    OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 2, "guangdiantong");
                    // show runs on the shared mUnifiedInterstitialAD, which is the object from the
                    // latest showInsert or showFullScreen call. It is called on the library's
                    // callback thread, not through runOnUiThread.
                    Method show = UnifiedInterstitialADClass.getMethod("show");
                    show.invoke(mUnifiedInterstitialAD);

                }



            } catch (Exception e) {
                LogUtils.e("Exception", e.toString());
            }

            return proxy;
        }
    }

    //插屏视频
    private class UnifiedInterstitialVideoADListenerImpl implements InvocationHandler {

        /**
         * Request context for one showFullScreen call. type chooses immediate display (0) or
         * preload-and-notify (any other value) when the ad arrives.
         */
        private Activity activity;
        private String requestId;
        private String appId, posId;
        private String osetPosId;
        /**
         * Read inside the onADReceive Runnable; for example, 0 calls showFullScreenAD at once, and
         * 1 stores the load marker and calls onLoad.
         */
        private int type;
        private OSETVideoListener osetListener;
        private SDKErrorListener errorListener;

        public UnifiedInterstitialVideoADListenerImpl(Activity activity, String requestId, String appId, String posId, String osetPosId, int type,
                                                      OSETVideoListener osetListener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.requestId = requestId;
            this.appId = appId;
            this.posId = posId;
            this.osetPosId = osetPosId;
            this.type = type;
            this.osetListener = osetListener;
            this.errorListener = errorListener;

        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {

                //回调函数具体实现
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                //显示完成
                if ("onADClosed".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-关闭*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 3, "guangdiantong");
                            // onClose gets an empty string here, while the reward handler passes
                            // an MD5 verify value in the same position.
                            osetListener.onClose("");
                        }
                    });
                } else if ("onNoAD".equals(method.getName())) {
                    //获取不到广告
                    Class c = Class.forName(AesUtil.decryptPassword(""));
                    // The error object's getters are resolved through reflection exactly as in the
                    // other handlers; a failure here is logged by the outer catch and no onerror
                    // is sent.
                    Object adError = c.cast(args[0]);
                    Method getErrorCode = c.getMethod("getErrorCode");
                    Method getErrorMsg = c.getMethod("getErrorMsg");
                    final int code = (int) getErrorCode.invoke(adError);
                    final String message = (String) getErrorMsg.invoke(adError);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取不到广告
                            /*跟踪-出错*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 3, "guangdiantong", code + "");
                            LogUtils.e("showInsertError", "code:A" + code + "---message:" + message);
                            // Logged under the same tag as the interstitial failure, but tracked
                            // with type 3.
                            errorListener.onerror();
                        }
                    });
                } else if ("onADClicked".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-点击*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 3, "guangdiantong");
                            osetListener.onClick();
                        }
                    });
                } else if ("onADExposure".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-展示*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 3, "guangdiantong");
                            // Exposure drives impression tracking and onShow for the full-screen
                            // video.
                            osetListener.onShow();

                        }
                    });
                } else if ("onADReceive".equals(method.getName())) {

                    // If the activity is gone, the caller gets onerror and no success is tracked
                    // or shown.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()){
                        errorListener.onerror();
                        return null;
                    }
                    // Tracking and the type decision both run on the UI thread, so
                    // showFullScreenAD is also invoked there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-请求成功*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 3, "guangdiantong");
                            // Example: with type 0 the ad is shown at once on this activity. With
                            // type 1 and osetPosId "pos1", key "pos1_load" is set to
                            // "guangdiantong" and onLoad is called, so the caller can use
                            // showFullAd later.
                            if (type == 0){
                                LogUtils.e("mUnifiedInterstitialADClass", "00000");
                                try {
                                    // These checks only log; the reflective call below runs either
                                    // way, and any failure is printed, not reported.
                                    if (mUnifiedInterstitialAD == null) {
                                        LogUtils.e("mUnifiedInterstitialADClass", "11111");
                                    }
                                    if (activity == null){
                                        LogUtils.e("mUnifiedInterstitialADClass", "2222");
                                    }
                                    // The same show method that showFullAd uses, applied to the
                                    // shared interstitial object.
                                    Method showFullScreenAD = UnifiedInterstitialADClass.getMethod("showFullScreenAD",new Class[]{Activity.class});
                                    showFullScreenAD.invoke(mUnifiedInterstitialAD,activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                LogUtils.e("mUnifiedInterstitialADClass", "-1-1-1-1");
                                // The stored value records which network loaded this position,
                                // under key osetPosId + "_load".
                                OSETIntegrationSP.putString(activity, osetPosId + "_load", "guangdiantong");
                                osetListener.onLoad();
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

    //激励
    private class RewardVideoADListenerImpl implements InvocationHandler {

        /**
         * Request context for one showRewardVideo call. isVerify turns on the server-side verify
         * request, and type chooses immediate display (0) or preload (any other value).
         */
        private Activity activity;
        /**
         * Boxed, but always set from a primitive boolean, so unboxing it in the Runnables cannot
         * hit null.
         */
        private Boolean isVerify;
        private String requestId;
        private String appId, posId;
        private String osetPosId;
        private int type;
        private OSETVideoListener osetVideoListener;
        private SDKErrorListener errorListener;

        public RewardVideoADListenerImpl(Activity activity,boolean isVerify,String requestId, String appId, String posId, String osetPosId, int type,
                                        OSETVideoListener osetVideoListener, SDKErrorListener errorListener) {
            this.activity = activity;
            this.isVerify = isVerify;
            this.requestId = requestId;
            this.appId = appId;
            this.posId = posId;
            this.osetPosId = osetPosId;
            this.type = type;
            this.osetVideoListener = osetVideoListener;
            this.errorListener = errorListener;

        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The names matched here differ from the other handlers: onError instead of onNoAD,
            // onADLoad instead of onADReceive, onADExpose and onADClick instead of onADExposure
            // and onADClicked, onADClose instead of onADClosed, plus onReward.
            try {
                //回调函数具体实现
                LogUtils.e("TAG", "invoke, method: " + method.getName());
                //显示完成
                if ("onADClose".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-关闭*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 4, "guangdiantong");
                            // With verification on, a verify request for this requestId is sent
                            // here on close and also in the onReward branch.
                            if (isVerify) {
                                OSETIntegrationHttpUtil.httpGetVerify(OSETIntegrationCommon.REWARDVERIFY, requestId);
                            }
                            // onClose receives VerifyUtil.getMD5Verify(requestId), the same value
                            // that onVideoEnd gets on reward, so the caller can match the two
                            // events.
                            osetVideoListener.onClose(VerifyUtil.getMD5Verify(requestId));
                        }
                    });
                } else if ("onError".equals(method.getName())) {
                    //获取不到广告
                    Class c = Class.forName(AesUtil.decryptPassword(""));
                    // The error arrives through onError for this listener, but it is read with the
                    // same getErrorCode and getErrorMsg lookups as elsewhere.
                    Object adError = c.cast(args[0]);
                    Method getErrorCode = c.getMethod("getErrorCode");
                    Method getErrorMsg = c.getMethod("getErrorMsg");
                    final int code = (int) getErrorCode.invoke(adError);
                    final String message = (String) getErrorMsg.invoke(adError);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取不到广告
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 4, "guangdiantong", code + "");
                            LogUtils.e("showRewardVodeoError", "code:A" + code + "---message:" + message);
                            // A failed reward load or play reaches the caller only through
                            // errorListener.onerror.
                            errorListener.onerror();
                        }
                    });
                } else if ("onReward".equals(method.getName())) {

                    // No tracking event is sent for the reward itself; the caller learns of it
                    // through onVideoEnd.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The verify request is sent before the caller is notified, on the UI
                            // thread.
                            if (isVerify) {
                                OSETIntegrationHttpUtil.httpGetVerify(OSETIntegrationCommon.REWARDVERIFY, requestId);
                            }
                            osetVideoListener.onVideoEnd(VerifyUtil.getMD5Verify(requestId));
                        }
                    });
                } else if ("onADClick".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-点击*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 4, "guangdiantong");
                            // Click tracking with type 4 comes before the caller's onClick.
                            osetVideoListener.onClick();
                        }
                    });
                } else if ("onADExpose".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-展示*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 4, "guangdiantong");
                            // Exposure drives impression tracking and onShow for the reward video.
                            osetVideoListener.onShow();
                        }
                    });
                } else if ("onADLoad".equals(method.getName())) {
                    // If the activity is gone when the ad loads, the caller gets onerror, and
                    // neither display nor the load marker happens.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()){
                        errorListener.onerror();
                        return null;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*跟踪-请求成功*/
                            OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 4, "guangdiantong");

                            // With type 0 the ad plays at once through showRewardAd on the shared
                            // mRewardVideoAD. Any other type stores osetPosId + "_load" and calls
                            // onLoad, so the caller can call showRewardAd later.
                            if (type == 0) {
                                showRewardAd();
                            } else {
                                OSETIntegrationSP.putString(activity, osetPosId + "_load", "guangdiantong");
                                osetVideoListener.onLoad();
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
     * Playback listener for showFullScreen. It acts only on onVideoComplete; every other playback
     * callback is logged and ignored.
     */
    private class UnifiedInterstitialMediaListenerImpl implements InvocationHandler {

        /**
         * The activity is kept only to post onVideoEnd to the UI thread.
         */
        private Activity activity;
        private OSETVideoListener osetListener;

        public UnifiedInterstitialMediaListenerImpl(Activity activity, OSETVideoListener osetListener) {
            this.activity = activity;
            this.osetListener = osetListener;

        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {

                //回调函数具体实现
                LogUtils.e("TAG", "invoke, method: " + method.getName());

                if ("onVideoComplete".equals(method.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passes an empty string where the reward handler passes an MD5 verify
                            // value.
                            osetListener.onVideoEnd("");
                        }
                    });
                }

            } catch (Exception e) {
                LogUtils.e("Exception", e.toString());
            }

            // For the void playback callbacks, the proxy machinery ignores this return value.
            return proxy;
        }
    }
}
