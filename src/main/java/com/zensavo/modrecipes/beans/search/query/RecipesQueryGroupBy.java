package com.zensavo.modrecipes.beans.search.query;

public enum RecipesQueryGroupBy {

    /**
     * Return summary data for one recipe, from available resources results
     */
    TOP_RECIPE("topRecipe"),
    /**
     * Return summary data for all marketing foods, from available resources results
     */
    MARKETING_FOOD("marketingFood");

    private String mValue;

    RecipesQueryGroupBy(String value) {
        mValue = value;
    }

    /**
     * Returns the camelCase string, which differs from name(), for example TOP_RECIPE gives
     * "topRecipe".
     */
    public String getValue() {
        return mValue;
    }
}
