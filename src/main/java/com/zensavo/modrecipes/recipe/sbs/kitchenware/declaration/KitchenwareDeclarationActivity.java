/*
 * Walks the user through a list of kitchenware keys taken from the launch URI, showing one key per
 * screen. onCreate reads the keys, the appliance id and the appliance group, and restores the
 * current position. onResume then builds a new fragment and presenter for the key at that position
 * and puts them in the container. The presenter reports "later" or a successful add back here;
 * either one advances the position and redraws. The activity finishes once the position runs past
 * the list or required data is missing.
 */
package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;

import java.util.ArrayList;
import java.util.List;

public class KitchenwareDeclarationActivity extends BaseActivity implements KitchenwareDeclarationPresenter.OnKitchenwareDeclarationEventsListener {

    private Toolbar mToolbar;
    /**
     * Starts empty, so an activity launched without a data URI fails the guard in
     * displayKitchenwareDeclarationFragment and finishes.
     */
    private List<String> mRecipesKitchenwareKeysList = new ArrayList<>();
    /**
     * Both stay null when there is no data URI; otherwise they are read with "" as the fallback.
     * The guard finishes the activity on null before a presenter is built, because the presenter
     * takes both as required arguments.
     */
    @Nullable private String mApplianceId;
    @Nullable private String mApplianceGroup;
    /**
     * Position in mRecipesKitchenwareKeysList of the key on screen. It is saved in
     * onSaveInstanceState so that a recreated activity resumes at the same key instead of the
     * first.
     */
    private int mCurrentRecipesKitchenwareIndex = 0;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a positive resource id is applied; otherwise the default theme stays. This runs
        // before setContentView so that the inflated layout picks up the theme.
        if (RecipesApi.getInstance().getModuleConfiguration().getKitchenwareDeclarationTheme() > 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getKitchenwareDeclarationTheme());
        }
        setContentView(R.layout.activity_kitchenware_declaration);
        mToolbar = (Toolbar) findViewById(R.id.tb_kitchenware_declaration);
        Drawable closeIcon = CharteUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.gs_content_color_reverse);
        mToolbar.setNavigationIcon(closeIcon);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The keys list and the appliance values come only from the URI; only the index comes from
        // saved state.
        Uri uri = getIntent().getData();
        if (uri != null) {
            mRecipesKitchenwareKeysList = UriQueryParameterHelper.getStringQueryParameters(uri, "EXTRA_KITCHENWARE_KEYS");
            mApplianceId = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_APPLIANCE_ID", "");
            mApplianceGroup = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_APPLIANCE_GROUP", "");
        }
        if (savedInstanceState != null) {
            mCurrentRecipesKitchenwareIndex = savedInstanceState.getInt("STATE_CURRENT_KITCHENWARE_INDEX", 0);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The fragment is rebuilt on every resume, including after a restore. A fragment the
        // framework restores has no presenter, so each resume replaces it with a fresh, fully
        // wired one.
        displayKitchenwareDeclarationFragment();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_CURRENT_KITCHENWARE_INDEX", mCurrentRecipesKitchenwareIndex);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The close icon set as the navigation icon arrives as home and is treated like Back,
            // closing the whole flow.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * "Later" and a successful add both move to the next key. A failed add never reaches here, so
     * the same key stays on screen.
     */
    @Override public void onLaterClicked() {
        displayNextKitchenwareDeclarationFragment();
    }

    @Override public void onAddKitchenwareSuccess() {
        displayNextKitchenwareDeclarationFragment();
    }

    private void displayKitchenwareDeclarationFragment() {
        // Finishes when there is no valid key or appliance data. With 3 keys, handling the third
        // raises the index to 3, which equals size(), so the activity finishes.
        if (mRecipesKitchenwareKeysList.isEmpty()
                || mCurrentRecipesKitchenwareIndex < 0
                || mCurrentRecipesKitchenwareIndex >= mRecipesKitchenwareKeysList.size()
                || mApplianceId == null
                || mApplianceGroup == null) {
            finish();
        } else {
            // The counter appears only for more than one key. With 3 keys at index 1, the title
            // reads "<title> 2/3".
            if (mRecipesKitchenwareKeysList.size() > 1) {
                mToolbar.setTitle(getString(R.string.recipes_kitchenwaredeclaration_title) + " " + (mCurrentRecipesKitchenwareIndex + 1) + "/" + mRecipesKitchenwareKeysList.size());
            }

            String kitchenwareKey = mRecipesKitchenwareKeysList.get(mCurrentRecipesKitchenwareIndex);

            KitchenwareDeclarationFragment kitchenwareDeclarationFragment = KitchenwareDeclarationFragment.newInstance();

            // The activity passes itself as the events listener, which is how the presenter
            // reaches onLaterClicked and onAddKitchenwareSuccess.
            kitchenwareDeclarationFragment.setPresenter(new KitchenwareDeclarationPresenter(kitchenwareDeclarationFragment,
                    RecipesApi.getInstance(),
                    this,
                    kitchenwareKey,
                    mApplianceId,
                    mApplianceGroup,
                    RecipesApi.getInstance().getModuleConfiguration().getEventCollector(),
                    RecipesApi.getInstance().getRecipeContentRouter(),
                    RecipesApi.getInstance().getOnAddKitchenwareClickListener()));

            // replace, not add, so the container holds only the current key's fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, kitchenwareDeclarationFragment, KitchenwareDeclarationFragment.TAG)
                    .commit();
        }
    }

    private void displayNextKitchenwareDeclarationFragment() {
        // There is no upper clamp; the guard in displayKitchenwareDeclarationFragment ends the
        // flow once the index passes the last key.
        mCurrentRecipesKitchenwareIndex++;
        displayKitchenwareDeclarationFragment();
    }
}
