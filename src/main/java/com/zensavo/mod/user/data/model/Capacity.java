package com.zensavo.mod.user.data.model;

import io.realm.RealmObject;

/**
 * Capacity of a product (appliance), as a quantity and its unit.
 */
public class Capacity extends RealmObject {

    private float quantity;
    private String unit;

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
