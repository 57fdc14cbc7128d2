/*
 * Shows four facet selectors (freshness, cutting, yield, cooking) and a list of cooking-mode
 * results, leaving all data work to a FoodCookingContract.Presenter. setPresenter must run before
 * onViewCreated, which starts the first facet load. The presenter answers through
 * showFacetsResults, showSelectedFacet, showCookingModeResults or showError. Picking a value in a
 * facet's single-choice dialog stores its key in the presenter and reloads facets as a non-initial
 * load. Four switch helpers map each facet type to its views. Tapping a result records a page-load
 * event when a collector exists and opens the recipe detail screen.
 */
package com.zensavo.modrecipes.foodcooking.detail;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.foodcooking.detail.adapter.FoodCookingResult;
import com.zensavo.modrecipes.foodcooking.detail.adapter.FoodCookingResultAdapter;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import java.util.List;

/**
 * Acts as the presenter's view and as the click listener for result rows of
 * FoodCookingResultAdapter.
 */
public class FoodCookingFragment extends GSTrackablePageLoadFragment
        implements FoodCookingContract.View, FoodCookingResultAdapter.OnCookingModeClickListener {
    public static final String TAG = "FoodCookingFragment";

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";

    private FoodCookingContract.Presenter mPresenter;
    /**
     * Stays true until the first facet results arrive, so a retry after a failed first load still
     * runs as an initial load, which hides empty facets instead of disabling them.
     */
    private boolean mIsFirstFacetLoading = true;
    /**
     * Read from the arguments and sent as the last field of the detail tracking event; stays null
     * if no arguments were set.
     */
    private String mTitle = null;

    private FlexboxLayout mFblFab, mFblTextViews;
    private RelativeLayout mRlWarning;
    private LoadingWidget mErrorWidget;
    private LinearLayout mLlFabFreshness, mLlFabCutting, mLlFabYield, mLlFabBaking, mLlTvFreshness, mLlTvCutting,
            mLlTvYield, mLlTvBaking;
    private FloatingActionButton mFabFreshness, mFabCutting, mFabYield, mFabBaking;
    private TextView mTvFreshness, mTvCutting, mTvYield, mTvYieldWeighed, mTvBaking, mTvSelectCookingTitle;
    private ImageView mIvDropdownFreshness, mIvDropdownCutting, mIvDropdownYield, mIvDropdownBaking;
    private RecyclerView mRvCookingModes;

    private FoodCookingResultAdapter mAdapter;

    public FoodCookingFragment() {
        // Required empty public constructor
    }

    /**
     * The title and image URL go into the arguments bundle, which is what onCreateView reads,
     * rather than into fields.
     */
    public static FoodCookingFragment newInstance(String title, String imageUrl) {
        FoodCookingFragment fragment = new FoodCookingFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_cooking, container, false);

        TextView tvTitle = view.findViewById(R.id.tv_food_cooking_header_name);
        ImageView ivClose = view.findViewById(R.id.iv_food_cooking_header_close);
        ImageView ivHeader = view.findViewById(R.id.iv_food_cooking_header);

        mFblFab = view.findViewById(R.id.fbl_food_cooking_fab);
        mFblTextViews = view.findViewById(R.id.fbl_food_cooking_selector);

        mLlFabFreshness = view.findViewById(R.id.ll_fab_food_cooking_freshness);
        mLlFabCutting = view.findViewById(R.id.ll_fab_food_cooking_cutting);
        mLlFabYield = view.findViewById(R.id.ll_fab_food_cooking_yield);
        mLlFabBaking = view.findViewById(R.id.ll_fab_food_cooking_baking);

        mFabFreshness = view.findViewById(R.id.fab_food_cooking_freshness);
        mFabCutting = view.findViewById(R.id.fab_food_cooking_cutting);
        mFabYield = view.findViewById(R.id.fab_food_cooking_yield);
        mFabBaking = view.findViewById(R.id.fab_food_cooking_baking);

        mLlTvFreshness = view.findViewById(R.id.ll_tv_food_cooking_freshness);
        mLlTvCutting = view.findViewById(R.id.ll_tv_food_cooking_cutting);
        mLlTvYield = view.findViewById(R.id.ll_tv_food_cooking_yield);
        mLlTvBaking = view.findViewById(R.id.ll_tv_food_cooking_baking);

        mTvFreshness = view.findViewById(R.id.tv_food_cooking_freshness);
        mTvCutting = view.findViewById(R.id.tv_food_cooking_cutting);
        mTvYield = view.findViewById(R.id.tv_food_cooking_yield);
        mTvYieldWeighed = view.findViewById(R.id.tv_food_cooking_yield_weighed);
        mTvBaking = view.findViewById(R.id.tv_food_cooking_baking);

        mIvDropdownFreshness = view.findViewById(R.id.iv_food_cooking_freshness);
        mIvDropdownCutting = view.findViewById(R.id.iv_food_cooking_cutting);
        mIvDropdownYield = view.findViewById(R.id.iv_food_cooking_yield);
        mIvDropdownBaking = view.findViewById(R.id.iv_food_cooking_baking);

        mTvSelectCookingTitle = view.findViewById(R.id.tv_food_cooking_select_cooking_title);
        mRlWarning = view.findViewById(R.id.rl_food_cooking_warning);

        mErrorWidget = view.findViewById(R.id.lw_food_cooking);

        mRvCookingModes = view.findViewById(R.id.rv_food_cooking_results);

        // The close icon goes through the activity's back handling rather than removing the
        // fragment directly.
        ivClose.setOnClickListener(v -> getActivity().onBackPressed());

        // Retry switches the widget to its loading state, then reloads facets with the current
        // first-load flag, so a retry before any success still counts as initial.
        mErrorWidget.setOnRetryClickListener(v -> {
            mErrorWidget.setState(LoadingWidget.STATE.LOADING);
            mPresenter.loadFacets(mIsFirstFacetLoading, false);
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(KEY_TITLE);
            tvTitle.setText(mTitle);

            String imageUrl = bundle.getString(KEY_IMAGE_URL);
            // With no image URL, or no arguments at all, the header image is never loaded.
            if (!TextUtils.isEmpty(imageUrl)) {
                // Let the image loader fill in the size for the requested resolution
                imageUrl = imageUrl.replace("thumb", "{size}");
                GSImageLoaderManager.getInstance()
                        .loadImage(getActivity(), ivHeader, imageUrl, Resolution.RESOLUTION_TYPE.HALF);
            }
        }

        // Must run after the views above are bound, since each listener is set on those fields.
        setFacetSelectorsClickListeners();

        // Passing this as the listener routes row taps to onCookingModeItemClick.
        mAdapter = new FoodCookingResultAdapter(this);
        mRvCookingModes.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvCookingModes.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs mPresenter already set through setPresenter, or this call throws; true marks the
        // first load.
        mPresenter.loadFacets(true, false);
    }

    /**
     * The button and the text row of each facet open the same dialog; the baking views are bound
     * to the COOKING type.
     */
    private void setFacetSelectorsClickListeners() {
        mFabFreshness.setOnClickListener(v -> showDialog(FoodCookingFacetType.FRESHNESS));
        mLlTvFreshness.setOnClickListener(v -> showDialog(FoodCookingFacetType.FRESHNESS));
        mFabCutting.setOnClickListener(v -> showDialog(FoodCookingFacetType.CUTTING));
        mLlTvCutting.setOnClickListener(v -> showDialog(FoodCookingFacetType.CUTTING));
        mFabYield.setOnClickListener(v -> showDialog(FoodCookingFacetType.YIELD));
        mLlTvYield.setOnClickListener(v -> showDialog(FoodCookingFacetType.YIELD));
        mFabBaking.setOnClickListener(v -> showDialog(FoodCookingFacetType.COOKING));
        mLlTvBaking.setOnClickListener(v -> showDialog(FoodCookingFacetType.COOKING));
    }

    @Override
    public void setPresenter(FoodCookingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached, so the presenter can check this before calling
        // back into the view.
        return isAdded();
    }

    /**
     * Each facet list decides whether its selector is hidden, disabled or enabled; see
     * setFacetView.
     */
    @Override
    public void showFacetsResults(boolean initialLoading, List<RecipesEntry> freshnessList, List<RecipesEntry> cuttingList, List<RecipesEntry> yieldList, List<RecipesEntry> cookingList) {
        setFacetView(initialLoading, FoodCookingFacetType.FRESHNESS, freshnessList);
        setFacetView(initialLoading, FoodCookingFacetType.CUTTING, cuttingList);
        setFacetView(initialLoading, FoodCookingFacetType.YIELD, yieldList);
        setFacetView(initialLoading, FoodCookingFacetType.COOKING, cookingList);
        // The two selector containers are only revealed on the initial load; later loads leave
        // their visibility unchanged.
        if (initialLoading) {
            mFblFab.setVisibility(View.VISIBLE);
            mFblTextViews.setVisibility(View.VISIBLE);
        }
        // Cleared after any result, so later retries call loadFacets with false.
        mIsFirstFacetLoading = false;
    }

    @Override
    public void showSelectedFacet(FoodCookingFacetType type, String key, String extraInfos) {
        // For YIELD a second label also gets extraInfos in brackets, e.g. "250 g" becomes "(250
        // g)".
        getTextViewForFacet(type).setText(key);
        if (type == FoodCookingFacetType.YIELD) {
            mTvYieldWeighed.setText(String.format("(%s)", extraInfos));
        }
    }

    @Override
    public void showCookingModeResults(boolean initialLoading, List<FoodCookingResult> results) {
        // Saved so the view tree is only relaid out when the list's visibility actually changes.
        int previousVisibility = mRvCookingModes.getVisibility();
        mErrorWidget.setState(LoadingWidget.STATE.VALID);
        mErrorWidget.setVisibility(View.GONE);

        // On the initial load the warning shows and the list and its title are hidden; on later
        // loads it is the other way round.
        mRlWarning.setVisibility(initialLoading ? View.VISIBLE : View.GONE);
        mRvCookingModes.setVisibility(initialLoading ? View.GONE : View.VISIBLE);

        mTvSelectCookingTitle.setVisibility(initialLoading ? View.GONE : View.VISIBLE);

        if (previousVisibility != mRvCookingModes.getVisibility()) {
            getView().requestLayout();
        }

        // A null or empty list clears the adapter, so stale rows from a previous selection are not
        // kept.
        if (results != null && !results.isEmpty()) {
            mAdapter.setItems(results);
        } else {
            mAdapter.clear();
        }
    }

    @Override
    public void showError() {
        // Only the error widget changes; the list and warning keep their current visibility.
        mErrorWidget.setState(LoadingWidget.STATE.ERROR);
        mErrorWidget.setVisibility(View.VISIBLE);
        getView().requestLayout();
    }

    /**
     * Three cases: no values hides the facet (initial) or disables it (later), then asks the
     * presenter to drop it; one value is shown as the label and disabled, since there is nothing
     * to pick; two or more enable the selector.
     */
    private void setFacetView(boolean initialLoading, FoodCookingFacetType type, List<RecipesEntry> contents) {
        if (contents == null || contents.isEmpty()) {
            if (initialLoading) {
                hideFacet(type);
            } else {
                disableFacet(type);
            }
            // Runs for both empty cases so the presenter stops holding the facet.
            mPresenter.removeFacet(type);
            return;
        }

        if (contents.size() == 1) {
            getTextViewForFacet(type).setText(contents.get(0).getValue());
            disableFacet(type);
        } else {
            enableFacet(type);
        }
    }

    private void showDialog(FoodCookingFacetType type) {
        List<RecipesEntry> values = mPresenter.getValuesForFacet(type);
        String selectedKey = mPresenter.getSelectedFacetKey(type);

        // items is filled index for index with values, so the dialog's which index maps straight
        // back to values.get(which).
        CharSequence[] items = new CharSequence[values.size()];
        // -1 leaves no radio button checked; this holds when nothing is selected or no key
        // matches.
        int checkedItem = -1;
        for (int i = 0; i < values.size(); i++) {
            // The placeholder key for "all" is shown with the localized "all" text instead of its
            // own value.
            if (FoodCookingUtils.isFakeAllFacetValueKey(values.get(i).getKey())) {
                items[i] = getString(R.string.recipes_filters_recipe_type_all);
            } else {
                items[i] = values.get(i).getValue();
            }

            // Keys match ignoring case; if several match, the last index wins.
            if (selectedKey != null && values.get(i).getKey().equalsIgnoreCase(selectedKey)) {
                checkedItem = i;
            }
        }

        new AlertDialog.Builder(getActivity(), R.style.GSDialogTheme)
                .setTitle(type.getTitleStringRes())
                .setSingleChoiceItems(items, checkedItem, (dialog, which) -> {
                    // The dialog is closed before the selection is applied and facets reload.
                    dialog.dismiss();
                    onFacetSelected(type, values.get(which));
                })
                .setNegativeButton(R.string.recipes_foodcooking_select_criteria_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * GONE removes both parts from layout, so the remaining facets close the gap.
     */
    private void hideFacet(FoodCookingFacetType type) {
        getFabParentLayoutForFacet(type).setVisibility(View.GONE);
        getLayoutTextViewForFacet(type).setVisibility(View.GONE);
    }

    private void enableFacet(FoodCookingFacetType type) {
        FloatingActionButton fab = getFabForFacet(type);
        TextView textView = getTextViewForFacet(type);

        // The label is reset to the empty-criteria text only when the facet row is not enabled.
        if (!getLayoutTextViewForFacet(type).isEnabled()) {
            // Replaces a label left by a disabled state, such as the single value written by
            // setFacetView, with the prompt text.
            textView.setText(R.string.recipes_foodcooking_empty_criteria);
        }

        // Enabled facets use the main content colour and elevation 5; disableFacet uses the light
        // colour and elevation 0.
        fab.setEnabled(true);
        // Tints the drawable the button already holds instead of loading a new one.
        fab.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), fab.getDrawable(), R.attr.gs_content_color_main));
        fab.setCompatElevation(5);

        getLayoutTextViewForFacet(type).setEnabled(true);
        textView.setTextColor(CharteUtils.getColor(getContext(), R.attr.gs_content_color_main));

        getDropdownForFacet(type).setVisibility(View.VISIBLE);
        // The dropdown arrow is reloaded from its resource and tinted each time the facet is
        // enabled.
        getDropdownForFacet(type).setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_dropdown, R.attr.gs_content_color_main));
    }

    /**
     * The label text is left alone, so a single value written by setFacetView stays visible.
     */
    private void disableFacet(FoodCookingFacetType type) {
        FloatingActionButton fab = getFabForFacet(type);

        fab.setEnabled(false);
        fab.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), fab.getDrawable(), R.attr.gs_content_color_light));
        fab.setCompatElevation(0);

        getLayoutTextViewForFacet(type).setEnabled(false);
        getTextViewForFacet(type).setTextColor(CharteUtils.getColor(getContext(), R.attr.gs_content_color_light));

        // INVISIBLE keeps the arrow's space, so the row does not shift when the facet is disabled.
        getDropdownForFacet(type).setVisibility(View.INVISIBLE);
    }

    /**
     * The label changes right away, before the reload brings back the new facet lists.
     */
    private void onFacetSelected(FoodCookingFacetType type, RecipesEntry value) {
        if (FoodCookingUtils.isFakeAllFacetValueKey(value.getKey())) {
            getTextViewForFacet(type).setText(R.string.recipes_filters_recipe_type_all);
        } else {
            getTextViewForFacet(type).setText(value.getValue());
        }

        // The key is stored first so the following load includes the new selection.
        mPresenter.addFacetValue(type, value.getKey());
        mPresenter.loadFacets(false, false);
    }

    // Récupère le TextView d'une facette
    private TextView getTextViewForFacet(FoodCookingFacetType type) {
        // default covers COOKING and any other type; the other three helpers follow the same
        // mapping.
        switch (type) {
            case FRESHNESS:
                return mTvFreshness;
            case CUTTING:
                return mTvCutting;
            case YIELD:
                return mTvYield;
            default:
                return mTvBaking;
        }

    }

    // Récupère l'ImageView (flèche vers le bas) d'une facette
    @NonNull
    private ImageView getDropdownForFacet(FoodCookingFacetType type) {
        // Gives the dropdown arrow, made visible and tinted only by enableFacet.
        switch (type) {
            case FRESHNESS:
                return mIvDropdownFreshness;
            case CUTTING:
                return mIvDropdownCutting;
            case YIELD:
                return mIvDropdownYield;

            default:
                return mIvDropdownBaking;
        }
    }

    // Récupère le layout du TextView d'une facette
    @NonNull
    private View getLayoutTextViewForFacet(FoodCookingFacetType type) {
        // Its enabled state doubles as the marker enableFacet reads to decide whether to reset the
        // label.
        switch (type) {
            case FRESHNESS:
                return mLlTvFreshness;
            case CUTTING:
                return mLlTvCutting;
            case YIELD:
                return mLlTvYield;
            default:
                return mLlTvBaking;
        }
    }

    // Récupère le bouton flottant d'une facette
    @NonNull
    private FloatingActionButton getFabForFacet(FoodCookingFacetType type) {
        // Gives the facet's floating button, which enableFacet and disableFacet tint and raise or
        // flatten.
        switch (type) {
            case FRESHNESS:
                return mFabFreshness;
            case CUTTING:
                return mFabCutting;
            case YIELD:
                return mFabYield;
            default:
                return mFabBaking;
        }
    }

    // Récupère le layout parent du bouton flottant d'une facette
    @NonNull
    private LinearLayout getFabParentLayoutForFacet(FoodCookingFacetType type) {
        // Gives the button's container, hidden only by hideFacet on the initial load.
        switch (type) {
            case FRESHNESS:
                return mLlFabFreshness;
            case CUTTING:
                return mLlFabCutting;
            case YIELD:
                return mLlFabYield;
            default:
                return mLlFabBaking;
        }
    }

    @Override
    public void onCookingModeItemClick(String recipeVariantId) {
        // Send event tracking
        GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        // With no collector configured, tracking is skipped but navigation still happens.
        if (eventCollector != null) {
            eventCollector.collectPageLoad(new GSPageLoadEvent("FOOD_COOKING",
                    "Food_Cooking_Detailed",
                    recipeVariantId,
                    mTitle));
        }

        // Opens recipe detail with the variant id and the presenter's domain as navigation
        // parameters.
        NavigationManager.getInstance().goTo(getActivity(),
                RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter[]{new NavigationParameter("variantId", recipeVariantId),
                        new NavigationParameter("EXTRA_DOMAIN", mPresenter.getFoodCookingDomain())});
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("FOOD_COOKING",
                "Food_Cooking_Characteristics");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        // Comes from the same module configuration as the collector used in
        // onCookingModeItemClick, and may be null.
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
