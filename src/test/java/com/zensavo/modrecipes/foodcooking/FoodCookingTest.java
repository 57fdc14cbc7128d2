/*
 * Walks from the home screen's search tab to the food list and then to one food's cooking modes,
 * using AppTestSupport to launch screens, follow started intents and poll conditions. pick opens a
 * facet's choice dialog only once the facet is enabled, then clicks a list item in the latest
 * dialog. The test expects the warning with the list hidden at first, the warning gone after a
 * freshness choice, and modes listed after a cutting choice. Screens are closed after each test.
 */
package com.zensavo.modrecipes.foodcooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.search.CktSearchHomeActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.foodcooking.detail.FoodCookingActivity;
import com.zensavo.modrecipes.foodcooking.list.FoodCookingListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From the search tab's tile, the foods the appliance cooks, and for one food its cooking modes with their facets. */
@RunWith(RobolectricTestRunner.class)
public class FoodCookingTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /** Opens a facet's choices and picks one, once the previous answer has come. */
    private static void pick(FoodCookingActivity food, int facet, int choice) {
        // A facet that is still disabled means the answer to the previous pick has not arrived, so
        // the next pick waits for it.
        AppTestSupport.await(() -> food.findViewById(facet).isEnabled());
        food.findViewById(facet).performClick();
        // The dialog opened by the click is taken as the latest one shown, so no other dialog may
        // open in between.
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // choice is a position in the dialog's list, 0 being the first entry.
        shadowOf(choices.getListView()).performItemClick(choice);
    }

    @Test
    public void aFoodShowsItsCookingModes() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // Tab index 1 yields the search home screen.
        CktSearchHomeActivity searchHome = AppTestSupport.tab(home, 1);
        RecyclerView tiles = searchHome.findViewById(R.id.rv_ingredients_search);
        String foodCookingTile = searchHome.getString(R.string.recipes_search_home_foodcooking);
        // The tile is matched by the same string resource it displays, so the match follows the
        // device locale.
        AppTestSupport.tap(tiles, R.id.tv_item_title, foodCookingTile);

        FoodCookingListActivity foods = AppTestSupport.follow(shadowOf(searchHome).getNextStartedActivity());
        RecyclerView list = foods.findViewById(R.id.rv_image_cell_list);
        // Food names arrive asynchronously, so the loop below runs only once a row mentioning
        // carrots is laid out.
        AppTestSupport.await(() -> AppTestSupport.texts(list, R.id.tv_pack_name).stream().anyMatch(name -> name.contains("carrots")));
        // Only rows that are currently laid out are checked, and every one whose name contains
        // carrots is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_pack_name)).getText().toString().contains("carrots")) {
                list.getChildAt(i).performClick();
            }
        }

        // The first activity started by those clicks is followed.
        FoodCookingActivity food = AppTestSupport.follow(shadowOf(foods).getNextStartedActivity());
        // too many modes: the user is asked to pick criteria first
        View warning = food.findViewById(R.id.rl_food_cooking_warning);
        RecyclerView modes = food.findViewById(R.id.rv_food_cooking_results);
        // the layout shows the warning and the list until the first answer comes
        AppTestSupport.await(() -> warning.getVisibility() == View.VISIBLE && modes.getVisibility() == View.GONE);
        // Choosing the first freshness entry must be enough to hide the warning.
        pick(food, R.id.fab_food_cooking_freshness, 0);
        AppTestSupport.await(() -> warning.getVisibility() == View.GONE);
        pick(food, R.id.fab_food_cooking_cutting, 0);
        // After the cutting pick, modes appear in the adapter while the warning stays hidden.
        AppTestSupport.await(() -> modes.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, warning.getVisibility());
        TextView freshness = food.findViewById(R.id.tv_food_cooking_freshness);
        // The first freshness choice is shown under the label Fresh.
        assertEquals("Fresh", freshness.getText().toString());
    }
}
