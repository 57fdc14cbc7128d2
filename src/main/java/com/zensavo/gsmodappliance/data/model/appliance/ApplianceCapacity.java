/*
 * A Realm-stored capacity, a quantity with its unit, that sorts by quantity alone.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import android.support.annotation.NonNull;

import io.realm.RealmObject;

public class ApplianceCapacity extends RealmObject implements Comparable<ApplianceCapacity> {
    public static final String QUANTITY = "quantity";
    public static final String UNIT = "unit";

    private float quantity;
    private String unit;

    public ApplianceCapacity() {
    }

    public ApplianceCapacity(float quantity, String unit) {
        this.quantity = quantity;
        this.unit = unit;
    }

    public float getQuantity() {
        return quantity;
    }

    public ApplianceCapacity setQuantity(float quantity) {
        this.quantity = quantity;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public ApplianceCapacity setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    /**
     * The unit is ignored, so 2 litres sorts before 500 millilitres because 2 < 500. Float.compare
     * places NaN above every other value.
     */
    @Override
    public int compareTo(@NonNull ApplianceCapacity another) {
        return Float.compare(this.quantity, another.getQuantity());
    }
}
