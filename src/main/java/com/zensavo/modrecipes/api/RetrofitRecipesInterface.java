package com.zensavo.modrecipes.api;

import com.zensavo.modrecipes.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.beans.search.acp.IngredientAutoComplete;
import com.zensavo.modrecipes.beans.search.body.PacksSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesAutoCompleteBody;
import com.zensavo.modrecipes.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesUnitBody;
import com.zensavo.modrecipes.beans.search.facet.foodcooking.RecipesFacetKey;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFoodList;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface to consume webservices.
 */
public interface RetrofitRecipesInterface {

    /**
     * Get recipes based on filters.
     *
     * @param lang         The current language.
     * @param market       The current market.
     * @param currentPage  The current page taken as parameter.
     * @param limit        The max number of recipes taken as parameter.
     * @param searchQuery  The search query taken as parameter.
     * @param debug        The debug value taken as parameter.
     * @param groupByField The field to group the results by.
     * @param body         The search body taken as parameter.
     * @return Recipes results.
     */
    @POST("/common-api/recipes/search/")
    Call<RecipesSearchRecipes> searchRecipes(@Query("lang") String lang,
                                             @Query("market") String market,
                                             @Query("page") int currentPage,
                                             @Query("size") int limit,
                                             @Query("q") String searchQuery,
                                             @Query("debug") String debug,
                                             @Query("groupBy") String groupByField,
                                             @Body RecipesSearchBody body);

    /**
     * Get recipe variant
     *
     * @return RecipesRecipe
     */
    @GET("/common-api/v2/recipes/PRO/{variantId}/?format=mobile")
    Call<RecipesRecipe> getRecipeVariant(@Path("variantId") String variantId,
                                         @Query("applianceGroup") String applianceGroup,
                                         @Query("status") String status);

    /**
     * It's an autocompletion which enables getting ingredients depending on what user enter.
     *
     * @param lang        The current language.
     * @param market      The current market.
     * @param searchQuery The text entered by the user.
     * @return IngredientAutoCompleteResults.
     */
    @POST("/common-api/recipes/acp/ingredients")
    Call<IngredientAutoComplete> searchIngredientsAutoComplete(@Query("lang") String lang,
                                                               @Query("market") String market,
                                                               @Query("q") String searchQuery,
                                                               @Body RecipesAutoCompleteBody body);


    /**
     * Get marketing foods
     *
     * @return MarketingFoodList
     */
    @GET("/common-api/v2/sync/marketingFoods/0/?format=mobile")
    Call<MarketingFoodList> getMarketingFoods(@Query("lang") String lang,
                                              @Query("market") String market);

    @GET
    Call<ResponseBody> downloadPack(@Url String iconUrl);

    /**
     * Page and size are fixed in the path, so one call returns at most 1000 packs and later pages
     * are never requested. The leading slash resolves from the host root, dropping any path in the
     * base URL. A null lang or market is left out of the query.
     */
    @POST("/common-api/datarefs/packs/search?page=0&size=1000")
    Call<RecipesPacksBody> getPacks(@Query("lang") String lang, @Query("market") String market, @Body PacksSearchBody body);

    /**
     * Returns the binaries of one pack as a list. packId is URL-encoded into its path segment, so
     * a slash in it does not add a segment.
     */
    @GET("/common-api/packs/{packId}/binaries")
    Call<List<RecipesPackBinary>> getPackBinaries(@Path("packId") String packId);

    /***
     * Get all units
     * @param lang language
     * @param market market
     */
    @GET("/common-api/v2/sync/units/0/?format=mobile")
    Call<RecipesUnitBody> getUnits(@Query("lang") String lang, @Query("market") String market);

    /**
     * Get the yield facet keys for a search body
     */
    @POST("/common-api/recipes/facet/yield")
    Call<RecipesFacetKey> getFoodCookingFacetKeyForYield(@Query("lang") String lang, @Query("market") String market, @Body RecipesSearchBody recipesSearchBody);


}
