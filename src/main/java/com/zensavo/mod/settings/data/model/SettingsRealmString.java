/*
 * Wraps one string value in a Realm object so it can be stored as its own record. The value may be
 * null, and access follows the same realmGet$/realmSet$ routing as the other settings models.
 */
package com.zensavo.mod.settings.data.model;

import io.realm.RealmObject;
import io.realm.SettingsRealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SettingsRealmString extends RealmObject implements SettingsRealmStringRealmProxyInterface {
    private String mValue;

    public SettingsRealmString() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getValue() {
        return realmGet$mValue();
    }

    public void setValue(String value) {
        realmSet$mValue(value);
    }

    @Override
    public String realmGet$mValue() {
        return mValue;
    }

    @Override
    public void realmSet$mValue(String value) {
        this.mValue = value;
    }
}
