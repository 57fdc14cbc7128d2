package com.tagcommander.lib.enums;

/**
 * What an HTTP request of the container is for, sent along with it as "RequestType".
 */
public enum ETCRequestType {
    HIT(0),
    CONFIGURATION(1);

    private final int value;

    ETCRequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
