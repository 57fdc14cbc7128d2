/*
 * Builds VocalEvent objects for vocal analytics. The generic builder gives each event a new random
 * UUID string and the session id. The start, stop_timeout and stop_user builders call it and then
 * set their own fixed state string, so those three events differ only in that state.
 */
package com.zensavo.modvocal.analytics;

import android.support.annotation.Nullable;

import java.util.UUID;

/**
 * Builds the vocal analytics events: each gets its own id and the listening session's id.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static VocalEvent createVocalGenericEvent(@Nullable UUID sessionId) {
        VocalEvent vocalEvent = new VocalEvent();
        vocalEvent.setUUID(UUID.randomUUID().toString());
        // A null session leaves the session UUID unset here, but the event still gets its own id.
        if (sessionId != null) {
            vocalEvent.setSessionUUID(sessionId.toString());
        }
        return vocalEvent;
    }

    public static VocalEvent createVocalStartEvent(@Nullable UUID sessionId) {
        VocalEvent vocalEvent = createVocalGenericEvent(sessionId);
        vocalEvent.setState("start");
        return vocalEvent;
    }

    public static VocalEvent createVocalStopTimeoutEvent(@Nullable UUID sessionId) {
        VocalEvent vocalEvent = createVocalGenericEvent(sessionId);
        vocalEvent.setState("stop_timeout");
        return vocalEvent;
    }

    public static VocalEvent createVocalStopUserEvent(@Nullable UUID sessionId) {
        VocalEvent vocalEvent = createVocalGenericEvent(sessionId);
        vocalEvent.setState("stop_user");
        return vocalEvent;
    }
}
