package com.zensavo.cookeat.weighing.utils;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.WeighingConstants;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;

import java.math.BigDecimal;
import java.util.List;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public class WeighingUtils {

    private WeighingUtils() {
    }

    /**
     * Check if a recipe contains at least one ingredient that could be weighed
     *
     * @param recipe Recipe to check
     * @return {@code true} if the recipe contains at least one ingredient that could be weighed;
     * {@code false} otherwise
     */
    public static boolean hasWeightibleIngredient(RecipesRecipe recipe) {
        // A null recipe counts as having nothing to weigh rather than failing.
        if (recipe == null) {
            return false;
        }
        return hasWeightibleIngredient(recipe.getIngredients());
    }

    /**
     * Check if a step contains at least one ingredient that could be weighed
     *
     * @param step Step to check
     * @return {@code true} if the step contains at least one ingredient that could be weighed;
     * {@code false} otherwise
     */
    public static boolean hasWeightibleIngredient(RecipesStep step) {
        // A null step counts as having nothing to weigh, as for a recipe.
        if (step == null) {
            return false;
        }
        return hasWeightibleIngredient(step.getIngredients());
    }

    /**
     * Check if an ingredient list contains at least one ingredient that could be weighed
     *
     * @param ingredients List of ingredients to check through
     * @return {@code true} if the list contains at least one ingredient that could be weighed;
     * {@code false} otherwise
     */
    public static boolean hasWeightibleIngredient(List<RecipesIngredient> ingredients) {
        WeighingIngredient weighingIngredient;
        // A null or empty list gives false. The loop stops at the first weighable ingredient, so
        // later entries are not converted.
        if (ingredients != null) {
            for (RecipesIngredient ingredient : ingredients) {
                weighingIngredient = WeighingIngredient.fromRecipeIngredient(ingredient);
                if (isWeightibleIngredient(weighingIngredient)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check if an ingredient is weight-based (check its units) and thus could be weighed.
     *
     * @param ingredient Ingredient to check
     * @return {@code true} if the ingredient is of a weight-based unit; {@code false} otherwise
     */
    public static boolean isWeightibleIngredient(WeighingIngredient ingredient) {
        // Also accepts null, so a conversion that yields no ingredient just counts as not
        // weighable.
        return ingredient != null && WeighingConstants.isWeighingUnit(ingredient.getUnit());
    }

    /**
     * Check if a {@link WeighingIngredient} is in the range define by
     * quantity +- `weighingRange` percent.
     */
    public static boolean isIngredientInRange(WeighingIngredient weighingIngredient, float weighingRange) {
        // The target is brought to grams because it is compared with getWeighingQuantityGram().
        // The argument must be non-null, since its getters are called directly.
        float targetQuantityGrams = convertWeightValueFromUnitToGram(
                weighingIngredient.getTargetQuantity(),
                weighingIngredient.getUnit());
        return isInIngredientRange(
                weighingIngredient.getWeighingQuantityGram(),
                targetQuantityGrams,
                weighingRange);
    }

    /**
     * Convert an {@link IngredientUnit} value in grams
     * @param valueToConvert item unit value. It must have a valid weight unit.
     *                       See {@link WeighingConstants#isWeighingUnit(IngredientUnit)}.
     * @return same weight in grams
     */
    public static float convertWeightValueFromUnitToGram(float valueToConvert, IngredientUnit unit) {
        // Values in units that are not weighing units are returned as they are.
        if (!WeighingConstants.isWeighingUnit(unit)) {
            return valueToConvert;
        }

        // Each case divides by the same factor that convertWeightValueFromGramToUnit multiplies
        // by, so a round trip returns the input up to float rounding. For example, 3 in "UNIT_22"
        // gives 3 / 0.01 = 300.
        switch (unit.getKey()) {
            case "UNIT_56":
                // The float is promoted to double for the division, and the result is narrowed
                // back to float only once, via BigDecimal.
                return new BigDecimal(valueToConvert / WeighingConstants.UNIT_FACTOR_KG_TO_G).floatValue();
            case "UNIT_27":
                return valueToConvert;
            case "UNIT_54":
                return new BigDecimal(valueToConvert / WeighingConstants.UNIT_FACTOR_MG_TO_G).floatValue();
            case "UNIT_34":
                return new BigDecimal(valueToConvert / WeighingConstants.UNIT_FACTOR_LB_OZ_TO_G).floatValue();
            case "UNIT_95":
                return new BigDecimal(valueToConvert / WeighingConstants.UNIT_FACTOR_LB_OZ_TO_G).floatValue();
            case "UNIT_32":
                return new BigDecimal(valueToConvert / WeighingConstants.UNIT_FACTOR_L_TO_G).floatValue();
            case "UNIT_22":
                return new BigDecimal(valueToConvert / WeighingConstants.UNIT_FACTOR_DL_TO_G).floatValue();
            case "UNIT_14":
                return new BigDecimal(valueToConvert / WeighingConstants.UNIT_FACTOR_CL_TO_G).floatValue();
            case "UNIT_35":
                return new BigDecimal(valueToConvert / WeighingConstants.UNIT_FACTOR_ML_TO_G).floatValue();
            case "UNIT_39":
                return new BigDecimal(valueToConvert / WeighingConstants.UNIT_FACTOR_FL_OZ_TO_G).floatValue();
            // A key that passes isWeighingUnit but has no case here is left unchanged.
            default:
                return valueToConvert;
        }
    }

    /**
     * Convert a value in grams to {@link IngredientUnit}
     * @param valueToConvert item grams value.
     * @param unit the target unit
     * @return same weight in `unit` value
     */
    public static float convertWeightValueFromGramToUnit(float valueToConvert, IngredientUnit unit) {
        if (!WeighingConstants.isWeighingUnit(unit)) {
            return valueToConvert;
        }

        // These are the inverse of convertWeightValueFromUnitToGram, with each factor used as a
        // multiplier. For example, 2000 in "UNIT_54" gives 2000 * 1000.0.
        switch (unit.getKey()) {
            case "UNIT_56":
                return new BigDecimal(valueToConvert * WeighingConstants.UNIT_FACTOR_KG_TO_G).floatValue();
            case "UNIT_27":
                return valueToConvert;
            case "UNIT_54":
                return new BigDecimal(valueToConvert * WeighingConstants.UNIT_FACTOR_MG_TO_G).floatValue();
            case "UNIT_34":
                return new BigDecimal(valueToConvert * WeighingConstants.UNIT_FACTOR_LB_OZ_TO_G).floatValue();
            case "UNIT_95":
                return new BigDecimal(valueToConvert * WeighingConstants.UNIT_FACTOR_LB_OZ_TO_G).floatValue();
            case "UNIT_32":
                return new BigDecimal(valueToConvert * WeighingConstants.UNIT_FACTOR_L_TO_G).floatValue();
            case "UNIT_22":
                return new BigDecimal(valueToConvert * WeighingConstants.UNIT_FACTOR_DL_TO_G).floatValue();
            case "UNIT_14":
                return new BigDecimal(valueToConvert * WeighingConstants.UNIT_FACTOR_CL_TO_G).floatValue();
            case "UNIT_35":
                return new BigDecimal(valueToConvert * WeighingConstants.UNIT_FACTOR_ML_TO_G).floatValue();
            case "UNIT_39":
                return new BigDecimal(valueToConvert * WeighingConstants.UNIT_FACTOR_FL_OZ_TO_G).floatValue();
            // A key with no case is left unchanged, as in the reverse conversion.
            default:
                return valueToConvert;
        }
    }

    /**
     * Both bounds are inclusive. With target 200 and range 5, the margin is 10, so 190 to 210
     * passes. With a zero target, only exactly 0 passes.
     */
    public static boolean isInIngredientRange(float quantity, float targetQuantity, float rangePercentage) {
        float percent = rangePercentage / 100.0f * targetQuantity;
        return (targetQuantity - percent) <= quantity && quantity <= (targetQuantity + percent);
    }
}
