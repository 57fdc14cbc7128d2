/*
 * Hosts the ingredient selection screen. It applies a configured theme when one is set and
 * attaches the selection fragment under its tag, reusing one the fragment manager has restored. It
 * then builds a presenter, which links itself to that fragment and to the shared ingredient data
 * source.
 */
package com.zensavo.modrecipes.myfridge.selection;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;

/**
 * MyFridge Ingredient Selection Activity
 */

public class MyFridgeIngredientSelectionActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A theme id of zero or below leaves the default theme. A custom theme also keeps the
        // activity open when the user touches outside its window.
        if (RecipesApi.getInstance().getModuleConfiguration().getMyFridgeIngredientSelectionTheme() > 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getMyFridgeIngredientSelectionTheme());
            setFinishOnTouchOutside(false);
        }

        // Set the Activity Layout
        setContentView(R.layout.activity_my_fridge_ingredient_selection);

        // Locate the Fragment
        MyFridgeIngredientSelectionFragment fragment = (MyFridgeIngredientSelectionFragment)
                getSupportFragmentManager().findFragmentByTag(MyFridgeIngredientSelectionFragment.TAG);

        // In case of the Fragment doesn't exist, create a new one
        if (fragment == null) {
            fragment = MyFridgeIngredientSelectionFragment.newInstance();
            // Adding under the tag lets the lookup above find this fragment after recreation, so
            // it is not added twice.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment,
                    MyFridgeIngredientSelectionFragment.TAG).commit();
        }

        // Link the Presenter with the View
        new MyFridgeIngredientSelectionPresenter(
                fragment, RecipesApi.getInstance().getIngredientDataSource());

    }
}
