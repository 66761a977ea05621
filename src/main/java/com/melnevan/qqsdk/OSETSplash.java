/*
 * Runs a splash ad by asking a server for an ordered list of ad networks for one position, then
 * trying those networks in turn until one shows. show stores the activity, container, position and
 * listener in the single shared instance and builds a main-thread Handler. It then posts the app
 * key and position to the sequence endpoint. A good reply fills data and requestId and sends
 * message 1, and each message runs sort from the saved index on the main thread. sort passes
 * errorListener to the chosen network wrapper, whose onerror sends message 1 again, so a failure
 * resumes at the next entry.
 */
package com.melnevan.qqsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melnevan.qqsdk.sdk.SDKErrorListener;
import com.melnevan.qqsdk.sdk.SigMobSDK;
import com.melnevan.qqsdk.sdk.TTSDK;
import com.melnevan.qqsdk.sdk.TencentSDK;
import com.melnevan.qqsdk.util.LogUtils;
import com.melnevan.qqsdk.util.OSETIntegrationSP;
import com.melnevan.qqsdk.util.ResourceUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETSplash {
    String TAG = "AdsModule";
    /**
     * Created on first call with no locking, and every field below belongs to the most recent show
     * call.
     */
    private static OSETSplash mOSETSplash = null;
    private Activity activity;
    private ViewGroup container;
    private JSONArray data;
    /**
     * Position in data where the next sort call starts; show resets it to 0, and sort sets it to
     * one past the entry it last examined.
     */
    private int index = 0;
    private int startIndex = 0;
    /**
     * Taken from the sequence reply and passed to every Track call and network wrapper, so their
     * reports share one id.
     */
    private String requestId;
    private String responseBody;
    private OSETListener adxListener;
    /**
     * Messages to this handler are how both the HTTP callback and network failures start sort on
     * the main thread.
     */
    private Handler handler;
    private String osetPosId;
    // When an ad network fails, move on to the next one in the sequence
    private SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            // Goes through the handler rather than calling sort directly, so the activity check
            // runs first and sort stays on the main thread.
            handler.sendEmptyMessage(1);
        }
    };


    private OSETSplash() {
    }

    public static OSETSplash getInstance() {
        if (mOSETSplash == null) {
            mOSETSplash = new OSETSplash();
        }
        return mOSETSplash;
    }

    public void show(Activity activity, ViewGroup container, String osetPosId, final @NonNull OSETListener adxListener) {
        this.adxListener = adxListener;
        this.activity = activity;
        this.container = container;
        this.osetPosId = osetPosId;
        ResourceUtil.init(activity);
        // Reset so that a new show starts from the first sequence entry rather than where an
        // earlier run stopped.
        index = 0;
        // Handler() binds to the calling thread's Looper, so it is built inside runOnUiThread to
        // make handleMessage run on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler = new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        // Ends the walk with S70070 once the activity is gone, so no network is
                        // asked to draw into a closed screen.
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            adxListener.onError("S70070", "activity已经被关闭");
                            return;
                        }
                        // Reads the fields data and index when the message arrives, so each retry
                        // continues from where the previous sort stopped.
                        sort(data, index);
                    }
                };
            }
        });

        Map<String, Object> map = new HashMap<>();
        map.put("appKey", OSETIntegrationCommon.APPKEY);
        map.put("advertId", osetPosId);
        OSETIntegrationHttpUtil.httpPost(activity, OSETIntegrationCommon.SEQUENCE, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure ends the flow with S70001, and no retry is made.
                        adxListener.onError("S70001", "网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    responseBody = response.body().string();
                    LogUtils.d("httpresponse", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // Only code 1 counts as success; any other code is reported as "S" plus the
                    // code (code 0 gives S0) together with the server's message.
                    if (code == 1) {
                        data = jsonObject.optJSONArray("data");
                        requestId = jsonObject.optString("requestId");

                        // Sent once per sequence reply, before the check on whether the reply
                        // holds any entries.
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestAllTrack, activity, requestId, osetPosId, 0, "");

                        // An empty or missing data array is reported with the reply's own code, so
                        // here the caller gets S1.
                        if (data == null || data.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adxListener.onError("S" + code, message);
                                }
                            });
                            return;
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adxListener.onError("S" + code, message);
                            }
                        });
                    }
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adxListener.onError("S71000", "解析失败");
                        }
                    });
                }
            }
        });
    }

    // Walks the ad network sequence from the given position and shows the first usable one
    private void sort(JSONArray data, int index) {
        int length = data.length();
        // startIndex stays 0, so the bound is data.length(), each entry is examined at most once
        // per show, and i % length equals i.
        for (int i = index; i < startIndex + length; i++) {
            JSONObject object = data.optJSONObject(i % length);
            // The local copy equals i + 1 after the increment and is saved, so a later retry
            // starts after this entry.
            this.index = ++index;
            String agency = object.optString("advertisingAgency");
            String posId = object.optString("key");
            String appkey = OSETIntegrationSP.getString(activity, agency + "_appkey");
            LogUtils.e(TAG, "sort splash" + agency);
            // An entry is used only if its key and the stored app key for its agency are both
            // non-empty; unknown agencies and incomplete entries fall through to the next one.
            switch (agency) {
                case "guangdiantong":
                    if (!TextUtils.isEmpty(posId)&&!appkey.equals("")) {
                        LogUtils.e(TAG, "sort guangdiantong");
                        showQQ(activity, appkey, posId);
                        return;
                    }
                    break;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(posId)&&!appkey.equals("")) {
                        LogUtils.e(TAG, "sort chuanshanjia");
                        showTT(activity, container, posId);
                        return;
                    }
                    break;

                case "sigmob":
                    if (!TextUtils.isEmpty(posId)&&!appkey.equals("")) {
                        showSigMob(posId);
                        return;
                    }
                    break;
            }
        }
        // Reached when every remaining entry was skipped, including when index already equals the
        // length.
        adxListener.onError("S70002", "未能匹配到合适的广告");
    }

    private void showTT(Activity activity, final ViewGroup container, String id) {
        // A zero width means the container has no size yet, so the call is posted to the container
        // and runs later on its thread instead of now.
        if (container.getWidth() == 0) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    TTSDK.getInstance().showSplash(activity, osetPosId, requestId, id, container, adxListener, errorListener);
                }
            });
        } else {
            TTSDK.getInstance().showSplash(activity, osetPosId, requestId, id, container, adxListener, errorListener);
        }
    }

    private void showQQ(Activity activity, String appkey, String posId) {
        TencentSDK.getInstance().showSplash(activity, osetPosId, requestId, container, appkey, posId, adxListener, errorListener);
    }

    private void showSigMob(String posId) {
        SigMobSDK.getInstance().showSplash(activity, osetPosId, requestId, container, posId, adxListener, errorListener);
    }
}
