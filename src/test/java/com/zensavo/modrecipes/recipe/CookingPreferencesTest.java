package com.zensavo.modrecipes.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view.CookingPreferencesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: a step's cooking preferences are kept. */
@RunWith(RobolectricTestRunner.class)
public class CookingPreferencesTest {

    @Test
    public void aStepsCookingPreferencesAreKept() throws Exception {
        RecipesModules.start();
        CookingPreferencesActivity preferences = RecipesModules.goTo(CookingPreferencesActivity.class,
                RecipeNavigationDictionary.CookingPreferencesPath.TAG, new NavigationParameter("EXTRA_STEP_ID", "V101a_S2"),
                new NavigationParameter("EXTRA_COOKING_PREFERENCE_NAMES", "Rare"),
                new NavigationParameter("EXTRA_COOKING_PREFERENCE_NAMES", "Well done"));
        RecyclerView choices = preferences.findViewById(R.id.rv_cooking_preferences);
        RecipesModules.waitFor(() -> RecipesModules.texts(choices, R.id.tv_cooking_preferences).size() == 2);
        choices.getChildAt(1).performClick();
        preferences.findViewById(R.id.bt_cooking_preferences_validate).performClick();
        assertTrue(preferences.isFinishing());
        assertEquals("Well done", CookingPreferencesManager.getInstance().getCookingPreferences("V101a_S2").get(0).getName());
    }
}
