// Stand-in for the Batch push SDK (not served by any registry here): it keeps the configuration
// and the user's opt-in choice (in the app's preferences, as the SDK does); no push is ever
// received and nothing is sent.
package com.batch.android;

import android.app.Activity;
import android.content.Context;

public final class Batch {
    private static final String PREFERENCES = "batch_stand_in";
    private static final String KEY_OPTED_OUT = "opted_out";
    private static Config sConfig;

    private Batch() {
    }

    public static void setConfig(Config config) {
        sConfig = config;
    }

    public static void optIn(Context context) {
        setOptedOut(context, false);
    }

    public static void optOut(Context context) {
        setOptedOut(context, true);
    }

    public static boolean isOptedOut(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_OPTED_OUT, false);
    }

    private static void setOptedOut(Context context, boolean optedOut) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_OPTED_OUT, optedOut).apply();
    }

    /** Starts a Batch session for the activity; here a session sends and receives nothing. */
    public static void onStart(Activity activity) {
    }

    public static final class Push {
        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
        }

        public static void setNotificationsColor(int color) {
        }
    }

    public static final class User {
        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }
    }
}
