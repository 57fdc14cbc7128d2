/*
 * Drives the notebook detail view. It loads one notebook's recipes through NotebookApi and handles
 * the bottom-sheet actions: deleting the notebook, renaming it, and deleting selected recipes.
 * Every asynchronous callback checks mView.isActive() before touching the view, so results that
 * arrive after the view is gone are dropped. The first successful load sets
 * mIsAlreadyStartedWithSuccess so later start() calls skip reloading, while recipe deletion
 * reloads explicitly. The remaining RecipesContract.Presenter methods have empty bodies or return
 * null, false or -1.
 */
package com.zensavo.modrecipes.notebook.detail;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.analytics.AnalyticsUtils;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.events.notebook.NotebookButtonEvent;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.notebook.detail.actions.NotebookDetailBottomSheetFragment;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.util.List;
import java.util.Set;

public class NotebookDetailPresenter implements NotebookDetailContract.Presenter, NotebookDetailBottomSheetFragment.OnNotebookDetailBottomSheetActionListener {
    public static final String TAG = "NotebookDetailPresenter";
    private NotebookDetailContract.View mView;
    /**
     * May be null when the deep link had no id; it is passed unchanged to every NotebookApi call.
     */
    private String mNotebookId;
    /**
     * Set only in the success callback, so after a failed load the next start() tries again.
     */
    private boolean mIsAlreadyStartedWithSuccess;
    private NotebookApi mNotebookApi;

