package com.zensavo.mod_android_legal.managers.sync;

import android.content.Context;

/**
 * Holds the application context of the legal sync; when to sync is PrefHelper's (once a day).
 */
public final class SyncManager {

    private static Context sContext;

    private SyncManager() {
    }

    public static void init(Context applicationContext) {
        sContext = applicationContext;
    }
}
