package com.zensavo.languageselector.api.beans.norealm;

/**
 * Plain copy of an appliance id that a market authorizes.
 */
public class AuthorizedApplianceNoRealm {

    private final String value;

    public AuthorizedApplianceNoRealm(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
