/*
 * Hosts the food cooking list screen. It applies an optional configured theme, reuses or adds an
 * ImageCellListFragment, and wires a FoodCookingListPresenter to it. Item clicks from the fragment
 * become navigation to the food cooking detail path, carrying the item's title, image URL and key.
 */
package com.zensavo.modrecipes.foodcooking.list;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import java.util.ArrayList;
import java.util.List;

public class FoodCookingListActivity extends BaseActivity implements ImageCellListFragment.OnGoToDetailActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 means none is configured, so the activity keeps its own. The theme is set
        // before setContentView so the inflated layout uses it.
        if (RecipesApi.getInstance().getModuleConfiguration().getFoodCookingTheme() != 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getFoodCookingTheme());
        }

        setContentView(R.layout.activity_foodcooking_list);

        // After recreation the fragment manager has already restored the fragment, so a new one is
        // only added when none is found.
        ImageCellListFragment imageCellListFragment = (ImageCellListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);

        // Create the fragment
        if (imageCellListFragment == null) {
            imageCellListFragment = ImageCellListFragment.newInstance(getString(R.string.recipes_foodcooking_header_title));

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, imageCellListFragment, ImageCellListFragment.TAG)
                    .commit();

            // Because it sits inside the creation branch, the page load event fires once per new
            // screen, not on each configuration change.
            GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
            if (eventCollector != null) {
                eventCollector.collectPageLoad(new GSPageLoadEvent(
                        "FOOD_COOKING",
                        "Food_Cooking_FoodCooking_List"));
            }

        }

        // A presenter is built on every onCreate, including after recreation, because the fragment
        // only holds a reference set here. It must be set before the fragment's onResume starts
        // it.
        ImageCellListContract.Presenter imageCellListPresenter =
                new FoodCookingListPresenter(imageCellListFragment, RecipesApi.getInstance().getRecipesDataSource(), RecipesApi.getInstance().getSelectedAppliances());
        imageCellListFragment.setPresenter(imageCellListPresenter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void goToDetailActivity(ImageCellItem imageCellItem) {
        List<NavigationParameter> params = new ArrayList<>();
        params.add(new NavigationParameter("EXTRA_RECIPE_NAME", imageCellItem.getTitle()));
        params.add(new NavigationParameter("EXTRA_RECIPE_IMAGE_URL", imageCellItem.getImageUrl()));
        params.add(new NavigationParameter("EXTRA_MARKETING_FOOD", imageCellItem.getKey()));

        NavigationManager.getInstance().goTo(this, RecipeNavigationDictionary.FoodCookingPath.TAG,
                params.toArray(new NavigationParameter[params.size()]));
    }
}
