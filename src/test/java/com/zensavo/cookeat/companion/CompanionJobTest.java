package com.zensavo.cookeat.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J35: from its detail, a Companion recipe starts step by step; each step's operation and the
 * recipe (in the appliance's memory) go to the Companion, which runs the cooking step's program;
 * "Done" moves on twice, and the Companion keeps the recipe going between its state polls.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanionJobTest {

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        AddonJobSupport.release();
    }

    @Test
    public void recipeGoesThroughItsStepsOnTheCompanionWithDone() {
        AbsAddon addon = AddonJobSupport.addUserAppliance("APPLIANCE_COMPANION", "PRO_COM");
        SimulatedAppliance device = SimulatedAppliance.install(new Companion().getBleProtocol());
        InspirationActivity home = AppTestSupport.launchToHome();
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", "115001"), new NavigationParameter("EXTRA_DOMAIN", "PRO_COM"));
        CktRecipeDetailActivity detail = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        AppTestSupport.await(() -> detail.findViewById(R.id.fab_start_recipe).isEnabled()
                && "Brioche bread".equals(detail.getTitle().toString()));

        detail.findViewById(R.id.fab_start_recipe).performClick();
        // the preparation step rests the Companion (step 1 of 3); recipe 115001 (0x1C139) goes in its memory
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000C02" + "0301" + "0100" + "00" + "00" + "00" + "0000" + "0000")
                && device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("001004") && f.contains("01C139")));
        RecyclerView steps = detail.findViewById(R.id.rv_detail_steps);
        String done = detail.getString(R.string.recipes_detail_sbs_step_done);

        SimulatedAppliance.runUntil(() -> button(steps, done) != null);
        button(steps, done).performClick();
        // the cooking step: manual program, 180 °C for 10 s, which the Companion runs
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000C02" + "0302" + "0100" + "00" + "00" + "B4" + "000A" + "0000"));
        SimulatedAppliance.runUntil(() -> addon.getConnectionHolder().isApplianceCooking());
        assertEquals(1, addon.getRecipeHolder().getStepIndex());

        SimulatedAppliance.runUntil(() -> button(steps, done) != null);
        button(steps, done).performClick();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000C02" + "0303" + "0100" + "00" + "00" + "00" + "0000" + "0000"));
        assertEquals(2, addon.getRecipeHolder().getStepIndex());
        assertTrue(addon.getRecipeHolder().isRecipeStarted());
    }

    /** The enabled button of the step that the recipe is at, with the text given, once the list is laid out. */
    private static View button(RecyclerView steps, String text) {
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 1080, 5000);
        for (int i = 0; i < steps.getChildCount(); i++) {
            View button = steps.getChildAt(i).findViewById(R.id.bt_sbs_next);
            if (button != null && button.getVisibility() == View.VISIBLE && button.isEnabled()
                    && text.contentEquals(((TextView) button).getText())) {
                return button;
            }
        }
        return null;
    }
}