    public NotebookDetailPresenter(@NonNull NotebookDetailContract.View view, @NonNull NotebookApi notebookApi, @Nullable String notebookId) {
        mView = Preconditions.checkNotNull(view, "View can't be null");
        mNotebookApi = Preconditions.checkNotNull(notebookApi, "NotebookApi can't be null");
        mNotebookId = notebookId;

        // Registering here means the view holds the presenter, and the caller does not need to
        // keep a reference.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        if (!mIsAlreadyStartedWithSuccess) {
            loadNotebookRecipes();
        }
    }

    private void loadNotebookRecipes() {
        if (mView.isActive()) {
            // The request is sent even when the view is inactive; only the loading state is
            // skipped.
            mView.showLoadingRecipesState(LoadingWidget.STATE.LOADING);
        }

        mNotebookApi.getRecipesFromNotebookId(new NotebookDataSource.NotebookPaginatedCallback<RecipesSearchRecipe>() {
            @Override
            public void onSuccess(List<RecipesSearchRecipe> recipes, int totalRecipeCount, int pageNumber, int pageSize) {
                if (!mView.isActive()) {
                    return;
                }

                // Page 0 decides between the empty view and a first list, and later pages are
                // passed on with their page number. For example, onSuccess(10 recipes, 25, 0, 10)
                // shows 10 recipes and a header of 25. An empty page 1 calls showRecipes with an
                // empty list and does not show the empty view.
                if (pageNumber == 0) {
                    if (recipes.isEmpty()) {
                        mView.showEmptyView();
                    } else {
                        mView.showRecipes(RecipesUtils.transformToRecipes(recipes), recipes.size(), 0, false);
                        // The header uses the total across all pages, not the size of this page.
                        mView.onRecipesCountChanged(totalRecipeCount);
                    }
                } else {
                    mView.showRecipes(RecipesUtils.transformToRecipes(recipes), recipes.size(), pageNumber, false);
                }

                // Also reached for an empty notebook, so an empty result counts as a successful
                // start.
                mView.showLoadingRecipesState(LoadingWidget.STATE.VALID);
                mIsAlreadyStartedWithSuccess = true;
            }

            @Override
            public void onFailure(Throwable throwable, int errorCode) {
                // The failure leaves mIsAlreadyStartedWithSuccess false and only shows the error
                // state.
                if (mView.isActive()) {
                    mView.showLoadingRecipesState(LoadingWidget.STATE.ERROR);
                }
            }
        }, mNotebookId);
    }

    @Override
    public void deleteNotebook() {
        // Sending analytics event
        GSEventCollector gsEventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        // The analytics event is sent before the request, whatever its outcome.
        AnalyticsUtils.sendNotebookButtonTouchEvent(NotebookButtonEvent.NotebookActions.DELETE, gsEventCollector);

        mNotebookApi.deleteNotebook(new NotebookDataSource.NotebookDefaultCallback() {
            @Override
            public void onSuccess() {
                if (mView.isActive()) {
                    // After a successful deletion there is nothing left to show, so the screen
                    // closes.
                    mView.finish();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (mView.isActive()) {
                    mView.showError(R.string.recipes_notebook_deletion_failed);
                }
            }
        }, mNotebookId);
    }

    @Override
    public void deleteRecipes(@NonNull Resources resources, @NonNull Set<String> mSelectedRecipesIds) {
        // Sending analytics events
        GSEventCollector gsEventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        AnalyticsUtils.sendDeleteRecipeFromNotebookEvent(mSelectedRecipesIds, mNotebookId, gsEventCollector);

        mNotebookApi.deleteRecipesFromNotebook(new NotebookDataSource.NotebookDefaultCallback() {
            @Override
            public void onSuccess() {
                if (mView.isActive()) {
                    // Selection mode is closed before the reload, so the refreshed list comes back
                    // without a running action mode.
                    mView.finishMultiSelectionToDelete();
                }

                // The reload runs even when the view is inactive; its own callbacks check the view
                // again.
                loadNotebookRecipes();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (mView.isActive()) {
                    mView.showError(resources.getQuantityString(R.plurals.recipes_notebook_recipes_deletion_failed,
                            mSelectedRecipesIds.size()));
                }
            }
        }, mNotebookId, mSelectedRecipesIds);
    }

    @Override
    public void editMenuButtonClicked() {
        if (mView.isActive()) {
            // The presenter passes itself as the listener, so the sheet's choice comes back
            // through onActionClick.
            mView.showBottomSheetDialogFragment(this);
        }
    }

    @Override
    public void onActionClick(NotebookDetailBottomSheetFragment.ActionViewType type) {
        // Any other action type is ignored.
        switch (type) {
            case NOTEBOOK_DELETION:
                deleteNotebook();
                break;

            case NOTEBOOK_RENAMING:
                notebookRenamingClick();
                break;

            case RECIPES_DELETION:
                recipesDeletionClick();
                break;

            default:
                break;
        }
    }

    private void recipesDeletionClick() {
        if (!mView.isActive()) {
            return;
        }

        // Start the multi selection for deletion mode
        mView.showMultiSelectionToDelete();
        // Starting at 0 sets the header and action mode title to zero and disables the trash until
        // a recipe is picked.
        mView.onRecipesCountChanged(0);
    }

    private void notebookRenamingClick() {
        if (!mView.isActive()) {
            return;
        }

        mView.showRenamingDialog(new NotebookNameDialogHelper.OnNotebookNameCallback() {
            @Override
            public void onNotebookNameSuccess(String newNotebookName) {
                if (mView.isActive()) {
                    // On success only the toolbar title is updated; the name is not reloaded from
                    // NotebookApi.
                    mView.setNotebookName(newNotebookName);
                }
            }

            @Override
            public void onNotebookNameFailure() {
                if (mView.isActive()) {
                    mView.showError(R.string.recipes_notebook_renaming_failed);
                }
            }
        }, mNotebookId);
    }

    /*
        No needed-methods
     */

    @Override
    public void loadRecipes(int startPosition) {
        // Unused
    }

    @Override
    public void reloadRecipesLastPage() {
        // Unused
    }

    @Override
    public RecipesSearchApi.SEARCH_BODY_TYPE getSearchBodyType() {
        return null;
    }

    @Override
    public boolean isUgcEnabled() {
        return false;
    }

    @Override
    @Nullable
    public String getCreateRecipeUrl() {
        return null;
    }

    @Override
    public void loadIngredientAutoComplete() {
        // Unused
    }

    @Override
    public int getActiveFiltersCount() {
        return -1;
    }

    @Override
    public RecipesSearchSortType getActiveSort() {
        return null;
    }

    @Override
    public RecipesSearchSortType getSavedSelectedSort() {
        return null;
    }

    @Override
    public void setSortType(RecipesSearchSortType recipesSearchSortType) {
        // Unused
    }

    @Override
    public void saveSelectedSort() {
        // Unused
    }
}
