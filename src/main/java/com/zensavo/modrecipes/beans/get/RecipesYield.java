/*
 * Realm-persisted amount made, as a unit plus a numeric quantity and a separate display string,
 * mapped from JSON through the constants; setters return this for chaining.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesYield extends RealmObject {
    public static final String UNIT = "unit";

    public static final String QUANTITY = "quantity";

    public static final String QUANTITY_DISPLAY = "quantityDisplay";

    @SerializedName(UNIT)
    private RecipesUnit unit;

    @SerializedName(QUANTITY)
    private float quantity;

    /**
     * Not derived from quantity: setting one leaves the other unchanged, and a missing quantity
     * key leaves the float at 0.0f.
     */
    @SerializedName(QUANTITY_DISPLAY)
    private String quantityDisplay;

    public RecipesYield setUnit(RecipesUnit unit) {
        this.unit = unit;
        return this;
    }

    public RecipesUnit getUnit() {
        return this.unit;
    }

    public RecipesYield setQuantity(float quantity) {
        this.quantity = quantity;
        return this;
    }

    public float getQuantity() {
        return this.quantity;
    }

    public RecipesYield setQuantityDisplay(String quantityDisplay) {
        this.quantityDisplay = quantityDisplay;
        return this;
    }

    public String getQuantityDisplay() {
        return this.quantityDisplay;
    }
}
