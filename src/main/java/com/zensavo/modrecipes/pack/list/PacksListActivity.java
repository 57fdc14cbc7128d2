/*
 * Shows the list of recipe packs for one domain, read from the EXTRA_DOMAIN query parameter of the
 * launching URI. On first creation it adds the list fragment with a title built from the appliance
 * description and reports a page-load event; on recreation it reuses the restored fragment, and in
 * both cases it attaches a new PacksListPresenter. Picking a pack opens the detail screen for a
 * result with the pack's name, image URL, key and domain, and when that screen returns OK with
 * BINARY_TRANSFER_IN_PROGRESS set, this activity finishes as well.
 */
package com.zensavo.modrecipes.pack.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.foodcooking.list.ImageCellItem;
import com.zensavo.modrecipes.foodcooking.list.ImageCellListFragment;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;

import java.util.ArrayList;
import java.util.List;

public class PacksListActivity extends BaseActivity implements ImageCellListFragment.OnGoToDetailActivity {

    /**
     * Request code for the detail screen, checked in onActivityResult.
     */
    public static final int PACK_DETAIL = 1;

    /**
     * Stays null when the intent has no data URI or the parameter is absent; the presenter then
     * shows no results.
     */
    private String mSelectedDomain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A pack theme of 0 means none is configured; it is applied before setContentView so the
        // layout is inflated with it.
        if (RecipesApi.getInstance().getModuleConfiguration().getPackTheme() != 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getPackTheme());
        }
        setContentView(R.layout.activity_packs_list);

        if (getIntent().getData() != null) {

            mSelectedDomain = UriQueryParameterHelper.getStringQueryParameter(getIntent().getData(), "EXTRA_DOMAIN", null);
        }

        // After recreation the fragment manager restores the fragment, so creation and the
        // page-load event happen only on a first launch.
        ImageCellListFragment fg = (ImageCellListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);

        if (fg == null) {

            int applianceDescription = RecipeApplianceUtils.getApplianceContentDescription(mSelectedDomain);
            // A description id of 0 puts an empty string into the title instead of an appliance
            // name.
            fg = ImageCellListFragment.newInstance(getString(R.string.recipes_packs_list_title,
                    applianceDescription != 0 ? getString(applianceDescription) : ""));

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fg, ImageCellListFragment.TAG)
                    .commit();

            GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();

            if (eventCollector != null) {
                eventCollector.collectPageLoad(new GSPageLoadEvent("PACK", "Pack_List"));
            }
        }

        // The presenter is attached on both paths because a restored fragment does not come back
        // with one.
        fg.setPresenter(new PacksListPresenter(fg,
                                               RecipesApi.getInstance().getRecipesDataSource(),
                                               mSelectedDomain));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the detail screen carrying the transfer flag closes this list as
        // well.
        if (requestCode == PACK_DETAIL && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.getBoolean("BINARY_TRANSFER_IN_PROGRESS")) {
                finish();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void goToDetailActivity(ImageCellItem pack) {
        List<NavigationParameter> parameters = new ArrayList<>();
        parameters.add(new NavigationParameter("EXTRA_PACK_NAME", pack.getTitle()));
        parameters.add(new NavigationParameter("EXTRA_PACK_IMAGE_URL", pack.getImageUrl()));
        parameters.add(new NavigationParameter("EXTRA_PACK_KEY", pack.getKey()));
        parameters.add(new NavigationParameter("EXTRA_DOMAIN", mSelectedDomain));

        // Started for a result with PACK_DETAIL so the transfer outcome comes back to
        // onActivityResult.
        NavigationManager.getInstance().goToForResult(this, RecipeNavigationDictionary.PackDetailPath.TAG, PACK_DETAIL,
                parameters.toArray(new NavigationParameter[parameters.size()]));
    }
}
