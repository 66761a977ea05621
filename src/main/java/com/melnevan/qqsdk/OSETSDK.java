/*
 * Initialises the SDK. It settles a device identifier, records the screen size and app key,
 * reports a user event, then fetches the app's platform list from INIT. Each platform entry with a
 * key is posted to handler, which checks that the platform's library class loads, initialises its
 * wrapper and saves the key as agency+"_appkey" for OSETRewardVideo.sort to read. trackHandler
 * sends the init and user tracking events. Both handlers read the context field, so init sets it
 * before posting to either.
 */
package com.melnevan.qqsdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melnevan.qqsdk.sdk.SigMobSDK;
import com.melnevan.qqsdk.sdk.TTSDK;
import com.melnevan.qqsdk.sdk.TencentSDK;
import com.melnevan.qqsdk.util.AesUtil;
import com.melnevan.qqsdk.util.LogUtils;
import com.melnevan.qqsdk.util.OAIDUtils;
import com.melnevan.qqsdk.util.OSETIntegrationSP;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETSDK {
    String TAG = "AdsModule";
    private Application context;
    private static OSETSDK instance;

    //初始化开始追踪
    private Handler trackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Map<String, String> map = new HashMap<>();
                    map.put("deviceId", OSETIntegrationSP.getDeviceId(context));
                    map.put("deviceIdType",OSETIntegrationSP.getDeviceType(context));
                    OSETIntegrationHttpUtil.httpTrack(context,OSETIntegrationCommon.initTrack,map);
                    break;

                case 2:
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("deviceId", OSETIntegrationSP.getDeviceId(context));
                    map1.put("deviceIdType",OSETIntegrationSP.getDeviceType(context));
                    OSETIntegrationHttpUtil.httpTrack(context,OSETIntegrationCommon.userTrack,map1);
                    break;
            }
        }
    };

    private OSETSDK() {

    }

    public static OSETSDK getInstance() {
        if (instance == null) {
            instance = new OSETSDK();
        }
        return instance;
    }

    public void init(Application context, String appKey) {
        // On Android Q and later with no stored id, the OAID path runs only if all four listed
        // classes load; any exception there falls back to a random custom id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !OSETIntegrationCommon.isHaveDeviceId(context)){
            try {
                Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                Class.forName("com.bun.miitmdid.core.ErrorCode");
                Class.forName("com.bun.supplier.IIdentifierListener");
                Class.forName("com.bun.supplier.IdSupplier");
                OAIDUtils.initOaid(context);
                OAIDUtils.getOaid(context);
            } catch (Exception e) {
                OSETIntegrationCommon.getDeviceId(context);
            }
        }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !OSETIntegrationSP.getDeviceType(context).equals("imei")){
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                OSETIntegrationCommon.getDeviceId(context);
            }else {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();
                if (imei != null && !imei.equals("")){
                    OSETIntegrationSP.putDeviceId(context,imei);
                    OSETIntegrationSP.putDeviceType(context,"imei");
                }else {
                    OSETIntegrationCommon.getDeviceId(context);
                }
            }
        }


        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();

        OSETIntegrationCommon.width = dm.widthPixels;
        OSETIntegrationCommon.height = dm.heightPixels;

        OSETIntegrationCommon.APPKEY = appKey;
        // Set before either handler gets a message, because both read this field.
        this.context = context;

        trackHandler.sendEmptyMessage(2);

        // The app key is appended to INIT as the last path segment.
        OSETIntegrationHttpUtil.httpGet(OSETIntegrationCommon.INIT + appKey, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtils.e("httpresponse", "初始化请求失败"+e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String responseText = null;
                try {
                    responseText = response.body().string();
                    LogUtils.d("httpresponse", responseText);
                    JSONObject object = new JSONObject(responseText);
                    int code = object.optInt("code");
                    // Only code 1 sends the init event and sets up platforms; other codes, and
                    // parse or read errors, only print.
                    if(code == 1){
                        JSONArray data = object.optJSONArray("data");
                        trackHandler.sendEmptyMessage(1);
                        if(data!=null){
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject network = data.getJSONObject(i);
                                // Entries without a key are skipped, so their platform is never
                                // initialised and sort passes over it.
                                if (!TextUtils.isEmpty(network.optString("key"))) {
                                    Message msg = new Message();
                                    msg.obj = data.get(i);
                                    // Posting moves platform setup from OkHttp's thread to the
                                    // handler's thread.
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void setIsDebug(boolean isDebug){
        LogUtils.setIsDebug(isDebug);
    }

    // 初始化各广告平台 SDK，并保存对应的 appkey
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj is one JSONObject from the init reply's data array.
            JSONObject object = (JSONObject) msg.obj;
            String agency = object.optString("advertisingAgency");
            String appkey = object.optString("key");
            String token = object.optString("token");

            // For each listed agency, the platform's class must load before its wrapper's init. On
            // failure the handler logs and returns, so no app key is saved and sort skips that
            // platform. Agencies not listed fall through and still get their key saved.
            switch (agency){
                case "guangdiantong":
                    try {
                        Class.forName(AesUtil.decryptPassword(""));
                        TencentSDK.getInstance().init(context, appkey);
                    } catch (Exception err){
                        LogUtils.e(TAG,"SplashAD err1"+err.toString());
                        return;
                    }
                    break;
                case "chuanshanjia":
                    try {
                        String str = AesUtil.decryptPassword("");
                        Log.e("000=1=",str);
                        Class.forName(str);
                        TTSDK.getInstance().init(context, appkey);
                    } catch (Exception err){
                        LogUtils.e(TAG,"SplashAD err2"+err.toString());
                        return;
                    }
                    break;
                case "sigmob":
                    try {
                        Class.forName("com.sigmob.windad.WindAds");
                        SigMobSDK.getInstance().init(context, appkey,token);
                    } catch (Exception err){
                        LogUtils.e(TAG,"SplashAD err3"+err.toString());
                        return;
                    }
                    break;
            }
            // For example "sigmob" is saved under "sigmob_appkey", the key that
            // OSETRewardVideo.sort reads.
            String appkeyoset = agency + "_appkey";
            OSETIntegrationSP.putString(context,appkeyoset,appkey);
        }
    };

}
