/*
 * Sends the package's HTTP traffic through OkHttp. Each call builds its own client with a 2-second
 * connect timeout and a "token" header from OSETIntegrationCommon.TOKEN. httpPost and httpGet pass
 * the caller's callback to an asynchronous enqueue, so results arrive on an OkHttp worker thread,
 * while httpTrack and httpGetVerify send a request and drop the reply. The Track overloads
 * assemble event parameters, suppress repeat click events per requestId through OSETIntegrationSP,
 * and pass the result to httpTrack, which flattens it into a query string.
 */
package com.melnevan.qqsdk;

import android.content.Context;

import com.melnevan.qqsdk.util.LogUtils;
import com.melnevan.qqsdk.util.OSETIntegrationSP;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OSETIntegrationHttpUtil {

    //发送httpPost请求
    public static void httpPost(Context mContext, String url, Map<String, Object> map, Callback callback){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .build();

        // Mutates the caller's map; deviceId replaces any value already under that key. The body
        // is the whole map serialized as one JSON object.
        map.put("deviceId", OSETIntegrationSP.getDeviceId(mContext));
        JSONObject obj = new JSONObject(map);
        // FormBody.create is the inherited RequestBody.create, so the body is sent with a JSON
        // content type, not form-encoded.
        RequestBody json = FormBody.create(MediaType.parse("application/json"), obj.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(json)   // json为需要提交的json数据
                .addHeader("token", OSETIntegrationCommon.TOKEN)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    //发送httpGet请求
    public static void httpGet(String url, Callback callback){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", OSETIntegrationCommon.TOKEN)
                .get()                                        //默认就是GET请求，可以不写
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    //发送http请求追踪
    public static void httpTrack(Context mContext, String url, Map<String, String> map){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .build();

		// sort counts the parameters so the first gets "?" and the rest "&"; for example {a=1,
		// b=2} on ".../x" gives ".../x?a=1&b=2", in HashMap iteration order. Keys and values are
		// appended without URL encoding.
		int sort = 0;
        // Adds appId from the stored app key; this also mutates the caller's map.
        map.put("appId", OSETIntegrationCommon.APPKEY);
        Set<String> keys = map.keySet();
        for (String key:keys) {
            String value = map.get(key);
            if (sort == 0){
                url = url + "?"+key+"="+value;
            }else {
                url = url + "&"+key+"="+value;
            }
            sort++;
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", OSETIntegrationCommon.TOKEN)
                .get()                                        //默认就是GET请求，可以不写
                .build();
        // The reply is only closed to release the connection; failures are ignored.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }


    //发送http请求追踪
    public static void Track(String url,Context mContext, String requestId, String adSpotId, int adType, String advertisingAgency){
        // Click events are sent at most once per requestId. The first click stores a marker under
        // requestId+"click", and later clicks return early. adType 5 bypasses the check, so every
        // click of that type is sent.
        if (url.equals(OSETIntegrationCommon.clickTrack)){
            if (adType == 5){

            }else {
                if (OSETIntegrationSP.getString(mContext,requestId + "click").equals("")){
                    OSETIntegrationSP.putString(mContext,requestId + "click","1111");
                }else {
                    return;
                }
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("requestId",requestId);
        map.put("adSpotId",adSpotId);
        map.put("requestId",requestId);
        // plat is left out when advertisingAgency is empty, as for the request_all event that
        // OSETRewardVideo sends before any platform is chosen.
        if (!advertisingAgency.equals("")){
            map.put("plat",advertisingAgency);
        }
        map.put("adType",""+adType);
        map.put("deviceId", OSETIntegrationSP.getDeviceId(mContext));
        OSETIntegrationHttpUtil.httpTrack(mContext,url,map);
    }

    //发送http请求追踪
    public static void Track(String url,Context mContext, String requestId, String adSpotId, int adType, String advertisingAgency,String errorCode){
        // Same click deduplication as the overload above; this overload also sends errorCode.
        if (url.equals(OSETIntegrationCommon.clickTrack)){
            if (adType == 5){

            }else {
                if (OSETIntegrationSP.getString(mContext,requestId + "click").equals("")){
                    OSETIntegrationSP.putString(mContext,requestId + "click","1111");
                }else {
                    return;
                }
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("requestId",requestId);
        map.put("adSpotId",adSpotId);
        map.put("requestId",requestId);
        if (!advertisingAgency.equals("")){
            map.put("plat",advertisingAgency);
        }
        map.put("adType",""+adType);
        map.put("deviceId", OSETIntegrationSP.getDeviceId(mContext));
        map.put("errorCode",errorCode);
        OSETIntegrationHttpUtil.httpTrack(mContext,url,map);
    }

    //发送验证请求
    public static void httpGetVerify(String baseUrl, String params){
        // params is appended as given, so the caller supplies any "?" separator and encoding.
        String url = baseUrl + params;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", OSETIntegrationCommon.TOKEN)
                .get()                                        //默认就是GET请求，可以不写
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; the text is only logged.
                LogUtils.d("httpGetVerify",response.body().string());
            }
        });
    }



 }
