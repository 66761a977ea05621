// The start: plays uni-app's part, which no registry serves, for one JS call. It starts the mediation
// server's stand-in (stubs/mediation), lets the app start as uni-app does, calls the AbcModule method named
// with its JSON options, runs what the call sets going until it settles, then prints what happened.
// Android runs under Robolectric; JUnit only starts it. Not a test: the test run leaves it out.
package uniapp;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.telnono.shijin.AbcModule;
import com.telnono.shijin.Abc_AppProxy;

import mediation.MediationServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UniAppHost {
    /** How long nothing must happen, on the main looper or over the network, before a run has settled. */
    static final long QUIET_MILLIS = 300;
    static final long LIMIT_MILLIS = 30000;

    /** Arguments: the JS method, its JSON options (default {}), and an AdsAppKey to put in the manifest. */
    public static void main(String[] args) {
        System.setProperty("uniapp.method", args.length > 0 ? args[0] : "testAsyncFunc");
        System.setProperty("uniapp.options", args.length > 1 ? args[1] : "{}");
        if (args.length > 2) {
            System.setProperty("uniapp.AdsAppKey", args[2]);
        }
        Result result = new JUnitCore().run(UniAppHost.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MediationServer server = new MediationServer(MediationServer.DATA, 0);
        System.setProperty("oset.server", server.base());
        Application application = RuntimeEnvironment.getApplication();
        String appKey = System.getProperty("uniapp.AdsAppKey");
        if (appKey != null) {
            shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                    .applicationInfo.metaData.putString("AdsAppKey", appKey);
        }
        new Abc_AppProxy().onCreate(application);
        settle();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AbcModule module = new AbcModule();
        module.mWXSDKInstance = new WXSDKInstance(host);
        String name = System.getProperty("uniapp.method");
        Object returned = call(module, name, JSON.parseObject(System.getProperty("uniapp.options")),
                data -> System.out.println("res: " + JSON.toJSONString(data)),
                data -> System.out.println("err: " + JSON.toJSONString(data)));
        if (returned != null) {
            System.out.println(name + " returned: " + JSON.toJSONString(returned));
        }
        settle();
        runStartedPages(host, module);

        System.out.println("-- toasts: " + ShadowToast.shownToastCount() + (ShadowToast.shownToastCount() > 0 ? ", the last: " + ShadowToast.getTextOfLatestToast() : ""));
        System.out.println("-- log");
        ShadowLog.getLogs().stream().filter(log -> !log.tag.equals("LifecycleMonitor"))
                .forEach(log -> System.out.println(log.tag + ": " + log.msg));
        System.out.println("-- requests at the mediation server");
        server.requests().forEach(System.out::println);
    }

    /** Calls a module's @JSMethod as a page does: options where it takes them, then the callbacks in order. */
    private static Object call(Object module, String name, JSONObject options, JSCallback... callbacks) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JSMethod.class)) {
                List<Object> args = new ArrayList<>();
                int next = 0;
                for (Class<?> type : method.getParameterTypes()) {
                    args.add(type == JSONObject.class ? options : callbacks[next++]);
                }
                return method.invoke(module, args.toArray());
            }
        }
        throw new IllegalArgumentException("no @JSMethod " + name);
    }

    /** Runs the main looper, its delayed tasks included, while it or a server call is still busy. */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < QUIET_MILLIS && System.currentTimeMillis() - start < LIMIT_MILLIS) {
            boolean busy = !looper.getNextScheduledTaskTime().isZero() || httpInFlight();
            looper.runToEndOfTasks();
            if (busy) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /** OkHttp names the thread that runs a call, its callback included, after the call's URL. */
    private static boolean httpInFlight() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().startsWith("OkHttp http"));
    }

    /** Builds each Activity the host started, as Android would, runs it until it finishes, and hands its result back. */
    private static void runStartedPages(Activity host, AbcModule module) throws InterruptedException {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(host).getNextStartedActivityForResult()) != null) {
            ActivityController<? extends Activity> page = Robolectric.buildActivity(classOf(started), started.intent).setup();
            settle();
            System.out.println(page.get().getClass().getSimpleName() + (page.get().isFinishing() ? " finished" : " still open"));
            page.pause().stop().destroy();
            module.onActivityResult(started.requestCode, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(ShadowActivity.IntentForResult started) {
        try {
            return (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
