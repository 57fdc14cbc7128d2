/*
 * Opens the cooking preferences screen. It reads a step id and a list of preference names from the
 * launching uri, reuses or creates the fragment, attaches a new presenter to it, and shows it in
 * the container. The presenter holds the manager singleton, so choices made here are saved per
 * step and can be read back later.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The cooking Preferences Activity is the container of the cooking Preferences Fragment.
 * It reads the cooking preference names and the stepId from the uri and gives them to the presenter.
 */

public class CookingPreferencesActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooking_preferences);

        List<String> cookingPreferences = new ArrayList<>();
        // Without a uri the step id stays null and the list stays empty, so the presenter shows no
        // rows and saves nothing.
        String stepId = null;
        final Intent intent = getIntent();
        final Uri uri = intent.getData();

        if (uri != null) {
            stepId = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_STEP_ID", null);
            cookingPreferences = UriQueryParameterHelper.getStringQueryParameters(uri, "EXTRA_COOKING_PREFERENCE_NAMES");
        }

        CookingPreferencesFragment cookingPreferencesFragment =
                (CookingPreferencesFragment) getSupportFragmentManager().findFragmentByTag(CookingPreferencesFragment.TAG);

        // After recreation the fragment manager may still hold the old fragment under its tag; a
        // new one is built only when none is found.
        if (cookingPreferencesFragment == null) {
            cookingPreferencesFragment = CookingPreferencesFragment.newInstance();
        }

        // The presenter registers itself on the fragment
        new CookingPreferencesPresenter(
                cookingPreferencesFragment,
                CookingPreferencesManager.getInstance(),
                cookingPreferences,
                stepId);

        // Replace puts this fragment in the container in place of whatever was there.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, cookingPreferencesFragment, CookingPreferencesFragment.TAG)
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
