/*
 * Stores four integer times and a quick-recipe flag for a recipe as a Realm object, which Gson
 * reads from the JSON keys named in its constants. No method derives one value from another, so
 * each getter returns exactly what was set or parsed.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesDuration extends RealmObject {

    public static final String COOKING_TIME = "cookingTime";
    public static final String IS_QUICK_RECIPE = "isQuickRecipe";
    public static final String PREP_TIME = "prepTime";
    public static final String RESTING_TIME = "restingTime";
    public static final String TOTAL_TIME = "totalTime";

    /**
     * If a key is missing from the JSON, its int keeps Java's default of 0 and the boolean keeps
     * false.
     */
    @SerializedName(COOKING_TIME) private int cookingTime;
    @SerializedName(IS_QUICK_RECIPE) private boolean isQuickRecipe;
    @SerializedName(PREP_TIME) private int prepTime;
    @SerializedName(RESTING_TIME) private int restingTime;
    @SerializedName(TOTAL_TIME) private int totalTime;

    public RecipesDuration setPrepTime(int prepTime) {

        this.prepTime = prepTime;
        return this;
    }

    public int getPrepTime() {

        return prepTime;
    }

    public RecipesDuration setCookingTime(int cookingTime) {

        this.cookingTime = cookingTime;
        return this;
    }

    public int getCookingTime() {

        return cookingTime;
    }

    public RecipesDuration setRestingTime(int restingTime) {

        this.restingTime = restingTime;
        return this;
    }

    public int getRestingTime() {

        return restingTime;
    }

    public RecipesDuration setTotalTime(int totalTime) {

        this.totalTime = totalTime;
        return this;
    }

    /**
     * Returns the stored total, not a sum of the other times. With prep 10, cooking 20 and resting
     * 5 set but no total, this still gives 0.
     */
    public int getTotalTime() {

        return totalTime;
    }

    public RecipesDuration setIsQuickRecipe(boolean isQuickRecipe) {

        this.isQuickRecipe = isQuickRecipe;
        return this;
    }

    public boolean getIsQuickRecipe() {

        return isQuickRecipe;
    }

    /**
     * Reads the same field as getIsQuickRecipe, so the two always agree.
     */
    public boolean isQuickRecipe() {

        return isQuickRecipe;
    }

    /**
     * Writes the same field as setIsQuickRecipe but returns void, so it can't take part in a
     * setter chain.
     */
    public void setQuickRecipe(boolean quickRecipe) {

        isQuickRecipe = quickRecipe;
    }
}
