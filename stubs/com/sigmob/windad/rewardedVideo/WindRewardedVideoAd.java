// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

/**
 * Passes load, play and close events to the preset listener, closing with an empty reward info;
 * unlike the SDK, it never reports clicks.
 */
public class WindRewardedVideoAd extends WindVideoAd {
    private static final WindRewardedVideoAd shared = new WindRewardedVideoAd();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return shared;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayStart(String placementId) {
        listener.onVideoAdPlayStart(placementId);
    }

    @Override
    protected void onPlayEnd(String placementId) {
        listener.onVideoAdPlayEnd(placementId);
    }

    @Override
    protected void onPlayError(WindAdError error, String placementId) {
        listener.onVideoAdPlayError(error, placementId);
    }

    @Override
    protected void onClosed(String placementId) {
        listener.onVideoAdClosed(new WindRewardInfo(), placementId);
    }
}
