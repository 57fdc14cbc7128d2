package com.zensavo.gsmodappliance.util;

/**
 * Types a kitchenware has for an appliance group (the compatibilities' type): IN_PACK comes with
 * the appliance.
 */
public enum EnumKitchenwareType {
    IN_PACK("IN_PACK");

    private final String mValue;

    EnumKitchenwareType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
