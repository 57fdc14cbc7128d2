/*
 * Converts weighed ingredients into list-row items. Each item records whether its ingredient is
 * weighable, a weighing state judged against the target within a tolerance, and a quantity
 * formatted in the ingredient's unit. The list overload maps each element through the single-item
 * overload.
 */
package com.zensavo.cookeat.recipe.detail.block.ingredients.mapper;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.utils.WeighingFormatter;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Transform a list of {@link WeighingIngredient} to a corresponding list of {@link RecipeIngredientItem}.
 */
public class WeighingRecipeIngredientItemMapper {

    private WeighingRecipeIngredientItemMapper() {
        // To prevent from instanciating
    }

    /**
     * The current weight is stored in grams and is converted to the ingredient's unit for display.
     * The target is stored in the unit and is converted to grams, so both are compared in grams.
     * For example, with a target of 200 g, a reading of 150 g that falls outside the tolerance
     * gives LOWER.
     */
    public static RecipeIngredientItem from(WeighingIngredient ingredient, float tolerance) {
        boolean isWeightibleIngredient = WeighingUtils.isWeightibleIngredient(ingredient);
        IngredientUnit unit = ingredient.getUnit();
        float currentWeightValueInGram = ingredient.getWeighingQuantityGram();
        float currentWeightValueInUnit = WeighingUtils.convertWeightValueFromGramToUnit(currentWeightValueInGram, unit);
        float targetWeightValueInGram = WeighingUtils.convertWeightValueFromUnitToGram(ingredient.getTargetQuantity(), unit);
        RecipeIngredientItem recipeIngredientItem = new RecipeIngredientItem(ingredient.getFunctionalId(), ingredient.getNameDisplayed());

        recipeIngredientItem.setWeightible(isWeightibleIngredient);

        recipeIngredientItem.setType(ingredient.getType());

        RecipeIngredientItem.STATE weighingState;
        // An ingredient that is not yet weighed is UNSET. A weighed one is IN_RANGE when it is not
        // weighable or lies within the tolerance. Otherwise it is LOWER or HIGHER.
        if (ingredient.isAlreadyWeighed()) {
            if (isWeightibleIngredient && !WeighingUtils.isIngredientInRange(ingredient, tolerance)) {
                // Only out-of-range weights reach this point. Any current weight not below the
                // target in grams, including an equal one, is classed as HIGHER.
                if (currentWeightValueInGram < targetWeightValueInGram) {
                    weighingState = RecipeIngredientItem.STATE.LOWER;
                } else {
                    weighingState = RecipeIngredientItem.STATE.HIGHER;
                }
            } else {
                weighingState = RecipeIngredientItem.STATE.IN_RANGE;
            }
        } else {
            weighingState = RecipeIngredientItem.STATE.UNSET;
        }

        recipeIngredientItem.setWeighingState(weighingState);

        // UNSET items use the idle formatter; every other state uses the regular weight formatter.
        // Both are given the value already converted to the unit.
        if (weighingState == RecipeIngredientItem.STATE.UNSET) {
            recipeIngredientItem.setQuantityDisplayed(WeighingFormatter.formatIdleWeightInDcpFormat(currentWeightValueInUnit, unit));
        } else {
            recipeIngredientItem.setQuantityDisplayed(WeighingFormatter.formatWeightInDcpFormat(currentWeightValueInUnit, unit));
        }


        return recipeIngredientItem;
    }

    /**
     * Builds one item per ingredient in the input order, using the same tolerance for each; an
     * empty list gives an empty result.
     */
    public static List<RecipeIngredientItem> from(List<WeighingIngredient> ingredients, float tolerance) {
        List<RecipeIngredientItem> recipeIngredientItems = new ArrayList<>();
        for (WeighingIngredient ingredient : ingredients) {
            recipeIngredientItems.add(from(ingredient, tolerance));
        }
        return recipeIngredientItems;
    }
}
