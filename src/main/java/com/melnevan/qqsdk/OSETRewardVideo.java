/*
 * Loads or shows a rewarded video. It asks the server for an ordered list of ad platforms for a
 * slot and tries them one by one until one can run. showAndLoad posts to SEQUENCE, and on a usable
 * reply the OkHttp callback stores the list and posts to handler, which calls sort on the
 * handler's thread. sort starts the first platform whose id and saved app key are both present. A
 * platform failure comes back through errorListener, which posts again so sort resumes at index.
 * One shared instance holds all this state, so a new show or load replaces the listener, activity
 * and list of any request still in progress.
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
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETRewardVideo{
    String TAG = "AdsModule";
    private static OSETRewardVideo osetRewardVideo;
    private OSETVideoListener listener;
    private Activity activity;
    private String responseText;
    private JSONArray data;
    private List<Integer> tried = new ArrayList<>();
    /**
     * The next list position sort will try. It is reset for each request and advanced past an
     * entry before that entry's platform starts, so a retry continues after it.
     */
    private int index = 0;
    /**
     * Stays 0 here, so sort walks positions from number up to the list length.
     */
    private int startIndex = 0;
    private String requestId;
    private boolean isVerify = false;
    private String osetPosId;
    /**
     * 0 for show and 1 for load; passed on to each platform wrapper.
     */
    private int type;
    private OSETRewardVideo() {

    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    /**
     * Creates the single shared instance on first call; every caller gets the same state.
     */
    public static OSETRewardVideo getInstance() {
        if (osetRewardVideo == null) {
            osetRewardVideo = new OSETRewardVideo();
        }
        return osetRewardVideo;
    }
    public void show(Activity activity, String osetPosId, OSETVideoListener listener){
        type = 0;
        showAndLoad(activity,osetPosId,listener);
    }
    public void load(Activity activity, String osetPosId, OSETVideoListener listener){
        type = 1;
        showAndLoad(activity,osetPosId,listener);
    }
    private void showAndLoad(Activity activity, String osetPosId, OSETVideoListener listener){
        this.listener = listener;
        this.activity = activity;
        this.osetPosId = osetPosId;
        // Clears the platform name stored for this slot, so showRewardAd does nothing until a name
        // is stored under osetPosId+"_load" again.
        OSETIntegrationSP.putString(activity,osetPosId+"_load","");
        index = 0;
        tried.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("appKey",OSETIntegrationCommon.APPKEY);
        map.put("advertId",osetPosId);
        // The request carries appKey and advertId, plus the deviceId that httpPost adds.
        OSETIntegrationHttpUtil.httpPost(activity, OSETIntegrationCommon.SEQUENCE, map,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This callback runs on an OkHttp thread, so listener calls are moved to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("S70001","网络请求失败");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException{
                try {
                    responseText = response.body().string();
                    LogUtils.d("httpresponse",responseText);
                    JSONObject object = new JSONObject(responseText);
                    final int code = object.optInt("code");
                    final String message = object.optString("message");
                    // code 1 means success. Any other code reaches onError as "S" plus the number,
                    // for example 3 becomes "S3". getJSONArray throws when "data" is absent or not
                    // an array, which ends in the S71000 branch.
                    if(code == 1){
                        data = object.getJSONArray("data");
                        requestId = object.optString("requestId");
                        // Reports the request_all event with adType 4 and no platform before any
                        // entry is tried.
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestAllTrack,activity,requestId,osetPosId,4,"");

                        if (data == null || data.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError("S" + code,message);
                                }
                            });
                        } else {
                            // Hands off to handler; sort then reads data and index from the
                            // fields.
                            handler.sendEmptyMessage(1);
                        }
                    }else{
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("S" + code,message);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("S71000","解析失败");
                        }
                    });
                }
            }
        });
    }
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created this instance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // If the activity is finishing or destroyed, S70070 is reported instead of starting a
            // platform.
            if(activity!=null && (!activity.isDestroyed() && !activity.isFinishing())){
                sort(data,index);
            }else{
                listener.onError("S70070","activity已经被关闭");
            }
        }
    };
    // 从 number 开始依次尝试各广告平台，直到有一个可用
    private void sort(JSONArray list, int number){
        // With startIndex 0, size is the list length and number % length is number itself; for
        // example, 3 entries and number 1 try positions 1 and 2.
        int size = startIndex + list.length();
        while(number < size){
            JSONObject object = list.optJSONObject(number % list.length());
            // Set past this entry before the platform starts, so a later onerror retry starts at
            // the next entry.
            index = number + 1;
            String agency = object.optString("advertisingAgency");
            String posId = object.optString("key");
            // The key saved by OSETSDK's handler after that platform initialised; entries with an
            // empty key or empty posId are skipped.
            String appkey = OSETIntegrationSP.getString(activity,agency+"_appkey");

            LogUtils.e(TAG,agency);
            // Agency names not listed here fall through to the next entry.
            switch (agency){
                case "guangdiantong":
                    if(!TextUtils.isEmpty(posId)&&!appkey.equals("")){
                        LogUtils.e(TAG,"sort RewardVideo "+agency);
                        showQQ(appkey,posId);
                        return;
                    }
                    break;
                case "chuanshanjia":
                    if(!TextUtils.isEmpty(posId)&&!appkey.equals("")){
                        LogUtils.e(TAG,"sort RewardVideo "+agency);
                        showTT(posId);
                        return;
                    }
                    break;
                case "sigmob":
                    if(!TextUtils.isEmpty(posId)&&!appkey.equals("")) {
                        showSigMob(posId);
                        return;
                    }
                    break;
            }
            number ++;
            index = number;
        }
        // Reached when no remaining entry qualified, including a retry that starts with index
        // already at the end.
        listener.onError("S70002","未能匹配到合适的广告");
    }
    private void showTT(String posId){
        TTSDK.getInstance().showRewardVideo(activity,isVerify, requestId,posId,osetPosId,type,listener,errorListener);
    }
    private void showQQ(String appkey,String posId){
        TencentSDK.getInstance().showRewardVideo(activity,isVerify, requestId,appkey,posId,osetPosId,type,listener,errorListener);
    }
    private void showSigMob(String posId){
        SigMobSDK.getInstance().showRewardVideo(activity,isVerify, requestId,posId,osetPosId,type,listener,errorListener);
    }

    /**
     * Platform wrappers call onerror when their ad fails, which moves sort on to the next entry.
     */
    private SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };
    
    /**
     * Uses the platform name stored for the slot of the last show or load call. The name is
     * cleared after one show, so a second call needs another load.
     */
    public void showRewardAd(Activity activity){
        if (!"".equals(OSETIntegrationSP.getString(activity,osetPosId+"_load"))){
            switch (OSETIntegrationSP.getString(activity,osetPosId+"_load")){
                case "sigmob":
                    SigMobSDK.getInstance().showRewardAd(activity);
                    break;
                case "chuanshanjia":
                    TTSDK.getInstance().showRewardAd(activity);
                    break;
                case "guangdiantong":
                    TencentSDK.getInstance().showRewardAd();
                    break;
            }
            OSETIntegrationSP.putString(activity,osetPosId+"_load","");
        }else {
            // Nothing is recorded as loaded for this slot, so only a log line is written.
            LogUtils.e("showRewardError","请先保证load成功");
        }
    }
}
