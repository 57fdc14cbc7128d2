package com.zensavo.modrecipes.myfridge;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.myfridge.recipeslist.MyFridgeRecipesListActivity;
import com.zensavo.modrecipes.myfridge.selection.MyFridgeIngredientSelectionActivity;
import com.zensavo.modrecipes.myfridge.summary.MyFridgeSummaryActivity;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J9: ingredients picked for the fridge are summed up and lead to the recipes that use them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyFridgeTest {

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_ingredient_name);
            if (name != null && text.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pickedIngredientsLeadToRecipes() throws Exception {
        RecipesModules.start();
        MyFridgeSummaryActivity summary = RecipesModules.goTo(MyFridgeSummaryActivity.class, RecipeNavigationDictionary.MyFridgeSummaryPath.TAG);
        RecyclerView fridge = summary.findViewById(R.id.rv_myfridge_summary);
        RecipesModules.waitFor(() -> fridge.findViewById(R.id.bt_my_fridge_add_ingredient) != null);
        fridge.findViewById(R.id.bt_my_fridge_add_ingredient).performClick();

        MyFridgeIngredientSelectionActivity selection = RecipesModules.follow(summary, MyFridgeIngredientSelectionActivity.class);
        RecyclerView foods = selection.findViewById(R.id.rv_myfridge_ingredient_selection);
        RecipesModules.waitFor(() -> row(foods, "Chicken") != null);
        row(foods, "Chicken").performClick();
        selection.findViewById(R.id.bt_my_fridge_ingredient_selection).performClick();
        RecipesModules.waitFor(selection::isFinishing);

        MyFridgeSummaryActivity back = RecipesModules.goTo(MyFridgeSummaryActivity.class, RecipeNavigationDictionary.MyFridgeSummaryPath.TAG);
        RecyclerView picked = back.findViewById(R.id.rv_myfridge_summary);
        RecipesModules.waitFor(() -> row(picked, "Chicken") != null);
        Button count = back.findViewById(R.id.bt_my_fridge_summary);
        RecipesModules.waitFor(() -> count.getText().toString().matches("See \\d+ recipes?"));
        count.performClick();
        MyFridgeRecipesListActivity recipes = RecipesModules.follow(back, MyFridgeRecipesListActivity.class);
        RecyclerView list = recipes.findViewById(R.id.frv_home);
        RecipesModules.waitFor(() -> RecipesModules.texts(list, R.id.tv_item_recipes_recipe_name).contains("Chicken curry with rice"));
        assertTrue(RecipesModules.texts(list, R.id.tv_item_recipes_recipe_name).size() >= 1);
    }
}
