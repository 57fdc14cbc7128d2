/*
 * Front for notebook data that holds a local and a remote data source, both checked at
 * construction. Every operation is forwarded unchanged to the remote source with the caller's own
 * callback. Results, failures and the thread they arrive on are therefore exactly those of the
 * remote implementation. No method here calls the local source. Passing NotebookFakeRepository as
 * the remote source routes every call to its canned behavior instead of the network.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;

import java.util.Set;

/**
 * Main entry point for accessing recipe book data
 */
public class NotebookRepository implements NotebookDataSource {

    private NotebookDataSource mNotebookLocalDataSource;
    private NotebookDataSource mNotebookRemoteDataSource;

    public NotebookRepository(@NonNull NotebookDataSource notebookLocalDataSource,
                              @NonNull NotebookDataSource notebookRemoteDataSource) {

        // Each argument passes through Preconditions.checkNotNull, and its return value is what
        // gets stored.
        mNotebookLocalDataSource = Preconditions.checkNotNull(notebookLocalDataSource);
        mNotebookRemoteDataSource = Preconditions.checkNotNull(notebookRemoteDataSource);
    }

    @Override
    public void getNotebooks(@NonNull NotebookCallback<Notebook> notebookListCallback,
                             @NonNull Set<String> recipeIds,
                             @Nullable String languageCode) {

        // No caching or merging happens here. The remote source receives the very callback given,
        // so the caller hears from it directly.
        mNotebookRemoteDataSource.getNotebooks(notebookListCallback, recipeIds, languageCode);
    }

    @Override
    public void createNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                               @NonNull String title, @Nullable String topRecipeId) {
        mNotebookRemoteDataSource.createNotebook(notebookDefaultCallback, title, topRecipeId);
    }

    @Override
    public void addRecipeToNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                                    @NonNull String notebookId, @NonNull String recipeId) {

        mNotebookRemoteDataSource.addRecipeToNotebook(notebookDefaultCallback, notebookId, recipeId);
    }

    @Override
    public void deleteRecipesFromNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                                          @NonNull String notebookId, @NonNull Set<String> recipeIds) {

        // The whole id set is handed over as is, and the remote source decides how the ids are
        // sent.
        mNotebookRemoteDataSource.deleteRecipesFromNotebook(notebookDefaultCallback, notebookId, recipeIds);
    }

    @Override
    public void isRecipeInNotebook(@NonNull OnIsRecipeInNotebookCallback onIsRecipeInNotebookCallback, @NonNull String recipeId) {
        mNotebookRemoteDataSource.isRecipeInNotebook(onIsRecipeInNotebookCallback, recipeId);
    }

    @Override
    public void getRecipesFromNotebookId(@NonNull NotebookPaginatedCallback<RecipesSearchRecipe> recipesCallback,
                                         @NonNull String notebookId) {

        // Paging is left to the remote source, so one request here may lead to several onSuccess
        // calls, one per page.
        mNotebookRemoteDataSource.getRecipesFromNotebookId(recipesCallback, notebookId);
    }

    @Override
    public void deleteNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                               @NonNull String notebookId) {

        mNotebookRemoteDataSource.deleteNotebook(notebookDefaultCallback, notebookId);
    }

    @Override
    public void renameNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                               @NonNull String notebookId,
                               @NonNull String collectionName) {

        // The parameter is named collectionName but is the new notebook name, passed on unchanged.
        mNotebookRemoteDataSource.renameNotebook(notebookDefaultCallback, notebookId, collectionName);
    }
}
