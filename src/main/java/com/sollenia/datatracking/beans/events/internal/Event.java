/*
 * Plain in-memory bean for one tracked event, carrying its type, params, device context, user,
 * consent flags, date and bookkeeping fields. transformEventToEventRealm turns it into a Realm
 * record, delegating to the context, flags, user and each param to build their own Realm records,
 * all stamped with the same event id.
 */
package com.sollenia.datatracking.beans.events.internal;

import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.realmtools.bean.EventParamRealm;
import com.sollenia.datatracking.realmtools.bean.EventRealm;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Bean for every event
 *
 * An event has an id, a type, a context and a List of params
 */
public class Event {

    private Long id;
    private EventType type;
    /**
     * Starts as an empty list, so a new event has zero params rather than null.
     */
    private List<EventParam> params = new ArrayList<>();
    private EventContext context;
    private String libVersion;
    private Date date;
    private String ssid;
    /**
     * Defaults to false; because it is a Boolean, it can still be set to null.
     */
    private Boolean isAlreadySent = false;
    private EventUser user;
    private EventFlags flags;

    public Event() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    public List<EventParam> getParams() {
        return params;
    }

    public void setParams(List<EventParam> params) {
        this.params = params;
    }

    public EventContext getContext() {
        return context;
    }

    public void setContext(EventContext context) {
        this.context = context;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getLibVersion() {
        return libVersion;
    }

    public void setLibVersion(String libVersion) {
        this.libVersion = libVersion;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public Boolean isAlreadySent() {
        return this.isAlreadySent;
    }

    public void setIsAlreadySent(Boolean alreadySent) {
        this.isAlreadySent = alreadySent;
    }

    public EventUser getUser() {
        return user;
    }

    public void setUser(EventUser user) {
        this.user = user;
    }

    public EventFlags getFlags() {
        return this.flags;
    }

    public void setFlags(EventFlags flags) {
        this.flags = flags;
    }

    /**
     * The id argument, not the id field, is written to the record and to every child. Date, type,
     * context, flags and user must all be set, since each is dereferenced without a null check.
     */
    public EventRealm transformEventToEventRealm(long id){

        EventRealm eventRealm = new EventRealm();
        eventRealm.setEventId(id);
        // Stored as milliseconds since the epoch.
        eventRealm.setEventDate(this.getDate().getTime());
        eventRealm.setEventLibVersion(this.getLibVersion());
        // The type's toString text, not the enum itself, is stored.
        eventRealm.setEventType(this.getType().toString());
        eventRealm.setEventSsid(this.getSsid());
        eventRealm.setEventContext(this.getContext().transformEventContextToEventContextRealm(id));
        eventRealm.setEventFlags(this.getFlags().transformEventFlagToEventFlagRealm(id));
        eventRealm.setEventUser(this.getUser().transformEventUsertToEventUserRealm(id));

        RealmList<EventParamRealm> params = new RealmList<>();
        // Params keep their list order; an event with no params yields an empty RealmList.
        for (EventParam param : this.getParams()) {
            params.add(param.transformEventParamsListToEventParamRealmList(id));
        }
        eventRealm.setEventParam(params);

        return eventRealm;

    }
}
