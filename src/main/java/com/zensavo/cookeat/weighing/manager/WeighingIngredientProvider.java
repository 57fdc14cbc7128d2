package com.zensavo.cookeat.weighing.manager;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ingredients of one weighing (a recipe's, or the search's): the weighing screen and the
 * recipe detail read and update the same instances.
 */
public class WeighingIngredientProvider {

    private final List<WeighingIngredient> mIngredients;

    WeighingIngredientProvider(List<WeighingIngredient> ingredients) {
        mIngredients = ingredients;
    }

    @Nullable
    public WeighingIngredient getWeighingIngredient(String functionalId) {
        for (WeighingIngredient ingredient : mIngredients) {
            if (ingredient.getFunctionalId() != null && ingredient.getFunctionalId().equals(functionalId)) {
                return ingredient;
            }
        }
        return null;
    }

    /**
     * @param onlyWeightible keep only the ingredients in a weighing unit
     */
    public List<WeighingIngredient> getWeighingIngredients(boolean onlyWeightible) {
        List<WeighingIngredient> ingredients = new ArrayList<>();
        for (WeighingIngredient ingredient : mIngredients) {
            if (!onlyWeightible || WeighingUtils.isWeightibleIngredient(ingredient)) {
                ingredients.add(ingredient);
            }
        }
        return ingredients;
    }

    /**
     * The ingredients whose functional id is in the list, in the provider's order.
     */
    public List<WeighingIngredient> getWeighingIngredients(List<String> functionalIds, boolean onlyWeightible) {
        List<WeighingIngredient> ingredients = new ArrayList<>();
        for (WeighingIngredient ingredient : getWeighingIngredients(onlyWeightible)) {
            if (functionalIds.contains(ingredient.getFunctionalId())) {
                ingredients.add(ingredient);
            }
        }
        return ingredients;
    }
}
