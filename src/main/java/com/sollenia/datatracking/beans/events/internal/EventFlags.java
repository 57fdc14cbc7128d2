/*
 * Three boolean consent flags for an event, covering audience, custom and advertising; they are
 * set by the constructor or setters and copied into an EventFlagRealm with the event id on
 * conversion.
 */
package com.sollenia.datatracking.beans.events.internal;

import com.sollenia.datatracking.realmtools.bean.EventFlagRealm;

public class EventFlags {
    private boolean mFlagAudience;
    private boolean mFlagCustom;
    private boolean mFlagAdvertising;



    /**
     * Argument order is audience, custom, advertising; all three are boolean, so swapped arguments
     * still compile.
     */
    public EventFlags(boolean mFlagAudience, boolean mFlagCustom, boolean mFlagAdvertising) {
        this.mFlagAudience = mFlagAudience;
        this.mFlagCustom = mFlagCustom;
        this.mFlagAdvertising = mFlagAdvertising;
    }

    public boolean getFlagAudience() {
        return mFlagAudience;
    }

    public void setFlagAudience(boolean flagAudience) {
        this.mFlagAudience = flagAudience;
    }

    public boolean getFlagCustom() {
        return mFlagCustom;
    }

    public void setFlagCustom(boolean flagCustom) {
        this.mFlagCustom = flagCustom;
    }

    public boolean getFlagAdvertising() {
        return mFlagAdvertising;
    }

    public void setFlagAdvertising(boolean flagAdvertising) {
        this.mFlagAdvertising = flagAdvertising;
    }

    /**
     * Primitive booleans mean the record always gets true or false, never null.
     */
    public EventFlagRealm transformEventFlagToEventFlagRealm(long id){
        EventFlagRealm eventFlagRealm = new EventFlagRealm();
        // Ties the flag record to the event it belongs to.
        eventFlagRealm.setEventId(id);
        eventFlagRealm.setFlagAdvertising(this.getFlagAdvertising());
        eventFlagRealm.setFlagAudience(this.getFlagAudience());
        eventFlagRealm.setFlagCustom(this.getFlagCustom());
        return eventFlagRealm;
    }
}
