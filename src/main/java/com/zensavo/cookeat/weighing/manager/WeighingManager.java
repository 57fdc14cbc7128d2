/*
 * Caches one ingredient provider per recipe, keyed by the recipe grouping's functional id, in a
 * process-wide singleton. loadRecipe builds or replaces a recipe's entry, getWeighingIngredients
 * loads it lazily on first use, and screens sharing a key see the same ingredient objects. Search
 * ingredients are not cached: each call rebuilds them from the current search body. The last
 * method converts a weighing ingredient back into the recipes module's type.
 */
package com.zensavo.cookeat.weighing.manager;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesUnit;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the weighing state of each recipe (by grouping id) while the app runs, and gives the
 * search's selected ingredients to the weighing screen.
 */
public class WeighingManager {

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot create two
     * instances.
     */
    private static WeighingManager sInstance;

    /**
     * Keyed by the grouping's functional id, so recipes sharing a grouping share one weighing
     * state. The map itself has no locking.
     */
    private final Map<String, WeighingIngredientProvider> mRecipeProviders = new HashMap<>();

    public static synchronized WeighingManager getInstance() {
        if (sInstance == null) {
            sInstance = new WeighingManager();
        }
        return sInstance;
    }

    /**
     * Starts the recipe's weighing anew: none of its ingredients is weighed. The holders hand in
     * null when their recipe ends, which leaves nothing to weigh.
     */
    public void loadRecipe(@Nullable RecipesRecipe recipe) {
        // A null recipe returns at once and leaves any earlier entry in the map unchanged.
        if (recipe == null) {
            return;
        }
        List<WeighingIngredient> ingredients = new ArrayList<>();
        for (RecipesIngredient recipesIngredient : recipe.getIngredients()) {
            ingredients.add(WeighingIngredient.fromRecipeIngredient(recipesIngredient));
        }
        // put replaces any provider already stored under the key, which discards the weighed state
        // held by the earlier ingredient objects.
        mRecipeProviders.put(recipe.getGroupingId().getFunctionalId(), new WeighingIngredientProvider(ingredients));
    }

    @Nullable
    public WeighingIngredientProvider getRecipeWeighingIngredientProvider(String groupingId) {
        // Returns null for a grouping id that was never loaded.
        return mRecipeProviders.get(groupingId);
    }

    /**
     * The ingredients selected in the current search, with the weights already measured.
     */
    public WeighingIngredientProvider getSearchWeighingIngredientProvider() {
        List<WeighingIngredient> ingredients = new ArrayList<>();
        // A new provider with new ingredient objects is built on every call, so changes made to
        // them do not reach the search body or any later call.
        for (RecipesWeighingIngredient selected : RecipesSearchApi.getInstance().getCurrentSearchBodyUsed().getIngredientsSelected()) {
            WeighingIngredient ingredient = new WeighingIngredient(selected.getIngredientId());
            ingredient.setNameDisplayed(selected.getName());
            ingredient.setNameReferenced(selected.getName());
            ingredient.setUnit(IngredientUnit.fromRecipesUnit(selected.getRecipesUnit()));
            ingredient.setWeighingQuantityGram(selected.getWeighingQuantityGram());
            ingredient.setAlreadyWeighed(selected.isAlreadyWeighed());
            ingredients.add(ingredient);
        }
        return new WeighingIngredientProvider(ingredients);
    }

    public boolean hasWeightibleIngredients(RecipesRecipe recipe) {
        return WeighingUtils.hasWeightibleIngredient(recipe);
    }

    /**
     * The recipe's ingredients with their weighing state, loading the recipe the first time.
     */
    public List<WeighingIngredient> getWeighingIngredients(RecipesRecipe recipe, boolean onlyWeightible) {
        // The lookup and the load use the same key, so the second lookup below finds the provider
        // that loadRecipe just stored.
        if (getRecipeWeighingIngredientProvider(recipe.getGroupingId().getFunctionalId()) == null) {
            loadRecipe(recipe);
        }
        return getRecipeWeighingIngredientProvider(recipe.getGroupingId().getFunctionalId()).getWeighingIngredients(onlyWeightible);
    }

    public IngredientUnit getIngredientUnitFromRecipeUnit(RecipesUnit unit) {
        return IngredientUnit.fromRecipesUnit(unit);
    }

    public RecipesWeighingIngredient getRecipesWeighingIngredientFromWeighingIngredient(WeighingIngredient ingredient) {
        // Copies id, displayed name and gram quantity. The referenced name and the weighed flag
        // are not carried over.
        RecipesWeighingIngredient recipesIngredient = new RecipesWeighingIngredient(ingredient.getFunctionalId(),
                ingredient.getNameDisplayed(), ingredient.getWeighingQuantityGram());
        IngredientUnit unit = ingredient.getUnit();
        // With no unit the result keeps no RecipesUnit; otherwise key, name, abbreviation and
        // plural name are copied.
        if (unit != null) {
            recipesIngredient.setRecipesUnit(new RecipesUnit().setKey(unit.getKey()).setName(unit.getName())
                    .setAbbreviation(unit.getAbbreviation()).setPluralName(unit.getPluralName()));
        }
        return recipesIngredient;
    }
}
