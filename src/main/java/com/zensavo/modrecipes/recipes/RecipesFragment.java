/*
 * Shows a paged, staggered grid of recipes and hands user actions to a presenter of type T. The
 * presenter must be set through setPresenter before the view is created: onCreateView reads the
 * active sort from it when a header exists, and onResume calls start. The presenter pushes data in
 * through showRecipes and showNoRecipes, which turn recipes into adapter models. Scrolling calls
 * loadRecipePage, which asks the presenter for the next page. A tap goes to the tapped model's own
 * click listener, which for recipe models is this fragment's onItemClick and then the optional
 * OnRecipeClickListener. The sort dialog changes the shared search body through the presenter and
 * reloads from page 0.
 */
package com.zensavo.modrecipes.recipes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.analytics.TileUgcRecipeButtonEvent;
import com.zensavo.modrecipes.analytics.TileUgcRecipeDisplayEvent;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.CreateRecipeAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.EndlessRecyclerViewScrollListener;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.recipes.adapter.RecipeAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.RecipeFoodCookingAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.RecipeSearchGridRecyclerViewAdapter;
import com.zensavo.modrecipes.recipes.adapter.StaggeredGridLayoutManagerWrapper;
import com.zensavo.modrecipes.recipes.header.RecipesFilterHeaderHolder;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipe list fragment
 */
