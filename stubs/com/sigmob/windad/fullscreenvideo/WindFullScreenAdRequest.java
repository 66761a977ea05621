// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.windad.fullscreenvideo;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindFullScreenAdRequest extends WindAdRequest {
    public WindFullScreenAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
