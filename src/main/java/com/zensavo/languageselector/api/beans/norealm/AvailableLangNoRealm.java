package com.zensavo.languageselector.api.beans.norealm;

/**
 * Plain copy of a language code that a market offers.
 */
public class AvailableLangNoRealm {

    private final String name;

    public AvailableLangNoRealm(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
