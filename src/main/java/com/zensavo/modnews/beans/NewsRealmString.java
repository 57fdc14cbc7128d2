/*
 * Wraps one string as a Realm object so RealmList fields can hold strings.
 */
package com.zensavo.modnews.beans;

import io.realm.RealmObject;

public class NewsRealmString extends RealmObject {

    public static final String VALUE = "val";

    private String val;

    public void setVal(String val){
        this.val = val;
    }

    public String getVal(){
        return val;
    }

}
