/*
 * Match operators for nested field filters, each exposing its string form through getValue.
 */
package com.zensavo.modrecipes.search.recipes.filters.beans;

public enum NestedFieldFiltersMatchType {
    LESS_THAN("lessThan");

    private final String value;

    NestedFieldFiltersMatchType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
