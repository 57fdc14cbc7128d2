/*
 * Lists the ingredient fields a nested field filter can target, each as one or two field paths;
 * NAME_PARENT_NAME covers both the name and the parent name.
 */
package com.zensavo.modrecipes.search.recipes.filters.beans;

import java.util.ArrayList;
import java.util.List;

public enum NestedFieldFiltersFieldType {
    QUANTITY("ingredient.quantity"),
    UNIT("ingredient.unit"),
    NAME_PARENT_NAME("ingredient.name", "ingredient.parentName"),
    NAME("ingredient.name");

    private final String firstValue;
    private final String secondValue;

    NestedFieldFiltersFieldType(String firstValue) {
        this(firstValue, null);
    }

    NestedFieldFiltersFieldType(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Builds a new list on each call, holding one path or two; NAME_PARENT_NAME gives
     * ingredient.name followed by ingredient.parentName.
     */
    public List<String> getValues() {
        List<String> values = new ArrayList<>();
        values.add(firstValue);
        if (secondValue != null) {
            values.add(secondValue);
        }
        return values;
    }
}
