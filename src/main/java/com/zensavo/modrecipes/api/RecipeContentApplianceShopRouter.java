package com.zensavo.modrecipes.api;

/**
 * Interface allowing to get contextual shop appliance
 */

public interface RecipeContentApplianceShopRouter {

    /**
     * Looks up the shop for an appliance and reports back through the given callback, which
     * RecipesApi holds through setRecipeContentRouter().
     */
    void getContentApplianceShopByApplianceId(String applianceId,
            RecipeContentApplianceShopCallback recipeContentApplianceShopCallback);
}
