package com.zensavo.mod.user.data.model;

import io.realm.RealmObject;

/**
 * One food the profile excludes, stored as its string value.
 */
public class ExcludedFood extends RealmObject {

    private String val;

    public ExcludedFood() {
    }

    public ExcludedFood(String val) {
        this.val = val;
    }

    public String getValue() {
        return val;
    }
}
