/*
 * Placeholder local data source in which every operation throws UnsupportedOperationException at
 * once, and no callback is invoked. NotebookRepository stores an instance as its local source but
 * forwards each call to the remote source. As a result, none of these methods is reached through
 * that repository.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;

import java.util.Set;

public class NotebookLocalDataSource implements NotebookDataSource {

    /**
     * The throw happens before any argument is touched, so null callbacks or ids make no
     * difference. Code that calls this class directly has to catch the exception, because
     * onFailure is never invoked.
     */
    @Override
    public void getNotebooks(NotebookCallback<Notebook> notebookListCallback, Set<String> recipeIds, String languageCode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void createNotebook(NotebookDefaultCallback notebookDefaultCallback, String title, String topRecipeId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getRecipesFromNotebookId(NotebookPaginatedCallback<RecipesSearchRecipe> recipesCallback, String notebookId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteNotebook(NotebookDefaultCallback notebookDefaultCallback, String notebookId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void renameNotebook(NotebookDefaultCallback notebookDefaultCallback, String notebookId, String collectionName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addRecipeToNotebook(NotebookDefaultCallback notebookDefaultCallback, String notebookId, String recipeId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteRecipesFromNotebook(NotebookDefaultCallback notebookDefaultCallback, String notebookId, Set<String> recipeIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void isRecipeInNotebook(OnIsRecipeInNotebookCallback onIsRecipeInNotebookCallback, String recipeId) {
        throw new UnsupportedOperationException();
    }
}
