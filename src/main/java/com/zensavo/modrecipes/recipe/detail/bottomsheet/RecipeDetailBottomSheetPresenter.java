/*
 * Holds the top recipe id and the add and delete callbacks for the notebook bottom sheet, and
 * drives its view. The constructor checks every argument against null and then registers itself
 * with the view, so the view can read the id and callbacks when it builds its notebook list. start
 * and showCreationDialog return early when the view is not active; otherwise they ask the view to
 * show the list or the creation dialog.
 */
package com.zensavo.modrecipes.recipe.detail.bottomsheet;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;

public class RecipeDetailBottomSheetPresenter implements RecipeDetailBottomSheetContract.Presenter {

    public static final String TAG = RecipeDetailBottomSheetPresenter.class.getSimpleName();

    private RecipeDetailBottomSheetContract.View mView;

    private String mTopRecipeId;

    private NotebookDataSource.OnAddRecipeToNotebookCallback mOnAddRecipeToNotebookCallback;

    private NotebookDataSource.OnDeleteRecipeFromNotebookCallback mOnDeleteRecipeFromNotebookCallback;

    public RecipeDetailBottomSheetPresenter(@NonNull RecipeDetailBottomSheetContract.View view, @NonNull String topRecipeId,
                                            @NonNull NotebookDataSource.OnAddRecipeToNotebookCallback callback,
                                            @NonNull NotebookDataSource.OnDeleteRecipeFromNotebookCallback deleteCallback) {
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mOnAddRecipeToNotebookCallback = Preconditions.checkNotNull(callback, "onAddRecipeToNotebookCallback cannot be null!");
        mOnDeleteRecipeFromNotebookCallback = Preconditions.checkNotNull(deleteCallback, "onDeleteRecipeFromNotebookCallback cannot be null!");
        mTopRecipeId = Preconditions.checkNotNull(topRecipeId, "topRecipeId cannot be null!");

        // Registering last means the view only receives a presenter whose fields are all set.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Nothing is shown on a view that is not added, which matters because start is called from
        // onResume.
        if (!mView.isActive()) {
            return;
        }

        // Show the notebook list view
        mView.showNotebookView();
    }

    @Override
    public void showCreationDialog() {
        if (!mView.isActive()) {
            return;
        }

        // Display the creation dialog of notebook
        mView.showCreationDialog();
    }

    @Override
    public String getTopRecipeId() {
        return mTopRecipeId;
    }

    /**
     * The fragment hands this callback to the notebook list presenter when an item already in a
     * notebook is clicked.
     */
    @Override
    public NotebookDataSource.OnDeleteRecipeFromNotebookCallback getOnDeleteRecipeFromNotebookCallback() {
        return mOnDeleteRecipeFromNotebookCallback;
    }

    /**
     * Used both for plain adds and for the result of creating a notebook through the name dialog.
     */
    @Override
    public NotebookDataSource.OnAddRecipeToNotebookCallback getOnAddRecipeToNotebookCallback() {
        return mOnAddRecipeToNotebookCallback;
    }
}
