package com.zensavo.modrecipes;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesClassification;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * Lookups over a recipe's classifications. Type keys and value keys are both matched ignoring
 * case.
 */
public class ClassificationsHelper {
    /**
     * Indicate if the recipe is a Gourmet recipe
     */
    public static boolean isGourmetRecipe(RecipesRecipe recipe) {
        return doesRecipeContainClassificationValueForKey(recipe,
            RecipesConstants.Classification.Type.SPECIFIC_RECIPE,
            RecipesConstants.Classification.Value.GOURMET);
    }

    /**
     * Indicate if the recipe is recipe food cooking
     */
    public static boolean isFoodCookingRecipe(RecipesRecipe recipe) {
        return doesRecipeContainClassificationValueForKey(recipe,
            RecipesConstants.Classification.Type.FOOD_COOKING,
            RecipesConstants.Classification.Value.IS_FOOD_COOKING);
    }

    /**
     * Retrieves the food cutting classification from a recipe
     *
     * @return Null or Name of the classification
     */
    @Nullable
    public static String getFoodCuttingClassificationName(RecipesRecipe recipe) {
        // Returns the value of the first classification of this type, or null if the recipe is
        // null or has none. The recipe's classification list must be non-null here, because only
        // the boolean checks guard it.
        RecipesClassification classification = getClassificationForType(recipe, RecipesConstants.Classification.Type.FOOD_CUTTING);

        return classification == null ? null : classification.getValue();
    }

    /**
     * Retrieves the food freshness classification from a recipe
     *
     * @return Null or Name of the classification
     */
    @Nullable
    public static String getFoodFreshnessClassificationName(RecipesRecipe recipe) {
        RecipesClassification classification = getClassificationForType(recipe, RecipesConstants.Classification.Type.FOOD_FRESHNESS);

        return classification == null ? null : classification.getValue();
    }

    /**
     * Retrieves the food cooking mode classification from a recipe
     *
     * @return Null or Name of the classification
     */
    @Nullable
    public static String getFoodCookingModeClassificationName(RecipesRecipe recipe) {
        RecipesClassification classification = getClassificationForType(recipe, RecipesConstants.Classification.Type.COOKING_MODE);

        return classification == null ? null : classification.getValue();
    }

    /**
     * Retrieves the food cooking cooking classification from a recipe
     *
     * @return Null or Name of the classification
     */
    @Nullable
    public static String getFoodCookingCookingClassificationName(RecipesRecipe recipe) {
        RecipesClassification classification = getClassificationForType(recipe, RecipesConstants.Classification.Type.COOKING);

        return classification == null ? null : classification.getValue();
    }

    /**
     * Indicate if a given recipe contains a given value for a given key in the classification list
     *
     * @param typeKey
     * @param valueKey
     * @return a boolean to know the result
     */
    private static boolean doesRecipeContainClassificationValueForKey(RecipesRecipe recipe, String typeKey, String valueKey) {
        // This guard covers a null classification list, which getClassificationForType itself
        // would iterate and fail on.
        if (typeKey == null
            || valueKey == null
            || recipe == null
            || recipe.getClassifications() == null) {
            return false;
        }

        RecipesClassification classification = getClassificationForType(recipe, typeKey);

        // The expected value is compared with the classification's key, not its value, so GOURMET
        // matches a key of "gourmet".
        return classification != null
            && valueKey.equalsIgnoreCase(classification.getKey());
    }

    @Nullable
    private static RecipesClassification getClassificationForType(RecipesRecipe recipe, String typeKey) {
        if (recipe == null || typeKey == null) {
            return null;
        }

        // Only the first classification of a type counts, and later duplicates of that type are
        // ignored.
        for (RecipesClassification classification : recipe.getClassifications()) {
            if (classification.getType() != null
                && typeKey.equalsIgnoreCase(classification.getType().getKey())) {
                return classification;
            }
        }

        return null;
    }
}
