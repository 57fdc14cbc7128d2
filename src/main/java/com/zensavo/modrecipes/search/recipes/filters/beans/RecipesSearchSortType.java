/*
 * Sort orders for recipe search. Each one gives a field key, a title string resource, a direction
 * of ASC or DESC, and a type of standard or boost. POPULARITY is the default.
 */
package com.zensavo.modrecipes.search.recipes.filters.beans;

import android.support.annotation.StringRes;

import com.zensavo.modrecipes.R;

public enum RecipesSearchSortType {
    RELEVANCE("score", R.string.recipes_sort_relevance, "DESC", "standard"),
    POPULARITY("popularity", R.string.recipes_sort_popularity, "DESC", "standard"),
    RATING("rating", R.string.recipes_sort_rating, "DESC", "standard"),
    DATE("publicationDate", R.string.recipes_sort_date, "DESC", "standard"),
    ALPHABETICALLY("title", R.string.recipes_sort_alphabetically, "ASC", "standard"),
    /**
     * Uses -1 in place of a title resource, and is the only constant with the boost type.
     */
    YIELD_QUANTITY("yield.quantity", -1, "DESC", "boost");

    private final String key;
    @StringRes
    private final int titleStringResValue;
    private final String sortDirection;
    private final String sortType;

    RecipesSearchSortType(String key, @StringRes int titleStringResValue, String sortDirection, String sortType) {
        this.key = key;
        this.titleStringResValue = titleStringResValue;
        this.sortDirection = sortDirection;
        this.sortType = sortType;
    }

    /**
     * Compares keys with case-sensitive equals, so "title" gives ALPHABETICALLY, while "Title", an
     * unknown key or null all return null.
     */
    public static RecipesSearchSortType fromStringValue(String stringValue) {
        for (RecipesSearchSortType sortType : RecipesSearchSortType.values()) {
            if (sortType.key.equals(stringValue)) {
                return sortType;
            }
        }
        return null;
    }

    public String getKey() {
        return key;
    }

    public int getTitleStringResValue() {
        return titleStringResValue;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public String getType() {
        return sortType;
    }

    public static RecipesSearchSortType getDefaultSortType() {
        return POPULARITY;
    }
}
