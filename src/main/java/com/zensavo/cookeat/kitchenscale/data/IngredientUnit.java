/*
 * Holds a recipe unit's key together with its abbreviation, singular name and plural name, either
 * copied from a recipes-module unit by fromRecipesUnit or built from a key alone. Identity rests
 * only on the key: equals and hashCode ignore the three display strings, so units that differ only
 * in wording compare equal.
 */
package com.zensavo.cookeat.kitchenscale.data;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesUnit;

/**
 * POJO of the unit required for an ingredient from a recipe.
 */
public class IngredientUnit {

    /**
     * The human readable (i18n) unit abbreviation of the ingredient.
     */
    private String mAbbreviation;

    /**
     * The unique key designation.
     */
    private String mKey;

    /**
     * The human readable unit name.
     */
    private String mName;

    /**
     * The human readable (i18n) plural name form of this unit.
     */
    private String mPluralName;

    /**
     * Key-only unit; the abbreviation and both names stay null until they are set.
     */
    public IngredientUnit(String key) {
        this(key, null, null, null);
    }

    public IngredientUnit(String key, String abbreviation, String name, String pluralName) {
        mKey = key;
        mAbbreviation = abbreviation;
        mName = name;
        mPluralName = pluralName;
    }

    /**
     * Returns null for null input, so callers such as WeighingIngredient.fromRecipeIngredient can
     * pass an absent unit straight through.
     */
    @Nullable
    public static IngredientUnit fromRecipesUnit(RecipesUnit recipesUnit) {
        if (recipesUnit == null) {
            return null;
        }

        return new IngredientUnit(recipesUnit.getKey(),
                recipesUnit.getAbbreviation(),
                recipesUnit.getName(),
                recipesUnit.getPluralName());
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getAbbreviation() {
        return mAbbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        mAbbreviation = abbreviation;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPluralName() {
        return mPluralName;
    }

    public void setPluralName(String pluralName) {
        mPluralName = pluralName;
    }

    /**
     * Compares keys only. The key must be non-null on this instance, because equals is called on
     * it directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IngredientUnit that = (IngredientUnit) o;

        return mKey.equals(that.mKey);
    }

    /**
     * Matches equals by hashing the key alone; a null key throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        return mKey.hashCode();
    }
}
