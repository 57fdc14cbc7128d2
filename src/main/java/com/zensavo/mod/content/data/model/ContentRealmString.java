/*
 * Wraps one string in a Realm object so string lists, such as ContentObject appliances and
 * ContentResourceMedia tags, can be stored as RealmLists and queried by value.
 */
package com.zensavo.mod.content.data.model;

import io.realm.ContentRealmStringRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm custom string.
 */

public class ContentRealmString extends RealmObject implements ContentRealmStringRealmProxyInterface {

    /**
     * Must equal the field name, because queries build paths such as appliances.val from it.
     */
    public static final String VAL = "val";

    private String val;

    public ContentRealmString() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getVal() {
        return realmGet$val();
    }

    public void setVal(String val) {
        realmSet$val(val);
    }

    @Override
    public String realmGet$val() {
        return val;
    }

    @Override
    public void realmSet$val(String val) {
        this.val = val;
    }
}
