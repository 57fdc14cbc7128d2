/*
 * Hosts the weighing screen: reads the ingredient and recipe parameters from the launching
 * intent's data URI, picks where the ingredients come from, and puts a single WeighingFragment in
 * the container. It then builds a WeighingPresenter from the fragment, a WeighingScheduler, a
 * WeighingDataTracker and the kitchen scale connection holder. The fragment and scheduler are
 * handed the presenter only after it exists, because the presenter takes both in its constructor.
 * The activity also passes back the result of the scale pairing screen and back presses to the
 * presenter.
 */
package com.zensavo.cookeat.weighing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.kitchenscale.KitchenScaleHelper;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.cookeat.weighing.manager.WeighingIngredientProvider;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;

import java.util.List;

public class WeighingActivity extends CookeatThemeActivity {

    /**
     * Request code given to the connection holder for the pairing screen; onActivityResult only
     * reacts to results carrying this code.
     */
    private static final int PAIRING_REQUEST_CODE = 0;
    private WeighingPresenter mPresenter;
    private WeighingFragment mWeighingFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On tablets the screen is shown with the configured dialog theme, but only when
        // ConfigurationManager is initialized. Touches outside the dialog then do not close it, so
        // weighing cannot be dropped by accident.
        if (CompatibilityUtil.isTablet(this) && ConfigurationManager.isInitialized()) {
            setTheme(ConfigurationManager.getInstance().getCurrentThemeForDialog());
            setFinishOnTouchOutside(false);
        }
        setContentView(R.layout.activity_weighing);

        Uri uri = getIntent().getData();
        String startedIngredientId = UriQueryParameterHelper.getStringQueryParameter(uri, "STARTED_INGREDIENT_ID", null);
        String recipeGroupingId = UriQueryParameterHelper.getStringQueryParameter(uri, "RECIPE_GROUPING_ID", null);
        String variantId = UriQueryParameterHelper.getStringQueryParameter(uri, "RECIPE_VARIANT_ID", null);
        List<String> filteredIngredientsId = UriQueryParameterHelper.getStringQueryParameters(uri, "FILTERED_INGREDIENTS_ID");

        // A null or empty grouping id means weighing was not started from a recipe, so ingredients
        // come from search and the fragment gets a range of 0.
        boolean isSimpleIngredientList = recipeGroupingId == null || recipeGroupingId.isEmpty();

        WeighingIngredientProvider weighingIngredientProvider;
        if (isSimpleIngredientList) {
            weighingIngredientProvider = WeighingManager.getInstance().getSearchWeighingIngredientProvider();
        } else {
            weighingIngredientProvider = WeighingManager.getInstance().getRecipeWeighingIngredientProvider(recipeGroupingId);
        }

        // Created before the presenter because the presenter needs it as its view.
        mWeighingFragment = findOrCreateFragment(R.id.fl_container, isSimpleIngredientList);

        KitchenScaleConnectionHolder kitchenScaleConnectionHolder = KitchenScaleHelper.getConnectionHolder(this, PAIRING_REQUEST_CODE);
        WeighingScheduler weighingScheduler = new WeighingScheduler();
        mPresenter = new WeighingPresenter(kitchenScaleConnectionHolder,
                mWeighingFragment,
                weighingScheduler,
                new WeighingDataTracker(variantId),
                weighingIngredientProvider,
                WeighingHelper.getRange(),
                startedIngredientId,
                isSimpleIngredientList,
                RecipesApi.getInstance(),
                WeighingManager.getInstance(),
                RecipesSearchApi.getInstance());

        // Uses the multi-valued FILTERED_INGREDIENTS_ID parameter read above.
        mPresenter.setFilteredIngredientIds(filteredIngredientsId);

        // The scheduler and the fragment get the presenter here, after construction. The fragment
        // must have it before its onResume calls start().
        weighingScheduler.setPresenter(mPresenter);

        mWeighingFragment.setPresenter(mPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAIRING_REQUEST_CODE) {
            // A cancelled pairing turns off auto scan on start, and a successful one reconnects.
            // Any other result code only unloads the pairing configuration.
            if (resultCode == RESULT_CANCELED) {
                mPresenter.disableAutoScanOnStart();
            } else if (resultCode == RESULT_OK) {
                mPresenter.initConnectionHolderAndConnect();
            }
            GSPairingApi.getInstance().unloadConfiguration();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the presenter turn off and disconnect the scale before the default handling
        // finishes the activity.
        mWeighingFragment.dispatchOnBackPressed();
        super.onBackPressed();
    }

    private WeighingFragment findOrCreateFragment(@IdRes int containerViewId, boolean isSimpleIngredientList) {
        // After a configuration change the fragment manager has already restored the fragment in
        // the container, so it is reused and not added a second time.
        WeighingFragment weighingFragment = (WeighingFragment) getFragmentById(containerViewId);

        if (weighingFragment == null) {

            // Recipe weighing uses the configured range, clamped to 0–100 by
            // WeighingHelper.getRange. A simple list uses 0.
            if (!isSimpleIngredientList) {
                weighingFragment = WeighingFragment.newInstance(WeighingHelper.getRange());
            } else {
                weighingFragment = WeighingFragment.newInstance(0);
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(containerViewId, weighingFragment);
            fragmentTransaction.commit();
        }
        return weighingFragment;
    }

    private Fragment getFragmentById(int containerViewId) {
        return getSupportFragmentManager().findFragmentById(containerViewId);
    }
}