public class RecipesFragment<T extends RecipesContract.Presenter> extends Fragment
        implements RecipesContract.View<T>, OnAdapterItemClick {

    public final static String TAG = RecipesFragment.class.getSimpleName();

    /**
     * Pages are zero-based, and page 0 means a fresh list, so loading it clears the items and the
     * endless-scroll state.
     */
    protected static final int FIRST_PAGE = 0;

    private LoadingWidget mLoadingView;
    private RecipesFilterHeaderHolder mRecipesHeaderLayout;
    protected FamiliarRecyclerView mRvRecipes;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private OnRecipeClickListener mOnRecipeClickListener;
    private OnRecipesShownListener mOnRecipesShownListener;
    protected RecipeSearchGridRecyclerViewAdapter mRecipesAdapter;
    protected T mPresenter;
    /**
     * Inflated once per view and attached to the RecyclerView as a header only while there are no
     * results.
     */
    private View mNoRecipesHeaderView;
    /**
     * Kept so the filter listener can be applied whether it is set before or after the header view
     * exists.
     */
    private View.OnClickListener mOnFiltersClickListener;

    /**
     * The returned fragment still needs setPresenter before its view is created, or onCreateView
     * and onResume will fail on a null presenter.
     */
    public static RecipesFragment newInstance() {
        return new RecipesFragment();
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // Inflated without a parent because it is attached later as a RecyclerView header, not
        // into the container.
        mNoRecipesHeaderView = inflater.inflate(getNoRecipeLayoutId(), null, false);
        // The header is optional, so a layout from an overriding getLayoutId may leave it out, and
        // every use of mRecipesHeaderLayout is null-checked.
        if (root.findViewById(R.id.rl_recipes_header) != null) {
            mRecipesHeaderLayout = (RecipesFilterHeaderHolder) root.findViewById(R.id.rl_recipes_header);
            setRecipesHeaderLayoutFilterClickListener();
        }
        mRvRecipes = (FamiliarRecyclerView) root.findViewById(R.id.frv_home);
        // The column count comes from an integer resource rather than a constant.
        mRvRecipes.setLayoutManager(new StaggeredGridLayoutManagerWrapper(getActivity().getResources().getInteger(R.integer.recipes_numColumnsReyclerView), StaggeredGridLayoutManager.VERTICAL));

        mLoadingView = (LoadingWidget) root.findViewById(R.id.lw_recipes);
        mLoadingView.setOnRetryClickListener(
                v -> {
                    // A subclass can consume the retry by returning true; otherwise the loading
                    // state is shown and the presenter reloads the last page it requested.
                    if (onRetryButtonClicked()) return;
                    mLoadingView.setState(LoadingWidget.STATE.LOADING);
                    mPresenter.reloadRecipesLastPage();
                }
        );

        mScrollListener = new EndlessRecyclerViewScrollListener((StaggeredGridLayoutManager) mRvRecipes.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // We limit the number of pages to what is currently received
                if (page * RecipesPresenter.DEFAULT_PAGE_SIZE <= totalItemsCount) {
                    // With 50 recipes per page, page 1 is requested only once at least 50 items
                    // are listed; if the first page brought 30, then 50 <= 30 fails and scrolling
                    // asks for nothing more.
                    loadRecipePage(page);
                }
            }
        };
        // Removed again in onDestroyView.
        mRvRecipes.addOnScrollListener(mScrollListener);

        mRvRecipes.setOnItemClickListener(getOnItemClickListener());

        // A new adapter is made for each view, so a recreated view starts empty, hasContent is
        // false, and the shown presenter reloads page 0 on start.
        mRecipesAdapter = new RecipeSearchGridRecyclerViewAdapter();
        mRvRecipes.setAdapter(mRecipesAdapter);
        mRvRecipes.setHasFixedSize(true);

        // Sort selection button
        if (mRecipesHeaderLayout != null) {
            mRecipesHeaderLayout.setSortClickListener(
                    v -> onShowSortDialogClicked()
            );

            // Reads the active sort through mPresenter, so the presenter must already be set here.
            mRecipesHeaderLayout.setSortText(getString(RecipesSearchApi.getInstance().getSearchBody(mPresenter.getSearchBodyType()).getActiveSort().getTitleStringResValue()));
        }

        return root;
    }

    @NonNull
    protected FamiliarRecyclerView.OnItemClickListener getOnItemClickListener() {
        // The position indexes straight into the adapter items. Each model brings its own click
        // listener: recipe models get this fragment, while the creation tile has its own lambda.
        return (parent, view, position) -> {
            AbsAdapterModel model = mRecipesAdapter.getItems().get(position);
            model.getClickListener().onItemClick(getContext(), model);
        };
    }

    @Override
    public void onItemClick(Context context, AbsAdapterModel model) {
        // Only the two recipe model types carry a recipe. Any other model, such as the creation
        // tile, leaves this null, and no listener is called.
        RecipesRecipe adapterRecipe = null;
        if (model instanceof RecipeAdapterModel) {
            adapterRecipe = ((RecipeAdapterModel) model).getRecipe();
        } else if (model instanceof RecipeFoodCookingAdapterModel) {
            adapterRecipe = ((RecipeFoodCookingAdapterModel) model).getRecipe();
        }

        if (adapterRecipe != null) {
            notifyOnRecipeClicked(adapterRecipe);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The shown presenter loads only when the list is empty; otherwise
        // it refreshes locking if the sign-in state changed.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener created for this view before the view goes away.
        mRvRecipes.removeOnScrollListener(mScrollListener);
        super.onDestroyView();
    }

    /**
     * A replacement layout must still contain frv_home and lw_recipes, which onCreateView uses
     * without null checks.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_recipes;
    }

    @LayoutRes
    protected int getNoRecipeLayoutId() {
        return R.layout.view_recipes_no_recipes_grid_header;
    }


    /**
     * Passing false hides the first sort type from the dialog.
     */
    protected void onShowSortDialogClicked() {
        showSortDialog(false);
    }


    public void setOnRecipeClickListener(OnRecipeClickListener listener) {
        mOnRecipeClickListener = listener;
    }

    private void notifyOnRecipeClicked(RecipesRecipe recipe) {
        if (mOnRecipeClickListener != null) {
            mOnRecipeClickListener.onRecipeClicked(recipe);
        }
    }

    public void setOnRecipesShownListener(OnRecipesShownListener listener) {
        mOnRecipesShownListener = listener;
    }

    private void notifyOnRecipesShown() {
        if (mOnRecipesShownListener != null) {
            mOnRecipesShownListener.onRecipesShown();
        }
    }

    /**
     * For page 0, the scroll state and items are cleared before the request, so the new first page
     * does not append to old results.
     */
    protected void loadRecipePage(int page) {
        if (page == FIRST_PAGE) {
            // Reset endless scrolling status and empty data model
            mScrollListener.resetState();
            mRecipesAdapter.removeAllItems();
        }
        mPresenter.loadRecipes(page);
    }

    protected void loadIngredientAutoComplete() {
        mPresenter.loadIngredientAutoComplete();
    }

    @Override
    public void setPresenter(T presenter) {
        // A null presenter fails here at once rather than on first use.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view from its asynchronous callbacks.
        return isAdded();
    }

    @Override
    public void showRecipes(List<RecipesRecipe> recipes, int count, int currentPage, boolean locked) {
        // Any empty-state header from an earlier showNoRecipes(true) is removed once results
        // arrive.
        mRvRecipes.removeHeaderView(mNoRecipesHeaderView);
        mLoadingView.setState(LoadingWidget.STATE.VALID);

        // A first page replaces the list; later pages are appended to it.
        if (currentPage <= FIRST_PAGE) {
            mRecipesAdapter.getItems().clear();
        }

        List<AbsAdapterModel> adapterData = new ArrayList<>();
        RecipeAdapterModel adapterItem;
        for (RecipesRecipe recipe : recipes) {
            // Food-cooking recipes get their own layout and are never flagged as new or locked.
            if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {
                adapterData.add(new RecipeFoodCookingAdapterModel(R.layout.item_recipes_food_cooking, this, recipe));
            } else {
                boolean isNewRecipe = RecipesHelper.isNewRecipe(getContext(), recipe);
                adapterItem = new RecipeAdapterModel(getActivity(), R.layout.item_recipes, this, recipe, isNewRecipe);
                // A recipe is locked only when the whole result is locked and the recipe itself is
                // lockable.
                boolean isRecipeLocked = locked && RecipesHelper.isLockableRecipe(recipe);
                adapterItem.setLocked(isRecipeLocked);
                adapterData.add(adapterItem);
            }
        }

        mRecipesAdapter.addItems(adapterData);

        // The creation tile goes in at index 4, the fifth cell, so at least 4 items must already
        // be listed: with 3 recipes no tile is added. It is only added on the first page and when
        // no brand filter is selected.
        if (canShowUgcCreationIncitement()
                && mPresenter.isUgcEnabled()
                && mPresenter.getCreateRecipeUrl() != null
                && currentPage == FIRST_PAGE
                && !RecipesSearchApi.getInstance().isBrandRecipeFilterSelected(mPresenter.getSearchBodyType())
                && mRecipesAdapter.getItemCount() >= 4
                ) {

            sendDisplayTileEventToEventCollector();

            addItemToRecyclerView(
                    new CreateRecipeAdapterModel(R.layout.item_recipes_create_ugc_recipe, (context, model) -> {

                        sendClickOnTileEventToEventCollector();

                        // The URL is read again at click time rather than taken from when the tile
                        // was shown.
                        String createRecipeUrl = mPresenter.getCreateRecipeUrl();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(createRecipeUrl));
                        startActivity(i);
                    }
                    ), 4);

        }
        // The count shown in the header is the total passed in by the presenter, not the number of
        // items listed.
        notifyOnRecipesShown();
        setHeaderFiltersCount(count);
    }

    @Override
    public void updateRecipesLocking(boolean isLocked) {
        mRecipesAdapter.setLockingEnabled(isLocked);
    }

    @Override
    public void showLoadingRecipesState(LoadingWidget.STATE state) {
        mLoadingView.setState(state);
    }

    @Override
    public void showNoRecipes(boolean noRecipe) {
        if (noRecipe) {
            mLoadingView.setState(LoadingWidget.STATE.VALID);

            // Handler() uses the current thread's looper, so the header change runs only after
            // this method, including removeAllItems below, has finished.
            new Handler().post(
                    () -> mRvRecipes.addHeaderView(mNoRecipesHeaderView)
            );
        } else {
            new Handler().post(
                    () -> mRvRecipes.removeHeaderView(mNoRecipesHeaderView)
            );
        }
        // Both branches reset the header count to 0 and empty the adapter.
        setHeaderFiltersCount(0);
        mRecipesAdapter.removeAllItems();
    }

    @Override
    public void showIngredientAutoComplete(List<String> ingredients) {
        // Do nothing by default - Override if needed
    }


    @Override
    public boolean hasContent() {
        // Counts every adapter item, including a creation tile.
        return mRecipesAdapter.getItemCount() > 0;
    }

    @Override
    public void resetState() {
        // Both fields are null until onCreateView has run, so the calls are guarded.
        if (mScrollListener != null) {
            mScrollListener.resetState();
        }
        if (mRecipesAdapter != null) {
            mRecipesAdapter.removeAllItems();
        }
    }

    public int getItemsCount() {
        return mRecipesAdapter.getItemCount();
    }

    public void addItemToRecyclerView(AbsAdapterModel item, int index) {
        mRecipesAdapter.addItem(item, index);
    }

    /**
     * Matches on the model's type string with TextUtils.equals, so two null types also match.
     */
    public boolean hasAtLeastOneInstanceOfItemType(String itemType) {
        for (AbsAdapterModel item : mRecipesAdapter.getItems()) {
            if (TextUtils.equals(item.getType(), itemType)) {
                return true;
            }
        }
        return false;
    }

    public void removeItemToRecyclerView(int index) {
        mRecipesAdapter.removeItem(index);
    }


    protected void showSortDialog(boolean allSort) {
        // When allSort is false, the first sort type is left out and every dialog index is shifted
        // by 1: with an active sort of ordinal 2, item 1 is preselected, and picking item 0
        // selects values()[1].
        int startIndex = allSort ? 0 : 1;
        int saveChoice = mPresenter.getActiveSort().ordinal() - startIndex;

        List<String> sortStringList = new ArrayList();
        for (int i = startIndex; i < RecipesSearchSortType.values().length; i++) {
            String value = RecipesSearchSortType.values()[i].getTitleStringResValue() > -1 ? getString(RecipesSearchSortType.values()[i].getTitleStringResValue()) : null;
            if (value != null) sortStringList.add(value);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.recipes_menu_search_sort_android)).
                setSingleChoiceItems(sortStringList.toArray(new String[sortStringList.size()]), saveChoice, (dialog, which) -> {
                    // Picking the choice that is already selected only closes the dialog.
                    if (which != saveChoice) {
                        // Passing force as true saves the new sort, then the list is cleared and
                        // reloaded from page 0.
                        editSort(RecipesSearchSortType.values()[which + startIndex], true);
                        mRecipesAdapter.removeAllItems();
                        mPresenter.loadRecipes(0);
                    }
                    dialog.dismiss();
                }).show();
    }


    /**
     * Changes the sort without saving it.
     */
    protected void editSort(RecipesSearchSortType sortType) {
        editSort(sortType, false);
    }

    protected void editSort(RecipesSearchSortType sortType, boolean force) {
        // Does nothing when the sort is unchanged, so the header label and the saved sort stay as
        // they are.
        if (mPresenter.getActiveSort() != sortType) {
            if (mRecipesHeaderLayout != null) {
                mRecipesHeaderLayout.setSortText(getString(sortType.getTitleStringResValue()));
            }

            mPresenter.setSortType(sortType);

            if (force) {
                mPresenter.saveSelectedSort();
            }
        }
    }

    private void setHeaderFiltersCount(int count) {
        if (mRecipesHeaderLayout != null) {
            mRecipesHeaderLayout.setRecipeCount(count);
            // The active filter count is only shown when the header has a filter element.
            if (mRecipesHeaderLayout.hasFilter()) {
                mRecipesHeaderLayout.setFilterCount(mPresenter.getActiveFiltersCount());
            }
        }
    }


    private void sendClickOnTileEventToEventCollector() {
        // The event is only sent when the module configuration provides a collector; the same
        // holds for the display event below.
        GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        if (eventCollector != null) {
            TileUgcRecipeButtonEvent evt = new TileUgcRecipeButtonEvent();
            evt.setTileUgcAction("UGC_redirection");
            eventCollector.collectEvent(evt);
        }
    }

    private void sendDisplayTileEventToEventCollector() {
        GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        if (eventCollector != null) {
            TileUgcRecipeDisplayEvent evt = new TileUgcRecipeDisplayEvent();
            eventCollector.collectEvent(evt);
        }
    }


    public void setOnFiltersClickListener(View.OnClickListener onFiltersClickListener) {
        mOnFiltersClickListener = onFiltersClickListener;
        // Applied now if the header exists; onCreateView applies it again once the header is
        // found.
        setRecipesHeaderLayoutFilterClickListener();
    }

    private void setRecipesHeaderLayoutFilterClickListener() {
        if (mRecipesHeaderLayout != null && mOnFiltersClickListener != null) {
            mRecipesHeaderLayout.setFilterClickListener(mOnFiltersClickListener);
        }
    }

    /**
     * Subclasses return false to never show the creation tile.
     */
    protected boolean canShowUgcCreationIncitement() {
        return true;
    }

    protected boolean onRetryButtonClicked() {
        // Do nothing by default. Return true if click is contextually processed,
        // else the reload won't be solicited
        return false;
    }

    /**
     * Receives the recipe behind a tapped recipe or food-cooking item.
     */
    public interface OnRecipeClickListener {
        void onRecipeClicked(RecipesRecipe recipe);
    }

    /**
     * Called at the end of every showRecipes.
     */
    public interface OnRecipesShownListener {
        void onRecipesShown();
    }

    public interface OnQueryTextChangedListener {
        void onQueryTextChanged(String queryText);
    }
}
