/*
 * Fetches a suggestion by running a recipe search for well-rated recipes and choosing one result
 * at random. createSearchBody starts from the default search body and adds a rating facet. For
 * signed-out users it also adds a public-only privacy filter. getSuggestionRecipe sends that body
 * through the recipes data source and maps the chosen recipe into a SuggestionRecipe. This source
 * only reads: saving and deleting throw, so the repository routes those calls to local storage.
 */
package com.zensavo.cookeat.inspiration.block.suggestion.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.zensavo.cookeat.inspiration.block.suggestion.utils.SuggestionRecipeMapper;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.body.RecipesFieldFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.search.recipes.filters.utils.FilterUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SuggestionRemoteDataSource implements SuggestionDataSource {

    private static final String SEARCH_RECIPE_QUERY = "";
    private static final int SEARCH_RECIPE_PAGE_NUMBER = 0;
    /**
     * Up to 100 results from the first page form the pool that the random pick is drawn from.
     */
    private static final int SEARCH_RECIPE_PAGE_SIZE = 100;
    /**
     * Passed to FilterUtils.getRatingFacetKey to choose the rating facet added to the search body.
     */
    private static final int SEARCH_RECIPE_RATE = 4;

    private RecipesDataSource mRecipesRepository;
    private GSUserManager mUserManager;
    private RecipesSearchApi mRecipesSearchApi;

    SuggestionRemoteDataSource(@NonNull RecipesDataSource recipesDataSource, @NonNull GSUserManager gsUserManager, @NonNull RecipesSearchApi recipesSearchApi) {
        mRecipesRepository = Preconditions.checkNotNull(recipesDataSource, "RecipesDataSource cannot be null");
        mUserManager = Preconditions.checkNotNull(gsUserManager, "GSUserManager cannot be null");
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi, "RecipesSearchApi cannot be null");
    }

    @Override
    public void getSuggestionRecipe(@NonNull final SuggestionCallback suggestionCallback) {
        RecipesSearchBody searchBody = createSearchBody();

        mRecipesRepository.searchRecipes(SEARCH_RECIPE_PAGE_NUMBER, SEARCH_RECIPE_PAGE_SIZE, SEARCH_RECIPE_QUERY, searchBody, false, new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {

            @Override
            public void onResponse(@Nullable List<RecipesRecipe> recipesRecipes, @Nullable RecipesPage recipesPage, boolean fromCache, int requestId) {
                SuggestionRecipe suggestionRecipe = null;
                // A recipe is picked only when the response is flagged fromCache and holds at
                // least one item. Any other response still reports success, but with null, which
                // the repository passes on without saving.
                if (fromCache && recipesRecipes != null && !recipesRecipes.isEmpty()) {
                    // nextInt(size) returns an index from 0 to size - 1, so with 100 results any
                    // position from 0 to 99 can be chosen.
                    int randomIndex = new Random().nextInt(recipesRecipes.size());
                    suggestionRecipe = SuggestionRecipeMapper.transformRecipeRecipesIntoSuggestionRecipe(recipesRecipes.get(randomIndex));
                }
                suggestionCallback.onSuccess(suggestionRecipe);
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                suggestionCallback.onFailure(throwable);
            }
        });
    }

    @Override
    public void saveSuggestionRecipe(@NonNull SuggestionRecipe suggestionRecipe) {
        // Throws because the remote source has nothing to write to; the repository saves through
        // its local source instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteSavedSuggestionRecipe() {
        throw new UnsupportedOperationException();
    }

    private RecipesSearchBody createSearchBody() {
        RecipesSearchBody suggestionBody = mRecipesSearchApi.getDefaultSearchBody(RecipesSearchSortType.RATING, false);
        suggestionBody.addFilterValue(FilterType.RATING, FilterUtils.getRatingFacetKey(SEARCH_RECIPE_RATE));
        // For signed-out users, the default privacy filter is removed and replaced by a field
        // filter on privacyLevel.key limited to the value PUBLIC.
        if (!mUserManager.isUserAuthenticated()) {
            suggestionBody.removeFilter(FilterType.PRIVACY_LEVEL);
            RecipesFieldFilter privacyLevelFilter = new RecipesFieldFilter();
            privacyLevelFilter.setField("privacyLevel.key");
            Set<String> values = new HashSet<>();
            values.add("PUBLIC");
            privacyLevelFilter.setValues(values);
            suggestionBody.getFieldFilters().add(privacyLevelFilter);
        }
        return suggestionBody;
    }
}
