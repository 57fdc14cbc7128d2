package com.sollenia.datatracking.beans.events;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.internal.EventParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for typed events. Params hold at most one entry per key, in the order the keys were first
 * added.
 */
public abstract class AbsEvent {
    private List<EventParam> params = new ArrayList<>();

    /**
     * Return the event type
     * @return EventType
     */
    public abstract EventType getType();

    /**
     * This API is for internal usage : it should no be used externally
     * Return the event params list
     * @return params
     */
    public List<EventParam> getParams(){
        // Returns the live list, so changes made through it change this event.
        return params;
    }

    /**
     * Add a param to the event, or replace the value of the param with the same key
     * @param key
     * @param value
     */
    public void addParam(EventParamKey key, String value) {
        // A null key is ignored and nothing is recorded.
        if (key == null) {
            return;
        }

        for (EventParam param : params) {
            // An existing key keeps its position; only its value is replaced.
            if (param.getKey().equals(key)) {
                param.setValue(value);
                return;
            }
        }

        params.add(new EventParam(key, value));
    }
}
