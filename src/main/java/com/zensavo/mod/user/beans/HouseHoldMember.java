package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A household member as the DCP sends and receives it: a profile with its role in the household.
 */
public class HouseHoldMember extends DcpProfile {

    @SerializedName("pnnsCategory")
    private String pnnsCategory;

    @SerializedName("householdRole")
    private String householdRole;

    public String getPnnsCategory() {
        return pnnsCategory;
    }

    public void setPnnsCategory(String pnnsCategory) {
        this.pnnsCategory = pnnsCategory;
    }

    public String getHouseholdRole() {
        return householdRole;
    }

    public void setHouseholdRole(String householdRole) {
        this.householdRole = householdRole;
    }
}
