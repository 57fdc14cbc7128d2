/*
 * Wraps one String in a RealmObject so the value can be stored wherever a Realm object is needed.
 */
package com.zensavo.mod.user.data.model;

import io.realm.RealmObject;

public class UserRealmString extends RealmObject {

    private String val;

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
