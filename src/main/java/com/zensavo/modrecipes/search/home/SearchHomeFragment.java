/*
 * Implements the search home view. A horizontal list shows recent searches, two grids show recipe
 * and ingredient filter tiles, and the screen also has a floating search bar and a show-all
 * button. Adapters and position providers are created in onCreate, bound to views in onCreateView,
 * and listeners are attached in onViewCreated. Every user action goes to the presenter, which must
 * be set through setPresenter before onResume calls start(). Show methods either pass lists to
 * adapters after the position providers assign grid spans and trim them, or navigate through
 * NavigationManager.
 */
package com.zensavo.modrecipes.search.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.search.home.adapter.history.LastSearchItem;
import com.zensavo.modrecipes.search.home.adapter.history.LastSearchesAdapter;
import com.zensavo.modrecipes.search.home.adapter.ingredients.IngredientFilterItem;
import com.zensavo.modrecipes.search.home.adapter.ingredients.IngredientsSearchAdapter;
import com.zensavo.modrecipes.search.home.adapter.recipes.RecipeFilterItem;
import com.zensavo.modrecipes.search.home.adapter.recipes.RecipesSearchAdapter;
import com.zensavo.modrecipes.search.home.viewpositionprovider.IngredientsViewPositionProvider;
import com.zensavo.modrecipes.search.home.viewpositionprovider.RecipesViewPositionProvider;
import com.zensavo.modrecipes.utils.StringUtils;

import java.util.List;

public class SearchHomeFragment extends GSTrackablePageLoadFragment implements SearchHomeContract.View, View.OnClickListener {
    /**
     * Set by the hosting activity. onResume and the adapter callbacks use it without a null check,
     * so it must be assigned before they run.
     */
    private SearchHomeContract.Presenter mPresenter;

    private LastSearchesAdapter mLastSearchesAdapter;
    private RecipesSearchAdapter mRecipesSearchAdapter;
    private IngredientsSearchAdapter mIngredientsSearchAdapter;

    /**
     * These give the grid column counts for phone or tablet, and they size the filter lists before
     * those lists reach the adapters.
     */
    private RecipesViewPositionProvider mRecipesViewPositionProvider;
    private IngredientsViewPositionProvider mIngredientsViewPositionProvider;

    private FloatingSearchView mSearchView;
    private Button mBtnShowAllRecipes;

    public static SearchHomeFragment newInstance() {
        return new SearchHomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once; it shapes the history items and both grid layouts, so a change of device
        // class only takes effect when the fragment is recreated.
        boolean isTablet = CompatibilityUtil.isTablet(getActivity());

        mRecipesViewPositionProvider = new RecipesViewPositionProvider(isTablet);
        mIngredientsViewPositionProvider = new IngredientsViewPositionProvider(isTablet);

        // The lambdas read mPresenter at click time rather than at construction, so the adapters
        // can be built before the activity sets the presenter.
        mLastSearchesAdapter = new LastSearchesAdapter(
                (lastSearchItem, itemPosition) -> mPresenter.requestShowSearch(lastSearchItem, itemPosition), isTablet);

        mRecipesSearchAdapter = new RecipesSearchAdapter(
                recipesFilterItem -> mPresenter.requestShowRecipeFilter(recipesFilterItem)
        );

        mIngredientsSearchAdapter = new IngredientsSearchAdapter(new IngredientsSearchAdapter.IngredientFilterItemListener() {
            @Override
            public void onIngredientFilterItemClicked(IngredientFilterItem filterItem) {
                mPresenter.requestShowIngredientFilter(filterItem);
            }

            // dismissButtonClicked separates the tile's close button, which cancels the prompt,
            // from a tap on the tile itself, which opens the declaration.
            @Override
            public void onScaleDeclarationItemClicked(boolean dismissButtonClicked) {
                if (dismissButtonClicked) {
                    mPresenter.requestDismissScaleDeclaration();
                } else {
                    mPresenter.requestShowScaleDeclaration();
                }
            }
        });
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        android.view.View root = inflater.inflate(R.layout.fragment_search_home, container, false);
        mSearchView = (FloatingSearchView) root.findViewById(R.id.fsv_home);
        ((TextView) root.findViewById(R.id.tv_search_app_bar))
                .setText(StringUtils.boldSecondLine(getActivity(), R.string.recipes_search_home_title));

        // Recent searches scroll horizontally in one row.
        final RecyclerView rvLastSearches = (RecyclerView) root.findViewById(R.id.rv_last_searches);
        rvLastSearches.setLayoutManager(createLayoutManagerForLastSearchesRecyclerView());
        rvLastSearches.setAdapter(mLastSearchesAdapter);

        // Layout managers are built here, after onCreate, because they need the position
        // providers' column counts.
        final RecyclerView rvRecipesSearch = (RecyclerView) root.findViewById(R.id.rv_recipes_search);
        rvRecipesSearch.setLayoutManager(createLayoutManagerForRecipesSearchRecyclerView());
        rvRecipesSearch.setAdapter(mRecipesSearchAdapter);

        final RecyclerView rvIngredientsSearch = (RecyclerView) root.findViewById(R.id.rv_ingredients_search);
        rvIngredientsSearch.setLayoutManager(createLayoutManagerForIngredientsSearchRecyclerView());
        rvIngredientsSearch.setAdapter(mIngredientsSearchAdapter);

        mBtnShowAllRecipes = (Button) root.findViewById(R.id.bt_show_all_recipes);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Focus on the bar does not search on this screen. The presenter resets the query and
        // opens the recipes search screen, asking that screen to focus its own field. Losing focus
        // needs no action.
        mSearchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                mPresenter.requestFocusOnSearch();
            }

