/*
 * Realm-stored pairing of a domain string with an appliance id, both filled by Gson from the JSON
 * keys of the same names; getDefaultApplianceNoRealm copies both values into a plain object, which
 * Market does for every entry in its list.
 */
package com.zensavo.languageselector.api.beans;

import com.google.gson.annotations.SerializedName;
import com.zensavo.languageselector.api.beans.norealm.DefaultApplianceNoRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DefaultAppliance extends RealmObject {

    @SerializedName("domain")
    private String domain;
    /**
     * Primary key: two entries with the same appliance id cannot both be stored in one Realm.
     */
    @SerializedName("appliance_id")
    @PrimaryKey
    private String appliance_id;

    public DefaultAppliance() {
    }

    public void setDomain(String domain) { this.domain = domain; }
    public String getDomain() { return domain; }

    public void setApplianceId(String applianceId) { this.appliance_id = applianceId; }
    public String getApplianceId() { return appliance_id; }

    /**
     * Both constants hold Java field names, which here match the JSON keys.
     */
    public static final String DOMAIN = "domain";
    public static final String APPLIANCE_ID = "appliance_id";

    public DefaultApplianceNoRealm getDefaultApplianceNoRealm() {
        return new DefaultApplianceNoRealm(getDomain(),
                getApplianceId());
    }
}
