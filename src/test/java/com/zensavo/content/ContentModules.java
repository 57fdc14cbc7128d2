package com.zensavo.content;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.content.R;
import com.zensavo.modcore.GSModuleConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** Test helper: the module configuration GSModulesHelper builds, pointed at the back-end stand-in. */
public final class ContentModules {

    private ContentModules() {
    }

    /**
     * As GSModulesHelper.createGenericModuleConfig(), with the stand-in's market and language. Its
     * HTTP client runs each call on the thread that enqueues it (the main thread), so that the
     * callbacks come on the main thread as Retrofit delivers them on a device (on the JVM it calls
     * back on OkHttp's own threads).
     */
    public static GSModuleConfig.Builder config() {
        initNavigation();
        return new GSModuleConfig.Builder(StubServer.shared().baseUrl(), "PRO", "US", "en", "key")
                .setOkHttpClient(mainThreadClient());
    }

    public static OkHttpClient mainThreadClient() {
        ExecutorService onCaller = new AbstractExecutorService() {
            @Override public void execute(Runnable command) { command.run(); }
            @Override public void shutdown() { }
            @Override public List<Runnable> shutdownNow() { return List.of(); }
            @Override public boolean isShutdown() { return false; }
            @Override public boolean isTerminated() { return false; }
            @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
        };
        return new OkHttpClient.Builder().dispatcher(new Dispatcher(onCaller)).build();
    }

    /** As InitHelper.initNavigation: the app's scheme and host, set before any module's own fallback. */
    public static void initNavigation() {
        Context app = RuntimeEnvironment.getApplication();
        NavigationManager.init(app.getString(R.string.app_scheme), app.getString(R.string.app_host));
    }

    /** Runs the main looper until the condition holds: network answers come back on it. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition never reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends AppCompatActivity> T start(Class<T> type, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(R.style.GSCookeatTheme);
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
