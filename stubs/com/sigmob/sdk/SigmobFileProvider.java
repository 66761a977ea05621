// Stand-in for the SigMob ad SDK (an ad service, not rebuilt): lets the plug-in's code run.
package com.sigmob.sdk;

import androidx.core.content.FileProvider;

/** SigMob's file provider: androidx's, under its own name so an app can declare both. */
public class SigmobFileProvider extends FileProvider {
}
