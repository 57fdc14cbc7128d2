package com.zensavo.modrecipes.pack.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;

/**
 * Activity responsible of displaying pack detail, that is the number of recipes contained in the selected pack.
 * It gives the user the possibility to transfer it to the appliance.
 */

public class PackDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Update custom theme if required by client apps
        if (RecipesApi.getInstance().getModuleConfiguration().getPackTheme() != 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getPackTheme());
        }

        setContentView(R.layout.activity_pack_detail);

        final String domain;
        final String packName;
        final String packKey;
        final String packUrl;
        // All four values come from query parameters of the intent data URI. With no URI, all are
        // null and the presenter gets nulls.
        final Uri data = getIntent().getData();
        if (data != null) {
            domain = UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_DOMAIN", null);
            packName = UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_PACK_NAME", null);
            packUrl = UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_PACK_IMAGE_URL", null);
            packKey = UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_PACK_KEY", null);
        } else {
            domain = null;
            packName = null;
            packKey = null;
            packUrl = null;
        }

        // Create the fragment and setup with it the presenter
        PackDetailFragment packDetailFragment = (PackDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);

        // After recreation the fragment manager restores the existing fragment. A new one is added
        // only when none is found, so two never stack. A restored fragment keeps its original
        // image URL argument.
        if (packDetailFragment == null) {
            // Create the fragment
            packDetailFragment = PackDetailFragment.newInstance(packUrl);

            // Set the fragment to the activity
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, packDetailFragment, PackDetailFragment.TAG)
                    .commit();
        }

        // Create the presenter
        new PackDetailPresenter(packDetailFragment,
                RecipesApi.getInstance(), RecipesApi.getInstance().getRecipesDataSource(),
                RecipesSearchApi.getInstance(), AddonManager.getInstance(),
                domain, packName, packKey);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return true;
    }
}
