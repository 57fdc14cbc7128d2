/*
 * Holds one name/value pair of an event and turns it into a stored event-parameter record.
 */
package com.sollenia.datatracking.beans;

import com.sollenia.datatracking.realmtools.bean.EventParamRealm;

/**
 * A named value of a legacy {@link SebAnaEvent}, tied to the event's id.
 */
public class SebAnaParam {
    private Long _id;
    private String name;
    private String value;

    public SebAnaParam(Long _id, String name, String value) {
        this._id = _id;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Each call builds a new record keyed by the eventId argument, not by this param's _id, and
     * copies the current name and value, so a setValue made earlier changes what is stored.
     */
    public EventParamRealm transformEventLegacyParamsListToEventParamRealmList(long eventId) {
        EventParamRealm eventParamRealm = new EventParamRealm();
        eventParamRealm.setEventId(eventId);
        eventParamRealm.setParamName(name);
        eventParamRealm.setParamValue(value);
        return eventParamRealm;
    }
}
