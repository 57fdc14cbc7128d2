/*
 * Shows the view side of ingredient selection. It has a fast-scroll list with letter headers, a
 * search box that refilters it, a count button that stores the selection, and a loading widget for
 * the loading and error states. Taps, queries, retries and resumes go to the presenter given
 * through setPresenter. The presenter answers through the contract methods. It must be set before
 * onResume or any listener runs, since these call it without a null check.
 */
package com.zensavo.modrecipes.myfridge.selection;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.myfridge.selection.adapter.MyFridgeIngredientSelectionAdapter;
import com.zensavo.modrecipes.myfridge.selection.adapter.MyFridgeIngredientSelectionItem;
import com.zensavo.modrecipes.myfridge.selection.object.MyFridgeIngredientSelectionItemAndHeaderPosition;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * MyFridge Ingredient Selection Fragment
 */
public class MyFridgeIngredientSelectionFragment extends GSTrackablePageLoadFragment implements
        MyFridgeIngredientSelectionContract.View {

    /**
     * The hosting activity looks up an existing instance by this tag before creating one.
     */
    public static final String TAG = "MyFridgeIngredientSelectionFragment";

    /**
     * The presenter's constructor sets this through setPresenter. A new presenter from a recreated
     * activity replaces the old one.
     */
    private MyFridgeIngredientSelectionContract.Presenter mPresenter;

    // Views
    private ConstraintLayout mClRootView;
    private TextView mTvNoResult;
    /**
     * Its state also gates search: queries reach the presenter only while it is VALID.
     */
    private LoadingWidget mLoadingWidget;
    private Button mBtnIngredientSelectedCount;
    // Adapter
    private MyFridgeIngredientSelectionAdapter mAdapter;

    public static MyFridgeIngredientSelectionFragment newInstance() {
        return new MyFridgeIngredientSelectionFragment();
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the Fragment Layout
        View view = inflater.inflate(R.layout.fragment_my_fridge_ingredient_selection, container, false);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.tb_myfridge_ingredient_selection);

        // The close icon is tinted with the theme's reverse content color so it shows on the
        // toolbar.
        Drawable closeIcon = CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_close_black, R.attr.gs_content_color_reverse);

        toolbar.setNavigationIcon(closeIcon);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // getSupportActionBar may return null, so the up affordance and title are hidden only when
        // one exists.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        FloatingSearchView fsvTextSearchFilter = (FloatingSearchView) view.findViewById(R.id.fsv_myfridge_ingredient_selection);

        FastScrollRecyclerView rvMyFridgeIngredients =
                (FastScrollRecyclerView) view.findViewById(R.id.rv_myfridge_ingredient_selection);

        // Configure View
        rvMyFridgeIngredients.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter handles each tapped item. It flips the item's selection, then calls
        // updateSelectedIngredient and the count updates back on this fragment.
        mAdapter = new MyFridgeIngredientSelectionAdapter(item -> mPresenter.saveSelectedIngredientState(item));
        rvMyFridgeIngredients.setAdapter(mAdapter);
        // Queries are dropped while the widget is LOADING or ERROR, so a filter never overlaps a
        // load or follows a failed one. The presenter keeps the query and reloads the list with
        // it.
        fsvTextSearchFilter.setOnQueryChangeListener((oldQuery, newQuery) -> {

            if (mLoadingWidget.getCurrentState().equals(LoadingWidget.STATE.VALID)) {

                mPresenter.filter(newQuery);
            }
        });
        // The search view's home action closes the screen the same way the close path in
        // finishActivity does.
        fsvTextSearchFilter.setOnHomeActionClickListener(this::finishActivity);

        mBtnIngredientSelectedCount = (Button) view.findViewById(R.id.bt_my_fridge_ingredient_selection);

        // The activity finishes only after the data source reports the save succeeded. On failure
        // the screen stays open.
        mBtnIngredientSelectedCount.setOnClickListener(v -> mPresenter.storeSelectedIngredients());

        mTvNoResult = (TextView) view.findViewById(R.id.tv_myfridge_ingredient_selection_no_result);

        mClRootView = (ConstraintLayout) view.findViewById(R.id.cl_rootview);

        mLoadingWidget = (LoadingWidget) view.findViewById(R.id.lw_myfridge_ingredient_selection);

        // Retry calls start(). This reloads both lists unless both have already succeeded once.
        mLoadingWidget.setOnRetryClickListener(v -> mPresenter.start());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. After both loads succeed, the presenter skips reloading, so the
        // list and any unsaved toggles stay as they are.
        mPresenter.start();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("FRIDGE", "Fridge_All_Ingredients_List");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    @Override
    public void setPresenter(MyFridgeIngredientSelectionContract.Presenter presenter) {
        // A null presenter fails here rather than later, inside a listener.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before updating views, so callbacks that arrive after the
        // fragment is detached change nothing.
        return isAdded();
    }

    @Override
    public void displayIngredients(List<MyFridgeIngredientSelectionItem> ingredientsWithHeader,
                                   Map<String, MyFridgeIngredientSelectionItemAndHeaderPosition> headerMap) {
        // The header map goes to the adapter together with the rows, so it can scroll to a
        // letter's range.
        mAdapter.setItems(ingredientsWithHeader, headerMap);

        // Update Views visibility
        mTvNoResult.setVisibility(View.GONE);
        // The save button is shown again in case an earlier empty result hid it.
        mBtnIngredientSelectedCount.setVisibility(View.VISIBLE);

        // Results also end the loading state and bring back the root layout that showLoadingDialog
        // hid.
        dismissLoadingDialog();
    }

    @Override
    public void displayNoResult() {
        // Clear the ingredients View
        mAdapter.clearView();

        // Update Views visibility
        mTvNoResult.setVisibility(View.VISIBLE);
        // An empty result hides the save button, so nothing can be stored from an empty list.
        mBtnIngredientSelectedCount.setVisibility(View.GONE);

        dismissLoadingDialog();
    }

    @Override
    public void displayFetchIssue() {
        // Only the widget changes here. A root layout hidden by showLoadingDialog stays hidden,
        // and the widget's retry calls start() again.
        mLoadingWidget.setState(LoadingWidget.STATE.ERROR);
    }

    @Override
    public void updateSelectedIngredient(MyFridgeIngredientSelectionItem ingredientSelectionItem) {
        mAdapter.updateIngredientSelected(ingredientSelectionItem);
    }

    @Override
    public void updateSelectedIngredientsCount(int count) {
        // Example: count 3 picks the plural form for three and fills in 3. A count of 0 or below
        // shows the separate no-selection string instead.
        if (count > 0) {
            mBtnIngredientSelectedCount.setText(getResources().getQuantityString(
                    R.plurals.recipes_myfridge_ingredient_selection_ingredients_number_selected, count, count));
        } else {
            mBtnIngredientSelectedCount.setText(
                    getResources().getString(R.string.recipes_myfridge_search_no_ingredient_selected));
        }
    }

    @Override
    public void updateSelectedIngredientCountState(boolean enabled) {
        // The presenter passes true only when the data source reports the tracked states differ
        // from those stored, or when that check fails.
        mBtnIngredientSelectedCount.setEnabled(enabled);
    }

    @Override
    public void showLoadingDialog() {
        mLoadingWidget.setState(LoadingWidget.STATE.LOADING);
        mClRootView.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoadingDialog() {
        mLoadingWidget.setState(LoadingWidget.STATE.VALID);
        mClRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishActivity() {
        // getActivity() is null once the fragment is detached. Otherwise a back press closes the
        // screen through the activity's normal back handling.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
