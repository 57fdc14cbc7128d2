/*
 * Holds a recipe's yield from search results: a numeric quantity as a float, a separate
 * quantityDisplay string, a unit string, and a name and abbreviation. Nothing here derives
 * quantityDisplay from quantity or relates unit to name or abbreviation; each value is stored as
 * received. Unit, quantity and quantityDisplay have chainable setters that return this. Name and
 * abbreviation have void setters and no key constants.
 */
package com.zensavo.modrecipes.beans.search;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Yield bean corresponding to the Yield received in response of the request for recipe search
 */
public class RecipesSearchYield extends RealmObject {
    public static final String UNIT = "unit";
    public static final String QUANTITY = "quantity";
    public static final String QUANTITY_DISPLAY = "quantityDisplay";

    @SerializedName(UNIT)
    private String unit;

    /**
     * A float, so a fractional yield such as 1.5 parses directly. An absent key leaves it at 0.0f.
     */
    @SerializedName(QUANTITY)
    private float quantity;

    @SerializedName(QUANTITY_DISPLAY)
    private String quantityDisplay;

    /**
     * Keyed by literals, since no constant exists for name or abbreviation.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("abbreviation")
    private String abbreviation;

    public RecipesSearchYield setUnit(final String unit) {
        this.unit = unit;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public RecipesSearchYield setQuantity(final float quantity) {
        this.quantity = quantity;
        return this;
    }

    public float getQuantity() {
        return quantity;
    }

    public RecipesSearchYield setQuantityDisplay(final String quantityDisplay) {
        this.quantityDisplay = quantityDisplay;
        return this;
    }

    public String getQuantityDisplay() {
        return quantityDisplay;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(final String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
