/*
 * Shows the MyFridge summary screen by hosting one summary fragment in the fragment container and
 * building its presenter from the recipes module's ingredient and recipe data sources and the
 * search API. The fragment is first looked up by tag, so after recreation the restored instance is
 * reused instead of adding a second one, while a new presenter is built on every onCreate.
 */
package com.zensavo.modrecipes.myfridge.summary;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;

/**
 * Activity of the MyFridge summary.
 */
public class MyFridgeSummaryActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fridge_summary);

        // Looking up by tag finds a fragment restored by the fragment manager after recreation.
        MyFridgeSummaryFragment myFridgeSummaryFragment = (MyFridgeSummaryFragment) getSupportFragmentManager().findFragmentByTag(MyFridgeSummaryFragment.TAG);
        if (myFridgeSummaryFragment == null) {
            myFridgeSummaryFragment = MyFridgeSummaryFragment.newInstance();
            // replace rather than add, so the container holds only this fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, myFridgeSummaryFragment, MyFridgeSummaryFragment.TAG)
                    .commit();
        }

        // Create presenter
        new MyFridgeSummaryPresenter(
                myFridgeSummaryFragment,
                RecipesApi.getInstance().getIngredientDataSource(),
                RecipesApi.getInstance().getRecipesDataSource(),
                RecipesSearchApi.getInstance()
        );
    }
}
