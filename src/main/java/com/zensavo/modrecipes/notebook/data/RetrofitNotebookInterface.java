/*
 * Retrofit turns each method into an HTTP call on the collections API, and NotebookApi.getService
 * returns the implementation. Most calls carry market and lang query parameters. Endpoints acting
 * on a single collection put its id in the path after a fixed PRO segment. Calls typed Call<Void>
 * report only success or failure.
 */
package com.zensavo.modrecipes.notebook.data;

import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.NotebookCheck;
import com.zensavo.modrecipes.notebook.data.bean.NotebookCreationBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookRecipesBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookRenamingBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookTopRecipeIdBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookTopRecipeIdsBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface declaring available endpoints to interact with the notebook documents.
 */
public interface RetrofitNotebookInterface {

    /**
     * Retrofit omits a null query value, so topRecipeId is sent only when given; a list query
     * repeats applianceGroups once per element.
     */
    @GET("/common-api/v2/collections")
    Call<List<Notebook>> getNotebooks(@Query("market") String market,
                                      @Query("lang") String lang,
                                      @Query("topRecipeId") String topRecipeId,
                                      @Query("applianceGroups") List<String> applianceIds);

    /**
     * The body carries the name and an optional initial recipe list.
     */
    @POST("/common-api/v2/collections")
    Call<Void> createNotebook(@Query("market") String market,
                              @Query("lang") String lang,
                              @Body NotebookCreationBody notebookCreationBody);

    @POST("/common-api/v2/collections/PRO/{collectionId}/recipes")
    Call<Void> addRecipeToNotebook(@Path("collectionId") String functionalId,
                                   @Query("market") String market,
                                   @Query("lang") String lang,
                                   @Body NotebookTopRecipeIdBody notebookBody);

    @HTTP(method = "DELETE", path = "/common-api/v2/collections/PRO/{collectionId}/recipes", hasBody = true)
    Call<Void> deleteRecipeToNotebook(@Path("collectionId") String functionalId,
                                      @Query("market") String market,
                                      @Query("lang") String lang,
                                      @Body NotebookTopRecipeIdsBody notebookBody);

    /**
     * Unlike the other collection calls, this sends no market or lang.
     */
    @HTTP(method = "DELETE", path = "/common-api/v2/collections/PRO/{functionalId}", hasBody = true)
    Call<Void> deleteCollection(@Path("functionalId") String functionalId);

    @PATCH("/common-api/v2/collections/PRO/{functionalId}")
    Call<Void> renameCollection(@Path("functionalId") String functionalId,
                                @Body NotebookRenamingBody notebookRenamingBody);

    /**
     * A POST because the search criteria travel in the body; page and size are primitives, so they
     * are always sent.
     */
    @POST("/common-api/v2/collections/PRO/{functionalId}/recipes/search")
    Call<NotebookRecipesBody> getRecipesFromNotebookId(@Path("functionalId") String functionalId,
                                                       @Query("market") String market,
                                                       @Query("lang") String lang,
                                                       @Query("page") int page,
                                                       @Query("size") int size,
                                                       @Body RecipesSearchBody recipesSearchBody);

    /**
     * Sends only the recipe id; the result comes back as a NotebookCheck.
     */
    @GET("/common-api/v2/collections/recipes/check")
    Call<NotebookCheck> isRecipeInNotebook(@Query("topRecipeId") String recipeId);
}
