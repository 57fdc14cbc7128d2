/*
 * Wrapper holding one string in val, so that a JSON array of strings can live in a RealmList;
 * SavApi's adapter builds one per element for SavDataRoot.deleted and SavResourceMedias.tags.
 */
package com.zensavo.mod_android_sav.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SavRealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SavRealmString extends RealmObject implements SavRealmStringRealmProxyInterface {

    // region Constructors

    public SavRealmString() {
        // Only a Realm proxy instance gets its object context injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // endregion

    // region JSON Property

    public static final String VAL = "val";

    // endregion

    // region SETTERS

    public void setVal(String val) {
        // For ["a", 5] the adapter calls setVal("a") and then setVal("5").
        this.realmSet$val(val);
    }

    // endregion

    // region GETTERS

    public String getVal() {
        return this.realmGet$val();
    }

    // endregion

    // region Fields

    @SerializedName(value = "")
    private String val;

    // endregion

    @Override
    public String realmGet$val() {
        return val;
    }

    @Override
    public void realmSet$val(String val) {
        this.val = val;
    }
}
