package com.tagcommander.lib;

import android.content.Context;

/**
 * The container's saved strings (configurations, download times).
 */
public class TCSharedPreferences {
    private static final String PREFS = "TCSharedPreferences";

    public static void saveInfoToSharedPreferences(String key, String value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * "" when nothing is saved under the key.
     */
    public static String retrieveInfoFromSharedPreferences(String key, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
