/*
 * Answers the recipe data-source calls with fixed in-memory data and touches no storage or
 * network. Recipes and facets come from FakeRecipesUtils, and the unit and page metadata are built
 * inline. Every callback runs synchronously on the caller's thread before the method returns. List
 * and recipe responses carry success true and status 200. Search text, search bodies, ids and
 * appliance arguments do not change what comes back, so any query gets the same results.
 */
package com.zensavo.modrecipes.data.recipes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesUnit;
import com.zensavo.modrecipes.beans.search.RecipesPage;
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

public class FakeRecipesRepository implements RecipesDataSource {
    /**
     * Ignores the search body and returns the canned facet list. The page object describes a
     * single page holding one element, numbered 1.
     */
    @Override
    public void getFacets(@NonNull RecipesSearchBody recipesSearchBody, @NonNull RecipesApi.RecipeListCallback<List<RecipesFacets>> callback) {
        List<RecipesFacets> facets = FakeRecipesUtils.getFakeFacets();
        RecipesPage page = new RecipesPage();
        // This page is numbered 1, whereas searchRecipes copies the caller's page index into its
        // page object.
        page.setNumber(1);
        page.setSize(1);
        page.setTotalElements(1);
        page.setTotalPages(1);
        callback.onResponse(facets, page, true, 200);
    }

    @Override
    public void getRecipesAndFacets(int page, int pageSize, String searchText, @NonNull RecipesSearchBody recipesSearchBody, @NonNull RecipesApi.RecipeListCallback<RecipesSearchRecipes> callback) {
        throw new UnsupportedOperationException("getRecipesAndFacets is not implemented in FakeReposit");
    }

    @Override
    public void searchRecipesByIds(int page, int pageSize, @NonNull Set<String> ids, @NonNull String country, @NonNull String locale, boolean excludeRecipesWithoutHF, @NonNull Set<Appliance> appliances, RecipesSearchSortType sortType, @NonNull RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        throw new UnsupportedOperationException("Search by recipes not implemented in FakeReposit");
    }

    @Override
    public void searchIngredientAutoComplete(String search, Set<String> ids, RecipesApi.IngredientAutoCompleteCallback<IngredientAutoComplete> callback) {
    }

    /**
     * Copies the caller's page and pageSize into the page metadata. The totals are fixed at 50
     * elements in 1 page, whatever the size of the list getFakeRecipes returns. searchText, the
     * body and isOnlyFirstTitle do not affect the result.
     */
    @Override
    public void searchRecipes(int page, int pageSize, String searchText, @NonNull RecipesSearchBody recipesSearchBody, boolean isOnlyFirstTitle, @NonNull RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        RecipesPage recipesPage = new RecipesPage();
        recipesPage.setNumber(page);
        recipesPage.setSize(pageSize);
        // 50 is the same figure that getRecipeResultCount reports.
        recipesPage.setTotalElements(50);
        recipesPage.setTotalPages(1);
        callback.onResponse(FakeRecipesUtils.getFakeRecipes(), recipesPage, true, 200);
    }

    /**
     * Reports a fixed count of 50 with success true and status 200, whatever the search text, body
     * or filter flag.
     */
    @Override
    public void getRecipeResultCount(String searchText, RecipesSearchBody recipesSearchBody, boolean excludeRecipesWithoutHF, @NonNull RecipesApi.RecipeListResultCount resultCounter) {
        resultCounter.onResponse(50, true, 200);
    }

    /**
     * Picks one of three canned recipes by the variant string, compared case-insensitively.
     * "UGC_Recipe" gives the UGC recipe and "minimal_recipe" the minimal one. Any other value
     * gives the brand recipe, and so does null, because equalsIgnoreCase on the literal returns
     * false for a null argument. applianceId is not read.
     */
    @Override
    public void getRecipeFromVariant(String recipeVariant, String applianceId, @NonNull RecipesApi.RecipeCallback<RecipesRecipe> callback) {
        RecipesRecipe recipe;
        if ("ugc_recipe".equalsIgnoreCase(recipeVariant))
            recipe = FakeRecipesUtils.getFakeRecipeUGC();
        else if ("minimal_recipe".equalsIgnoreCase(recipeVariant))
            recipe = FakeRecipesUtils.getFakeMinimalRecipe();
        else
            recipe = FakeRecipesUtils.getFakeRecipeBrand();
        // Copies the id held in the fid object onto the recipe's own functionalId.
        // RecipesLocalDataSource.saveRecipe does the same before storing, so readers of
        // getFunctionalId see the value that the local queries match on.
        recipe.setFunctionalId(recipe.getFid().getFunctionalId());
        callback.onResponse(recipe, true, 200);
    }

    /**
     * Returns the brand recipe for any id, quantity or appliance, with the same functionalId copy
     * as getRecipeFromVariant.
     */
    @Override
    public void getRecipe(String recipeId, String quantity, String applianceId, @NonNull RecipesApi.RecipeCallback<RecipesRecipe> callback) {
        RecipesRecipe recipesRecipe = FakeRecipesUtils.getFakeRecipeBrand();
        recipesRecipe.setFunctionalId(recipesRecipe.getFid().getFunctionalId());
        callback.onResponse(recipesRecipe, true, 200);
    }

    /**
     * Always answers through onFailure, so a caller must handle the binary being unavailable.
     */
    @Override
    public void downloadBinary(String url, @NonNull RecipesApi.RecipeCallback<byte[]> recipeCallback) {
        recipeCallback.onFailure(new Throwable("Can't download Pack from FakeRecipesDataSource (for the moment...)"));
    }

    /**
     * Reports success with the very object it was given, but stores nothing. A later getRecipe
     * therefore still returns the canned brand recipe rather than this one.
     */
    @Override
    public void saveRecipe(RecipesRecipe recipe, RecipesDataSource.SaveRecipeCallback saveRecipeCallback) {
        saveRecipeCallback.onSuccess(recipe);
    }

    /**
     * Responds with a freshly constructed RecipesUnitBody, success true and status 200.
     */
    @Override
    public void syncUnits(@NonNull RecipesApi.RecipesUnitCallBack<RecipesUnitBody> callback) {
        callback.onResponse(new RecipesUnitBody(), true, 200);
    }

    /**
     * Builds the same gram unit on every call. unitId is not read, so any key yields UNIT_27.
     */
    @Override
    public void getUnit(@NonNull String unitId, @NonNull GetRecipesUnitCallback callback) {
        RecipesUnit recipeUnit = new RecipesUnit();
        recipeUnit.setKey("UNIT_27");
        recipeUnit.setAbbreviation("g");
        recipeUnit.setName("gramme");
        recipeUnit.setPluralName("grammes");
        callback.onSuccess(recipeUnit);
    }

    @Override
    public void getFoodCookingFacet(int yieldValue, @NonNull String foodId, Set<String> domains, @NonNull RecipesApi.RecipeCallback<RecipesFacetKey> callback) {

    }

    @Override
    public void getPacks(String packId, @NonNull final RecipesApi.RecipeCallback<RecipesPacksBody> callback) {

    }

    @Override
    public void getPackBinaries(String packId, @NonNull final RecipesApi.RecipeCallback<List<RecipesPackBinary>> callback) {

    }

    @Override
    public void saveUnits(@NonNull List<RecipesUnit> units) {

    }

    @Override
    public void searchFoodsCooking(@Nullable Set<Appliance> appliances, @NonNull RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {

    }
}
