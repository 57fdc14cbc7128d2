/*
 * Serves recipe, unit, pack, facet and autocomplete requests by calling a Retrofit service
 * asynchronously and adapting each response to the module's callback types; it is also the cache's
 * fetcher for single recipes. Every recipe search, count and facet request goes through
 * searchWithBusinessRuleFacade, which adds lang, market, the marketing flag and a query wildcard.
 * Searches and result counts each keep their in-flight call in a field, cancel it when a new one
 * starts, and report nothing for the cancelled call. For food-cooking requests, a query on a
 * food-cooking copy of the body contributes one recipe, or one to the count, before the main query
 * runs. A recipe by id is resolved in two steps: a one-result search finds the variant id, then
 * the variant endpoint returns the full recipe.
 */
package com.zensavo.modrecipes.data.recipes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Fetcher;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RetrofitRecipesInterface;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesUnit;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.beans.search.acp.IngredientAutoComplete;
import com.zensavo.modrecipes.beans.search.body.PacksSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesAutoCompleteBody;
import com.zensavo.modrecipes.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesUnitBody;
import com.zensavo.modrecipes.beans.search.body.helpers.FoodCookingRecipesSearchBodyHelper;
import com.zensavo.modrecipes.beans.search.body.helpers.PacksSearchBodyHelper;
import com.zensavo.modrecipes.beans.search.body.helpers.RecipesSearchBodyHelper;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;
import com.zensavo.modrecipes.beans.search.facet.foodcooking.RecipesFacetKey;
import com.zensavo.modrecipes.beans.search.query.RecipesQueryGroupBy;
import com.zensavo.modrecipes.cache.RecipeCacheError;
import com.zensavo.modrecipes.cache.RecipeCacheErrorType;
import com.zensavo.modrecipes.cache.RecipeCacheQuery;
import com.zensavo.modrecipes.search.packs.filters.beans.PacksSearchSortType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class RecipesRemoteDataSource implements RecipesDataSource, Fetcher<RecipeCacheQuery, RecipeCacheError> {

    /**
     * Status list sent as the variant filter by getRecipeFromVariant, but only while marketing
     * mode is enabled; otherwise null is passed instead.
     */
    private static final String GET_VARIANT_STATUS = "VALIDATED_MARKET,PUBLISHED,READY";
    private boolean mMarketingModeEnabled;
    private RetrofitRecipesInterface service;
    private String lang;
    private String market;
    /**
     * Holds whichever step of the search chain is in flight, so a new search can cancel it.
     * searchFoodsCooking uses this field too, so it and searchRecipes cancel each other.
     */
    private Call<RecipesSearchRecipes> searchRecipesCall;
    /**
     * Kept apart from searchRecipesCall, so a count request cancels only an earlier count and
     * never a running search, and the reverse.
     */
    private Call<RecipesSearchRecipes> getRecipeResultCountCall;

    /**
     * Language and market are read from the module configuration once, here, and reused for every
     * request; marketing mode starts off and changes only through the package-private setter.
     */
    public RecipesRemoteDataSource(RecipesApi api) {
        this.service = api.getService();
        this.lang = api.getModuleConfiguration().getLang();
        this.market = api.getModuleConfiguration().getMarket();
        this.mMarketingModeEnabled = false;
    }


    @Override
    public void saveRecipe(RecipesRecipe recipe, SaveRecipeCallback callback) {
        // The remote source cannot store data, so this fails at once on the caller's thread
        // without touching the network.
        callback.onFailure(new Throwable("Can't save recipe from Remote DataSource"));
    }

    /**
     * Intentionally a no-op: units are only stored by a local source.
     */
    @Override
    public void saveUnits(@NonNull List<RecipesUnit> units) {
    }

    @Override
    public void syncUnits(@NonNull final RecipesApi.RecipesUnitCallBack<RecipesUnitBody> callback) {
        service.getUnits(lang, market).enqueue(new Callback<RecipesUnitBody>() {
            @Override
            public void onResponse(@NonNull Call<RecipesUnitBody> call, @NonNull Response<RecipesUnitBody> response) {
                // With Retrofit the body is null when the response is not successful, so callers
                // must check the flag and status code before using it.
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesUnitBody> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getUnit(@NonNull String unitId, @NonNull GetRecipesUnitCallback callback) {
        // Unit lookups by id are not served remotely; this fails at once, so callers must use
        // another data source for them.
        callback.onFailure(new Throwable("Can't get recipe units from Remote DataSource"));
    }

    @Override
    public void searchFoodsCooking(@Nullable Set<Appliance> appliancesSet, @NonNull final RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        // The private searchRecipes overload does not cancel anything itself, so the earlier
        // search must be cancelled here before the new one replaces the field.
        if (searchRecipesCall != null) {
            searchRecipesCall.cancel();
        }
        RecipesSearchBody searchBody = FoodCookingRecipesSearchBodyHelper.getFoodsCookingSearchBody(lang, market, appliancesSet);
        // Fetches page 0 with up to 1000 results, no search text and the marketing-food grouping,
        // starting from an empty list, so the callback gets only this query's recipes.
        searchRecipes(0, 1000, null, searchBody, new ArrayList(), RecipesQueryGroupBy.MARKETING_FOOD.getValue(), callback);
    }

    @Override
    public void searchRecipes(int pageNumber, final int pageSize, final String searchText, @NonNull RecipesSearchBody searchBody,
                              boolean isFoodCooking, @NonNull final RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {

        if (searchRecipesCall != null) {
            searchRecipesCall.cancel();
        }

        final List<RecipesRecipe> recipes = new ArrayList<>();

        // The same TOP_RECIPE grouping is used for both the food-cooking step and the main query.
        final String groupBy = RecipesQueryGroupBy.TOP_RECIPE.getValue();

        // Food-cooking searches run two requests in sequence: first the food-cooking copy of the
        // body, then the main body, both appending to the same recipes list.
        if (isFoodCooking) {
            searchRecipesCall = searchWithBusinessRuleFacade(lang, market, pageNumber, pageSize, searchText, groupBy, searchBody.copyForFoodCooking());
            searchRecipesCall.enqueue(new Callback<RecipesSearchRecipes>() {
                @Override
                public void onResponse(@NonNull Call<RecipesSearchRecipes> call,
                                       @NonNull Response<RecipesSearchRecipes> response) {
                    RecipesSearchRecipes body = response.body();
                    List<RecipesSearchRecipe> list = body != null ? body.getRecipes() : Collections.<RecipesSearchRecipe>emptyList();
                    // Only the first hit of the food-cooking query is kept, so at most one extra
                    // recipe ends up at the head of the list, ahead of the page results.
                    if (!list.isEmpty()) {
                        recipes.add(RecipesUtils.transformToRecipe(list.get(0)));
                    }
                    // Runs the main query even when the first request returned nothing or was not
                    // successful; it then replaces searchRecipesCall, so a later search cancels
                    // this second step.
                    searchRecipes(pageNumber, pageSize, searchText, searchBody, recipes, groupBy, callback);
                }

                @Override
                public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable t) {
                    // A cancelled first step ends the chain silently; any other failure is not
                    // reported but falls back to the main query without the extra recipe.
                    if (!call.isCanceled()) {
                        searchRecipes(pageNumber, pageSize, searchText, searchBody, recipes, groupBy, callback);
                    }
                }
            });
        } else {
            searchRecipes(pageNumber, pageSize, searchText, searchBody, recipes, groupBy, callback);
        }
    }

    /**
     * Runs the main query and reports the given list plus every recipe of the returned page; the
     * list may already hold the food-cooking recipe from the first step.
     */
    private void searchRecipes(int pageNumber, int pageSize, String searchText, RecipesSearchBody searchBody, final List<RecipesRecipe> recipes, String groupBy, final RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        searchRecipesCall = searchWithBusinessRuleFacade(lang, market, pageNumber, pageSize, searchText, groupBy, searchBody);
        searchRecipesCall.enqueue(new Callback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(@NonNull Call<RecipesSearchRecipes> call, @NonNull Response<RecipesSearchRecipes> response) {
                RecipesSearchRecipes body = response.body();
                List<RecipesSearchRecipe> list = body != null ? body.getRecipes() : Collections.<RecipesSearchRecipe>emptyList();
                // The page describes only the main query, so its totals do not count the extra
                // food-cooking recipe held at the head of the list.
                RecipesPage page = body != null ? body.getPage() : null;
                for (RecipesSearchRecipe recipe : list) {
                    recipes.add(RecipesUtils.transformToRecipe(recipe));
                }
                // An unsuccessful response has no body, so the callback gets the list built so far
                // (possibly just the food-cooking recipe), a null page, false and the status code.
                callback.onResponse(recipes, page, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable t) {
                // A call cancelled by a newer search reports nothing, so the caller never hears
                // back for a superseded search.
                if (!call.isCanceled()) {
                    callback.onFailure(t);
                }
            }
        });
    }

    @Override
    public void getRecipeResultCount(final String searchText, final RecipesSearchBody searchBody, boolean isFoodCooking, @NonNull final RecipesApi.RecipeListResultCount callback) {
        if (getRecipeResultCountCall != null) {
            getRecipeResultCountCall.cancel();
        }

        if (isFoodCooking) {
            // Page size 0 asks only for totals, not recipes; this first request checks whether the
            // food-cooking query has any hit.
            getRecipeResultCountCall = searchWithBusinessRuleFacade(lang, market, 0, 0, searchText, RecipesQueryGroupBy.TOP_RECIPE.getValue(), searchBody.copyForFoodCooking());
            getRecipeResultCountCall.enqueue(new Callback<RecipesSearchRecipes>() {
                @Override
                public void onResponse(@NonNull Call<RecipesSearchRecipes> call, @NonNull Response<RecipesSearchRecipes> response) {
                    RecipesSearchRecipes body = response.body();
                    RecipesPage page = body != null ? body.getPage() : null;
                    // Any number of food-cooking hits adds just one to the count, matching the
                    // single recipe searchRecipes adds for food cooking; for example 7 hits still
                    // add 1.
                    if (page != null && page.getTotalElements() >= 1) {
                        getRecipeResultCount(searchText, searchBody, 1, callback);
                    } else {
                        getRecipeResultCount(searchText, searchBody, 0, callback);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable t) {
                    if (!call.isCanceled()) {
                        // A failure other than cancellation is not reported; the count is then
                        // taken from the main query alone.
                        getRecipeResultCount(searchText, searchBody, 0, callback);
                    }
                }
            });
        } else {
            getRecipeResultCount(searchText, searchBody, 0, callback);
        }
    }

    /**
     * Adds the main query's total to the food-cooking bonus; for example a bonus of 1 and 42 total
     * elements report 43, and a missing page reports just the bonus.
     */
    private void getRecipeResultCount(String searchText, RecipesSearchBody searchBody, final int resultCount, final RecipesApi.RecipeListResultCount callback) {
        // Replaces the stored count call so that a newer count request cancels this second step
        // too.
        getRecipeResultCountCall = searchWithBusinessRuleFacade(lang, market, 0, 0, searchText, RecipesQueryGroupBy.TOP_RECIPE.getValue(), searchBody);
        getRecipeResultCountCall.enqueue(new Callback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(@NonNull Call<RecipesSearchRecipes> call, @NonNull Response<RecipesSearchRecipes> response) {
                RecipesSearchRecipes body = response.body();
                RecipesPage page = body != null ? body.getPage() : null;
                callback.onResponse(resultCount + (page != null ? page.getTotalElements() : 0), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(t);
                }
            }
        });
    }

    @Override
    public void getPacks(String searchText, @NonNull final RecipesApi.RecipeCallback<RecipesPacksBody> callback) {
        // Pack searches are always sorted alphabetically; only the search text varies between
        // calls.
        PacksSearchSortType sortType = PacksSearchSortType.ALPHABETICALLY;
        PacksSearchBody packSearchBody = PacksSearchBodyHelper.getPackSearchBody(lang, market, searchText, sortType);
        service.getPacks(lang, market, packSearchBody).enqueue(new Callback<RecipesPacksBody>() {
            @Override
            public void onResponse(@NonNull Call<RecipesPacksBody> call, @NonNull Response<RecipesPacksBody> response) {
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesPacksBody> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void searchRecipesByIds(int pageNumber, int pageSize, @NonNull Set<String> recipesIds,
                                   @NonNull String lang, @NonNull String market,
                                   boolean isFoodCooking, Set<Appliance> appliancesGroupFilter,
                                   @Nullable RecipesSearchSortType sortType, @NonNull final RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {

        // The lang and market parameters only shape the body; the request itself is sent with the
        // instance's lang and market, because the public searchRecipes reads the fields.
        RecipesSearchBody searchBody = RecipesSearchBodyHelper.getSearchBodyForVariants(lang, market, recipesIds, isFoodCooking);
        if (sortType != null) {
            searchBody.setSortType(sortType);
        }
        // Set even when null, which overwrites whatever filter the helper put in the body.
        searchBody.setAppliancesGroupFilter(appliancesGroupFilter);
        // Sent with empty search text, so no wildcard is added, and with food cooking off, so no
        // extra recipe is prepended even when isFoodCooking was true for the body; it also cancels
        // any running search.
        searchRecipes(pageNumber, pageSize, "", searchBody, false, callback);
    }

    @Override
    public void getPackBinaries(String packId, @NonNull final RecipesApi.RecipeCallback<List<RecipesPackBinary>> callback) {
        service.getPackBinaries(packId).enqueue(new Callback<List<RecipesPackBinary>>() {
            @Override
            public void onResponse(@NonNull Call<List<RecipesPackBinary>> call, @NonNull Response<List<RecipesPackBinary>> response) {
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<List<RecipesPackBinary>> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void downloadBinary(String binaryUrl, @NonNull final RecipesApi.RecipeCallback<byte[]> callback) {
        service.downloadPack(binaryUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // bytes reads the whole body into memory at once; the success flag passed
                        // is in practice true, since Retrofit gives no body for unsuccessful
                        // responses.
                        callback.onResponse(response.body().bytes(), response.isSuccessful(), response.code());
                    } catch (IOException e) {
                        Timber.e(e, "Fail to extract binary from response!");
                        callback.onFailure(e);
                    }
                } else {
                    // An unsuccessful response lands here as well, so its status code is not
                    // passed to the caller.
                    callback.onFailure(new Exception("The body response is null"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void searchIngredientAutoComplete(String appliance, Set<String> excluded, @NonNull final RecipesApi.IngredientAutoCompleteCallback<IngredientAutoComplete> callback) {
        // The body carries the excluded ingredient ids, while the appliance travels as a separate
        // request argument.
        RecipesAutoCompleteBody searchBody = RecipesAutoCompleteBody.createDefault(lang, market, excluded);
        service.searchIngredientsAutoComplete(lang, market, appliance, searchBody).enqueue(new Callback<IngredientAutoComplete>() {
            @Override
            public void onResponse(@NonNull Call<IngredientAutoComplete> call,
                                   @NonNull Response<IngredientAutoComplete> response) {
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<IngredientAutoComplete> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getFacets(@NonNull RecipesSearchBody searchBody, @NonNull final RecipesApi.RecipeListCallback<List<RecipesFacets>> callback) {
        // Page 0 with size 0 returns no recipes, only the facets and page totals for the body;
        // this call is not stored, so nothing cancels it.
        searchWithBusinessRuleFacade(lang, market, 0, 0, "", RecipesQueryGroupBy.TOP_RECIPE.getValue(), searchBody).enqueue(new Callback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(@NonNull Call<RecipesSearchRecipes> call,
                                   @NonNull Response<RecipesSearchRecipes> response) {
                RecipesSearchRecipes body = response.body();
                // A missing body gives an empty facet list and a null page rather than null
                // facets.
                List<RecipesFacets> facets = body != null ? body.getFacets() : Collections.<RecipesFacets>emptyList();
                RecipesPage page = body != null ? body.getPage() : null;
                callback.onResponse(facets, page, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getRecipesAndFacets(int pageNumber, int pageSize, String searchText, @NonNull RecipesSearchBody searchBody,
                                    @NonNull final RecipesApi.RecipeListCallback<RecipesSearchRecipes> callback) {
        // One request answers both the recipes of the page and the facets the body asks for.
        searchWithBusinessRuleFacade(lang, market, pageNumber, pageSize, searchText, RecipesQueryGroupBy.TOP_RECIPE.getValue(), searchBody).enqueue(new Callback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(@NonNull Call<RecipesSearchRecipes> call,
                                   @NonNull Response<RecipesSearchRecipes> response) {
                RecipesSearchRecipes body = response.body();
                // The whole body is passed on, so the caller reads recipes and facets itself; it
                // is null when the response was not successful.
                callback.onResponse(body, body != null ? body.getPage() : null, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getFoodCookingFacet(int yieldValue, @NonNull String foodId, Set<String> domains, @NonNull final RecipesApi.RecipeCallback<RecipesFacetKey> callback) {
        // The yield is sent as its decimal string, for example 4 becomes "4", inside the body
        // built for this food and these domains.
        service.getFoodCookingFacetKeyForYield(lang, market,
                FoodCookingRecipesSearchBodyHelper.getSearchBodyForFoodCookingFacet(lang, market, foodId, String.valueOf(yieldValue), domains))
                .enqueue(new Callback<RecipesFacetKey>() {
            @Override
            public void onResponse(@NonNull Call<RecipesFacetKey> call,
                                   @NonNull Response<RecipesFacetKey> response) {
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesFacetKey> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getRecipeFromVariant(final String recipeId, final String applianceGroupName, @NonNull final RecipesApi.RecipeCallback<RecipesRecipe> callback) {
        // Outside marketing mode no status filter is passed; in marketing mode the variant must
        // have one of the statuses in GET_VARIANT_STATUS.
        String variantFilter = isMarketingModeEnabled() ? GET_VARIANT_STATUS : null;
        service.getRecipeVariant(recipeId, applianceGroupName, variantFilter).enqueue(new Callback<RecipesRecipe>() {
            @Override
            public void onResponse(@NonNull Call<RecipesRecipe> call, @NonNull Response<RecipesRecipe> response) {
                RecipesRecipe recipe = response.body();
                if (recipe != null) {
                    // Copies the functional id out of the fid object so callers can read it
                    // directly from the recipe.
                    recipe.setFunctionalId(recipe.getFid().getFunctionalId());
                }
                callback.onResponse(recipe, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesRecipe> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getRecipe(final String recipeId, String yieldValue, final String applianceGroupName, @NonNull final RecipesApi.RecipeCallback<RecipesRecipe> callback) {
        // Builds a body that matches the variants of this recipe id and yield, so the first hit
        // gives the variant id needed by getRecipeFromVariant.
        RecipesSearchBody searchBody = RecipesSearchBodyHelper.getSearchBodyForVariant(lang, market, recipeId, yieldValue);
        // This lookup is not stored in searchRecipesCall, so it and other searches do not cancel
        // each other.
        searchRecipeVariant(searchBody, new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
            @Override
            public void onResponse(List<RecipesRecipe> recipes, RecipesPage recipesPage, boolean isSuccess, int status) {
                // The variant id comes only from the first hit; an empty list, a null first recipe
                // or a missing fid all end in the same "No recipe found!" failure.
                if (recipes != null && !recipes.isEmpty() && recipes.get(0) != null && recipes.get(0).getFid() != null) {
                    getRecipeFromVariant(recipes.get(0).getFid().getFunctionalId(), applianceGroupName,
                            new RecipesApi.RecipeCallback<RecipesRecipe>() {
                                @Override
                                public void onResponse(RecipesRecipe recipe, boolean isSuccess, int status) {
                                    // The success flag and status reported are those of the
                                    // variant request, not of the search.
                                    callback.onResponse(recipe, isSuccess, status);
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // The cause of the variant request's failure is dropped and
                                    // replaced by a generic message.
                                    callback.onFailure(new Throwable("No recipe found!"));
                                }
                            });
                } else {
                    callback.onFailure(new Throwable("No recipe found!"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures of the search step are passed through unchanged, unlike those of the
                // variant step.
                callback.onFailure(throwable);
            }
        });
    }

    private void searchRecipeVariant(RecipesSearchBody searchBody, final RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        // Asks for page 0 with one result and no query text, so at most one recipe comes back and
        // no wildcard is added.
        searchWithBusinessRuleFacade(lang, market, 0, 1, null, RecipesQueryGroupBy.TOP_RECIPE.getValue(), searchBody).enqueue(new Callback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(@NonNull Call<RecipesSearchRecipes> call, @NonNull Response<RecipesSearchRecipes> response) {
                RecipesSearchRecipes body = response.body();
                // An unsuccessful response has no body, so the list stays empty and getRecipe
                // reports "No recipe found!".
                List<RecipesSearchRecipe> list = body != null ? body.getRecipes() : Collections.<RecipesSearchRecipe>emptyList();
                List<RecipesRecipe> recipes = new ArrayList<>();
                for (RecipesSearchRecipe recipe : list) {
                    recipes.add(RecipesUtils.transformToRecipe(recipe));
                }
                callback.onResponse(recipes, body != null ? body.getPage() : null, response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<RecipesSearchRecipes> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Runs a recipe search; a non-empty query gets a trailing wildcard and the
     * marketing flag is sent only when marketing mode is enabled.
     */
    private Call<RecipesSearchRecipes> searchWithBusinessRuleFacade(String lang, String market, int page, int size, String query, String groupBy, RecipesSearchBody body) {
        String isMarketing = isMarketingModeEnabled() ? "true" : null;
        if (query != null && !query.isEmpty()) {
            // A query such as "pasta" is sent as "pasta*"; null or an empty string is sent
            // unchanged by the next return.
            return service.searchRecipes(lang, market, page, size, query + "*", isMarketing, groupBy, body);
        }

        return service.searchRecipes(lang, market, page, size, query, isMarketing, groupBy, body);
    }

    /**
     * Read on each request rather than cached, so a change applies to the next call made after it.
     */
    void setMarketingModeEnabled(boolean enabled) {
        mMarketingModeEnabled = enabled;
    }

    boolean isMarketingModeEnabled() {
        return mMarketingModeEnabled;
    }

    @Override
    public void get(final RecipeCacheQuery query, final DataProviderCallback<RecipeCacheError> dataProviderCallback) {
        // Adapts recipe callbacks to the cache contract: a null recipe, which includes every
        // unsuccessful response, becomes an EMPTY_RESULT error, and the status flag and code are
        // ignored.
        final RecipesApi.RecipeCallback<RecipesRecipe> callback = new RecipesApi.RecipeCallback<RecipesRecipe>() {
            @Override
            public void onResponse(RecipesRecipe recipe, boolean isSuccess, int status) {
                if (recipe != null) {
                    dataProviderCallback.onSuccess(recipe);
                } else {
                    dataProviderCallback.onFail(new RecipeCacheError(RecipeCacheErrorType.EMPTY_RESULT, "Fetcher has returned a null object"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Every thrown failure is mapped to the PLACEHOLDER error type, keeping only the
                // throwable's message.
                dataProviderCallback.onFail(new RecipeCacheError(RecipeCacheErrorType.PLACEHOLDER, throwable.getMessage()));
            }
        };

        // A known variant id takes precedence and skips the search step; the recipe id and yield
        // are used only when no variant id is given.
        if (query.getVariantId() != null) {
            getRecipeFromVariant(query.getVariantId(), query.getApplianceGroupId(), callback);
        } else {
            getRecipe(query.getRecipeId(), query.getYieldValue(), query.getApplianceGroupId(), callback);
        }
    }

}
