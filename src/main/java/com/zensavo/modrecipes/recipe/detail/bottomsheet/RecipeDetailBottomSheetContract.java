/*
 * Pairs the notebook bottom sheet view with its presenter. The presenter keeps the top recipe id
 * and the add and delete callbacks, and the view shows the notebook list or the creation dialog
 * when the presenter asks.
 */
package com.zensavo.modrecipes.recipe.detail.bottomsheet;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;

public interface RecipeDetailBottomSheetContract {

    interface View extends BaseView<Presenter> {

        void showNotebookView();

        void showCreationDialog();
    }

    interface Presenter extends BasePresenter {

        void showCreationDialog();

        String getTopRecipeId();

        NotebookDataSource.OnDeleteRecipeFromNotebookCallback getOnDeleteRecipeFromNotebookCallback();

        NotebookDataSource.OnAddRecipeToNotebookCallback getOnAddRecipeToNotebookCallback();
    }
}
