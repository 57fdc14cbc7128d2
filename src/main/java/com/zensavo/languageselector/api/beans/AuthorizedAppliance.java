/*
 * Realm-stored wrapper around a single string, read from JSON through Gson, that can be copied
 * into an AuthorizedApplianceNoRealm; Market keeps a list of these and reduces each one to a plain
 * string.
 */
package com.zensavo.languageselector.api.beans;

import com.google.gson.annotations.SerializedName;
import com.zensavo.languageselector.api.beans.norealm.AuthorizedApplianceNoRealm;

import io.realm.RealmObject;

public class AuthorizedAppliance extends RealmObject {
    @SerializedName("")
    private String value;

    public AuthorizedAppliance() {
    }

    public void setValue(String value) { this.value = value; }
    public String getValue() { return value; }

    /**
     * Holds the Java field name of value.
     */
    public static final String VALUE = "value";

    public AuthorizedApplianceNoRealm getAuthorizedApplianceNoRealm() {
        return new AuthorizedApplianceNoRealm(getValue());
    }
}
