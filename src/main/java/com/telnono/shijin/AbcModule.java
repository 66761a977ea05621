/*
 * Exposes ad display and navigation to Weex JavaScript. Each ad method reads "adUnitId" from the
 * options object. It then either starts SplashActivity with it or hands it to an OSET singleton
 * that shows an interstitial, a full-screen video or a reward video. Results go back to JavaScript
 * through two JSCallbacks: errors go to errCallback as {code, errMsg}, and completion goes to
 * resCallback with an "isEnded" flag. The video methods report the end of playback with
 * invokeAndKeepAlive, so the same callback can fire again on close. The remaining methods return
 * fixed success objects, open NativePageActivity, or log a "respond" extra coming back with
 * request code 1000.
 */
package com.telnono.shijin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.melnevan.qqsdk.OSETFullVideo;
import com.melnevan.qqsdk.OSETInsert;
import com.melnevan.qqsdk.OSETListener;
import com.melnevan.qqsdk.OSETRewardVideo;
import com.melnevan.qqsdk.OSETVideoListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class AbcModule extends WXModule {
    String TAG="AdsModule";
    @JSMethod(uiThread = true)
    public void gotoSplashPage(JSONObject options) {

        try{
            Log.e(TAG, "gotoSplashPage--" + options);
            // The context check guards both casts below; when the module is not attached to an
            // Activity nothing happens, and no callback exists to report it.
            if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
                String adUnitId= options.getString("adUnitId");
                Intent intent = new Intent(mWXSDKInstance.getContext(), SplashActivity.class);
                // SplashActivity reads this extra in onCreate; when options has no "adUnitId",
                // fastjson returns null here and that null is passed through unchanged.
                intent.putExtra("adUnitId", adUnitId);
                ((Activity) mWXSDKInstance.getContext()).startActivity(intent);
                ((Activity) mWXSDKInstance.getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } catch (Exception e) {
            // Any failure, such as options being null, is only logged, so JavaScript gets no
            // signal either way.
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }

    @JSMethod(uiThread = true)
    public void gotoInsetAd(JSONObject options,final JSCallback resCallback,final JSCallback errCallback){
        Log.e(TAG, "gotoInsetAd--" + options);
        Activity activity = (Activity) mWXSDKInstance.getContext();
        String adUnitId=options.getString("adUnitId");
        Log.e(TAG, "gotoInsetAd--" + adUnitId);
        // The listener runs later from the SDK, after this method has returned; a plain Weex
        // invoke is one-shot, so each of the two callbacks below fires at most once.
        OSETInsert.getInstance().show(activity,adUnitId, new OSETListener() {

            @Override
            public void onShow() {

            }

            @Override
            public void onError(String code, String msg) {
                Log.e("openseterror","code:"+code+"----message:"+msg);
                if(null != errCallback){
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    result.put("errMsg",msg);
                    errCallback.invoke(result);
                }
            }

            @Override
            public void onClick() {

            }

            // Closing the interstitial is the only success signal, sent as {isEnded: true}; onShow
            // and onClick report nothing to JavaScript.
            @Override
            public void onClose() {

                if(null != resCallback){
                    JSONObject result = new JSONObject();
                    result.put("isEnded", true);
                    resCallback.invoke(result);
                }

            }
        });
    }

    @JSMethod(uiThread = true)
    public void gotoFullVideo(JSONObject options,final JSCallback resCallback,final JSCallback errCallback){
        Log.e(TAG, "gotoFullVideo--" + options);
        Activity activity = (Activity) mWXSDKInstance.getContext();
        String adUnitId=options.getString("adUnitId");
        Log.e(TAG, "gotoFullVideo--" + adUnitId);
        OSETFullVideo.getInstance().show(activity,adUnitId, new OSETVideoListener() {

            @Override
            public void onLoad() {

            }
            @Override
            public void onShow() {

            }

            @Override
            public void onError(String code, String msg) {
                Log.e("openseterror","code:"+code+"----message:"+msg);
                if(null != errCallback){
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    result.put("errMsg",msg);
                    errCallback.invoke(result);
                }
            }

            @Override
            public void onClick() {

            }

            // invokeAndKeepAlive keeps resCallback alive, so JavaScript can receive two results:
            // first {key, isEnded: true} when playback ends, then {key, isEnded: false} on close.
            @Override
            public void onVideoEnd(String s) {
                if(null != resCallback){
                    JSONObject result = new JSONObject();
                    result.put("key", s);
                    result.put("isEnded", true);
                    resCallback.invokeAndKeepAlive(result);
                }
            }

            // Close always sends isEnded false, even after a completed video; JavaScript knows the
            // video completed only from the earlier onVideoEnd message. This plain invoke is the
            // last use of resCallback.
            @Override
            public void onClose(String s) {

                if(null != resCallback){
                    JSONObject result = new JSONObject();
                    result.put("key", s);
                    result.put("isEnded", false);
                    resCallback.invoke(result);
                }

            }
        });
    }

    @JSMethod(uiThread = true)
    public void gotoRewardVideo(JSONObject options,final JSCallback resCallback,final JSCallback errCallback){
        Log.e(TAG, "gotoRewardVideo--" + options);
        Activity activity = (Activity) mWXSDKInstance.getContext();
        String adUnitId=options.getString("adUnitId");
        Log.e(TAG, "gotoRewardVideo--" + adUnitId);
        // The verify flag is set on the shared singleton before every load issued from here.
        OSETRewardVideo.getInstance().setVerify(true);
        // Unlike gotoFullVideo, the reward video is loaded first and shown only once the SDK
        // reports onLoad.
        OSETRewardVideo.getInstance().load(activity, adUnitId, new OSETVideoListener() {
            @Override
            public void onLoad() {

                // activity is the effectively final local captured from the enclosing method, so
                // it is the context that requested the load.
                OSETRewardVideo.getInstance().showRewardAd(activity);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onError(String code, String msg) {
                Log.e("openseterror","code:"+code+"----message:"+msg);
                if(null != errCallback){
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    result.put("errMsg",msg);
                    errCallback.invoke(result);
                }
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onVideoEnd(String s) {
                if(null != resCallback){
                    JSONObject result = new JSONObject();
                    result.put("key", s);
                    result.put("isEnded", true);
                    resCallback.invokeAndKeepAlive(result);
                }
            }

            @Override
            public void onClose(String s) {
                Log.e("reward","---------close------");
                if(null != resCallback){
                    JSONObject result = new JSONObject();
                    result.put("key", s);
                    result.put("isEnded", false);
                    resCallback.invoke(result);
                }

            }
        });
    }

    /**
     * Replies once with {code: "success"}; with a null callback it only logs.
     */
    @JSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);
        if (null != callback) {
            JSONObject result = new JSONObject();
            result.put("code", "success");
            callback.invoke(result);
        }
    }

    /**
     * With uiThread false and a return value, Weex treats this as a synchronous call, so
     * JavaScript receives the returned object directly.
     */
    @JSMethod(uiThread = false)
    public JSONObject testSyncFunc() {
        JSONObject result = new JSONObject();
        result.put("code", "success1");
        return result;
    }

    public static final int REQUEST_CODE = 1000;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results that carry this request code and a "respond" extra are handled here;
        // everything else, including a null intent, goes to the superclass.
        if (REQUEST_CODE == requestCode && intent != null && intent.hasExtra("respond")) {
            Log.e("TestModule", "原生页面返回----" + intent.getStringExtra("respond"));
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @JSMethod(uiThread = true)
    public void gotoNativePage() {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
            // Started with startActivity rather than for a result, so this navigation never
            // reaches onActivityResult.
            Intent intent = new Intent(mWXSDKInstance.getContext(), NativePageActivity.class);
            ((Activity) mWXSDKInstance.getContext()).startActivity(intent);
        }
    }
}
