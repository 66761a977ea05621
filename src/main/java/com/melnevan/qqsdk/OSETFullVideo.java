/*
 * Fetches an ordered list of ad sources for a placement from the integration server, then walks
 * that list and hands the first usable source to the matching Tencent, TT or SigMob wrapper for a
 * full-screen video. One shared instance holds the list, the request id, the listener and a
 * cursor, so a wrapper's error callback can resume the walk at the next source. show passes type 0
 * to the wrappers and load passes type 1. showAd later displays what a load prepared, using a
 * platform name kept in shared preferences.
 */
package com.melnevan.qqsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melnevan.qqsdk.sdk.SDKErrorListener;
import com.melnevan.qqsdk.sdk.SigMobSDK;
import com.melnevan.qqsdk.sdk.TTSDK;
import com.melnevan.qqsdk.sdk.TencentSDK;
import com.melnevan.qqsdk.util.LogUtils;
import com.melnevan.qqsdk.util.OSETIntegrationSP;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETFullVideo {

    private OSETFullVideo() {
    }

    private static OSETFullVideo osetFullVideo;
    private JSONArray data;
    private OSETVideoListener listener;
    private Activity activity;
    private int type;
    private List<Integer> tried = new ArrayList<>();
    private int index = 0;
    private int startIndex = 0;
    private String requestId, responseText;
    private String osetPosId;

    /**
     * Lazily creates one shared instance, so every call to show or load overwrites the same
     * fields; a second request started before the first finishes replaces its list, listener and
     * cursor.
     */
    public static OSETFullVideo getInstance() {
        if (osetFullVideo == null) osetFullVideo = new OSETFullVideo();
        return osetFullVideo;
    }

    /**
     * show and load both go through showAndLoad and differ only in type, which is set first
     * because each wrapper call later forwards it.
     */
    public void show(Activity activity, String osetPosId, OSETVideoListener listener) {
        type = 0;
        showAndLoad(activity, osetPosId, listener);

    }

    public void load(Activity activity, String osetPosId, OSETVideoListener listener) {
        type = 1;
        showAndLoad(activity, osetPosId, listener);
    }

    private void showAndLoad(final Activity activity, String osetPosId, final OSETVideoListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.osetPosId = osetPosId;
        // Resets the cursor so each new request walks the server's list from its first entry.
        tried.clear();
        index = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", OSETIntegrationCommon.APPKEY);
        map.put("advertId", osetPosId);

        // Posts the app key and placement id; every listener notification from these callbacks is
        // wrapped in runOnUiThread so it reaches the listener on the UI thread.
        OSETIntegrationHttpUtil.httpPost(activity, OSETIntegrationCommon.SEQUENCE, map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("S70001", "网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only JSONException is caught below, so an IOException from reading the body
                    // leaves onResponse without any listener call.
                    responseText = response.body().string();
                    LogUtils.d("httpresponse", responseText);
                    JSONObject object = new JSONObject(responseText);
                    final int code = object.optInt("code");
                    final String message = object.optString("message");
                    // Only code 1 counts as success; any other code is reported as "S" followed by
                    // the code with the server's message, so code 0 becomes "S0".
                    if (code == 1) {
                        data = object.optJSONArray("data");
                        requestId = object.optString("requestId");
                        // The tracking call comes before the empty check, so an empty list is
                        // still tracked.
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestAllTrack, activity, requestId, OSETFullVideo.this.osetPosId, 3, "");
                        if (data == null || data.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError("S" + code, message);
                                }
                            });
                        } else {
                            // The walk is handed to the handler rather than run here, so sort runs
                            // on the handler's looper instead of the network callback thread.
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("S" + code, message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("S71000", "解析失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * Built with the no-argument constructor while the instance is created, so it is bound to the
     * looper of the thread that first called getInstance; any message, whatever its what value,
     * triggers one walk starting at index.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Stops once the activity is gone; this error goes to the listener directly on the
            // handler's thread, not through runOnUiThread.
            if (activity!=null && !activity.isDestroyed() && !activity.isFinishing()){
                sort(data, index);
            }else {
                listener.onError("S70070","activity已经被关闭");
            }
        }
    };

    // Tries the ad sources in order, starting at the current index, until one can be shown
    private void sort(JSONArray data, int start) {
        // The loop stops before startIndex + length, and as startIndex stays 0, i never reaches
        // length and i % length equals i. Example with three sources where the first has no key:
        // index goes to 1 skipping it, the second is shown and index becomes 2, and if that
        // wrapper fails the next walk begins at entry 2.
        int length = data.length();
        for (int i = start; i < startIndex + length; i++) {
            JSONObject object = data.optJSONObject(i % length);
            // index advances before the entry is checked, so skipped, unknown and attempted
            // entries are all consumed and none is examined twice within one request.
            index++;
            String platform = object.optString("advertisingAgency");
            String posId = object.optString("key");
            // The app key is looked up by platform name in shared preferences; a source is usable
            // only when both its key field and that stored app key are non-empty, although only
            // the Tencent path passes the app key on.
            String appkey = OSETIntegrationSP.getString(activity, platform + "_appkey");
            switch (platform) {
                case "guangdiantong":
                    if (!TextUtils.isEmpty(posId) && !appkey.equals("")) {
                        showQQ(activity, appkey, posId);
                        return;
                    } else {
                        continue;
                    }
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(posId) && !appkey.equals("")) {
                        showTT(activity, posId);
                        return;
                    } else {
                        continue;
                    }
                case "sigmob":
                    if (!TextUtils.isEmpty(posId) && !appkey.equals("")) {
                        showSigMob(posId);
                        return;
                    } else {
                        continue;
                    }
                // Unknown agency names are skipped like unusable entries.
                default:
                    continue;
            }
        }

        // Reached when every remaining entry was skipped, including after a wrapper error on the
        // last one; this also runs on the handler's thread.
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    private void showQQ(Activity activity, String appkey, String posId) {
        TencentSDK.getInstance().showFullScreen(activity, requestId, appkey, posId, osetPosId, type, listener, errorListener);
    }


    private void showTT(Activity activity, String posid) {
        TTSDK.getInstance().showFullVideo(activity, requestId, posid, osetPosId, type, listener, errorListener);
    }

    private void showSigMob(String id) {
        SigMobSDK.getInstance().showFullVideo(activity, requestId, id, osetPosId, type, listener, errorListener);
    }

    /**
     * Wrappers call this when their ad fails, which queues another walk from the current index so
     * the next source is tried.
     */
    private SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * The preference under the placement id plus "_load" holds a platform name; it is cleared
     * after dispatch so one load allows one show, and an unrecognized name is cleared without
     * showing anything.
     */
    public void showAd(Activity activity) {
        if (!"".equals(OSETIntegrationSP.getString(activity,osetPosId+"_load"))) {
            switch (OSETIntegrationSP.getString(activity, osetPosId + "_load")) {
                case "guangdiantong":
                    TencentSDK.getInstance().showFullAd(activity);
                    break;
                case "chuanshanjia":
                    TTSDK.getInstance().showFullAd(activity);
                    break;
                case "sigmob":
                    SigMobSDK.getInstance().showFullAd(activity);
                    break;

            }
            OSETIntegrationSP.putString(activity,osetPosId+"_load","");
        }else {
            LogUtils.e("showFullError","请先保证load成功");
        }
    }
}
