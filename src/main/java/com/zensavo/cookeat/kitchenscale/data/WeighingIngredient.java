/*
 * Holds one recipe ingredient as the kitchen scale needs it: its identifier, displayed and
 * referenced names, type, target quantity with its unit, the grams to weigh and whether weighing
 * is done. fromRecipeIngredient copies the recipe fields and leaves the gram quantity and weighed
 * flag at 0 and false, for the caller to fill in through setters. Equality and hashing use the
 * functional id and type together, so the changing weighing state never alters an ingredient's
 * identity in sets or maps.
 */
package com.zensavo.cookeat.kitchenscale.data;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesIngredient;

import java.util.Objects;

/**
 * POJO of an ingredient of a recipe for the scale.
 */
public class WeighingIngredient {

    /**
     * The unique identifier of the ingredient.
     */
    private String mFunctionalId;

    /**
     * The name displayed of the ingredient.
     */
    private String mNameDisplayed;

    /**
     * The name of the ingredient referenced.
     */
    private String mNameReferenced;

    /**
     * The quantity in grams the user has to weigh.
     */
    private int mWeighingQuantityGram;

    /**
     * Track if has already been weighed or not.
     */
    private boolean mAlreadyWeighed;

    /**
     * The expected quantity as required by the recipe.
     */
    private float mTargetQuantity;

    /**
     * The ingredient target unit.
     */
    private IngredientUnit mUnit;

    /**
     * The ingredient type (ingredient, water, salt, oil, etc)
     */
    private String mType;

    /**
     * Leaves every field at its default: null strings and unit, zero quantities, and not weighed.
     */
    public WeighingIngredient() {
        //Default constructor
    }

    public WeighingIngredient(String functionalId) {
        this.mFunctionalId = functionalId;
    }

    /**
     * Maps a recipe ingredient and returns null for null input. getFid() is dereferenced without a
     * check, so it must be non-null. Food and type are optional and leave their fields null when
     * absent, and the unit may come back null from IngredientUnit.fromRecipesUnit.
     */
    @Nullable
    public static WeighingIngredient fromRecipeIngredient(RecipesIngredient recipesIngredient) {
        if (recipesIngredient == null) {
            return null;
        }

        WeighingIngredient weighingIngredient = new WeighingIngredient(recipesIngredient.getFid().getFunctionalId());
        weighingIngredient.setNameDisplayed(recipesIngredient.getApplicationDescription());
        if (recipesIngredient.getFood() != null) {
            weighingIngredient.setNameReferenced(recipesIngredient.getFood().getName());
        }
        if (recipesIngredient.getType() != null) {
            weighingIngredient.setType(recipesIngredient.getType().getName());
        }
        weighingIngredient.setUnit(IngredientUnit.fromRecipesUnit(recipesIngredient.getUnit()));
        // The target stays in the recipe's own unit, held in mUnit, unlike mWeighingQuantityGram,
        // which is in grams.
        weighingIngredient.setTargetQuantity(recipesIngredient.getQuantity());
        return weighingIngredient;
    }

    public String getFunctionalId() {
        return mFunctionalId;
    }

    public void setFunctionalId(String functionalId) {
        this.mFunctionalId = functionalId;
    }

    public String getNameDisplayed() {
        return mNameDisplayed;
    }

    public void setNameDisplayed(String nameDisplayed) {
        mNameDisplayed = nameDisplayed;
    }

    public String getNameReferenced() {
        return mNameReferenced;
    }

    public void setNameReferenced(String nameReferenced) {
        mNameReferenced = nameReferenced;
    }

    public float getTargetQuantity() {
        return mTargetQuantity;
    }

    public void setTargetQuantity(float targetQuantity) {
        mTargetQuantity = targetQuantity;
    }

    public IngredientUnit getUnit() {
        return mUnit;
    }

    public void setUnit(IngredientUnit unit) {
        mUnit = unit;
    }

    public int getWeighingQuantityGram() {
        return mWeighingQuantityGram;
    }

    public void setWeighingQuantityGram(int weighingQuantityGram) {
        mWeighingQuantityGram = weighingQuantityGram;
    }

    public boolean isAlreadyWeighed() {
        return mAlreadyWeighed;
    }

    public void setAlreadyWeighed(boolean alreadyWeighed) {
        mAlreadyWeighed = alreadyWeighed;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * The unit is printed through IngredientUnit's inherited Object.toString, since that class
     * does not override it.
     */
    @Override
    public String toString() {
        return "WeighingIngredient{" +
                "mFunctionalId='" + mFunctionalId + '\'' +
                ", mNameDisplayed='" + mNameDisplayed + '\'' +
                ", mNameReferenced='" + mNameReferenced + '\'' +
                ", mTargetQuantity=" + mTargetQuantity +
                ", mUnit=" + mUnit +
                ", mWeighingQuantityGram=" + mWeighingQuantityGram +
                ", mAlreadyWeighed=" + mAlreadyWeighed +
                ", mType='" + mType + '\'' +
                '}';
    }

    /**
     * Two entries with the same functional id and type are equal even if their names, quantities,
     * unit or weighed state differ. Objects.equals lets either field be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WeighingIngredient that = (WeighingIngredient) o;

        return Objects.equals(mFunctionalId, that.mFunctionalId) &&
                Objects.equals(mType, that.mType);
    }

    /**
     * Hashes the same two fields that equals compares, which keeps hash-based collections
     * consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mFunctionalId, mType);
    }
}
