// Stand-in for the uni-app host, which no registry serves: the hook it calls when the app starts.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
