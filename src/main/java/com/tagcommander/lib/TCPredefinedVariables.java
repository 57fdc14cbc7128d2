/*
 * One shared store of built-in variables, filled at class load with system, model, language and
 * time values. init adds the app version and a visitor ID kept in shared preferences.
 * computeTimeChangingVariables must be called again to refresh the time and random values.
 */
package com.tagcommander.lib;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

/**
 * The "#TC_...#" variables the container knows by itself: time, device, app and visitor.
 */
public class TCPredefinedVariables extends TCDynamicStore {
    private static final TCPredefinedVariables INSTANCE = new TCPredefinedVariables();

    public static TCPredefinedVariables getInstance() {
        return INSTANCE;
    }

    private TCPredefinedVariables() {
        put("#TC_SYSNAME#", "Android");
        put("#TC_SYSVERSION#", Build.VERSION.RELEASE);
        put("#TC_MODEL#", Build.MODEL);
        put("#TC_LANGUAGE#", Locale.getDefault().getLanguage());
        computeTimeChangingVariables();
    }

    /**
     * App version and the visitor id kept across launches.
     */
    void init(Context context) {
        try {
            put("#TC_APPLICATION_VERSION#", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            put("#TC_APPLICATION_VERSION#", "");
        }
        String uniqueId = TCSharedPreferences.retrieveInfoFromSharedPreferences("TC_UNIQUEID", context);
        // An empty saved ID triggers a new random UUID, which is saved so later launches reuse it.
        if (uniqueId.isEmpty()) {
            uniqueId = UUID.randomUUID().toString();
            TCSharedPreferences.saveInfoToSharedPreferences("TC_UNIQUEID", uniqueId, context);
        }
        put("#TC_UNIQUEID#", uniqueId);
    }

    /**
     * Seconds since the epoch.
     */
    public double getNow() {
        return System.currentTimeMillis() / 1000.0;
    }

    public void computeTimeChangingVariables() {
        // One clock reading feeds both values so they agree: 12345678 ms gives #TC_NOW# "12345"
        // and #TC_NOW_MS# "12345678".
        long now = System.currentTimeMillis();
        put("#TC_NOW#", String.valueOf(now / 1000));
        put("#TC_NOW_MS#", String.valueOf(now));
        // A whole number from 0 up to, but not including, one billion.
        put("#TC_RAND#", String.valueOf((long) (Math.random() * 1_000_000_000L)));
    }
}
