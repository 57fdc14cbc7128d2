/*
 * Opens a Cookeo recipe's detail screen through the navigation path, with a top recipe id, a
 * variant id and the PRO_COO domain, then checks what loads. The first test switches to another
 * yield and expects its variant to load. The second test unticks a kitchenware in the appliance
 * settings, then expects the recipe's row for that piece to open a declaration that outlives a
 * recreate. The third test expects a community recipe to send a signed-out user to sign in. Each
 * test waits on the screen's current variant id before it looks at any content.
 */
package com.zensavo.modrecipes.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The recipe opened from home loads its variant and another yield's; a kitchenware the user lacks opens its declaration; a community recipe asks a signed-out user to sign in. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {

    /**
     * Closes every screen that the test opened, so that each test launches its own home.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /** The recipe screen that the app's navigation opens for a Cookeo recipe's variant, from home. */
    private static CktRecipeDetailActivity open(String topRecipeId, String variantId) {
        return open(AppTestSupport.launchToHome(), topRecipeId, variantId);
    }

    /**
     * Takes the home as a parameter so that a test which first changed settings from that home can
     * open the recipe from the same stack. It returns only after the screen reports the requested
     * variant as current.
     */
    private static CktRecipeDetailActivity open(Activity home, String topRecipeId, String variantId) {
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("topRecipeId", topRecipeId), new NavigationParameter("variantId", variantId),
                new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        CktRecipeDetailActivity detail = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        // Without this wait, the title and the kitchenware list could be read before the variant's
        // data has arrived.
        AppTestSupport.await(() -> variantId.equals(detail.getCurrentRecipeVariantId()));
        return detail;
    }

    @Test
    public void theDetailShowsTheVariantOfTheYieldPicked() {
        CktRecipeDetailActivity detail = open("101", "101001");
        assertEquals("Chicken curry with rice", detail.getTitle().toString());
        // a brand recipe is open to a signed-out user
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Tapping the yield quantity shows an AlertDialog that lists the yields; item 1 is the
        // second yield, which is expected to load variant 101002.
        detail.findViewById(R.id.tv_recipe_detail_yield_quantity).performClick();
        AlertDialog yields = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = yields.getListView();
        shadowOf(choices).performItemClick(1);
        // The test passes only once the current variant id changes, which shows that the other
        // yield's recipe was fetched.
        AppTestSupport.await(() -> "101002".equals(detail.getCurrentRecipeVariantId()));
    }

    @Test
    public void theKitchenwareDeclarationOpenedFromTheDetailOutlivesARotation() {
        // the user unticks the Cookeo's steam basket in MY APPLIANCES
        InspirationActivity home = AppTestSupport.launchToHome();
        // Opens the settings entry labelled by the product menu string; that screen starts the
        // appliances screen, which the next line follows.
        SettingsActivity settings = AppTestSupport.openSetting(home, com.zensavo.cookeat.R.string.common_settings_menu_product);
        View appliances = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity()).getWindow().getDecorView();
        // The first appliance button reveals its kitchenware checkboxes; the wait that follows
        // holds until at least one checkbox exists.
        AppTestSupport.views(appliances.findViewById(R.id.ll_user_appliances), Button.class).get(0).performClick();
        AppTestSupport.await(() -> appliances.findViewById(R.id.ll_kitchenware) != null
                && !AppTestSupport.views(appliances.findViewById(R.id.ll_kitchenware), CheckBox.class).isEmpty());
        // Only a box that is both checked and labelled "Steam basket" is clicked, so the basket
        // ends up unticked even if this runs twice.
        AppTestSupport.views(appliances.findViewById(R.id.ll_kitchenware), CheckBox.class).stream()
                .filter(box -> box.isChecked() && "Steam basket".contentEquals(box.getText())).forEach(View::performClick);
        appliances.findViewById(R.id.bt_kitchenware_validation).performClick();
        // Runs the work posted by validation before the recipe opens, so the recipe sees the
        // basket as missing.
        shadowOf(Looper.getMainLooper()).idle();

        // the basket now missing on the recipe opens its declaration, which a rotation keeps
        CktRecipeDetailActivity detail = open(home, "101", "101001");
        // Taps the row of the kitchenware list whose description reads "Steam basket".
        AppTestSupport.tap(detail.<RecyclerView>findViewById(R.id.tv_kitchenware_list), R.id.tv_kitchenware_description, "Steam basket");
        // Builds the declaration screen from the intent the detail started, under a controller so
        // that the test can recreate it.
        ActivityController<KitchenwareDeclarationActivity> declaration =
                Robolectric.buildActivity(KitchenwareDeclarationActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the activity as a configuration change would, and the
        // title checked below must survive it.
        declaration.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = declaration.get().findViewById(R.id.tv_kitchenware_declaration_title);
        assertEquals("Do you own a Steam basket?", title.getText().toString());
        // Takes the controller-built activity through pause, stop and destroy, so it ends with the
        // test.
        declaration.pause().stop().destroy();
    }

    @Test
    public void aCommunityRecipeAsksASignedOutUserToSignIn() {
        CktRecipeDetailActivity detail = open("106", "106001");
        // resolve gives the class name that the intent targets; for community recipe 106 it must
        // be the sign-in incitement screen.
        assertEquals(LogIncitementActivity.class.getName(), AppTestSupport.resolve(shadowOf(detail).getNextStartedActivity()));
    }
}
