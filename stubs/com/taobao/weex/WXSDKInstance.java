// Stand-in for the uni-app (Weex) host, which no registry serves: the members this plug-in uses.
package com.taobao.weex;

import android.content.Context;

/** The page instance a module runs in, over the host's context (its Activity when a page shows). */
public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
