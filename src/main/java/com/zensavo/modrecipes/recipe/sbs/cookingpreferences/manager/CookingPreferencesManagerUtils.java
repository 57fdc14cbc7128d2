/*
 * Clears the stored cooking preferences for every step of a recipe.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;

public class CookingPreferencesManagerUtils {

    /**
     * The constructor is private so the helper is used only through its static method.
     */
    private CookingPreferencesManagerUtils() {

    }

    // Remove the cooking preferences from the current recipe.
    public static void removeCookingPreferencesFromRecipe(@NonNull final RecipesRecipe recipe) {
        CookingPreferencesManager cookingPreferencesManagerApi = CookingPreferencesManager.getInstance();

        // Preferences are keyed by each step's functional id, so removing by that key drops all
        // choices stored for the step.
        for (RecipesStep step : recipe.getSteps()) {
            cookingPreferencesManagerApi.removeCookingPreferences(step.getFid().getFunctionalId());
        }
    }
}
