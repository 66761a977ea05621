/*
 * Requests the ordered list of ad sources for an interstitial placement and shows the first one
 * that has a key and a stored app key, through the TT or Tencent wrapper. Each getInstance call
 * makes a fresh object, so the list, cursor and handler belong to one request. The handler is
 * built on the UI thread inside show. Both the server response and the wrappers' error callback
 * send it a message that resumes the walk at the current index.
 */
package com.melnevan.qqsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melnevan.qqsdk.sdk.SDKErrorListener;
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

public class OSETInsert {

	private OSETInsert() {
	}

	String TAG = "AdsModule";
	private JSONArray data;
	private OSETListener listener;
	private Activity activity;
	private Handler handler;
	private List<Integer> tried = new ArrayList<>();
	private int index = 0;
	private int startIndex = 0;
	private String requestId;
	private String osetPosId;

	public static OSETInsert getInstance() {
		// Returns a new object on each call, unlike the shared full-video instance, so separate
		// requests do not overwrite each other's state.
		return new OSETInsert();
	}

	public void show(final Activity activity, String osetPosId, final OSETListener listener) {
		this.listener = listener;
		this.activity = activity;
		this.osetPosId = osetPosId;

		index = 0;
		tried.clear();
		// Creating the handler inside runOnUiThread binds it to the main looper; when show is
		// called on the UI thread this block runs at once, before the request below is sent, so
		// handler is set by the time a response arrives.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handler = new Handler() {
					@Override
					public void handleMessage(@NonNull Message msg) {
						super.handleMessage(msg);
						if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
							sort(data, index);
						}else {
							listener.onError("S70070","activity已经被关闭");
						}
					}
				};
			}
		});
		Map<String, Object> map = new HashMap<>();
		map.put("appKey", OSETIntegrationCommon.APPKEY);
		map.put("advertId", osetPosId);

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
					String responseText = response.body().string();
					LogUtils.d("httpresponse", responseText);
					JSONObject object = new JSONObject(responseText);
					final int code = object.optInt("code");
					final String message = object.optString("message");
					if (code == 1) {
						// getJSONArray throws when "data" is missing or not an array, which lands
						// in the catch and reports S71000 rather than the empty-list error below.
						data = object.getJSONArray("data");
						requestId = object.optString("requestId");
						OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestAllTrack, activity, requestId, OSETInsert.this.osetPosId, 2, "");

						if (data == null || data.length() == 0) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onError("S" + code, message);
								}
							});
						} else {
							// Routes the walk through the handler so sort runs on the main thread,
							// not on the network callback thread.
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

	// Tries the ad sources in order, starting at the current index, until one can be shown
	private void sort(JSONArray data, int start) {

		int length = data.length();
		// As startIndex stays 0, each walk checks entries from index to the end of the list; index
		// grows for every entry examined, so a skipped or failed entry is not examined again.
		for (int i = start; i < startIndex + length; i++) {
			JSONObject object = data.optJSONObject(i % length);
			index++;
			String platform = object.optString("advertisingAgency");
			String posId = object.optString("key");
			String appkey = OSETIntegrationSP.getString(activity, platform + "_appkey");
			// Only the two platforms below are handled; any other agency name falls out of the
			// switch and the loop moves to the next entry.
			switch (platform) {
				case "chuanshanjia":
					if (!TextUtils.isEmpty(posId) && !appkey.equals("")) {
						LogUtils.e(TAG, "333=chuanshanjia");
						showTT(activity,posId);
						return;
					} else {
						continue;
					}
				case "guangdiantong":
					if (!TextUtils.isEmpty(posId) && !appkey.equals("")) {
						LogUtils.e(TAG, "122=guangdiantong");
						showQQ(activity, appkey, posId);
						return;
					} else {
						continue;
					}
			}
		}

		// Reached when no remaining entry was usable, including after the last attempted source
		// failed.
		listener.onError("S70002", "未能匹配到合适的广告");
	}


	private void showTT(Activity activity, String posid) {
		// Unlike the Tencent call, the TT wrapper gets no app key; in both calls the placement id
		// comes before the request id.
		TTSDK.getInstance().showInsert(activity, osetPosId, requestId, posid, listener, errorListener);
	}

	private void showQQ(Activity activity, String appkey, String posId) {
		TencentSDK.getInstance().showInsert(activity, osetPosId, requestId, appkey, posId, listener, errorListener);
	}

	/**
	 * A wrapper failure sends another message, so the walk resumes just after the source that
	 * failed.
	 */
	private SDKErrorListener errorListener = new SDKErrorListener() {
		@Override
		public void onerror() {
			handler.sendEmptyMessage(1);
		}
	};


}
