/*
 * Wraps the Sigmob ad library for splash, full-screen video and reward video ads. Each step is
 * reported through OSETIntegrationHttpUtil.Track, and events go to the caller's listener on the UI
 * thread. Each show method builds a request, sends a request track and then loads. Failures are
 * tracked with the library's error code, logged, and passed to SDKErrorListener.onerror so the
 * caller can move to another network. The video methods keep their request in a field of the
 * shared instance. With a nonzero type the load only calls onLoad and records sigmob as the loader
 * for that position, and showFullAd or showRewardAd later reuses the stored request.
 */
package com.melnevan.qqsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.melnevan.qqsdk.OSETIntegrationCommon;
import com.melnevan.qqsdk.OSETIntegrationHttpUtil;
import com.melnevan.qqsdk.OSETListener;
import com.melnevan.qqsdk.OSETVideoListener;
import com.melnevan.qqsdk.util.LogUtils;
import com.melnevan.qqsdk.util.OSETIntegrationSP;
import com.melnevan.qqsdk.util.VerifyUtil;
import com.sigmob.sdk.SigmobFileProvider;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.io.File;

public class SigMobSDK {
    /**
     * Created on first call with no locking, and the two request fields below are shared by every
     * caller.
     */
    private static SigMobSDK sigMobSDK = null;
    /**
     * Set by showRewardVideo and read by its load callback and by showRewardAd, so a later
     * showRewardVideo replaces the request that an earlier load would show.
     */
    private WindRewardAdRequest rewardAdRequest;
    /**
     * Set by showFullVideo and read by its load callback and by showFullAd, with the same
     * replacement rule as rewardAdRequest.
     */
    private WindFullScreenAdRequest fullScreenAdRequest;

    private SigMobSDK() {
    }

    public static SigMobSDK getInstance() {
        if (sigMobSDK == null) {
            sigMobSDK = new SigMobSDK();
        }
        return sigMobSDK;
    }

    /**
     * Starts the library's shared instance with the given app id and key; none of the show methods
     * here call this themselves.
     */
    public void init(Context context, String appId, String appKey) {
        WindAds.sharedAds().startWithOptions(context, new WindAdOptions(appId, appKey));
        LogUtils.d("osetInit", "初始化sigmob完成");
    }

    /**
     * Tells whether a file provider with authority packageName + ".sigprovider" (for example
     * com.example.app.sigprovider for package com.example.app) can build a URI for file. Any
     * exception counts as not configured and is logged.
     */
    public boolean checkFileProvider(Context context, File file) {
        boolean isConfigured = false;
        try {
            SigmobFileProvider.getUriForFile(context, context.getPackageName() + ".sigprovider", file);
            isConfigured = true;
        } catch (Exception e) {
            LogUtils.e("initError", "请检查sigmob需要配置的sigprovider是否正确");
        }
        return isConfigured;
    }


    public void showSplash(Activity activity, String osetPosId, String requestId, ViewGroup container, String id, OSETListener osetListener, SDKErrorListener errorListener) {
        // Sets 2 as the fetch delay and leaves auto-hide on, since disable-auto-hide is set to
        // false.
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(id, "", null);
        splashAdRequest.setDisableAutoHideAd(false);
        splashAdRequest.setFetchDelay(2);

        // The request track is sent before the ad object is built, so the attempt is counted
        // before any callback can fire.
        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 0, "sigmob");

