package com.zensavo.cookeat.actifry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.actifry.dashboard.ActifryConnectionHolder;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * An ActiFry recipe sends each cooking step's operations and writes the recipe and step into
 * the appliance's memory; the memory read back brings the app to the appliance's step; stop resets.
 */
@RunWith(RobolectricTestRunner.class)
public class ActifryJobTest {

    private static final String STEP = "{'type':{'key':'COOKING'},'sequences':[{'applianceGroup':{'key':'APPLIANCE_GROUP_1003'},"
            + "'operations':[{'program':{'key':'PROGRAM_200037'},'parameters':[{'commonKey':'DURATION','value':'%s'},{'commonKey':'TEMPERATURE','value':'180'}]}]}]}";
    private static final String RECIPE = "{'functionalId':'4242','fid':{'functionalId':'4242'},'title':'Fries','groupingId':{'functionalId':'R4242'},'domain':{'key':'PRO_ACT'},'ingredients':[],"
            + "'steps':[" + String.format(STEP, 600) + "," + String.format(STEP, 300) + "]}";
    /** variant 4242 (0x1092), then the step, then the new-format flag */
    private static final String MEMORY = "00".repeat(11) + "1092%s00";

    @After
    public void tearDown() {
        AddonJobSupport.release();
    }

    @Test
    public void stepsAreSentAndRememberedTheMemoryRecoversTheStepAndStopResets() {
        AbsAddon addon = AddonJobSupport.addUserAppliance("APPLIANCE_ACTIFRY", "PRO_ACT");
        ActifryConnectionHolder holder = (ActifryConnectionHolder) addon.getConnectionHolder();
        SimulatedAppliance device = SimulatedAppliance.install(new Actifry().getBleProtocol());
        RecipesRecipe recipe = AddonJobSupport.recipe(RECIPE);

        // the app follows the recipe from its first step
        addon.getRecipeHolder().setRecipe(recipe);
        addon.getRecipeHolder().startRecipe(0);
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("001008" + String.format(MEMORY, "00")));
        // one operation of one: 600 s at 180 °C
        assertTrue(device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("00080201000258B40000")));

        holder.changeStep(recipe, 1);
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("001008" + String.format(MEMORY, "01")));
        assertTrue(device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("0008020100012CB40000")));

        // reconnecting, the app reads the ActiFry's memory, which holds step 1, and follows it there
        holder.connect(true);
        SimulatedAppliance.runUntil(() -> addon.getRecipeHolder().getStepIndex() == 1);

        holder.stopRecipe();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("001008" + "00".repeat(15)));
        assertTrue(device.getReceivedFrames().contains("00021002"));
        assertEquals(recipe.getFunctionalId(), addon.getRecipeHolder().getRecipe().getFunctionalId());
    }

    @Test
    public void aWeighingStepBeforeTheCookingStepLeavesTheCountdownToTheCookingStep() {
        AbsAddon addon = AddonJobSupport.addUserAppliance("APPLIANCE_ACTIFRY", "PRO_ACT");
        // a weighing step, a type that the ActiFry's own step types don't name, then the 300 s cooking step
        addon.getRecipeHolder().setRecipe(AddonJobSupport.recipe(RECIPE.replaceFirst("COOKING", "WEIGHING")));
        addon.getRecipeHolder().startRecipe(0);
        addon.getRecipeHolder().setStepIndex(1);
        assertEquals(300, TimeUnit.MILLISECONDS.toSeconds(addon.getRecipeHolder().getTimerValue()));
    }
}
