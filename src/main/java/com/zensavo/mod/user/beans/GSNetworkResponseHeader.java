package com.zensavo.mod.user.beans;

/**
 * One header of a response, as a name and a value.
 */
public class GSNetworkResponseHeader {

    private final String name;

    private final String value;

    public GSNetworkResponseHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
