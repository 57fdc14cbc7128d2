/*
 * A plain Gson bean that pairs an appliance id with its unique-code prefix; it is the Realm-free
 * counterpart of UniqueCodePrefixe, which fills it through the two-argument constructor.
 */
package com.zensavo.languageselector.api.beans.norealm;

import com.google.gson.annotations.SerializedName;

public class UniqueCodePrefixeNoRealm {

    public static final String APPLIANCE_ID = "appliance_id";
    @SerializedName(APPLIANCE_ID)
    private String appliance_id;

    public static final String PREFIX = "prefix";
    @SerializedName(PREFIX)
    private String prefix;

    public UniqueCodePrefixeNoRealm() {
        // Constructor for Gson
    }

    /**
     * Takes the appliance id first and the prefix second, in the order UniqueCodePrefixe passes
     * them; neither value is checked.
     */
    public UniqueCodePrefixeNoRealm(String appliance_id, String prefix) {
        this.appliance_id = appliance_id;
        this.prefix = prefix;
    }

    @SerializedName(APPLIANCE_ID)
    public void setApplianceId(String applianceId) {
        this.appliance_id = applianceId;
    }

    @SerializedName(APPLIANCE_ID)
    public String getApplianceId() {
        return appliance_id;
    }

    @SerializedName(PREFIX)
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @SerializedName(PREFIX)
    public String getPrefix() {
        return prefix;
    }
}
