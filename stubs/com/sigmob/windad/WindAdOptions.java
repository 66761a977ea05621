// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
