package com.zensavo.cookeat.optigrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.optigrill.dashboard.OptiGrillConnectionHolder;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J34: an OptiGrill recipe starts the grill's manual program, the grill's states are followed, the
 * next step sends an automatic program, stop resets it.
 */
@RunWith(RobolectricTestRunner.class)
public class OptiGrillJobTest {

    private static final String RECIPE = "{'groupingId':{'functionalId':'R112'},'domain':{'key':'PRO_OPG'},'ingredients':[],"
            + "'steps':[{'type':{'key':'COOKING'},'sequences':[{'applianceGroup':{'key':'APPLIANCE_GROUP_1005'},"
            + "'operations':[{'program':{'key':'PROGRAM_001002'},'parameters':[{'commonKey':'DURATION','value':'10'}]}]}]},"
            + "{'type':{'key':'COOKING'},'sequences':[{'applianceGroup':{'key':'APPLIANCE_GROUP_1005'},"
            + "'operations':[{'program':{'key':'PROGRAM_BURGER'},'parameters':[]}]}]}]}";

    @After
    public void tearDown() {
        AddonJobSupport.release();
    }

    @Test
    public void manualProgramStartsFollowsTheGrillAndStops() {
        AbsAddon addon = AddonJobSupport.addUserAppliance("APPLIANCE_OPTIGRILL", "PRO_OPG");
        OptiGrillConnectionHolder holder = (OptiGrillConnectionHolder) addon.getConnectionHolder();
        SimulatedAppliance device = SimulatedAppliance.install(new OptiGrill().getBleProtocol());
        RecipesRecipe recipe = AddonJobSupport.recipe(RECIPE);

        holder.startRecipe(recipe);
        // manual program at the orange level: 200 °C, alarm after 10 minutes, as the step tells
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000507C803000A"));
        addon.getRecipeHolder().setRecipe(recipe);
        assertTrue(addon.getRecipeHolder().getApplicationInformation(RuntimeEnvironment.getApplication(), 0).toString().endsWith("Duration: 10 min"));
        // the grill preheats for the program
        SimulatedAppliance.runUntil(holder::isApplianceCooking);
        assertEquals(OptiGrillState.FunctionalState.PREHEATING, holder.getBleAppliance().getState().getFunctionalState());

        // the next step's automatic program: its settings go in frames of SEND_PARAM_CONNECT
        holder.changeStep(recipe, 1);
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("001004")));

        holder.stopRecipe();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000106"));
        assertTrue(device.getReceivedFrames().contains("001008" + "00".repeat(15)));
        assertFalse(holder.getBleAppliance().isRecipeStarted());
    }
}
