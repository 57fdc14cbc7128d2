/*
 * Performs notebook operations against a remote service through Retrofit and reports each outcome
 * to the caller's callback. The constructor reads the service, language and market from the
 * NotebookApi singleton once, so that singleton must be configured first. Each operation enqueues
 * one asynchronous call and maps the result the same way. A successful response, with a non-null
 * body where one is read, goes to onSuccess; an error status goes to onFailure with a new
 * Exception, and transport errors pass their Throwable through. Notebook recipes are fetched page
 * by page, and each page is requested only after the previous one succeeded.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.RetrofitNotebookInterface;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.NotebookCheck;
import com.zensavo.modrecipes.notebook.data.bean.NotebookCreationBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookRecipesBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookRecipesPage;
import com.zensavo.modrecipes.notebook.data.bean.NotebookRenamingBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookTopRecipeIdBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookTopRecipeIdsBody;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of Notebook Data source to access recipe book data from a remote data source
 */

public class NotebookRemoteDataSource implements NotebookDataSource {

    /**
     * Number of recipes asked for per page when getRecipesFromNotebookId walks the pages.
     */
    private static final int DEFAULT_PAGE_SIZE = 50;

    private final RetrofitNotebookInterface mService;

    /**
     * Language and market are captured once at construction, so later changes to the module
     * configuration are not seen by an existing instance.
     */
    private final String mLang;

    private final String mMarket;

    /**
     * Pages are numbered from zero, and the page chain starts here.
     */
    public static final int FIRST_PAGE = 0;

    public NotebookRemoteDataSource() {
        mService = NotebookApi.getInstance().getService();
        mLang = NotebookApi.getInstance().getModuleConfiguration().getLang();
        mMarket = NotebookApi.getInstance().getModuleConfiguration().getMarket();
    }

