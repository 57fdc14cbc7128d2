/*
 * Base for inspiration-feed blocks that show a horizontal strip of recent recipe tiles. load
 * builds a search body from the module configuration (language, market, selected appliances,
 * unselected kitchenware, a modification-date cutoff and a minimum rating), runs a one-page search
 * through RecipesDataSource, and turns up to mSearchNeededElement results into tile models kept in
 * mItems. getData hands mItems to RecipeBlockViewHolder, which sets up a horizontal RecyclerView.
 * On bind it stores the navigation listener and registers this block as the tile click handler, so
 * bind must run before any tile click. Clicking a recipe tile opens recipe detail and reports a
 * 1-based tile position to the event collector.
 */
package com.zensavo.cookeat.inspiration.block.recipe;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.inspiration.adapter.InspirationViewHolder;
import com.zensavo.cookeat.inspiration.adapter.OnGoToActivityListener;
import com.zensavo.cookeat.inspiration.block.InspirationBlock;
import com.zensavo.cookeat.inspiration.block.recipe.adapter.RecipesBlockItemAdapter;
import com.zensavo.cookeat.inspiration.block.recipe.adapter.RecipesBlockItemsBean;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileRecipeHomeButtonEvent;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.KitchenwareUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.body.RecipesFieldFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.helpers.RecipesSearchBodyHelper;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

abstract class AbsRecipeBlock implements InspirationBlock<List<AbsAdapterModel>, InspirationViewHolder<List<AbsAdapterModel>>>, OnAdapterItemClick {
    protected RecipesApi mRecipesApi;
    /**
     * Action value written into every tile-click analytics event sent by this block.
     */
    @NonNull private TileRecipeHomeButtonEvent.PARAM_ACTION_VALUE mTileRecipeButtonEventAction;
    @StringRes private int mBlockTitle;
    /**
     * Set only in RecipeBlockViewHolder.bind; processTypeRecipe uses it, so a recipe click before
     * bind has no listener to call.
     */
    private OnGoToActivityListener mOnGoToActivityListener;

    /**
     * Search tuning that subclasses may change in their constructors: one page of up to 50 results
     * is asked for, at most 10 become tiles, and fewer than 4 results leave the block without
     * content.
     */
    protected int mSearchPageSize = 50;
    protected int mSearchNeededElement = 10;
    protected int mSearchMinDisplayedElement = 4;
    /**
     * Left at the int default of 0 unless a subclass sets it, so the search asks for the first
     * page.
     */
    protected int mSearchPageNumber;
    protected int mSearchMinRatingFilter;
    /**
     * How many months back from now the modification-date cutoff is placed.
     */
    protected int mSearchMaxMonthFilter = 1;

    private RecipesDataSource mRecipesDataSource;
    /**
     * Filled by load and returned by reference from getData, so the view holder sees the same
     * list.
     */
    protected List<AbsAdapterModel> mItems = new ArrayList<>();

    AbsRecipeBlock(@NonNull RecipesApi recipesApi,
                   @NonNull RecipesDataSource recipesDataSource,
                   @NonNull TileRecipeHomeButtonEvent.PARAM_ACTION_VALUE tileRecipeButtonEventAction,
                   @StringRes int blockTitle) {
        mRecipesApi = recipesApi;
        mRecipesDataSource = recipesDataSource;
        mTileRecipeButtonEventAction = tileRecipeButtonEventAction;
        mBlockTitle = blockTitle;
    }

    private List<AbsAdapterModel> getRecipesModelListFromRecipesRecipesList(List<RecipesRecipe> recipes) {
        List<AbsAdapterModel> models = new ArrayList<>();
        // Stops at whichever limit comes first: 50 results give 10 models with the default limit,
        // while 6 results give 6.
        for (int i = 0; i < mSearchNeededElement && i < recipes.size(); ++i) {
            models.add(getRecipesModeFromRecipesRecipes(recipes.get(i)));
        }
        return models;
    }

    private static AbsAdapterModel getRecipesModeFromRecipesRecipes(RecipesRecipe recipe) {
        return new RecipesBlockItemsBean(R.layout.view_recipe_tile,
                null,
                recipe);
    }

    @Override
    public List<AbsAdapterModel> getData() {
        return mItems;
    }

