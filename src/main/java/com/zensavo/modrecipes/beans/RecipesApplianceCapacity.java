/*
 * Plain chainable holder for an appliance capacity, pairing a float quantity with a unit string;
 * nothing here checks or converts the unit.
 */
package com.zensavo.modrecipes.beans;

public class RecipesApplianceCapacity {

    private float quantity;
    private String unit;

    public float getQuantity() {
        return quantity;
    }

    public RecipesApplianceCapacity setQuantity(float iQuantity) {
        quantity = iQuantity;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public RecipesApplianceCapacity setUnit(String iUnit) {
        unit = iUnit;
        return this;
    }

}
