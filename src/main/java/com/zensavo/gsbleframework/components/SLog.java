package com.zensavo.gsbleframework.components;

import android.util.Log;

/**
 * Logging facade over android.util.Log. Every method is silent while DEBUG_MODE is false, and
 * because the flag is static, setDebugMode switches output for all callers at once.
 */
public final class SLog {

    // Settings
    public static boolean DEBUG_MODE;
    public static final String TAG = "GSEB Connect";
    public static boolean DEBUG_MODE_EXTENDED;

    static {
        // DEBUG_MODE starts true, so logging is on until setDebugMode(false) is called.
        DEBUG_MODE = Boolean.parseBoolean("true");
    }

    // Public static methods

    /**
     * Enables or disables the debug mode
     *
     * @param debug true when debug mode should be enabled
     */
    public static void setDebugMode(boolean debug) {
        DEBUG_MODE = debug;
    }

    /**
     * Outputs an info message to logcat with the default TAG
     *
     * @param messageID message to output
     */
    public static void i(final String messageID) {
        if (DEBUG_MODE) {
            // Only i() and w() drop a null message. The other methods pass the message through
            // unchecked.
            if (messageID != null) {
                Log.i(TAG, messageID);
            }
        }
    }

    /**
     * Outputs an BLE info message to logcat with TAG
     *
     * @param messageID message to output
     */
    public static void ble(final String messageID) {
        if (DEBUG_MODE) {
            // String concatenation turns a null message into the text "null", so Log.d always gets
            // a non-null string here.
            Log.d(TAG, "# BLE # " + messageID);
        }
    }

    /**
     * Web messages are not output to logcat
     *
     * @param messageID message to output
     */
    public static void web(final String messageID) {
        if (DEBUG_MODE) {
            return;
        }
    }

    /**
     * Outputs an parser info message to logcat with TAG
     *
     * @param messageID message to output
     */
    public static void parser(final String messageID) {
        if (DEBUG_MODE) {
            // parser, sync and test log under their own tags instead of TAG, so a logcat filter on
            // TAG alone will not show them.
            Log.d("GSEB PARSER", "# PARSER # " + messageID);
        }
    }

    /**
     * Outputs an sync info message to logcat with TAG
     *
     * @param messageID message to output
     */
    public static void sync(final String messageID) {
        if (DEBUG_MODE) {
            Log.d("GSEB SYNC", "# SYNC # " + messageID);
        }
    }

    /**
     * Outputs an sync info message to logcat with TAG
     *
     * @param messageID message to output
     */
    public static void sync(final String messageID, final Throwable throwable) {
        if (DEBUG_MODE) {
            // Log.d appends the throwable's stack trace after the message.
            Log.d("GSEB SYNC", "# SYNC # " + messageID, throwable);
        }
    }

    /**
     * Outputs an test info message to logcat with TAG
     *
     * @param messageID message to output
     */
    public static void test(final String messageID) {
        if (DEBUG_MODE) {
            Log.d("GSEB TEST", "# TEST # " + messageID);
        }
    }

    /**
     * Outputs an debug message to logcat with the default TAG
     *
     * @param messageID message to output
     */
    public static void d(final String messageID) {
        if (DEBUG_MODE) {
            Log.d(TAG, messageID);
        }
    }

    /**
     * Outputs an verbose message to logcat with the default TAG
     *
     * @param messageID message to output
     */
    public static void v(final String messageID) {
        if (DEBUG_MODE) {
            Log.v(TAG, messageID);
        }
    }

    /**
     * Outputs an warning message to logcat with the default TAG
     *
     * @param messageID message to output
     */
    public static void w(final String messageID) {
        if (DEBUG_MODE) {
            if (messageID != null) {
                Log.w(TAG, messageID);
            }
        }
    }

    /**
     * Outputs an error message to logcat with the default TAG
     *
     * @param messageID message to output
     */
    public static void e(final String messageID) {
        if (DEBUG_MODE) {
            Log.e(TAG, messageID);
        }
    }

    /**
     * Outputs an error message to logcat with the default TAG
     *
     * @param messageID message to output
     */
    public static void e(final String messageID, final Throwable throwable) {
        if (DEBUG_MODE) {
            Log.e(TAG, messageID, throwable);
        }
    }
}
