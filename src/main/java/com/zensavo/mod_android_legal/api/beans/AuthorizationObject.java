package com.zensavo.mod_android_legal.api.beans;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One cookie or tracker the user accepts or refuses. Title and body are string resource names.
 */
public class AuthorizationObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String title;
    private String body;
    private boolean appState;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public boolean getAppState() {
        return appState;
    }

    public void setAppState(boolean appState) {
        this.appState = appState;
    }
}
