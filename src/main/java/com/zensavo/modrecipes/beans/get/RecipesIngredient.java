/*
 * Describes one recipe ingredient as a Realm object built from JSON by Gson. It holds a RecipesFid
 * identifier, a free-text application description and a float amount, plus links to a RecipesUnit,
 * a RecipesFood and an optional RecipesRecipeType. Reaching the food's name goes through
 * getFood().getName(), and any link absent from the JSON stays null, so a caller may need a null
 * check at each step.
 */
package com.zensavo.modrecipes.beans.get;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesIngredient extends RealmObject {

    public static final String FID = "fid";
    public static final String APPLICATION_DESCRIPTION = "applicationDescription";
    public static final String QUANTITY = "quantity";
    public static final String UNIT = "unit";
    public static final String FOOD = "food";
    public static final String TYPE = "type";

    @SerializedName(FID) private RecipesFid fid;
    @SerializedName(APPLICATION_DESCRIPTION) private String applicationDescription;
    /**
     * A float, so fractional amounts such as 0.5 fit; if the JSON has no quantity it stays 0.
     */
    @SerializedName(QUANTITY) private float quantity;
    @SerializedName(UNIT) private RecipesUnit unit;
    @SerializedName(FOOD) private RecipesFood food;
    @SerializedName(TYPE) @Nullable private RecipesRecipeType type;

    public RecipesIngredient setFid(RecipesFid fid) {

        this.fid = fid;
        return this;
    }

    public RecipesFid getFid() {

        return fid;
    }

    public RecipesIngredient setApplicationDescription(String applicationDescription) {

        this.applicationDescription = applicationDescription;
        return this;
    }

    public String getApplicationDescription() {

        return applicationDescription;
    }

    /**
     * Returns this, like the other chained setters in this class; setType alone returns void.
     */
    public RecipesIngredient setQuantity(float quantity) {

        this.quantity = quantity;
        return this;
    }

    public float getQuantity() {

        return quantity;
    }

    public RecipesIngredient setUnit(RecipesUnit unit) {

        this.unit = unit;
        return this;
    }

    public RecipesUnit getUnit() {

        return unit;
    }

    public RecipesIngredient setFood(RecipesFood food) {

        this.food = food;
        return this;
    }

    public RecipesFood getFood() {

        return food;
    }

    @Nullable
    public RecipesRecipeType getType() {

        return type;
    }

    /**
     * Accepts null to leave the ingredient without a type, and returns void, so it ends a setter
     * chain rather than joining one.
     */
    public void setType(@Nullable RecipesRecipeType type) {

        this.type = type;
    }
}
