package com.zensavo.mod.settings.data.error;

/**
 * Only one error type exists. The int constants are sent separately as the error code that goes
 * with it.
 */
public enum SettingsError {
    GENERIC_ERROR;

    public static final int MISSING_PARAMETER = 3001;
    // Unknown error
    public static final int UNKNOWN_ERROR = 0;
    // Error while clearing the cache
    public static final int CLEAR_CACHE_ERROR_CODE = 1003;
    // Error while saving in cache
    public static final int SAVING_CACHE_ERROR_CODE = 1007;
}
