package com.zensavo.modrecipes.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailActivity;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view.CookingPreferencesActivity;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: a recipe's kitchenware is offered for declaration, and a step's cooking preferences are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class KitchenwareAndPreferencesTest {

    @Test
    public void theRecipesKitchenwareIsOfferedForDeclaration() throws Exception {
        RecipesModules.start();
        RecipeDetailActivity detail = RecipeDetailTest.open("101", "101001");
        RecipesModules.waitFor(() -> "101001".equals(detail.getCurrentRecipeVariantId()));
        RecyclerView kitchenware = detail.findViewById(R.id.tv_kitchenware_list);
        RecipesModules.waitFor(() -> kitchenware.getChildCount() > 0);
        kitchenware.getChildAt(0).performClick();

        KitchenwareDeclarationActivity declaration = RecipesModules.follow(detail, KitchenwareDeclarationActivity.class);
        TextView question = declaration.findViewById(R.id.tv_kitchenware_declaration_title);
        assertEquals("Do you own a Steam basket?", question.getText().toString());
        declaration.findViewById(R.id.btn_kitchenware_declaration_add_kitchenware_later).performClick();
        assertTrue(declaration.isFinishing());
    }

    @Test
    public void aStepsCookingPreferencesAreKept() throws Exception {
        RecipesModules.start();
        CookingPreferencesActivity preferences = RecipesModules.goTo(CookingPreferencesActivity.class,
                RecipeNavigationDictionary.CookingPreferencesPath.TAG, new NavigationParameter("EXTRA_STEP_ID", "101001_S2"),
                new NavigationParameter("EXTRA_COOKING_PREFERENCE_NAMES", "Rare"),
                new NavigationParameter("EXTRA_COOKING_PREFERENCE_NAMES", "Well done"));
        RecyclerView choices = preferences.findViewById(R.id.rv_cooking_preferences);
        RecipesModules.waitFor(() -> RecipesModules.texts(choices, R.id.tv_cooking_preferences).size() == 2);
        choices.getChildAt(1).performClick();
        preferences.findViewById(R.id.bt_cooking_preferences_validate).performClick();
        assertTrue(preferences.isFinishing());
        assertEquals("Well done", CookingPreferencesManager.getInstance().getCookingPreferences("101001_S2").get(0).getName());
    }
}
