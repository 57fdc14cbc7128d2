/*
 * Realm object for one stored legal text; id is its primary key, so a Realm holds at most one such
 * object per id.
 */
package com.zensavo.mod_android_legal.api.beans;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One legal text (terms of use, legal notices...) in HTML, with the state the app keeps for it.
 */
public class LegalObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String type;
    private String title;
    private String body;
    private String externalLink;
    /**
     * Only appState and date can be changed through this class; the other fields have getters
     * only.
     */
    private boolean appState;
    private long date;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public boolean getAppState() {
        return appState;
    }

    public void setAppState(boolean appState) {
        this.appState = appState;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
