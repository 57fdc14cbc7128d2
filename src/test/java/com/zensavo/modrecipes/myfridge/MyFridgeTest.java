/*
 * Three tests drive the fridge screens reached from the search tab. In the first, a picked
 * ingredient survives reopening the summary, whose count button then leads to recipes. In the
 * second, a pick not yet saved stays marked when a search rebuilds the selection list. In the
 * third, a filters deep link opened on the recipes list forwards its query to the next screen.
 * openFridge and openSelection supply the shared navigation. The fixed screen qualifiers set how
 * many rows the RecyclerViews lay out, and row lookups only see laid-out rows.
 */
package com.zensavo.modrecipes.myfridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.search.CktSearchHomeActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.myfridge.recipeslist.MyFridgeRecipesListActivity;
import com.zensavo.modrecipes.myfridge.selection.MyFridgeIngredientSelectionActivity;
import com.zensavo.modrecipes.myfridge.summary.MyFridgeSummaryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the search tab's fridge tile, ingredients picked are summed up and lead to the recipes that use them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyFridgeTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void pickedIngredientsLeadToRecipes() {
        MyFridgeSummaryActivity summary = openFridge();
        MyFridgeIngredientSelectionActivity selection = openSelection(summary);
        RecyclerView foods = selection.findViewById(R.id.rv_myfridge_ingredient_selection);
        // Tapping the row marks Chicken; the button below saves the selection and closes the
        // screen.
        AppTestSupport.tap(foods, R.id.tv_ingredient_name, "Chicken");
        selection.findViewById(R.id.bt_my_fridge_ingredient_selection).performClick();
        AppTestSupport.await(selection::isFinishing);

        // the fridge opened again keeps the pick
        MyFridgeSummaryActivity back = AppTestSupport.follow(summary.getIntent());
        RecyclerView picked = back.findViewById(R.id.rv_myfridge_summary);
        AppTestSupport.await(() -> AppTestSupport.row(picked, R.id.tv_ingredient_name, "Chicken") != null);
        Button count = back.findViewById(R.id.bt_my_fridge_summary);
        // The count is not fixed, so the pattern accepts both "See 1 recipe" and "See 12 recipes".
        AppTestSupport.await(() -> count.getText().toString().matches("See \\d+ recipes?"));
        count.performClick();
        // The recipe list is the screen that the count button starts.
        MyFridgeRecipesListActivity recipes = AppTestSupport.follow(shadowOf(back).getNextStartedActivity());
        RecyclerView list = recipes.findViewById(R.id.frv_home);
        AppTestSupport.await(() -> AppTestSupport.texts(list, R.id.tv_item_recipes_recipe_name).contains("Chicken curry with rice"));
        assertTrue(AppTestSupport.texts(list, R.id.tv_item_recipes_recipe_name).size() >= 1);
    }

    @Test
    public void aPickStaysShownWhenTheListIsFiltered() {
        MyFridgeIngredientSelectionActivity selection = openSelection(openFridge());
        RecyclerView foods = selection.findViewById(R.id.rv_myfridge_ingredient_selection);
        AppTestSupport.tap(foods, R.id.tv_ingredient_name, "Chicken");

        // the list rebuilt by a filter still shows the pick that is not saved yet
        FloatingSearchView search = selection.findViewById(R.id.fsv_myfridge_ingredient_selection);
        search.setSearchFocused(true);
        // Chicken contains "chi" and Rice does not, so Rice leaving the list is the sign that the
        // filtered list has been rebuilt.
        search.setSearchText("chi");
        AppTestSupport.await(() -> AppTestSupport.row(foods, R.id.tv_ingredient_name, "Rice") == null);
        View chicken = AppTestSupport.row(foods, R.id.tv_ingredient_name, "Chicken");
        // The selection mark still shows on Chicken after the rebuild, even though the pick was
        // never saved.
        assertEquals(View.VISIBLE, chicken.findViewById(R.id.iv_ingredient_selected).getVisibility());
    }

    @Test
    public void theFiltersLinkHandsItsQueryToTheFiltersScreen() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // The link uses the app's own scheme, host and filters path from resources, with chicken
        // as EXTRA_QUERY.
        Uri link = new Uri.Builder().scheme(home.getString(R.string.app_scheme)).authority(home.getString(R.string.app_host))
                .path(home.getString(R.string.recipes_filters_path)).appendQueryParameter("EXTRA_QUERY", "chicken").build();
        // The recipes list is started straight from a VIEW intent, and must start a next screen
        // whose data keeps the same query parameter.
        MyFridgeRecipesListActivity recipes = AppTestSupport.start(MyFridgeRecipesListActivity.class, new Intent(Intent.ACTION_VIEW, link));
        assertEquals("chicken", shadowOf(recipes).getNextStartedActivity().getData().getQueryParameter("EXTRA_QUERY"));
    }

    /** The fridge summary, opened from the search tab's fridge tile. */
    private static MyFridgeSummaryActivity openFridge() {
        InspirationActivity home = AppTestSupport.launchToHome();
        CktSearchHomeActivity searchHome = AppTestSupport.tab(home, 1);
        RecyclerView tiles = searchHome.findViewById(R.id.rv_ingredients_search);
        String fridgeTile = searchHome.getString(R.string.recipes_search_home_myfridge);
        // Taps the fridge tile by its displayed title and returns the screen that tap starts.
        AppTestSupport.tap(tiles, R.id.tv_item_title, fridgeTile);
        return AppTestSupport.follow(shadowOf(searchHome).getNextStartedActivity());
    }

    /** The ingredient selection, opened by the summary's add button. */
    private static MyFridgeIngredientSelectionActivity openSelection(MyFridgeSummaryActivity summary) {
        RecyclerView fridge = summary.findViewById(R.id.rv_myfridge_summary);
        // The add button is a row of the summary list, so it exists only once that list has been
        // laid out.
        AppTestSupport.await(() -> fridge.findViewById(R.id.bt_my_fridge_add_ingredient) != null);
        fridge.findViewById(R.id.bt_my_fridge_add_ingredient).performClick();
        return AppTestSupport.follow(shadowOf(summary).getNextStartedActivity());
    }
}
