/*
 * Routes the app's logging through Timber's static API, so output goes to whatever trees are
 * planted. BLE calls share one fixed tag so they can be filtered apart.
 */
package com.zensavo.cookeat.utils;

import timber.log.Timber;

/**
 * The app's log calls, handed to Timber (whose tree is planted at start).
 */
public final class CLog {

    /**
     * Every BLE helper tags with this one string, so BLE messages can be filtered out of the rest
     * of the log.
     */
    private static final String BLE_TAG = "BLE";

    private CLog() {
    }

    public static void v(String message) {
        Timber.v(message);
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void w(String message) {
        Timber.w(message);
    }

    public static void e(String message) {
        Timber.e(message);
    }

    /**
     * Timber applies a tag only to the next log call, so the tag here affects this message alone.
     */
    public static void e(String tag, String message) {
        Timber.tag(tag).e(message);
    }

    public static void e(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }

    /**
     * Debug level under the BLE tag; the error variants below use the same tag.
     */
    public static void logBleDebug(String message) {
        Timber.tag(BLE_TAG).d(message);
    }

    public static void logBleError(String message) {
        Timber.tag(BLE_TAG).e(message);
    }

    public static void logBleError(String message, Throwable throwable) {
        Timber.tag(BLE_TAG).e(throwable, message);
    }
}
