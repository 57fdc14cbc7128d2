/*
 * An ingredient chosen for weighing, holding its id, name, weighed quantity in grams, display
 * string and unit. The SerializedName annotations give the JSON field names Gson uses. Identity
 * rests on the ingredient id alone, which lets lists find and replace an updated copy.
 */
package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.beans.get.RecipesUnit;

import java.io.Serializable;

public class RecipesWeighingIngredient implements Serializable {

    /**
     * 0 means the ingredient is not yet weighed, as isAlreadyWeighed reads it.
     */
    public static final int DEFAULT_WEIGHING_QUANTITY = 0;

    @SerializedName("ingredientId")
    private String mIngredientId;

    @SerializedName("ingredientName")
    private String mName;

    @SerializedName("ingredientQuantity")
    private int mWeighingQuantityGram;

    @SerializedName("ingredientValue")
    private String mFormattedValueDisplayed;

    @SerializedName("ingredientUnit")
    private RecipesUnit mRecipesUnit;


    public RecipesWeighingIngredient(String ingredientId, String name) {
        this(ingredientId, name, DEFAULT_WEIGHING_QUANTITY);
    }

    public RecipesWeighingIngredient(String ingredientId, String name, int weighingQuantityGram) {
        mIngredientId = ingredientId;
        mName = name;
        mWeighingQuantityGram = weighingQuantityGram;
    }

    public String getIngredientId() {
        return mIngredientId;
    }

    public String getName() {
        return mName;
    }

    public int getWeighingQuantityGram() {
        return mWeighingQuantityGram;
    }

    public void setWeighingQuantityGram(int weighingQuantityGram) {
        mWeighingQuantityGram = weighingQuantityGram;
    }

    public boolean isAlreadyWeighed() {
        // Only a strictly positive quantity counts, so 0 and negative values both mean not
        // weighed.
        return mWeighingQuantityGram > 0;
    }

    public String getFormattedValueDisplayed() {
        return mFormattedValueDisplayed;
    }

    public void setFormattedValueDisplayed(String formattedValueDisplayed) {
        mFormattedValueDisplayed = formattedValueDisplayed;
    }

    public RecipesUnit getRecipesUnit() {
        return mRecipesUnit;
    }

    public void setRecipesUnit(RecipesUnit recipesUnit) {
        mRecipesUnit = recipesUnit;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared, so two objects with the same id but different quantities are
        // equal. mIngredientId must be non-null here and in hashCode.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecipesWeighingIngredient that = (RecipesWeighingIngredient) o;
        return mIngredientId.equals(that.mIngredientId);

    }

    @Override
    public int hashCode() {
        // Hashes the id alone to stay consistent with equals, so hash-based collections group
        // items by id.
        return mIngredientId.hashCode();
    }
}
