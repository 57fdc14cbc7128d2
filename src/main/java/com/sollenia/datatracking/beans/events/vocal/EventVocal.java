package com.sollenia.datatracking.beans.events.vocal;

import android.support.annotation.Nullable;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * When the user send a vocal command with the voice recognization feature, this event should be generated
 */
public class EventVocal extends AbsEvent {

    /**
     * Each setter adds its own parameter. Nothing here requires them all to be set.
     */
    @Override
    public EventType getType() {
        return EventType.VOCAL;
    }

    /**
     * Set the state of the voice recognization process
     */
    public void setState(String state) {
        // State, UUID and session UUID all reject null with IllegalArgumentException. Only the
        // command accepts null.
        if (state == null) {
            throw new IllegalArgumentException("The state can not be null");
        }
        addParam(EventParamKey.VOCAL_STATE, state);
    }

    /**
     * Set the command spoken by the user; null is stored as an empty string
     */
    public void setCommand(@Nullable String command) {
        if (command == null) {
            addParam(EventParamKey.VOCAL_COMMAND, "");
        } else {
            addParam(EventParamKey.VOCAL_COMMAND, command);
        }
    }

    /**
     * Set the UUID
     */
    public void setUUID(String uuid) {
        // Stored as given. No UUID format check is made.
        if (uuid == null) {
            throw new IllegalArgumentException("The uuid can not be null");
        }
        addParam(EventParamKey.VOCAL_UUID, uuid);
    }

    /**
     * Set the session uuid
     */
    public void setSessionUUID(String uuid) {
        // Kept under its own key, separate from VOCAL_UUID.
        if (uuid == null) {
            throw new IllegalArgumentException("The session uuid can not be null");
        }
        addParam(EventParamKey.VOCAL_SESSION_UUID, uuid);
    }
}
