/*
 * Holds the application and device description attached to an event; values are fixed through the
 * eight-argument constructor, read through getters, and copied into an EventContextRealm keyed by
 * the event id when the parent event is converted.
 */
package com.sollenia.datatracking.beans.events.internal;

import com.sollenia.datatracking.realmtools.bean.EventContextRealm;

public class EventContext {
    private String mApplicationName;
    private String mApplicationVersion;
    private String mLocale;
    private String mApplicationLangMarket;
    private String mModel;
    private String mOsVersion;
    private String mPlatform;
    private String mDeviceType;


    /**
     * All eight parameters are Strings, so arguments are matched only by position. There are no
     * setters, so this is the only place the values are assigned.
     */
    public EventContext(String mApplicationName, String mApplicationVersion, String mLocale, String mApplicationLangMarket, String mModel, String mOsVersion, String mPlatform, String mDeviceType) {
        this.mApplicationName = mApplicationName;
        this.mApplicationVersion = mApplicationVersion;
        this.mLocale = mLocale;
        this.mApplicationLangMarket = mApplicationLangMarket;
        this.mModel = mModel;
        this.mOsVersion = mOsVersion;
        this.mPlatform = mPlatform;
        this.mDeviceType = mDeviceType;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public String getApplicationVersion() {
        return mApplicationVersion;
    }

    public String getLocale() {
        return mLocale;
    }

    public String getApplicationLangMarket() {
        return mApplicationLangMarket;
    }

    public String getModel() {
        return mModel;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * Each getter feeds the matching Realm setter, with names differing on the Realm side; for
     * example, getApplicationName goes to setAppName and getModel to setAppModel. Nulls are copied
     * unchanged.
     */
    public EventContextRealm transformEventContextToEventContextRealm(long id){
        EventContextRealm eventContextRealm = new EventContextRealm();
        // The same id given to the parent event record links this context to it.
        eventContextRealm.setEventId(id);
        eventContextRealm.setAppName(this.getApplicationName());
        eventContextRealm.setApplicationLangMarket(this.getApplicationLangMarket());
        eventContextRealm.setAppLocale(this.getLocale());
        eventContextRealm.setAppModel(this.getModel());
        eventContextRealm.setAppPlatform(this.getPlatform());
        eventContextRealm.setAppVersion(this.getApplicationVersion());
        eventContextRealm.setOsVersion(this.getOsVersion());
        eventContextRealm.setDeviceType(this.getDeviceType());
        return eventContextRealm;
    }
}
