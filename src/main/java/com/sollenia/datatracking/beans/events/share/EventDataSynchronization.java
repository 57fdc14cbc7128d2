/*
 * Event of type DATASYNCHRONIZATION that carries one parameter, the application name, which the
 * constructor sets and setParamApplication can set again later.
 */
package com.sollenia.datatracking.beans.events.share;

import android.support.annotation.NonNull;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * This type of event is used to track data synchronization actions.
 */

public class EventDataSynchronization extends AbsEvent {

    /**
     * The constructor goes through setParamApplication, so a null name throws
     * IllegalArgumentException at run time, not only as a lint warning from the annotation.
     */
    public EventDataSynchronization(@NonNull String applicationName) {
        setParamApplication(applicationName);
    }

    @Override
    public EventType getType() {
        return EventType.DATASYNCHRONIZATION;
    }

    public void setParamApplication(String application) {
        if (application == null) {
            throw new IllegalArgumentException("The application name is not valid");
        }
        addParam(EventParamKey.DATA_SYNCHRONIZATION_APPLICATION, application);
    }
}
