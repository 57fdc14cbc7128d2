/*
 * Realm-stored language entry holding one name string that is also its primary key, so a Realm
 * keeps at most one row per name; Market lists these and reduces each to its name.
 */
package com.zensavo.languageselector.api.beans;

import com.google.gson.annotations.SerializedName;
import com.zensavo.languageselector.api.beans.norealm.AvailableLangNoRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AvailableLang extends RealmObject {

    @SerializedName("")
    @PrimaryKey
    private String name;

    public AvailableLang() {
    }

    public void setName(String name) { this.name = name; }
    public String getName() { return name; }

    /**
     * Despite the constant's name, it holds the Java field name "name".
     */
    public static final String VALUE = "name";

    public AvailableLangNoRealm getAvailableLangNoRealm() {
        return new AvailableLangNoRealm(getName());
    }
}
