/*
 * Defines the view and presenter pair for the notebook list. The view shows items, loading, load
 * failure and the notebook-name dialog. The presenter loads notebooks, routes taps, and adds the
 * top recipe to, or removes it from, a chosen notebook, reporting the result through callbacks.
 */
package com.zensavo.modrecipes.notebook.list;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListItem;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;

import java.util.List;

public interface NotebookListContract {

    interface View extends BaseView<NotebookListContract.Presenter> {

        void showNotebooks(List<NotebookListItem> notebookListItems);

        void showLoading();

        void showLoadingError();

        /**
         * Receives the presenter's top recipe id, which may be null, and passes it on to the
         * creation dialog.
         */
        void showCreationDialog(NotebookNameDialogHelper.OnNotebookNameCallback onNotebookNameCallback, String topRecipeId);

        void showCreationError();
    }

    interface Presenter extends BasePresenter {
        void loadNotebooks();

        void itemClicked(NotebookListItem item);

        void showCreationDialog();

        void addRecipeToNotebook(NotebookListItem item, NotebookDataSource.OnAddRecipeToNotebookCallback onAddRecipeToNotebookCallback);

        void deleteRecipeFromNotebook(NotebookListItem item, NotebookDataSource.OnDeleteRecipeFromNotebookCallback onDeleteRecipeFromNotebookCallback);
    }
}
