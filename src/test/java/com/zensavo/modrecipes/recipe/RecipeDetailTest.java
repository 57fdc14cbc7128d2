package com.zensavo.modrecipes.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J11: the recipe detail loads the variant it is opened with, and another yield's variant. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {

    static RecipeDetailActivity open(String topRecipeId, String variantId) {
        return RecipesModules.goTo(RecipeDetailActivity.class, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("topRecipeId", topRecipeId), new NavigationParameter("variantId", variantId),
                new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
    }

    @Test
    public void theDetailShowsTheVariantOfTheYieldPicked() throws Exception {
        RecipesModules.start();
        RecipeDetailActivity detail = open("101", "101001");
        RecipesModules.waitFor(() -> "101001".equals(detail.getCurrentRecipeVariantId()));
        assertEquals("Chicken curry with rice", detail.getTitle().toString());

        detail.findViewById(R.id.tv_recipe_detail_yield_quantity).performClick();
        AlertDialog yields = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = yields.getListView();
        shadowOf(choices).performItemClick(1);
        RecipesModules.waitFor(() -> "101002".equals(detail.getCurrentRecipeVariantId()));
    }

    @Test
    public void aCommunityRecipeAsksASignedOutUserToSignIn() throws Exception {
        RecipesModules.start();
        RecipesModules.sSignedIn = false;
        RecipeDetailActivity detail = open("106", "106001");
        RecipesModules.waitFor(() -> "106001".equals(detail.getCurrentRecipeVariantId()));
        assertEquals("sign-in", shadowOf(detail).getNextStartedActivity().getAction());

        RecipesModules.sSignedIn = true;
        RecipeDetailActivity signedIn = open("106", "106001");
        RecipesModules.waitFor(() -> "106001".equals(signedIn.getCurrentRecipeVariantId()));
        assertNull(shadowOf(signedIn).getNextStartedActivity());
    }
}
