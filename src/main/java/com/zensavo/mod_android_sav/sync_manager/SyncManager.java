/*
 * Keeps the time of the last sync in private SharedPreferences and compares it with a one-day
 * period. init must run before any other method, since the preferences field is null until then.
 */
package com.zensavo.mod_android_sav.sync_manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Remembers when the after-sales content was last synced: it is fetched again once a day, or
 * after a failed read.
 */
public final class SyncManager {

    private static final String PREFS_NAME = "SavSyncPrefs";
    private static final String KEY_LAST_SYNC = "LAST_SYNC";
    private static final long SYNC_PERIOD = TimeUnit.DAYS.toMillis(1);

    private static SharedPreferences sPreferences;

    private SyncManager() {
    }

    public static void init(Context applicationContext) {
        sPreferences = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSyncNeeded() {
        // With no stored time the default 0 makes the difference huge, so a new install or a reset
        // needs a sync; a last sync 25 hours ago exceeds the 24-hour period, 23 hours ago does
        // not.
        return System.currentTimeMillis() - sPreferences.getLong(KEY_LAST_SYNC, 0) > SYNC_PERIOD;
    }

    public static void saveCurrentSyncTime() {
        sPreferences.edit().putLong(KEY_LAST_SYNC, System.currentTimeMillis()).apply();
    }

    public static void resetSyncTime() {
        // Removing the key makes the next isSyncNeeded call return true.
        sPreferences.edit().remove(KEY_LAST_SYNC).apply();
    }
}
