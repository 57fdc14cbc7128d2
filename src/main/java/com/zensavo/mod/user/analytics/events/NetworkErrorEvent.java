/*
 * Analytics event of type "NETWORK_ERROR" that keeps an error message and an error cause as string
 * entries in the map inherited from GSEvent. Each setter returns the event, so calls can be
 * chained.
 */
package com.zensavo.mod.user.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class NetworkErrorEvent extends GSEvent {

    public static final String TYPE = "NETWORK_ERROR";

    /**
     * Map keys under which the two values are stored; renaming them changes the entries the event
     * carries.
     */
    private static final String ERROR_MESSAGE = "error_message";
    private static final String ERROR_CAUSE = "error_cause";

    public NetworkErrorEvent() {
        super(TYPE);
    }

    public String getErrorCause() {
        return map.get(ERROR_CAUSE);
    }

    public NetworkErrorEvent setErrorCause(String errorCause) {
        map.put(ERROR_CAUSE, errorCause);
        return this;
    }

    public String getErrorMessage() {
        return map.get(ERROR_MESSAGE);
    }

    public NetworkErrorEvent setErrorMessage(String errorMessage) {
        map.put(ERROR_MESSAGE, errorMessage);
        return this;
    }
}
