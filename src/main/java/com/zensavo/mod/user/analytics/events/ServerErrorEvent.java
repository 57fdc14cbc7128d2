/*
 * Analytics event of type "SERVER_ERROR" that keeps an error type, error code, requested URL and
 * message as string entries in the inherited GSEvent map. The setters can be chained, and the
 * getters are marked @Nullable.
 */
package com.zensavo.mod.user.analytics.events;

import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class ServerErrorEvent extends GSEvent {

    public static final String TYPE = "SERVER_ERROR";

    private static final String ERROR_TYPE = "error_type";
    private static final String ERROR_CODE = "error_code";
    private static final String URL_REQUESTED = "url_requested";
    private static final String ERROR_MESSAGE = "error_message";

    public ServerErrorEvent() {
        super(TYPE);
    }

    @Nullable
    public String getErrorType() {
        return map.get(ERROR_TYPE);
    }

    public ServerErrorEvent setErrorType(String errorType) {
        map.put(ERROR_TYPE, errorType);
        return this;
    }

    @Nullable
    public String getErrorCode() {
        return map.get(ERROR_CODE);
    }

    /**
     * Converts with String.valueOf before storing, so setErrorCode(404) and setErrorCode("404")
     * store the same entry. A code of 0 is stored as "0" rather than left unset.
     */
    public ServerErrorEvent setErrorCode(int errorCode) {
        return setErrorCode(String.valueOf(errorCode));
    }

    public ServerErrorEvent setErrorCode(String errorCode) {
        map.put(ERROR_CODE, errorCode);
        return this;
    }

    @Nullable
    public String getUrlRequested() {
        return map.get(URL_REQUESTED);
    }

    public ServerErrorEvent setUrlRequested(String urlRequested) {
        map.put(URL_REQUESTED, urlRequested);
        return this;
    }

    /**
     * getMessage and setMessage use the key "error_message", the same key string NetworkErrorEvent
     * uses for its message.
     */
    @Nullable
    public String getMessage() {
        return map.get(ERROR_MESSAGE);
    }

    public ServerErrorEvent setMessage(String message) {
        map.put(ERROR_MESSAGE, message);
        return this;
    }
}
