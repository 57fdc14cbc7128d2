/*
 * Pairs a RecipeCacheErrorType with a free-text message to describe a cache error. Both parts are
 * set in the constructor and can be replaced later through setters.
 */
package com.zensavo.modrecipes.cache;

public class RecipeCacheError {

    private RecipeCacheErrorType mErrorType;
    private String mMessage;

    public RecipeCacheError(RecipeCacheErrorType errorType, String message) {
        mErrorType = errorType;
        mMessage = message;
    }

    public RecipeCacheErrorType getErrorType() {
        return mErrorType;
    }

    public void setErrorType(RecipeCacheErrorType errorType) {
        mErrorType = errorType;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
