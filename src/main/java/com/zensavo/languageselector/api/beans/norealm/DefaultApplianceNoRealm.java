/*
 * A plain Gson bean that pairs an appliance id with a domain and appears under a market's
 * default_appliances key in MarketNoRealm; it has no logic beyond its accessors.
 */
package com.zensavo.languageselector.api.beans.norealm;

import com.google.gson.annotations.SerializedName;

public class DefaultApplianceNoRealm {

    public static final String APPLIANCE_ID = "appliance_id";
    @SerializedName(APPLIANCE_ID)
    private String appliance_id;

    public static final String DOMAIN = "domain";
    @SerializedName(DOMAIN)
    private String domain;

    public DefaultApplianceNoRealm() {
        // Constructor for Gson
    }

    /**
     * Takes the domain first and the appliance id second, the reverse of the field order, so
     * callers must pass the arguments in that order.
     */
    public DefaultApplianceNoRealm(String domain, String appliance_id) {
        this.domain = domain;
        this.appliance_id = appliance_id;
    }

    @SerializedName(DOMAIN)
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @SerializedName(DOMAIN)
    public String getDomain() {
        return domain;
    }

    @SerializedName(APPLIANCE_ID)
    public void setApplianceId(String applianceId) {
        this.appliance_id = applianceId;
    }

    @SerializedName(APPLIANCE_ID)
    public String getApplianceId() {
        return appliance_id;
    }
}
