package com.zensavo.modrecipes.foodcooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.foodcooking.detail.FoodCookingActivity;
import com.zensavo.modrecipes.foodcooking.list.FoodCookingListActivity;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J10: the foods the appliance cooks, and for one food its cooking modes with their facets. */
@RunWith(RobolectricTestRunner.class)
public class FoodCookingTest {

    /** Opens a facet's choices and picks one, once the previous answer has come. */
    private static void pick(FoodCookingActivity food, int facet, int choice) throws InterruptedException {
        RecipesModules.waitFor(() -> food.findViewById(facet).isEnabled());
        food.findViewById(facet).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choices.getListView()).performItemClick(choice);
    }

    @Test
    public void aFoodShowsItsCookingModes() throws Exception {
        RecipesModules.start();
        FoodCookingListActivity foods = RecipesModules.goTo(FoodCookingListActivity.class, RecipeNavigationDictionary.FoodCookingListPath.TAG);
        RecyclerView list = foods.findViewById(R.id.rv_image_cell_list);
        RecipesModules.waitFor(() -> list.getChildCount() > 0);
        int carrots = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_pack_name)).getText().toString().contains("carrots")) {
                carrots = i;
            }
        }
        list.getChildAt(carrots).performClick();

        FoodCookingActivity food = RecipesModules.follow(foods, FoodCookingActivity.class);
        // too many modes: the user is asked to pick criteria first
        View warning = food.findViewById(R.id.rl_food_cooking_warning);
        RecipesModules.waitFor(() -> warning.getVisibility() == View.VISIBLE);
        pick(food, R.id.fab_food_cooking_freshness, 0);
        pick(food, R.id.fab_food_cooking_cutting, 0);
        RecyclerView modes = food.findViewById(R.id.rv_food_cooking_results);
        RecipesModules.waitFor(() -> modes.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, warning.getVisibility());
        TextView freshness = food.findViewById(R.id.tv_food_cooking_freshness);
        assertEquals("Fresh", freshness.getText().toString());
    }
}
