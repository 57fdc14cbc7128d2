/*
 * Enumerates the recipe search filters. Each one is tied to a field key, a title string resource
 * and two flags: whether several values may be selected and whether the filter is a facet. from
 * maps a key string back to its constant.
 */
package com.zensavo.modrecipes.search.recipes.filters.beans;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.zensavo.modrecipes.R;

import java.io.Serializable;

public enum FilterType implements Serializable {

    /**
     * from matches keys ignoring case, so no two constants may share a key that differs only in
     * case; if they did, the later one could never be found.
     */
    DOMAIN("domain.key", R.string.recipes_filters_domain_title_android, true, false),
    COURSE("courses", R.string.recipes_filters_courses_title, true, true),
    DIFFICULTY("difficulty", R.string.recipes_filters_difficulty_title, true, false),
    DURATION("durations.totalTime", R.string.recipes_filters_duration_title, false, false),
    RATING("rating", R.string.recipes_filters_rate_title, false, true),
    RECIPE_TYPE("topRecipe.type.key", R.string.recipes_filters_recipe_type_title, false, false),
    EXCLUDED_FOOD("excludedFoods", R.string.recipes_filters_uneaten_food_title, true, true),
    OCCASIONS("occasions", R.string.recipes_filters_occasions_title, true, true),
    CATEGORIES("categories", R.string.recipes_filters_categories_title, true, true),
    PACKS("filteredPacks", R.string.recipes_filters_pack_title, true, true),
    PACK_FILTER("packs.key", R.string.recipes_filters_pack_title, true, false),
    KITCHENWARE("topRecipe.kitchenwares.key", R.string.recipes_filters_kitchenware_not_selected, true, false),
    /**
     * Holds -1 in place of a string resource id, so its title must not be passed to a resource
     * lookup.
     */
    PRIVACY_LEVEL("privacyLevel.key", -1, false, false);


    private final String key;
    @StringRes
    private final int titleStringRes;
    private final boolean isMultiValue;
    private final boolean isFacet;

    FilterType(String key, @StringRes int titleStringRes, boolean isMultiValue, boolean isFacet) {
        this.key = key;
        this.titleStringRes = titleStringRes;
        this.isMultiValue = isMultiValue;
        this.isFacet = isFacet;
    }

    public boolean isMultiValue() {
        return isMultiValue;
    }

    public boolean isFacet() {
        return isFacet;
    }

    public String getKey() {
        return key;
    }

    public int getTitleStringRes() {
        return titleStringRes;
    }

    @Nullable
    public static FilterType from(String filter) {
        if (filter == null || filter.isEmpty()) {
            return null;
        }
        for (FilterType value : values()) {
            if (value.getKey().equalsIgnoreCase(filter)) {
                return value;
            }
        }
        return null;
    }
}
