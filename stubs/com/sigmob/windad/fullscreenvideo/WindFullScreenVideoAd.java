// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.windad.fullscreenvideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

/**
 * Passes load, play and close events to the preset listener; unlike the SDK, this stub never
 * reports a click on the ad.
 */
public class WindFullScreenVideoAd extends WindVideoAd {
    private static final WindFullScreenVideoAd shared = new WindFullScreenVideoAd();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return shared;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        listener.onFullScreenVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        listener.onFullScreenVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayStart(String placementId) {
        listener.onFullScreenVideoAdPlayStart(placementId);
    }

    @Override
    protected void onPlayEnd(String placementId) {
        listener.onFullScreenVideoAdPlayEnd(placementId);
    }

    @Override
    protected void onPlayError(WindAdError error, String placementId) {
        listener.onFullScreenVideoAdPlayError(error, placementId);
    }

    @Override
    protected void onClosed(String placementId) {
        listener.onFullScreenVideoAdClosed(placementId);
    }
}
