// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.windad;

import java.util.Map;

/** An ad request for one placement. */
public class WindAdRequest {
    private final String placementId;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
