/*
 * Declares the asynchronous notebook operations implemented by the fake, local, remote and
 * repository classes. Every operation returns nothing and reports its outcome through the callback
 * passed as its first argument. NotebookCallback carries lists, NotebookDefaultCallback a plain
 * success, OnIsRecipeInNotebookCallback a yes/no answer, and NotebookPaginatedCallback paged
 * recipe lists.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;

import java.util.List;
import java.util.Set;

/**
 * Main entry point for accessing recipe book data
 */
public interface NotebookDataSource {

    /**
     * The remote implementation sends recipeIds and languageCode with the request, and
     * languageCode may be null.
     */
    void getNotebooks(@NonNull NotebookCallback<Notebook> notebookListCallback,
                      @NonNull Set<String> recipeIds,
                      @Nullable String languageCode);

    /**
     * topRecipeId may be null; the remote implementation puts it in one creation body with the
     * title.
     */
    void createNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                        @NonNull String title, @Nullable String topRecipeId);

    void addRecipeToNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                             @NonNull String notebookId, @NonNull String recipeId);

    void deleteRecipesFromNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                                 @NonNull String notebookId, @NonNull Set<String> recipeIds);

    void isRecipeInNotebook(@NonNull OnIsRecipeInNotebookCallback onIsRecipeInNotebookCallback,
                            @NonNull String recipeId);

    /**
     * A single call may produce several onSuccess calls. The remote implementation reports one per
     * page, each with that page's index and the overall counts.
     */
    void getRecipesFromNotebookId(@NonNull NotebookPaginatedCallback<RecipesSearchRecipe> recipesCallback,
                                  @NonNull String notebookId);

    void deleteNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                        @NonNull String notebookId);

    void renameNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                        @NonNull String notebookId,
                        @NonNull String notebookName);

    interface NotebookCallback<T> {
        void onSuccess(@NonNull List<T> notebooks);

        void onFailure(@NonNull Throwable t);
    }

    interface NotebookDefaultCallback {
        void onSuccess();

        void onFailure(@NonNull Throwable t);
    }

    interface OnIsRecipeInNotebookCallback {
        void onSuccess(boolean inNotebook);

        void onFailure(@NonNull Throwable t);
    }

    interface OnDeleteRecipeFromNotebookCallback {
        void onSuccess();

        void onFailure(@NonNull Throwable t);
    }

    interface OnAddRecipeToNotebookCallback {
        void onSuccess();

        void onFailure(@NonNull Throwable t);
    }

    /**
     * pageReceived tells which page a result or a failure belongs to. It lets a caller place
     * results from separate pages or see where the sequence stopped.
     */
    interface NotebookPaginatedCallback<T> {
        void onSuccess(@NonNull List<T> list, int totalElementsCount, int pageReceived, int totalPagesCount);

        void onFailure(@NonNull Throwable t, int pageReceived);
    }
}