    private RecipesSearchBody createSearchBody() {
        // Moves the current time back by mSearchMaxMonthFilter months, e.g. one month with the
        // default or three for the brand block, to get the date cutoff.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -mSearchMaxMonthFilter);
        Date maxDate = calendar.getTime();

        // Results are sorted by date, and the final flag is true only when the concrete block
        // reports the RECIPE_UGC type.
        RecipesSearchBody searchBody = RecipesSearchBodyHelper.getSearchBodyFromModificationDateAndRating(
                mRecipesApi.getModuleConfiguration().getLang(),
                mRecipesApi.getModuleConfiguration().getMarket(),
                RecipesSearchSortType.DATE,
                mRecipesApi.getSelectedAppliances(),
                KitchenwareUtils.getUnselectedKeys(mRecipesApi.getKitchenware()),
                maxDate,
                mSearchMinRatingFilter,
                getType() == TYPE.RECIPE_UGC);

        // For a user who is not signed in, the helper's privacy filter is replaced by a field
        // filter that admits only recipes whose privacyLevel.key is PUBLIC.
        if (!mRecipesApi.getOnUserInformationListener().isUserAuthenticated()) {
            searchBody.removeFilter(FilterType.PRIVACY_LEVEL);

            RecipesFieldFilter privacyFilter = new RecipesFieldFilter();
            privacyFilter.setField("privacyLevel.key");

            Set<String> privacyValues = new HashSet<>();
            privacyValues.add("PUBLIC");
            privacyFilter.setValues(privacyValues);

            searchBody.getFieldFilters().add(privacyFilter);
        }

        return searchBody;
    }

    @Override
    public void load(final LoadBlockCallback callback, boolean cleanCache) {
        // Uses the configured page number and page size with a search body built fresh on each
        // call, so configuration or sign-in changes apply at the next load.
        mRecipesDataSource.searchRecipes(mSearchPageNumber, mSearchPageSize, null, createSearchBody(), false, new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
            @Override
            public void onResponse(List<RecipesRecipe> response, RecipesPage page, boolean isOffline, int availability) {
                // Only a response flagged offline reaches the branches that report success; any
                // other response is reported to the callback as a failure.
                if (!isOffline) {
                    callback.onFailure();
                } else if (null == response || response.isEmpty() || response.size() < mSearchMinDisplayedElement) {
                    callback.onSuccess(false);
                } else {
                    // Appends to mItems rather than replacing it, so the models from each
                    // successful load are added after any items already there.
                    mItems.addAll(getRecipesModelListFromRecipesRecipesList(response));
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure();
            }
        });
    }

    @Override
    @NonNull
    public RecipeBlockViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new RecipeBlockViewHolder(inflater.inflate(R.layout.view_inspiration_recipe, parent, false));
    }

    @CallSuper
    @Override
    public void onItemClick(Context context, AbsAdapterModel absAdapterModel) {
        // Only tiles of type RECIPE are handled here; subclasses call this first and then handle
        // their own tile types.
        if ("RECIPE".equals(absAdapterModel.getType())) {
            processTypeRecipe(absAdapterModel);
            // indexOf gives the tile's position in mItems, e.g. 2 for the third tile, which the
            // event reports as 3.
            sendClickOnTileRecipeEventToEventCollector(mItems.indexOf(absAdapterModel));
        }
    }

    private void processTypeRecipe(AbsAdapterModel absAdapterModel) {
        // The cast relies on RECIPE tiles in this block being the RecipesBlockItemsBean models
        // built from search results.
        RecipesRecipe recipe = ((RecipesBlockItemsBean) absAdapterModel).getRecipe();
        // Asks the listener stored at bind to open recipe detail, passing the grouping id, the
        // variant id and the recipe domain key.
        mOnGoToActivityListener.onGoToActivityRequested(
                RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("topRecipeId", recipe.getGroupingId().getFunctionalId()),
                new NavigationParameter("variantId", recipe.getFid().getFunctionalId()),
                new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey())
        );
    }

    private void sendClickOnTileRecipeEventToEventCollector(int adapterPosition) {
        GSEventCollector eventCollector = CookeatEventCollector.getInstance();
        // When no event collector instance is available, the click is not reported.
        if (eventCollector != null) {
            // Adds 1 to the index so the reported tile position is 1-based.
            eventCollector.collectEvent(new TileRecipeHomeButtonEvent(mTileRecipeButtonEventAction, adapterPosition + 1));
        }
    }

    class RecipeBlockViewHolder extends InspirationViewHolder<List<AbsAdapterModel>> {

        private final RecipesBlockItemAdapter mRecipeAdapter;

        RecipeBlockViewHolder(View itemView) {
            super(itemView);
            RecyclerView rvRecipe = (RecyclerView) itemView.findViewById(R.id.rv_recipe_items);
            // A horizontal LinearLayoutManager lays the tiles out side by side.
            rvRecipe.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            // The title is resolved from the block's string resource once, when the holder is
            // created.
            tvTitle.setText(itemView.getContext().getString(mBlockTitle));

            mRecipeAdapter = new RecipesBlockItemAdapter();
            rvRecipe.setAdapter(mRecipeAdapter);
        }

        @Override
        public void bind(List<AbsAdapterModel> item, @NonNull OnGoToActivityListener onGoToActivityListener) {
            // Stores the listener on the outer block, which is where processTypeRecipe reads it,
            // and registers that block as the adapter's click handler.
            mOnGoToActivityListener = onGoToActivityListener;
            mRecipeAdapter.setOnItemClickListener(AbsRecipeBlock.this);
            mRecipeAdapter.setItems(item);
        }
    }
}
