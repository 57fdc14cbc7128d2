/*
 * Keeps one integer settings hash in a private preferences file, read and written synchronously.
 */
package com.zensavo.mod.settings.data.local;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsSharedPreferences {

    private static final String PREFS_NAME = "SettingsSharedPreferences";

    private static final String KEY_SETTINGS_HASH_CODE = "settings_hash_code";

    /**
     * Zero doubles as "nothing stored": removeSettingsHashCode writes it instead of removing the
     * key, so a real hash of 0 reads the same as no hash.
     */
    private static final int SETTINGS_HASH_CODE_DEFAULT_VALUE = 0;

    private SharedPreferences mSharedPreferences;

    public SettingsSharedPreferences(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getSettingsHashCode() {
        return mSharedPreferences.getInt(KEY_SETTINGS_HASH_CODE, SETTINGS_HASH_CODE_DEFAULT_VALUE);
    }

    public boolean setSettingsHashCode(int hashCode) {
        // commit() writes synchronously and returns whether the write succeeded.
        return mSharedPreferences.edit().putInt(KEY_SETTINGS_HASH_CODE, hashCode).commit();
    }

    public boolean removeSettingsHashCode() {
        return setSettingsHashCode(SETTINGS_HASH_CODE_DEFAULT_VALUE);
    }
}
