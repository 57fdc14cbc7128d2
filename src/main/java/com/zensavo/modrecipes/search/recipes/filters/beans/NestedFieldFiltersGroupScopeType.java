/*
 * Scopes for a nested field filters group, each paired with the string that getValue returns.
 */
package com.zensavo.modrecipes.search.recipes.filters.beans;

public enum NestedFieldFiltersGroupScopeType {
    RECIPE("recipe");

    private final String value;

    NestedFieldFiltersGroupScopeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
