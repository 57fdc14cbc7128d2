/*
 * Describes each food-cooking facet by its key, a classification key and the string resource for
 * its title. FoodCookingContract uses these constants to select facet values, read them back and
 * render them.
 */
package com.zensavo.modrecipes.foodcooking.detail;

import android.support.annotation.StringRes;

import com.zensavo.modrecipes.R;

public enum FoodCookingFacetType {
    FRESHNESS("foodFreshness", "RC_FOOD_FRESHNESS", R.string.recipes_foodcooking_freshness_title_android),
    CUTTING("foodCutting", "RC_FOOD_CUTTING", R.string.recipes_foodcooking_cutting_title_android),
    /**
     * YIELD is the only facet with an empty classification key.
     */
    YIELD("yield", "", R.string.recipes_foodcooking_yield_title_android),
    COOKING("cooking", "RC_COOKING_RESULT", R.string.recipes_foodcooking_cooking_title_android),
    /**
     * COOKING_MODE reuses the cooking title string, so both facets show the same heading; its
     * classification key is the prefix of the keys in FoodCookingConstants.
     */
    COOKING_MODE("cookingMode", "RC_COOKING_MODE", R.string.recipes_foodcooking_cooking_title_android);


    private final String key;
    private final String classificationKey;
    @StringRes private final int titleStringRes;

    FoodCookingFacetType(String key, String classificationKey, @StringRes int titleStringRes) {
        this.key = key;
        this.classificationKey = classificationKey;
        this.titleStringRes = titleStringRes;
    }

    public String getKey() {
        return key;
    }

    public String getClassificationKey() {
        return classificationKey;
    }

    public int getTitleStringRes() {
        return titleStringRes;
    }
}
