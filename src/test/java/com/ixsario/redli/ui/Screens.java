package com.ixsario.redli.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ixsario.redli.utils.JavaScriptClass;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** Screens started as Android starts them (the manifest's Application first), destroyed after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    private final List<ActivityController<?>> started = new ArrayList<>();

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        while (shadowOf(controller.get()).getNextStartedActivityForResult() != null
                || shadowOf(controller.get()).getNextStartedActivity() != null) {
            // the permission request: tests read what a screen starts after this
        }
        return controller.get();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    /** The object the page calls, as BaseActivity bound it to the WebView. */
    static JavaScriptClass bridge(BaseActivity screen) {
        return (JavaScriptClass) shadowOf(screen.myWebView).getJavascriptInterface(BaseActivity.BRIDGE);
    }

    static String lastUrl(BaseActivity screen) {
        return shadowOf(screen.myWebView).getLastLoadedUrl();
    }

    /** Installs an app with a launcher screen, as a device would have it. */
    static void install(String packageName) throws Exception {
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
    }

    /** A loopback server that answers every request with body; the caller stops it. */
    static HttpServer serve(int port, byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Runs the main looper until result gives a value, for at most ten seconds. */
    static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no result within ten seconds");
    }
}
