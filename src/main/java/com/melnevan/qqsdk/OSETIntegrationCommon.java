/*
 * Builds the endpoint URLs that every request in the package uses, and holds process-wide state:
 * the token header value, the screen size, the app key and a locally generated device identifier.
 * Base URLs come from the "oset.server" system property when it is set, otherwise from
 * AesUtil.decryptPassword. Each endpoint is a base plus a fixed path, fixed once at class load.
 * getDeviceId keeps one custom identifier in OSETIntegrationSP and makes a new one only when none
 * is stored or the stored one has another type.
 */
package com.melnevan.qqsdk;

import android.content.Context;

import com.melnevan.qqsdk.util.AesUtil;
import com.melnevan.qqsdk.util.OSETIntegrationSP;

public class OSETIntegrationCommon {
    public static final String TOKEN = AesUtil.decryptPassword("");
    /**
     * The same property overrides both http and httpTrack, so setting it sends ad and tracking
     * calls to one server; httpContent has no override.
     */
    private static final String http = System.getProperty("oset.server", AesUtil.decryptPassword(""));
    private static final String httpContent = AesUtil.decryptPassword("");
    private static final String httpTrack = System.getProperty("oset.server", AesUtil.decryptPassword(""));
    //初始化
    public static final String INIT = http + "app/init/";
    //获取广告
    public static final String SEQUENCE = http + "ad/sdk/sequence";
    //新闻
    public static final String NEWS = httpContent + "content/toutiao";
    //激励验证
    public static final String REWARDVERIFY = http + "reward/input/";
    //初始化
    public static final String initTrack = httpTrack + "track/init";
    //请求追踪
    public static final String requestTrack = httpTrack + "track/event/request";
    //请求成功追踪
    public static final String requestSuccessTrack = httpTrack + "track/event/request_success";
    //曝光追踪
    public static final String impTrack = httpTrack + "track/event/imp";
    //点击追踪
    public static final String clickTrack = httpTrack + "track/event/click";
    //关闭追踪
    public static final String closeTrack = httpTrack + "track/event/close";
    //用户追踪
    public static final String userTrack = httpTrack + "track/user";
    //错误追踪
    public static final String errorTrack = httpTrack + "error/log";

    //请求输出追踪
    public static final String requestAllTrack = httpTrack + "track/event/request_all";

    //快手视频内容打开追踪
    public static final String ksVideoContentOpen = httpTrack + "track/content/ks/open";
    //头条视频内容打开追踪
    public static final String ttVideoContentOpen = httpTrack + "track/content/tt/open";

    /**
     * Written by OSETSDK.init from the display metrics; stays 0 until init runs.
     */
    public static int width = 0;
    public static int height = 0;

    public static final boolean isSort = false;

    /**
     * Set by OSETSDK.init; null before that, so requests made earlier carry a null app key.
     */
    public static String APPKEY;

    /**
     * True when any identifier is stored, whatever its type.
     */
    public static boolean isHaveDeviceId(Context mContext){
        if(!OSETIntegrationSP.getDeviceId(mContext).equals("")){
            return true;
        }
        return false;
    }

    public static String getDeviceId(Context mContext){
        // A stored id is reused only when its type is "custom"; an id of another type (such as
        // "imei") is replaced here by a new random one, and the type becomes "custom".
        if (!OSETIntegrationSP.getDeviceId(mContext).equals("") && OSETIntegrationSP.getDeviceType(mContext).equals("custom")){
            return OSETIntegrationSP.getDeviceId(mContext);
        }
        String deviceId = createRandom();
        OSETIntegrationSP.putDeviceId(mContext,deviceId);
        OSETIntegrationSP.putDeviceType(mContext,"custom");
        return deviceId;
    }

    public static String createRandom() {
        // The result is the current millisecond count followed by three random lowercase letters,
        // for example "1234567890123" plus "kqz".
        String deviceId = "" + System.currentTimeMillis();
        String str = "";
        for (int i = 0; i < 3; i++) {
            // 'a' + Math.random() * 26 is a double in [97, 123); the cast truncates it to a char
            // from 'a' to 'z'.
            str = str + (char) ('a' + Math.random() * 26);
        }
        return deviceId + str;
    }
}
