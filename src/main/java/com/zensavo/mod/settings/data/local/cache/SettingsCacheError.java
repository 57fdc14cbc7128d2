/*
 * Mutable holder for a failed cache operation: a broad SettingsError type, a readable message and
 * a specific integer code, as in the local source's GENERIC_ERROR paired with MISSING_PARAMETER or
 * SAVING_CACHE_ERROR_CODE.
 */
package com.zensavo.mod.settings.data.local.cache;

import com.zensavo.mod.settings.data.error.SettingsError;

public class SettingsCacheError {

    private SettingsError mErrorType;
    private String mMessage;
    private int mErrorCode;

    public SettingsCacheError(SettingsError errorType, String message, int errorCode) {
        mErrorType = errorType;
        mMessage = message;
        mErrorCode = errorCode;
    }

    public SettingsError getErrorType() {
        return mErrorType;
    }

    public void setErrorType(SettingsError errorType) {
        mErrorType = errorType;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
}
