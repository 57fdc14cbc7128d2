/*
 * Wrapper holding one int in val, so that a JSON array of numbers can live in a RealmList;
 * SavApi's list adapter creates one per element and sets val from it.
 */
package com.zensavo.mod_android_sav.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SavRealmIntRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SavRealmInt extends RealmObject implements SavRealmIntRealmProxyInterface {

    // region Constructors

    public SavRealmInt() {
        // The object context is injected only into a Realm proxy instance.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // endregion

    // region JSON Property

    public static final String VAL = "val";

    // endregion

    // region SETTERS

    public void setVal(int val) {
        // Example: the element 7 of [3, 7] arrives here as setVal(7).
        this.realmSet$val(val);
    }

    // endregion

    // region GETTERS

    public int getVal() {
        return this.realmGet$val();
    }

    // endregion

    // region Fields

    @SerializedName(value = "")
    private int val;

    // endregion

    @Override
    public int realmGet$val() {
        return val;
    }

    @Override
    public void realmSet$val(int val) {
        this.val = val;
    }
}
