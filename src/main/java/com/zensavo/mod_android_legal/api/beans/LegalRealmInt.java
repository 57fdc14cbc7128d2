package com.zensavo.mod_android_legal.api.beans;

import io.realm.RealmObject;

/**
 * One value of a list that the legal objects hold.
 */
public class LegalRealmInt extends RealmObject {

    private int val;

    public void setVal(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