    @Override
    public void getNotebooks(@NonNull final NotebookCallback<Notebook> notebookListCallback,
                             @NonNull Set<String> recipeIds,
                             @Nullable String languageCode) {
        // The id set is copied into a new list for the request, in the set's iteration order.
        Call<List<Notebook>> call = mService.getNotebooks(mMarket, mLang, languageCode, new ArrayList<>(recipeIds));

        call.enqueue(new Callback<List<Notebook>>() {
            @Override
            public void onResponse(@NonNull Call<List<Notebook>> call, @NonNull Response<List<Notebook>> response) {
                List<Notebook> body = response.body();

                // An error status and a successful response without a body both end in onFailure
                // with the same message.
                if (response.isSuccessful() && body != null) {
                    // The caller receives the list only after it has gone through
                    // Notebook.sortList.
                    Notebook.sortList(body);
                    notebookListCallback.onSuccess(body);
                } else {
                    notebookListCallback.onFailure(new Exception("The body response is null"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Notebook>> call, @NonNull Throwable throwable) {
                // Network and conversion errors reach the caller unchanged.
                notebookListCallback.onFailure(throwable);
            }
        });
    }

    @Override
    public void createNotebook(@NonNull final NotebookDefaultCallback notebookDefaultCallback,
                               @NonNull String title, @Nullable String topRecipeId) {

        // The title and the possibly null topRecipeId travel together in one NotebookCreationBody.
        Call<Void> call = mService.createNotebook(mMarket, mLang, new NotebookCreationBody(title, topRecipeId));

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                // Only the status is checked, because a Void response has no body to read.
                if (response.isSuccessful()) {
                    notebookDefaultCallback.onSuccess();
                } else {
                    notebookDefaultCallback.onFailure(new Exception("An error occurred during the notebook creation call."));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable throwable) {
                notebookDefaultCallback.onFailure(throwable);
            }
        });
    }

    @Override
    public void addRecipeToNotebook(@NonNull final NotebookDefaultCallback notebookDefaultCallback,
                                    @NonNull String notebookId, @NonNull String recipeId) {

        // The single recipe id is wrapped in a NotebookTopRecipeIdBody, with the notebook id
        // placed before market and language.
        Call<Void> call = mService.addRecipeToNotebook(notebookId, mMarket, mLang, new NotebookTopRecipeIdBody(recipeId));

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    notebookDefaultCallback.onSuccess();
                } else {
                    notebookDefaultCallback.onFailure(new Exception("An error occurred during adding a recipe to a notebook call."));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable throwable) {
                notebookDefaultCallback.onFailure(throwable);
            }
        });
    }

    @Override
    public void deleteRecipesFromNotebook(@NonNull final NotebookDefaultCallback notebookDefaultCallback,
                                        @NonNull String notebookId, @NonNull Set<String> recipeIds) {

        // All ids go in one request, so the caller gets one success or one failure for the whole
        // set and never one per id.
        Call<Void> call = mService.deleteRecipeToNotebook(notebookId, mMarket, mLang, new NotebookTopRecipeIdsBody(new ArrayList<>(recipeIds)));

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    notebookDefaultCallback.onSuccess();
                } else {
                    notebookDefaultCallback.onFailure(new Exception("An error occurred during deleting a recipe from a notebook call."));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable throwable) {
                notebookDefaultCallback.onFailure(throwable);
            }
        });
    }

    @Override
    public void isRecipeInNotebook(@NonNull final OnIsRecipeInNotebookCallback onIsRecipeInNotebookCallback,
                                   @NonNull String recipeId) {
        // Only the recipe id is sent; market and language are not part of this request.
        Call<NotebookCheck> call = mService.isRecipeInNotebook(recipeId);
        call.enqueue(new Callback<NotebookCheck>() {
            @Override
            public void onResponse(@NonNull Call<NotebookCheck> call, @NonNull Response<NotebookCheck> response) {
                // The answer is isValue of the body. A missing body counts as a failure, not as
                // false.
                if (response.isSuccessful() && response.body() != null) {
                    onIsRecipeInNotebookCallback.onSuccess(response.body().isValue());
                }
                else {
                    onIsRecipeInNotebookCallback.onFailure(new Exception("An error occurred during recipe is in notebook is call"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<NotebookCheck> call, @NonNull Throwable t) {
                onIsRecipeInNotebookCallback.onFailure(t);
            }
        });
    }

    @Override
    public void getRecipesFromNotebookId(@NonNull NotebookPaginatedCallback<RecipesSearchRecipe> recipesCallback,
                                         @NonNull String notebookId) {
        // Starts the page chain at page 0 with 50 recipes per page, so the callback gets one
        // onSuccess for each page the server reports.
        getRecipesFromNotebookId(recipesCallback, notebookId, FIRST_PAGE, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void deleteNotebook(@NonNull final NotebookDefaultCallback notebookDefaultCallback,
                               @NonNull String notebookId) {

        // Only the notebook id is sent, with no market or language.
        Call<Void> call = mService.deleteCollection(notebookId);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    notebookDefaultCallback.onSuccess();
                } else {
                    notebookDefaultCallback.onFailure(new Exception("An error occurred during the notebook deletion call."));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable throwable) {
                notebookDefaultCallback.onFailure(throwable);
            }
        });
    }

    @Override
    public void renameNotebook(@NonNull final NotebookDefaultCallback notebookDefaultCallback,
                               @NonNull String notebookId,
                               @NonNull String collectionName) {

        // The new name travels in a NotebookRenamingBody, and market and language are not sent.
        Call<Void> call = mService.renameCollection(notebookId, new NotebookRenamingBody(collectionName));

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    notebookDefaultCallback.onSuccess();
                } else {
                    notebookDefaultCallback.onFailure(new Exception("An error occurred during the notebook renaming call."));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable throwable) {
                notebookDefaultCallback.onFailure(throwable);
            }
        });
    }

    /**
     * Requests one page and, once it succeeds, requests the next page by calling itself. Pages
     * therefore arrive strictly in order, and each result comes back through recipesCallback. The
     * final parameters let the closures know which page they belong to.
     */
    private void getRecipesFromNotebookId(@NonNull final NotebookPaginatedCallback<RecipesSearchRecipe> recipesCallback,
                                          @NonNull final String notebookId,
                                          final int pageNumber,
                                          final int size) {

        // A fresh search body is built for every page request.
        Call<NotebookRecipesBody> call = mService.getRecipesFromNotebookId(notebookId, mMarket, mLang, pageNumber, size, getSearchBody());

        call.enqueue(new Callback<NotebookRecipesBody>() {
            @Override
            public void onResponse(@NonNull Call<NotebookRecipesBody> call, @NonNull Response<NotebookRecipesBody> response) {

                final NotebookRecipesBody body = response.body();

                if (response.isSuccessful() && body != null) {

                    final NotebookRecipesPage page = body.getPage();
                    final RealmList<RecipesSearchRecipe> recipes = body.getContent();

                    // Each page is reported before the next is requested. pageNumber comes from
                    // the request, not from the response.
                    recipesCallback.onSuccess(recipes, page.getTotalElements(), pageNumber, page.getTotalPages());

                    // Fetch the following pages one after another
                    if (pageNumber + 1 < page.getTotalPages()) {
                        // Example: with 120 recipes and size 50 the server reports 3 pages. Page 0
                        // triggers page 1 and page 1 triggers page 2, while page 2 stops the chain
                        // because 3 < 3 is false. With 0 total pages, page 0 is still reported and
                        // nothing follows.
                        getRecipesFromNotebookId(recipesCallback, notebookId, pageNumber + 1, size);
                    }
                } else {
                    // A failed page ends the chain, so no later page is requested and the caller
                    // learns which page failed.
                    recipesCallback.onFailure(new Exception("The body response is null"), pageNumber);
                }
            }

            @Override
            public void onFailure(@NonNull Call<NotebookRecipesBody> call, @NonNull Throwable throwable) {
                recipesCallback.onFailure(throwable, pageNumber);
            }
        });
    }

    /**
     * Builds the search body sent with each notebook recipes request, starting from the default
     * body and adjusting its filters and returned fields.
     */
    private static RecipesSearchBody getSearchBody() {
        // The starting point is the default recipe search body, sorted alphabetically.
        final RecipesSearchBody searchBody = RecipesSearchApi.getInstance().getDefaultSearchBody(RecipesSearchSortType.ALPHABETICALLY);

        // The kitchenware filter is left out of the notebook recipe query.
        searchBody.removeFilter(FilterType.KITCHENWARE);

        final Set<String> fieldList = searchBody.getFieldList();

        // Three fields are dropped, and removing a field absent from the set has no effect.
        fieldList.remove("identifier");
        fieldList.remove("resourceMedias");
        fieldList.remove("publicationDate");

        fieldList.add("id");
        fieldList.add("topRecipe.medias");
        // The edited set, which now also holds id and topRecipe.medias, is written back into the
        // body.
        searchBody.setFieldList(fieldList);

        return searchBody;
    }
}
