/*
 * Opens the cooking-preferences screen for step "V101a_S2" through the app's navigation from home,
 * with two preference names. It picks the second choice and validates, then checks that the
 * preferences manager now holds "Well done" as that step's first preference. The screens it opens
 * stay up until the @After method closes them.
 */
package com.zensavo.modrecipes.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view.CookingPreferencesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A step's cooking preferences, opened by the app's path as a recipe step does, are kept. */
@RunWith(RobolectricTestRunner.class)
public class CookingPreferencesTest {

    /**
     * Runs after each test so that the screens opened here do not carry over into the next test,
     * which starts from a new home.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void aStepsCookingPreferencesAreKept() {
        InspirationActivity home = AppTestSupport.launchToHome();
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.CookingPreferencesPath.TAG,
                new NavigationParameter("EXTRA_COOKING_PREFERENCE_NAMES", "Rare"),
                new NavigationParameter("EXTRA_COOKING_PREFERENCE_NAMES", "Well done"),
                new NavigationParameter("EXTRA_STEP_ID", "V101a_S2"));
        // follow turns the intent that home started into the running preferences screen, so its
        // views can be looked up.
        CookingPreferencesActivity preferences = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        RecyclerView choices = preferences.findViewById(R.id.rv_cooking_preferences);
        AppTestSupport.await(() -> AppTestSupport.texts(choices, R.id.tv_cooking_preferences).size() == 2);
        // Child index 1 is the second row; the final assertion expects this tap to store "Well
        // done", the second name passed.
        choices.getChildAt(1).performClick();
        preferences.findViewById(R.id.bt_cooking_preferences_validate).performClick();
        // Validating finishes the screen, which is how it hands the choice back.
        assertTrue(preferences.isFinishing());
        assertEquals("Well done", CookingPreferencesManager.getInstance().getCookingPreferences("V101a_S2").get(0).getName());
    }
}
