package com.zensavo.content;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.modcore.GSModuleConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: the module configuration GSModulesHelper builds, pointed at the back-end stand-in. */
public final class ContentModules {

    private ContentModules() {
    }

    /** As GSModulesHelper.createGenericModuleConfig(), with the stand-in's market and language. */
    public static GSModuleConfig.Builder config() {
        return new GSModuleConfig.Builder(StubServer.shared().baseUrl(), "PRO", "US", "en", "key");
    }

    /** Runs the main looper until the condition holds: network answers come back on it. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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
        controller.get().setTheme(com.zensavo.mod.content.R.style.GSCookeatTheme);
        // these screens put their own toolbar in place of the window's action bar
        controller.get().getTheme().applyStyle(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar, true);
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
