// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.windad.rewardedVideo;

/** What a closed reward video tells of the reward; the plug-in reads none of it. */
public class WindRewardInfo {
}
