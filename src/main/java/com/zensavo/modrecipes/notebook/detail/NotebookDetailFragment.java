/*
 * Shows a notebook's recipes with a header count, an empty state, a toolbar titled with the
 * notebook name, and an edit menu item that asks the presenter to open a bottom sheet of actions.
 * Deleting several recipes runs as a support action mode, started either by a long press or by the
 * presenter. While it runs, item clicks toggle selection and refresh the count, title and trash
 * icon, and the delete action hands the selected grouping ids to the presenter. A non-null
 * mActionMode is the shared flag that switches click behaviour, and cancelActionMode clears it
 * together with the adapter selection. mIsThereContent records whether recipes or the empty view
 * was shown last.
 */
package com.zensavo.modrecipes.notebook.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.notebook.detail.actions.NotebookDetailBottomSheetFragment;
import com.zensavo.modrecipes.notebook.detail.actions.NotebookDetailEditionActionModeCallback;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;
import com.zensavo.modrecipes.recipes.RecipesFragment;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.RecipeAdapterModel;
import com.zensavo.modrecipes.utils.WidgetUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotebookDetailFragment extends RecipesFragment<NotebookDetailContract.Presenter> implements NotebookDetailContract.View,
        NotebookDetailEditionActionModeCallback.DeleteActionModeCallbackListener {

    public static final String TAG = "NotebookDetailFragment";
    private static final String KEY_NOTEBOOK_NAME = "KEY_NOTEBOOK_NAME";
    private static final String KEY_IS_NOTEBOOK_DEFAULT_TYPE = "KEY_IS_NOTEBOOK_DEFAULT_TYPE";
    private Context mContext;
    /**
     * Non-null only while the deletion action mode runs; item clicks, the header count update and
     * the trash icon all depend on this.
     */
    private ActionMode mActionMode;
    private View mRootView;
    private MenuItem mEditionMenuItem;
    private Toolbar mToolbar;
    private TextView mTvRecipesCount;
    private View mHeaderView;
    /**
     * Read from the arguments in onCreateView and passed on to the bottom sheet.
     */
    private boolean mIsNotebookDefaultType = false;
    private View mEmptyView;
    /**
     * Set to true by showRecipes and to false by showEmptyView. It sets the edit item's visibility
     * when the menu is built late, and the bottom sheet receives its negation as "notebook empty".
     */
    private boolean mIsThereContent = false;

    public NotebookDetailFragment() {
    }

    /**
     * Creates the {@link NotebookDetailFragment} associated with a {@link NotebookDetailPresenter}.
     *
     * @param notebookName the notebook name
     * @return the notebook detail fragment
     */
    public static NotebookDetailFragment newInstance(String notebookName, boolean isNotebookDefaultType) {
        // A null name is allowed; setToolbarTitle then leaves the action bar title unchanged.
        Bundle args = new Bundle();
        args.putString(KEY_NOTEBOOK_NAME, notebookName);
        args.putBoolean(KEY_IS_NOTEBOOK_DEFAULT_TYPE, isNotebookDefaultType);

        NotebookDetailFragment fragment = new NotebookDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view comes from the parent class, which inflates getLayoutId(); the lookups
        // below are skipped if it returns null.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);

        // Without this, onCreateOptionsMenu would not be called and the edit item would never
        // exist.
        setHasOptionsMenu(true);

        Bundle args = getArguments();

        if (args != null) {
            mIsNotebookDefaultType = args.getBoolean(KEY_IS_NOTEBOOK_DEFAULT_TYPE, false);
        }

        if (mRootView != null) {
            mHeaderView = mRootView.findViewById(R.id.rl_notebook_detail_header);
            mTvRecipesCount = ((TextView) mRootView.findViewById(R.id.tv_notebook_detail_header_recipes_count));
            mEmptyView = mRootView.findViewById(R.id.cl_notebook_detail_empty);
            mToolbar = ((Toolbar) mRootView.findViewById(R.id.tb_notebook_detail));
            setupToolbar(args != null ? args.getString(KEY_NOTEBOOK_NAME) : null);
        }

        // A long press only acts when nothing is selected: it starts deletion mode, selects the
        // pressed item and shows a count of 1. With items already selected it does nothing and
        // returns false, so the press is not consumed. For example, with 2 selected, a long press
        // changes nothing.
        mRvRecipes.setOnItemLongClickListener((parent, view, position) -> {
            int selectedCount = mRecipesAdapter.getSelectedCount();
            if (selectedCount == 0) {
                startActionMode();
                mRecipesAdapter.toggleSelection(position);
                onRecipesCountChanged(1);
            }
            return selectedCount == 0;
        });

        return mRootView;
    }

    @Override
    protected boolean canShowUgcCreationIncitement() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, so returning to this screen from another one records a new page
        // load.
        buildAnalyticsPageLoadEvent();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_notebook_detail, menu);
        // Hidden until loading ends: showRecipes and showEmptyView show it, or, when the recipes
        // came before the menu was built, the recipes or empty view already shown here.
        mEditionMenuItem = menu.findItem(R.id.action_modify);
        // The icon is tinted with the reverse content colour so it stays visible on the toolbar.
        mEditionMenuItem.setIcon(CharteUtils.getTintedDrawable(mContext, R.drawable.ic_edit, R.attr.gs_content_color_reverse));
        mEditionMenuItem.setVisible(mIsThereContent || mEmptyView.getVisibility() == View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return true;
        } else if (id == R.id.action_modify) {
            mPresenter.editMenuButtonClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void showRecipes(List<RecipesRecipe> recipes, int count, int page, boolean isFromCache) {
        super.showRecipes(recipes, count, page, isFromCache);

        // This runs for every page, not only the first, so the list stays visible and
        // mIsThereContent stays true as later pages arrive.
        mEmptyView.setVisibility(View.GONE);
        mRvRecipes.setVisibility(View.VISIBLE);
        if (mEditionMenuItem != null) {
            mEditionMenuItem.setVisible(true);
        }
        mIsThereContent = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notebook_detail;
    }

    @Override
    public void onRecipesCountChanged(int selectedCount) {
        // The plural string is chosen by the count. For example, 3 picks the "many" form with 3
        // filled in. The same header shows the notebook total after loading and the selected count
        // during deletion mode.
        mTvRecipesCount.setText(getResources().getQuantityString(R.plurals.recipes_header_x_recipes_count, selectedCount, selectedCount));
        mTvRecipesCount.setVisibility(View.VISIBLE);
        mHeaderView.setVisibility(View.VISIBLE);

        // The trash icon and action mode title are only updated while the mode runs; outside it,
        // only the header text changes.
        if (mActionMode != null) {
            updateTrashMenuItem(selectedCount);

            mActionMode.setTitle(getResources().getQuantityString(R.plurals.recipes_notebook_detail_selection_number,
                    selectedCount, selectedCount));
        }
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        // The header is hidden because there is no count to show, but the edit item stays visible
        // so the notebook can still be renamed or deleted.
        mHeaderView.setVisibility(View.GONE);
        mRvRecipes.setVisibility(View.GONE);
        if (mEditionMenuItem != null) {
            mEditionMenuItem.setVisible(true);
        }
        mIsThereContent = false;

        // Clearing the scroll flags keeps the toolbar fixed, since the hidden list no longer
        // scrolls it away.
        cancelToolbarScrollBehaviour();
    }

    @Override
    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showError(@StringRes int messageRes) {
        // The snackbar is anchored on the root view, which must have been inflated in
        // onCreateView.
        WidgetUtils.createSnackbar(mRootView, messageRes, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showError(String errorMessage) {
        WidgetUtils.createSnackbar(mRootView, errorMessage, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMultiSelectionToDelete() {
        startActionMode();
    }

    @Override
    public void finishMultiSelectionToDelete() {
        // Finishes the action mode when one is running, then resets selection and the mode
        // reference directly.
        if (mActionMode != null) {
            mActionMode.finish();
        }
        cancelActionMode();
    }

    @Override
    public void showRenamingDialog(NotebookNameDialogHelper.OnNotebookNameCallback callback, String currentNotebookName) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NotebookNameDialogHelper.showRenamingDialog(activity, callback, currentNotebookName);
        }
    }

    @Override
    public void setNotebookName(String notebookName) {
        setToolbarTitle(notebookName);
    }

    @Override
    public void showBottomSheetDialogFragment(NotebookDetailBottomSheetFragment.OnNotebookDetailBottomSheetActionListener onNotebookDetailBottomSheetActionListener) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The second argument tells the sheet whether the notebook is empty, based on the last
            // shown state.
            NotebookDetailBottomSheetFragment fragment = NotebookDetailBottomSheetFragment.newInstance(mIsNotebookDefaultType, !mIsThereContent);
            fragment.setOnNotebookDetailBottomSheetActionListener(onNotebookDetailBottomSheetActionListener);
            fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
        }
    }

    @Override
    public void onActionItemClicked() {
        // Only RecipeAdapterModel entries give ids; other adapter models are skipped. The HashSet
        // merges equal grouping ids, so two selected variants sharing one grouping id produce a
        // single id.
        List<AbsAdapterModel> selectedItems = mRecipesAdapter.getSelectedItems();
        Set<String> selectedRecipesIds = new HashSet<>();
        for (AbsAdapterModel model : selectedItems) {
            if (model instanceof RecipeAdapterModel) {
                selectedRecipesIds.add(((RecipeAdapterModel) model).getRecipe().getGroupingId().getFunctionalId());
            }
        }

        mPresenter.deleteRecipes(mContext.getResources(), selectedRecipesIds);
    }

    @Override
    public void onDestroyActionMode() {
        // Runs when the action mode is closed from its own UI, so the selection and selectable
        // state are reset however the mode ends.
        cancelActionMode();
    }

    /**
     * Activates/inactivates and tints the "delete" item icon depending on the number of recipes selected
     *
     * @param selectedCount the number of recipes selected to be deleted
     */
    private void updateTrashMenuItem(int selectedCount) {
        // Requires a running action mode; it is only called from onRecipesCountChanged inside the
        // mActionMode null check.
        MenuItem deleteMenuItem = mActionMode.getMenu().findItem(R.id.action_delete);

        deleteMenuItem.setEnabled(selectedCount > 0);

        Drawable trashDrawable = CharteUtils.getTintedDrawable(mContext, R.drawable.ic_trash, R.attr.gs_content_color_reverse);
        if (selectedCount == 0) {
            // Make trash semi-transparent
            trashDrawable.setAlpha(204);
        }

        deleteMenuItem.setIcon(trashDrawable);
    }

    /**
     * Starts the recipes deletion action mode
     */
    private void startActionMode() {
        // Cleared first so that, with no activity, the mode stays null and clicks keep their
        // normal behaviour.
        mActionMode = null;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            mActionMode = activity.startSupportActionMode(new NotebookDetailEditionActionModeCallback(activity, this));
            // The click listener is installed here and never removed. After the mode ends it falls
            // back to the default handler because mActionMode is null again.
            setRecyclerViewOnItemClick();
            mRecipesAdapter.setAllSelectable(true);
        }
    }

    /**
     * Disables the deletion action mode, also unselecting recipes
     */
    private void cancelActionMode() {
        mActionMode = null;
        // Reset after mActionMode is cleared, so later clicks no longer toggle selection.
        mRecipesAdapter.setAllSelectable(false);
        mRecipesAdapter.removeSelection();
    }

    private void setRecyclerViewOnItemClick() {
        mRvRecipes.setOnItemClickListener((parent, view, position) -> {
            if (mActionMode == null) {
                // Outside deletion mode, clicks go to the listener supplied by
                // getOnItemClickListener.
                getOnItemClickListener().onItemClick(parent, view, position);
            } else {
                mRecipesAdapter.toggleSelection(position);
                onRecipesCountChanged(mRecipesAdapter.getSelectedCount());
            }
        });
    }

    /**
     * The toolbar must become the support action bar before setToolbarTitle runs, because the
     * title is written through getSupportActionBar.
     */
    private void setupToolbar(@Nullable String notebookName) {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);

                actionBar.setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android);
            }
        }

        setToolbarTitle(notebookName);
    }

    /**
     * Sets a new title in the toolbar
     *
     * @param toolbarTitle the new title
     */
    private void setToolbarTitle(@Nullable String toolbarTitle) {
        // A null title leaves whatever title is already shown.
        if (toolbarTitle == null) {
            return;
        }

        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(toolbarTitle);
            }
        }
    }

    private void cancelToolbarScrollBehaviour() {
        // The cast requires the toolbar to sit inside an AppBarLayout in the layout.
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
        params.setScrollFlags(0);
    }

    private void buildAnalyticsPageLoadEvent() {
        GSEventCollector gsEventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        if (gsEventCollector != null) {
            // The page is reported under the ACCOUNT section with a fixed page name.
            GSPageLoadEvent gsPageLoadEvent = new GSPageLoadEvent("ACCOUNT", "Account_Notebook_Detailed");
            gsEventCollector.collectPageLoad(gsPageLoadEvent);
        }
    }
}
