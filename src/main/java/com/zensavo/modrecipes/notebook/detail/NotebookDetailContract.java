package com.zensavo.modrecipes.notebook.detail;

import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.zensavo.modrecipes.notebook.detail.actions.NotebookDetailBottomSheetFragment;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;
import com.zensavo.modrecipes.recipes.RecipesContract;

import java.util.Set;

/**
 * MVP contract for one notebook's screen. The view extends the generic recipes list view, so it
 * also receives showRecipes and loading-state calls.
 */
public interface NotebookDetailContract {
    /**
     * The presenter in this package calls these methods only after isActive() returns true,
     * including from asynchronous callbacks.
     */
    interface View extends RecipesContract.View<Presenter> {

        /**
         * Updates the number of recipes in the notebook
         *
         * @param count the new number of recipes
         */
        void onRecipesCountChanged(int count);

        /**
         * Shows the empty view (when there is no recipe in the notebook) and hide the others
         */
        void showEmptyView();

        /**
         * Finishes the activity
         */
        void finish();

        /**
         * Shows the error message with a snackbar
         *
         * @param messageRes the string res of the error message
         */
        void showError(@StringRes int messageRes);

        /**
         * Shows the error message with a snackbar
         *
         * @param errorMessage the error message
         */
        void showError(String errorMessage);

        /**
         * Starts the multi selection to delete recipes in notebook
         */
        void showMultiSelectionToDelete();

        /**
         * Finishes the multi selection to delete recipes in notebook
         */
        void finishMultiSelectionToDelete();

        /**
         * Displays the notebook renaming dialog. Also provides the two callbacks for success or failure of the renaming
         *
         * @param callback        an implementation of {@link NotebookNameDialogHelper.OnNotebookNameCallback}
         * @param currentNotebookName the current name of the notebook
         */
        void showRenamingDialog(NotebookNameDialogHelper.OnNotebookNameCallback callback, String currentNotebookName);

        /**
         * Updates the new name of the notebook in the toolbar and everywhere
         *
         * @param notebookName the new name
         */
        void setNotebookName(String notebookName);

        /**
         * Shows the bottom sheet dialog fragment with the listener that handles the clicks depending on the actions in the notebook
         *
         * @param onNotebookDetailBottomSheetActionListener an implementation of {@link NotebookDetailBottomSheetFragment.OnNotebookDetailBottomSheetActionListener}
         */
        void showBottomSheetDialogFragment(NotebookDetailBottomSheetFragment.OnNotebookDetailBottomSheetActionListener onNotebookDetailBottomSheetActionListener);
    }

    /**
     * deleteRecipes expects grouping functional ids, the ids the fragment collects. resources is
     * used only to size a plural failure message by the set's size.
     */
    interface Presenter extends RecipesContract.Presenter {
        /**
         * Deletes the notebook
         */
        void deleteNotebook();

        /**
         * Deletes recipes from the notebook
         */
        void deleteRecipes(Resources resources, Set<String> mSelectedRecipesIds);

        /**
         * Called when the edit menu button has been clicked
         */
        void editMenuButtonClicked();
    }
}
