/*
 * Timber tree that sends only logs above INFO to Crashlytics as non-fatal reports, with priority,
 * tag and message attached as custom keys.
 */
package com.zensavo.cookeat.utils;

import android.support.annotation.Nullable;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * Timber tree reporting warnings and errors to Crashlytics.
 */
public class CrashlyticsTree extends Timber.Tree {
    private final static String CRASHLYTICS_KEY_PRIORITY = "priority";
    private final static String CRASHLYTICS_KEY_TAG = "tag";
    private final static String CRASHLYTICS_KEY_MESSAGE = "message";

    @Override
    protected void log(int priority,
                       @Nullable String tag,
                       @Nullable String message,
                       @Nullable Throwable t) {
        // The three lowest priorities are dropped, so only the others, such as WARN and ERROR, get
        // reported.
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO)
            return;

        // Keys are set before logging so the report carries them; each call overwrites the values
        // left by the previous one.
        Crashlytics.setInt(CRASHLYTICS_KEY_PRIORITY, priority);
        Crashlytics.setString(CRASHLYTICS_KEY_TAG, tag);
        Crashlytics.setString(CRASHLYTICS_KEY_MESSAGE, message);

        if (t == null) {
            // With no throwable, the message is wrapped in a new Exception so a report is still
            // recorded.
            Crashlytics.logException(new Exception(message));
        } else {
            Crashlytics.logException(t);
        }
    }
}
