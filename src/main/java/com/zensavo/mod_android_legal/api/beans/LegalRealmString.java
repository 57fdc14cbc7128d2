package com.zensavo.mod_android_legal.api.beans;

import io.realm.RealmObject;

/**
 * One value of a list that the legal objects hold.
 */
public class LegalRealmString extends RealmObject {

    private String val;

    public void setVal(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
