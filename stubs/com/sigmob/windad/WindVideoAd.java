// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.windad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What both video ads do: load a request, then play it once: start, end after a while, close. */
public abstract class WindVideoAd {
    static final long PLAY_MILLIS = 15000;
    private WindAdRequest loaded;

    public void loadAd(WindAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            WindAdError error = WindAds.sharedAds().notReady(request.getPlacementId());
            if (error != null) {
                onLoadError(error, request.getPlacementId());
                return;
            }
            loaded = request;
            onLoadSuccess(request.getPlacementId());
        });
    }

    public void show(Activity activity, WindAdRequest request) {
        Handler main = new Handler(Looper.getMainLooper());
        if (request == null || request != loaded) {
            main.post(() -> onPlayError(new WindAdError(WindAdError.NOT_LOADED, "ad not loaded"),
                    request == null ? null : request.getPlacementId()));
            return;
        }
        loaded = null;
        String id = request.getPlacementId();
        main.post(() -> onPlayStart(id));
        main.postDelayed(() -> {
            onPlayEnd(id);
            onClosed(id);
        }, PLAY_MILLIS);
    }

    protected abstract void onLoadSuccess(String placementId);

    protected abstract void onLoadError(WindAdError error, String placementId);

    protected abstract void onPlayStart(String placementId);

    protected abstract void onPlayEnd(String placementId);

    protected abstract void onPlayError(WindAdError error, String placementId);

    protected abstract void onClosed(String placementId);
}
