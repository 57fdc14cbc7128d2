package com.sollenia.datatracking.beans.events.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.realmtools.bean.EventParamRealm;

/**
 * Bean for an event param.
 * Each {@link Event} can have 0 to N params
 * A param contain a {@link EventParamKey} and a String value
 */
public class EventParam {
    private EventParamKey key;
    private String value;

    /**
     * Constructor
     *
     * @param key   the key of the param, can not be null
     * @param value the value of the param, can be null
     *
     * @throws IllegalArgumentException if the key is null
     */
    public EventParam(EventParamKey key, String value) {
        // The null check guarantees a key for the realm conversion, which calls toString on it.
        if (key == null) {
            throw new IllegalArgumentException("The key can not be null");
        }
        this.key = key;
        this.value = value;
    }

    @NonNull
    public EventParamKey getKey() {
        return key;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    /**
     * The key has no setter, so a param's key is fixed. Only the value can change, and it may
     * become null.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public EventParamRealm transformEventParamsListToEventParamRealmList(long id){
        EventParamRealm eventParamRealm = new EventParamRealm();
        eventParamRealm.setEventId(id);
        // Stored by the key's toString form; the constructor ensures the key is non-null.
        eventParamRealm.setParamName(this.getKey().toString());
        eventParamRealm.setParamValue(this.getValue());
        return eventParamRealm;
    }
}
