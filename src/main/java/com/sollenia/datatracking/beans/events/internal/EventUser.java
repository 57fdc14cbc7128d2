/*
 * Identifiers of the user behind an event: a user id, an anonymous id and an rcu id. They stay
 * mutable through setters and are copied into an EventUserRealm with the event id on conversion.
 */
package com.sollenia.datatracking.beans.events.internal;

import com.sollenia.datatracking.realmtools.bean.EventUserRealm;

public class EventUser {
    private String mUserId;
    private String mAnonymousId;
    private String mRcuId;



    /**
     * Constructor order is user id, anonymous id, rcu id; none is checked, so any may be null.
     */
    public EventUser(String mUserId, String mAnonymousId, String mRcuId) {
        this.mUserId = mUserId;
        this.mAnonymousId = mAnonymousId;
        this.mRcuId = mRcuId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getAnonymousId() {
        return mAnonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        this.mAnonymousId = anonymousId;
    }

    public String getRcuId() {
        return mRcuId;
    }

    public void setRcuId(String rcuId) {
        this.mRcuId = rcuId;
    }

    /**
     * Each id is copied as is, including nulls.
     */
    public EventUserRealm transformEventUsertToEventUserRealm(long id){
        EventUserRealm eventUserRealm = new EventUserRealm();
        eventUserRealm.setEventId(id);
        eventUserRealm.setAnonymousId(this.getAnonymousId());
        eventUserRealm.setUserId(this.getUserId());
        eventUserRealm.setRcuId(this.getRcuId());
        return eventUserRealm;
    }
}
