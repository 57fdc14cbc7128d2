package com.zensavo.modrecipes.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The recipe opened from home loads its variant and another yield's; a community recipe asks a signed-out user to sign in. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /** The recipe screen that the app's navigation opens for a Cookeo recipe's variant, from home. */
    private static CktRecipeDetailActivity open(String topRecipeId, String variantId) {
        Activity home = AppTestSupport.launchToHome();
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("topRecipeId", topRecipeId), new NavigationParameter("variantId", variantId),
                new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        CktRecipeDetailActivity detail = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        AppTestSupport.await(() -> variantId.equals(detail.getCurrentRecipeVariantId()));
        return detail;
    }

    @Test
    public void theDetailShowsTheVariantOfTheYieldPicked() {
        CktRecipeDetailActivity detail = open("101", "101001");
        assertEquals("Chicken curry with rice", detail.getTitle().toString());
        // a brand recipe is open to a signed-out user
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.findViewById(R.id.tv_recipe_detail_yield_quantity).performClick();
        AlertDialog yields = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = yields.getListView();
        shadowOf(choices).performItemClick(1);
        AppTestSupport.await(() -> "101002".equals(detail.getCurrentRecipeVariantId()));
    }

    @Test
    public void aCommunityRecipeAsksASignedOutUserToSignIn() {
        CktRecipeDetailActivity detail = open("106", "106001");
        assertEquals(LogIncitementActivity.class.getName(), AppTestSupport.resolve(shadowOf(detail).getNextStartedActivity()));
    }
}
