/*
 * A Realm-stored pair of an appliance id and its unique-code prefix, which Gson reads from the
 * appliance_id and prefix keys; getUniqueCodePrefixeNoRealm copies both strings into a
 * UniqueCodePrefixeNoRealm for use outside Realm.
 */
package com.zensavo.languageselector.api.beans;

import com.google.gson.annotations.SerializedName;
import com.zensavo.languageselector.api.beans.norealm.UniqueCodePrefixeNoRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UniqueCodePrefixe extends RealmObject {

    public static final String APPLIANCE_ID = "appliance_id";
    /**
     * Because this is the primary key, each appliance id can have only one stored prefix.
     */
    @SerializedName(APPLIANCE_ID)
    @PrimaryKey
    private String appliance_id;

    public static final String PREFIX = "prefix";
    @SerializedName(PREFIX)
    private String prefix;

    public UniqueCodePrefixe() {
        // Empty Constructor
    }

    public void setApplianceId(String appliance_id) {
        this.appliance_id = appliance_id;
    }

    public String getApplianceId() {
        return appliance_id;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public UniqueCodePrefixeNoRealm getUniqueCodePrefixeNoRealm() {
        return new UniqueCodePrefixeNoRealm(getApplianceId(), getPrefix());
    }
}
