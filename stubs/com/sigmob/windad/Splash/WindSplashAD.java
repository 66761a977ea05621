// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

/** A splash that presents itself in the container as a plain view, and closes when its time is over. */
public class WindSplashAD {
    static final long SHOW_MILLIS = 5000;

    public WindSplashAD(Activity activity, ViewGroup container, WindSplashAdRequest request, WindSplashADListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            WindAdError error = WindAds.sharedAds().notReady(request.getPlacementId());
            if (error != null) {
                listener.onSplashAdFailToPresent(error, request.getPlacementId());
                return;
            }
            View ad = new View(activity);
            ad.setBackgroundColor(Color.rgb(255, 140, 0));
            ad.setOnClickListener(v -> listener.onSplashAdClicked());
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onSplashAdSuccessPresentScreen();
            main.postDelayed(() -> {
                if (!request.disableAutoHideAd) {
                    container.removeView(ad);
                }
                listener.onSplashClosed();
            }, SHOW_MILLIS);
        });
    }
}