            @Override
            public void onFocusCleared() {
            }
        });

        // The fragment is the click listener and picks the button by id in onClick.
        mBtnShowAllRecipes.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history and both tile lists on every resume, so returning from another screen
        // shows current data.
        mPresenter.start();

        // If the bar still holds focus from before navigating away, it is cleared so the screen
        // comes back unfocused and a new tap goes through onFocus again.
        if (mSearchView.isSearchBarFocused()) {
            mSearchView.setSearchFocused(false);
        }
    }

    private RecyclerView.LayoutManager createLayoutManagerForLastSearchesRecyclerView() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    }

    private RecyclerView.LayoutManager createLayoutManagerForRecipesSearchRecyclerView() {
        // Column count comes from the provider and each position's span from the adapter, so one
        // tile can cover several columns of the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mRecipesViewPositionProvider.getGridColumnSize());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mRecipesSearchAdapter.getItemSpan(position);
            }
        });

        return layoutManager;
    }

    private RecyclerView.LayoutManager createLayoutManagerForIngredientsSearchRecyclerView() {
        // Same arrangement as the recipes grid, using the ingredients provider and adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mIngredientsViewPositionProvider.getGridColumnSize());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mIngredientsSearchAdapter.getItemSpan(position);
            }
        });

        return layoutManager;
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Names this screen to the event collector as the recipe search homepage page load.
        return new GSPageLoadEvent("RECIPE", "Recipe_Search_Homepage");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        // The collector comes from the module configuration and may be null, as the annotation
        // allows.
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    @Override
    public void setPresenter(SearchHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before every view update, so answers arriving after the
        // fragment is removed change nothing.
        return isAdded();
    }

    @Override
    public void focusSearch() {
        // Only sets focus when the bar lacks it, so repeated calls do not re-trigger focus
        // handling.
        if (!mSearchView.isSearchBarFocused()) {
            mSearchView.setSearchFocused(true);
        }
    }

    @Override
    public void showSearchHistory(List<LastSearchItem> lastSearchItems) {
        mLastSearchesAdapter.setLastSearchItems(lastSearchItems);
    }

    @Override
    public void showRecipesSearch() {
        // The presenter has already written the query and filters into the shared search API, so
        // the destination reads them from there rather than from parameters.
        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.RecipesPath.TAG);
    }

    @Override
    public void showRecipesSearchWithFocus() {
        // Same destination, with a flag asking it to focus its search field.
        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.RecipesPath.TAG,
                new NavigationParameter[]{new NavigationParameter("REQUEST_SEARCH_FOCUS", true)});
    }

    @Override
    public void showRecipesSearchFilters() {
        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.RecipesFiltersPath.TAG);
    }

    @Override
    public void showPacks(String domain) {
        // Opens the pack list for one appliance domain, passed as an extra.
        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.PacksListPath.TAG,
                new NavigationParameter[]{new NavigationParameter("EXTRA_DOMAIN", domain)});
    }

    @Override
    public void showFridge() {
        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.MyFridgeSummaryPath.TAG);
    }

    @Override
    public void showFoodCooking() {
        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.FoodCookingListPath.TAG);
    }

    @Override
    public void showScaleDeclaration() {
        // RecipesApi starts the declaration flow from the given activity.
        RecipesApi.getInstance().requestShowScaleDeclaration(getActivity());
    }

    @Override
    public void showRecipesFilters(List<RecipeFilterItem> recipeFilterItems) {
        // The provider assigns spans and returns how many leading items fit, and it colorizes them
        // before the adapter gets only that prefix. For example, with six items and a count of
        // four, items 0 to 3 are shown.
        int count = mRecipesViewPositionProvider.setItemSpanInGrid(recipeFilterItems);
        mRecipesViewPositionProvider.colorizeItems(recipeFilterItems);
        mRecipesSearchAdapter.setRecipeFilterItems(recipeFilterItems.subList(0, count));
    }

    @Override
    public void showIngredientsFilters(List<IngredientFilterItem> ingredientFilterItems) {
        int count = mIngredientsViewPositionProvider.setItemSpanInGrid(ingredientFilterItems);
        // Same trimming as the recipe tiles, without colorizing.
        mIngredientsSearchAdapter.setIngredientItems(ingredientFilterItems.subList(0, count));
    }

    @Override
    public void onClick(android.view.View v) {
        // Only the show-all button is registered with this listener; the id check ties the click
        // to that button.
        if (v.getId() == mBtnShowAllRecipes.getId()) {
            mPresenter.requestShowAllRecipes();
        }
    }
}
