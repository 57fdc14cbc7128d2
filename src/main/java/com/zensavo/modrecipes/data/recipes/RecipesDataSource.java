/*
 * Declares the operations for fetching, searching and storing recipes, facets, units and packs.
 * All but saveUnits deliver their outcome through a callback rather than a return value, so an
 * implementation may answer at once or later. Two implementations appear alongside: a Realm-backed
 * local store and a fixed-data one. The local store answers the operations it cannot serve with
 * onFailure.
 */
package com.zensavo.modrecipes.data.recipes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesUnit;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.beans.search.acp.IngredientAutoComplete;
import com.zensavo.modrecipes.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesUnitBody;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;
import com.zensavo.modrecipes.beans.search.facet.foodcooking.RecipesFacetKey;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.List;
import java.util.Set;

public interface RecipesDataSource {
    void getFacets(@NonNull RecipesSearchBody recipesSearchBody, @NonNull RecipesApi.RecipeListCallback<List<RecipesFacets>> callback);

    void getRecipesAndFacets(int page, int pageSize, String searchText, @NonNull RecipesSearchBody recipesSearchBody, @NonNull RecipesApi.RecipeListCallback<RecipesSearchRecipes> callback);

    /**
     * page and pageSize select a slice of the matches. The local store treats page as zero-based
     * and multiplies it by pageSize to find the first index. It also fails through onFailure when
     * ids is null or empty.
     */
    void searchRecipesByIds(int page, int pageSize, @NonNull Set<String> ids, @NonNull String country, @NonNull String locale, boolean excludeRecipesWithoutHF, Set<Appliance> appliances, @Nullable RecipesSearchSortType sortType, @NonNull RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback);

    void searchIngredientAutoComplete(String search, Set<String> ids, RecipesApi.IngredientAutoCompleteCallback<IngredientAutoComplete> callback);

    void searchRecipes(int page, int pageSize, String searchText, @NonNull RecipesSearchBody recipesSearchBody, boolean isOnlyFirstTitle, @NonNull RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback);

    /**
     * Reports only the number of matches, through RecipeListResultCount instead of a list
     * callback.
     */
    void getRecipeResultCount(String searchText, RecipesSearchBody recipesSearchBody, boolean excludeRecipesWithoutHF, @NonNull RecipesApi.RecipeListResultCount resultCount);

    /**
     * The local store matches recipeVariant against a recipe's functionalId and may pass null data
     * when nothing matches.
     */
    void getRecipeFromVariant(String recipeVariant, String applianceId, @NonNull RecipesApi.RecipeCallback<RecipesRecipe> callback);

    /**
     * The local store compares quantity with the recipe's yield quantityDisplay as a string, so
     * one recipe id can resolve to a different stored record for each yield.
     */
    void getRecipe(String recipeId, String quantity, String applianceId, @NonNull RecipesApi.RecipeCallback<RecipesRecipe> callback);

    void downloadBinary(String url, @NonNull RecipesApi.RecipeCallback<byte[]> recipeCallback);

    /**
     * In the local store the callback may be null, and a null recipe returns without any callback.
     */
    void saveRecipe(RecipesRecipe recipe, SaveRecipeCallback saveRecipeCallback);

    void syncUnits(@NonNull RecipesApi.RecipesUnitCallBack<RecipesUnitBody> callback);

    /**
     * Answers through GetRecipesUnitCallback, which carries no page, success flag or status,
     * unlike the RecipesApi callbacks.
     */
    void getUnit(@NonNull String unitId, @NonNull RecipesDataSource.GetRecipesUnitCallback callback);

    /**
     * Single-unit lookup result. The local store calls onFailure when no unit has the requested
     * key.
     */
    interface GetRecipesUnitCallback {
        void onSuccess(RecipesUnit recipesUnit);

        void onFailure(Throwable t);
    }

    /**
     * Result of saveRecipe. Both implementations pass onSuccess the recipe object they were given,
     * not a stored copy.
     */
    interface SaveRecipeCallback {
        void onSuccess(RecipesRecipe recipe);

        void onFailure(Throwable t);
    }

    void getFoodCookingFacet(int yieldValue, @NonNull String foodId, Set<String> domains, @NonNull RecipesApi.RecipeCallback<RecipesFacetKey> recipeCallback);

    void getPacks(String packId, @NonNull final RecipesApi.RecipeCallback<RecipesPacksBody> callback);

    void getPackBinaries(String packId, @NonNull final RecipesApi.RecipeCallback<List<RecipesPackBinary>> callback);
    void searchFoodsCooking(@Nullable Set<Appliance> appliances, @NonNull RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback);

    /**
     * Stores a list of units with no callback. The local store writes them synchronously on the
     * calling thread.
     */
    void saveUnits(@NonNull List<RecipesUnit> recipeUnits);}
