// Stand-in for the uni-app (Weex) host, which no registry serves: the members this plug-in uses.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

/** A module that pages call from JS; the host sets the instance it runs in. */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    /** The host hands its activity results to each module; by default a module ignores them. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
