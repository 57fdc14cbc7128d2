/*
 * Renders the MyFridge summary: a toolbar with an up button, a list of the user's ingredients and
 * a button showing how many recipes match. It is the view side of the summary contract: the
 * presenter pushes ingredients, deletions and the recipe count into it, and list clicks and the
 * button tap go back to the presenter. The presenter must be set through setPresenter before
 * onResume, which calls start, and before any list or button callback runs. Page load tracking
 * uses the event collector from the module configuration.
 */
package com.zensavo.modrecipes.myfridge.summary;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryAdapter;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryItem;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment of the MyFridge summary.
 */
public class MyFridgeSummaryFragment extends GSTrackablePageLoadFragment implements MyFridgeSummaryContract.View {
    /**
     * The tag under which the hosting activity adds this fragment and later finds it again.
     */
    public static final String TAG = "MyFridgeSummaryFragment";

    private MyFridgeSummaryContract.Presenter mPresenter;
    private MyFridgeSummaryAdapter mAdapter;
    private Button mBtResultCount;

    public static MyFridgeSummaryFragment newInstance() {
        return new MyFridgeSummaryFragment();
    }

    @Override
    public @CallSuper View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myFridgeSummaryView = inflater.inflate(R.layout.fragment_my_fridge_summary, container, false);

        // Gets toolbar
        final Toolbar myFridgeToolbar = (Toolbar) myFridgeSummaryView.findViewById(R.id.tb_myfridge);

        // The cast assumes an AppCompatActivity host; the null check covers a fragment not
        // attached to an activity.
        AppCompatActivity parentActivity = (AppCompatActivity) getActivity();
        if (parentActivity != null) {
            parentActivity.setSupportActionBar(myFridgeToolbar);

            // Show a back button in the toolbar
            ActionBar supportActionBar = parentActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }

        RecyclerView rvMyFridgeSummary = (RecyclerView) myFridgeSummaryView.findViewById(R.id.rv_myfridge_summary);
        rvMyFridgeSummary.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The first callback opens the ingredient selection screen and the second asks the
        // presenter to delete an ingredient; mPresenter is read only when a click happens, so a
        // presenter set after this point is still used.
        mAdapter = new MyFridgeSummaryAdapter(() -> NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.MyFridgeIngredientSelectionPath.TAG),
                myFridgeSummaryItem -> mPresenter.deleteIngredient(myFridgeSummaryItem));

        rvMyFridgeSummary.setAdapter(mAdapter);

        mBtResultCount = (Button) myFridgeSummaryView.findViewById(R.id.bt_my_fridge_summary);
        // The query is not built here; the presenter works it out and calls back
        // goToRecipesListActivity with it.
        mBtResultCount.setOnClickListener(view -> mPresenter.goToRecipesListActivity());

        return myFridgeSummaryView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, including when returning from the ingredient selection
        // screen.
        mPresenter.start();
    }


    @Override
    public @Nullable
    GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("FRIDGE", "Fridge_My_Ingredients");
    }

    @Override
    @Nullable
    public GSEventCollector getEventCollector() {
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    @Override
    public void setPresenter(MyFridgeSummaryContract.Presenter presenter) {
        // A null presenter is rejected rather than stored.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // Reports active only while the fragment is attached, so callers can check before pushing
        // results.
        return isAdded();
    }

    @Override
    public void displayIngredients(List<MyFridgeSummaryItem> myFridgeSummaryItems) {
        mAdapter.setIngredients(myFridgeSummaryItems);
    }

    @Override
    public void updateDeletedIngredient(MyFridgeSummaryItem myFridgeSummaryItem) {
        mAdapter.updateDeletedIngredient(myFridgeSummaryItem);
    }

    @Override
    public void displayRecipeResultCount(int recipeResultCount) {
        // The button is shown once the first count arrives. Example: a count of 0 disables it and
        // shows the no-recipe text; a count of 3 enables it and fills the plural string with 3.
        mBtResultCount.setVisibility(View.VISIBLE);
        mBtResultCount.setEnabled(recipeResultCount > 0);

        if (recipeResultCount > 0) {
            mBtResultCount.setText(getResources().getQuantityString(R.plurals.recipes_myfridge_summary_recipe_count, recipeResultCount, recipeResultCount));
        } else {
            mBtResultCount.setText(getResources().getString(R.string.recipes_myfridge_see_recipes_button_no_recipe));
        }
    }

    @Override
    public void goToRecipesListActivity(String query) {
        // The MY_FRIDGE search query and filters are reset before navigating, so earlier search
        // settings are cleared before the recipes list opens with this query.
        RecipesSearchApi.getInstance().resetSearchQueryAndAllFilters(RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE);

        List<NavigationParameter> parameters = new ArrayList<>();
        // The query travels as a navigation parameter under the EXTRA_QUERY key.
        parameters.add(new NavigationParameter("EXTRA_QUERY", query));

        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.MyFridgeRecipesListPath.TAG,
                parameters.toArray(new NavigationParameter[parameters.size()]));
    }
}
