package com.zensavo.cookeat.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationActivity;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From its detail, a Companion recipe starts step by step; each step's operation and the
 * recipe (in the appliance's memory) go to the Companion, which runs the cooking step's program;
 * "Done" moves on twice, and the Companion keeps the recipe going between its state polls. A
 * recipe stopped from its detail is over: the app opened again starts nothing, and another recipe
 * goes to the Companion right away.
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
        CktRecipeDetailActivity detail = AddonJobSupport.openDetail("115001", "PRO_COM", "Brioche bread");

        detail.findViewById(R.id.fab_start_recipe).performClick();
        // the preparation step rests the Companion (step 1 of 3); recipe 115001 (0x1C139) goes in its memory
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000C02" + "0301" + "0100" + "00" + "00" + "00" + "0000" + "0000")
                && device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("001004") && f.contains("01C139")));
        RecyclerView steps = detail.findViewById(R.id.rv_detail_steps);
        String done = detail.getString(R.string.recipes_detail_sbs_step_done);

        SimulatedAppliance.runUntil(() -> AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done) != null);
        AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done).performClick();
        // the cooking step: manual program, 180 °C for 10 s, which the Companion runs
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000C02" + "0302" + "0100" + "00" + "00" + "B4" + "000A" + "0000"));
        SimulatedAppliance.runUntil(() -> addon.getConnectionHolder().isApplianceCooking());
        assertEquals(1, addon.getRecipeHolder().getStepIndex());

        SimulatedAppliance.runUntil(() -> AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done) != null);
        AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done).performClick();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000C02" + "0303" + "0100" + "00" + "00" + "00" + "0000" + "0000"));
        assertEquals(2, addon.getRecipeHolder().getStepIndex());
        assertTrue(addon.getRecipeHolder().isRecipeStarted());
    }

    /** From its detail, the Brioche bread's first step goes to the Companion; the stop button ends it there. */
    private static void startAndStopBrioche(SimulatedAppliance device) {
        CktRecipeDetailActivity detail = AddonJobSupport.openDetail("115001", "PRO_COM", "Brioche bread");
        detail.findViewById(R.id.fab_start_recipe).performClick();
        // the start also opens the declaration of the recipe's kitchenware, which the user leaves
        assertEquals(KitchenwareDeclarationActivity.class.getName(), AppTestSupport.resolve(shadowOf(detail).getNextStartedActivity()));
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("001004") && f.contains("01C139")));
        detail.findViewById(R.id.fab_start_recipe).performClick();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("00020902"));
    }

    @Test
    public void theAppOpenedAgainAfterAStopStartsNothing() {
        AddonJobSupport.addUserAppliance("APPLIANCE_COMPANION", "PRO_COM");
        SimulatedAppliance device = SimulatedAppliance.install(new Companion().getBleProtocol());
        startAndStopBrioche(device);
        // the app's process ends
        AppTestSupport.closeScreens();
        AddonJobSupport.release();

        // opened again from the launcher, the app reads the Companion's state and memory
        int sent = device.getReceivedFrames().size();
        AppTestSupport.launchToHome();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().subList(sent, device.getReceivedFrames().size()).contains("000105"));
        AppTestSupport.closeScreens();
        assertFalse(AddonManager.getInstance().getStartupAddonForDomain("PRO_COM").getRecipeHolder().isRecipeStarted());
    }

    @Test
    public void anotherRecipeGoesToTheCompanionRightAfterAStop() {
        AbsAddon addon = AddonJobSupport.addUserAppliance("APPLIANCE_COMPANION", "PRO_COM");
        SimulatedAppliance device = SimulatedAppliance.install(new Companion().getBleProtocol());
        startAndStopBrioche(device);

        CktRecipeDetailActivity mousse = AddonJobSupport.openDetail("116001", "PRO_COM", "Chocolate mousse");
        mousse.findViewById(R.id.fab_start_recipe).performClick();
        // its preparation rests the Companion; recipe 116001 (0x1C521) goes in its memory
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("001004") && f.contains("01C521")));
        assertEquals("116001", addon.getRecipeHolder().getRecipe().getFunctionalId());
    }
}
