/*
 * Wraps android.util.Log so debug and error lines are written only while
 * EventDispatcher.isVerboseMode() is true, all under the "SebAna" tag.
 */
package com.sollenia.datatracking.utils;

import android.util.Log;

import com.sollenia.datatracking.manager.sender.EventDispatcher;

public class SebAnaLogger {
    private static final String TAG = "SebAna";

    public static void d(String message) {
        if (EventDispatcher.isVerboseMode()) {
            Log.d(TAG, message);
        }
    }

    public static void d(String tag, String message) {
        if (EventDispatcher.isVerboseMode()) {
            // The caller's tag is appended to the fixed one, so tag "Sender" logs under "SebAna:
            // Sender".
            Log.d(TAG + ": " + tag, message);
        }
    }

    public static void e(String message) {
        if (EventDispatcher.isVerboseMode()) {
            Log.e(TAG, message);
        }
    }

    public static void e(String tag, String message) {
        if (EventDispatcher.isVerboseMode()) {
            Log.e(TAG + ": " + tag, message);
        }
    }
}
