/*
 * Event of type STATISTICS holding one free-form string parameter, set through setData, which
 * rejects null with IllegalArgumentException.
 */
package com.sollenia.datatracking.beans.events.statistics;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class EventStatistics extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.STATISTICS;
    }

    /**
     * Allow to set an abstract data
     */
    public void setData(String value) {
        if (value == null) {
            throw new IllegalArgumentException("The Data can not be null");
        }
        // The value is stored as given, with no format check.
        addParam(EventParamKey.STATISTICS_DATA, value);
    }
}
