package com.zensavo.mod.user.data.model;

import io.realm.RealmObject;

/**
 * One classification of a profile, stored as its string value.
 */
public class Classification extends RealmObject {

    private String val;

    public Classification() {
    }

    public Classification(String val) {
        this.val = val;
    }

    public String getValue() {
        return val;
    }
}
