// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

public class WindAds {
    private static final WindAds shared = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return shared;
    }

    /** Records the app id and key that every later ad request is made with. */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return true;
    }

    /** Why no ad can load for this placement: null once started with both an app id and a key. */
    public WindAdError notReady(String placementId) {
        if (options == null || TextUtils.isEmpty(options.appId) || TextUtils.isEmpty(options.appKey)) {
            return new WindAdError(WindAdError.NOT_STARTED, "SDK not started with an app id and key");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new WindAdError(WindAdError.NO_PLACEMENT, "no placement id");
        }
        return null;
    }
}
