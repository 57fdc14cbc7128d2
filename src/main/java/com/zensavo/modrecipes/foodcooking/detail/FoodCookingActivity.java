/*
 * Screen that hosts FoodCookingFragment and wires it to a FoodCookingPresenter. It reads the
 * marketing food, recipe name and image URL from query parameters of the launch Uri. It builds a
 * search body from the module's language and market, that food and the selected appliances, and
 * collects the domains of those appliances. The presenter also gets the recipes data source and
 * the weighing ingredient chosen for this recipe name in the current search. The fragment is
 * reused by tag when one survives, gets a fresh presenter each time, and is then placed in the
 * container.
 */
package com.zensavo.modrecipes.foodcooking.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.helpers.FoodCookingRecipesSearchBodyHelper;

import java.util.HashSet;
import java.util.Set;

public class FoodCookingActivity extends BaseActivity {

    private String mMarketingFood;
    private String mRecipeName;
    private String mRecipeImageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ThemeStyle
        if (RecipesApi.getInstance().getModuleConfiguration().getFoodCookingTheme() > 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getFoodCookingTheme());
        }

        // Layout of the activity
        setContentView(R.layout.activity_food_cooking);

        // Retrieve data
        Uri data = getIntent().getData();
        // Without a data Uri the three fields stay null, unlike a missing parameter, which falls
        // back to the empty string.
        if (data != null) {
            mMarketingFood = UriQueryParameterHelper.getStringQueryParameter(
                    data, "EXTRA_MARKETING_FOOD", "");
            mRecipeName = UriQueryParameterHelper.getStringQueryParameter(
                    data, "EXTRA_RECIPE_NAME", "");
            mRecipeImageUrl = UriQueryParameterHelper.getStringQueryParameter(
                    data, "EXTRA_RECIPE_IMAGE_URL", "");
        }

        FoodCookingFragment foodCookingFragment = (FoodCookingFragment) getSupportFragmentManager()
                .findFragmentByTag(FoodCookingFragment.TAG);

        // A fragment found by tag keeps its own state, and the name and image URL given here only
        // reach a newly created one.
        if (foodCookingFragment == null) {
            foodCookingFragment = FoodCookingFragment.newInstance(mRecipeName, mRecipeImageUrl);
        }

        RecipesSearchBody foodCookingSearchBody = FoodCookingRecipesSearchBodyHelper
                .getFoodCookingSearchBody(RecipesApi.getInstance().getModuleConfiguration().getLang(),
                        RecipesApi.getInstance().getModuleConfiguration().getMarket(),
                        mMarketingFood, RecipesApi.getInstance().getSelectedAppliances());

        // Using a set means appliances that share a domain are passed only once.
        Set<String> applianceDomains = new HashSet<>();
        for (Appliance appliance : RecipesApi.getInstance().getSelectedAppliances()) {
            applianceDomains.add(appliance.getDomain());
        }

        foodCookingFragment.setPresenter(new FoodCookingPresenter(
                foodCookingFragment,
                foodCookingSearchBody,
                RecipesApi.getInstance().getRecipesDataSource(),
                RecipesSearchApi.getInstance().getSelectedWeighingIngredient(mRecipeName, RecipesSearchApi.getInstance().getCurrentSearchBodyUsed()),
                applianceDomains
        ));

        // Add foodCookingFragment to the activity
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, foodCookingFragment, FoodCookingFragment.TAG)
                .commit();
    }
}