        // The ad object is not stored, and every later event arrives through this listener.
        new WindSplashAD(activity, container, splashAdRequest, new WindSplashADListener() {

            @Override
            public void onSplashAdSuccessPresentScreen() {
                // Success and impression are both tracked here, on the single present callback, so
                // splash never sends one without the other.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 0, "sigmob");
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 0, "sigmob");

                        osetListener.onShow();
                    }
                });
            }

            @Override
            public void onSplashAdFailToPresent(WindAdError windAdError, String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 0, "sigmob", "" + windAdError.getErrorCode());

                        LogUtils.e("showSplashError","code:E" + windAdError.getErrorCode() + "---message:" + windAdError.getMessage());
                        errorListener.onerror();
                    }
                });
            }

            @Override
            public void onSplashAdClicked() {
                // Each click is tracked before the caller's onClick runs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 0, "sigmob");
                        osetListener.onClick();
                    }
                });
            }

            @Override
            public void onSplashClosed() {
                // Tracks the close and then calls the caller's onClose with no arguments.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 0, "sigmob");
                        osetListener.onClose();
                    }
                });
            }
        });
    }

    /**
     * type 0 shows the ad as soon as the load finishes; any other type stops at onLoad and waits
     * for showFullAd.
     */
    public void showFullVideo(Activity activity, String requestId, String id, String osetPosId, int type, OSETVideoListener osetVideoListener, SDKErrorListener errorListener) {
        WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        fullScreenAdRequest = new WindFullScreenAdRequest(id, "", null);
        // The listener is set on the shared instance before loadAd, so this load's callbacks reach
        // it.
        windFullScreenVideoAd.setWindFullScreenVideoAdListener(new WindFullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoadSuccess(String s) {
                // Checked on the callback thread before any tracking; a closed activity is treated
                // as a failure, so the caller moves on without a success track.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    errorListener.onerror();
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 3, "sigmob");

                        if (type == 0) {
                            WindFullScreenVideoAd.sharedInstance().show(activity, fullScreenAdRequest);
                        } else {
                            // Records which network holds the loaded ad for this position under
                            // the key osetPosId + "_load"; position 1001 gives 1001_load.
                            OSETIntegrationSP.putString(activity, osetPosId + "_load", "sigmob");
                            osetVideoListener.onLoad();
                        }
                    }
                });
            }

            // Preload callbacks are ignored here, and only load success, play events and errors
            // drive the flow.
            @Override
            public void onFullScreenVideoAdPreLoadSuccess(String s) {

            }

            @Override
            public void onFullScreenVideoAdPlayStart(String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 3, "sigmob");
                        osetVideoListener.onShow();
                    }
                });
            }

            @Override
            public void onFullScreenVideoAdPlayEnd(String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Full-screen end and close pass an empty verify string; only the reward
                        // path computes one.
                        osetVideoListener.onVideoEnd("");
                    }
                });
            }

            @Override
            public void onFullScreenVideoAdClicked(String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 3, "sigmob");
                        osetVideoListener.onClick();
                    }
                });
            }

            @Override
            public void onFullScreenVideoAdClosed(String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 3, "sigmob");
                        osetVideoListener.onClose("");
                    }
                });
            }

            @Override
            public void onFullScreenVideoAdLoadError(WindAdError windAdError, String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Load and play errors are handled alike: an error track with the code, a
                        // log line, then onerror.
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 3, "sigmob", "" + windAdError.getErrorCode());
                        LogUtils.e("showFullVodeoError","code:E" + windAdError.getErrorCode() + "---message:" + windAdError.getMessage());
                        errorListener.onerror();
                    }
                });
            }

            @Override
            public void onFullScreenVideoAdPlayError(WindAdError windAdError, String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 3, "sigmob", "" + windAdError.getErrorCode());
                        LogUtils.e("showFullVodeoError","code:E" + windAdError.getErrorCode() + "---message:" + windAdError.getMessage());
                        errorListener.onerror();
                    }
                });
            }

            @Override
            public void onFullScreenVideoAdPreLoadFail(String s) {

            }
        });

        // The request track is sent just before loadAd, after the listener is in place.
        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 3, "sigmob");
        windFullScreenVideoAd.loadAd(fullScreenAdRequest);

    }


    /**
     * Follows the same type rule as showFullVideo; rewardVerify adds the server verification
     * request on play end and close.
     */
    public void showRewardVideo(Activity activity, boolean rewardVerify, String requestId, String id, String osetPosId, int type, OSETVideoListener osetVideoListener, SDKErrorListener errorListener) {
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        rewardAdRequest = new WindRewardAdRequest(id, "", null);
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                // Same closed-activity check as the full-screen load, so a finished activity skips
                // to onerror without any tracking.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    errorListener.onerror();
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestSuccessTrack, activity, requestId, osetPosId, 4, "sigmob");
                        if (type == 0) {
                            WindRewardedVideoAd.sharedInstance().show(activity, rewardAdRequest);
                        } else {
                            // Same load marker as the full-screen path, so the stored value does
                            // not tell the two video kinds apart.
                            OSETIntegrationSP.putString(activity, osetPosId + "_load", "sigmob");
                            osetVideoListener.onLoad();
                        }
                    }
                });
            }

            @Override
            public void onVideoAdPreLoadSuccess(String s) {

            }

            @Override
            public void onVideoAdPlayStart(String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.impTrack, activity, requestId, osetPosId, 4, "sigmob");
                        osetVideoListener.onShow();
                    }
                });
            }

            @Override
            public void onVideoAdPlayEnd(String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When rewardVerify is set, play end and close both send the verification
                        // request for requestId, so one full view can send it twice.
                        if (rewardVerify) {
                            OSETIntegrationHttpUtil.httpGetVerify(OSETIntegrationCommon.REWARDVERIFY, requestId);
                        }
                        // The listener gets VerifyUtil.getMD5Verify(requestId) whether or not
                        // rewardVerify is set.
                        osetVideoListener.onVideoEnd(VerifyUtil.getMD5Verify(requestId));
                    }
                });
            }

            @Override
            public void onVideoAdClicked(String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.clickTrack, activity, requestId, osetPosId, 4, "sigmob");
                        osetVideoListener.onClick();
                    }
                });
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.closeTrack, activity, requestId, osetPosId, 4, "sigmob");
                        if (rewardVerify) {
                            OSETIntegrationHttpUtil.httpGetVerify(OSETIntegrationCommon.REWARDVERIFY, requestId);
                        }
                        osetVideoListener.onClose(VerifyUtil.getMD5Verify(requestId));
                    }
                });
            }

            @Override
            public void onVideoAdPreLoadFail(String s) {

            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 4, "sigmob", "" + windAdError.getErrorCode());
                        LogUtils.e("showRewardVodeoError","code:E" + windAdError.getErrorCode() + "---message:" + windAdError.getMessage());
                        // onerror lets the caller fall through to its next network, as in the
                        // splash and full-screen paths.
                        errorListener.onerror();
                    }
                });
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.errorTrack, activity, requestId, osetPosId, 4, "sigmob", "" + windAdError.getErrorCode());
                        LogUtils.e("showRewardVodeoError","code:E" + windAdError.getErrorCode() + "---message:" + windAdError.getMessage());
                        errorListener.onerror();
                    }
                });
            }
        });

        // Tracked with 4, where the full-screen path uses 3 and splash uses 0, just before loadAd.
        OSETIntegrationHttpUtil.Track(OSETIntegrationCommon.requestTrack, activity, requestId, osetPosId, 4, "sigmob");
        windRewardedVideoAd.loadAd(rewardAdRequest);
    }

    /**
     * Reuses the stored rewardAdRequest, so showRewardVideo must have run first; with a nonzero
     * type, call this after onLoad.
     */
    public void showRewardAd(Activity activity) {
        WindRewardedVideoAd.sharedInstance().show(activity, rewardAdRequest);
    }

    /**
     * Reuses the stored fullScreenAdRequest, so showFullVideo must have run first; with a nonzero
     * type, call this after onLoad.
     */
    public void showFullAd(Activity activity) {
        WindFullScreenVideoAd.sharedInstance().show(activity, fullScreenAdRequest);
    }
}
