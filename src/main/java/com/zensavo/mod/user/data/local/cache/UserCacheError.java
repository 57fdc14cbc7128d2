/*
 * Immutable error value passed through the user cache providers, carrying a UserError kind, a
 * numeric code and a message.
 */
package com.zensavo.mod.user.data.local.cache;

import com.zensavo.mod.user.data.error.UserError;

/**
 * Error handed through the cache providers of the user module.
 */
public class UserCacheError {

    private final UserError errorType;
    private final String message;
    private final int errorCode;

    public UserCacheError(UserError errorType, String message, int errorCode) {
        this.errorType = errorType;
        this.message = message;
        this.errorCode = errorCode;
    }

    public UserError getErrorType() {
        return errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // Only the message becomes the string form, so logging this object shows neither the error
        // kind nor the code.
        return message;
    }
}
