/*
 * Drives the OptiGrill addon against a simulated grill and checks the hex frames the grill
 * receives. The first test calls the connection holder directly with a recipe built from JSON:
 * start, step change, then stop. The second starts a recipe from its detail screen and advances
 * the main looper's clock so the grill's timed step ends before "Step done" comes back. Each frame
 * check runs the simulated appliance until that frame has arrived.
 */
package com.zensavo.cookeat.optigrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.optigrill.dashboard.OptiGrillConnectionHolder;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * An OptiGrill recipe starts the grill's manual program, the grill's states are followed, the
 * next step sends an automatic program, stop resets it. From its detail, a recipe's grill step
 * preheats the grill, grills for the step's minutes and ends, then "Step done" moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class OptiGrillJobTest {

    /**
     * Two COOKING steps for the grill's appliance group: the first runs PROGRAM_001002 with a
     * DURATION of 10, the second PROGRAM_BURGER with no parameters; the JSON is written with
     * single quotes.
     */
    private static final String RECIPE = "{'groupingId':{'functionalId':'R112'},'domain':{'key':'PRO_OPG'},'ingredients':[],"
            + "'steps':[{'type':{'key':'COOKING'},'sequences':[{'applianceGroup':{'key':'APPLIANCE_GROUP_1005'},"
            + "'operations':[{'program':{'key':'PROGRAM_001002'},'parameters':[{'commonKey':'DURATION','value':'10'}]}]}]},"
            + "{'type':{'key':'COOKING'},'sequences':[{'applianceGroup':{'key':'APPLIANCE_GROUP_1005'},"
            + "'operations':[{'program':{'key':'PROGRAM_BURGER'},'parameters':[]}]}]}]}";

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        AddonJobSupport.release();
    }

    @Test
    public void manualProgramStartsFollowsTheGrillAndStops() {
        AbsAddon addon = AddonJobSupport.addUserAppliance("APPLIANCE_OPTIGRILL", "PRO_OPG");
        OptiGrillConnectionHolder holder = (OptiGrillConnectionHolder) addon.getConnectionHolder();
        SimulatedAppliance device = SimulatedAppliance.install(new OptiGrill().getBleProtocol());
        RecipesRecipe recipe = AddonJobSupport.recipe(RECIPE);

        // The expected frame carries 0xC8 = 200 for the temperature, 03 for the orange level and
        // 0x000A = 10 alarm minutes, taken from the step's DURATION.
        holder.startRecipe(recipe);
        // manual program at the orange level: 200 °C, alarm after 10 minutes, as the step tells
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000507C803000A"));
        // getApplicationInformation reads from the recipe holder, so the recipe is set there
        // first; for step 0 its text ends with the 10-minute duration.
        addon.getRecipeHolder().setRecipe(recipe);
        assertTrue(addon.getRecipeHolder().getApplicationInformation(RuntimeEnvironment.getApplication(), 0).toString().endsWith("Duration: 10 min"));
        // the grill preheats for the program
        SimulatedAppliance.runUntil(holder::isApplianceCooking);
        // Cooking already covers preheating: the grill is reported cooking while its functional
        // state is still PREHEATING.
        assertEquals(OptiGrillState.FunctionalState.PREHEATING, holder.getBleAppliance().getState().getFunctionalState());

        // the next step's automatic program: its settings go in frames of SEND_PARAM_CONNECT
        holder.changeStep(recipe, 1);
        // Step 1 is the automatic burger program, whose settings go out in frames starting with
        // 001004.
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("001004")));

        holder.stopRecipe();
        // Stopping sends 000106 and a 001008 frame whose 15 data bytes are all zero; afterwards
        // the bean reports no recipe started.
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000106"));
        assertTrue(device.getReceivedFrames().contains("001008" + "00".repeat(15)));
        assertFalse(holder.getBleAppliance().isRecipeStarted());
    }

    @Test
    public void grillStepEndsWhenTheGrillHasGrilledForItsMinutesThenStepDoneMovesOn() {
        AbsAddon addon = AddonJobSupport.addUserAppliance("APPLIANCE_OPTIGRILL", "PRO_OPG");
        OptiGrillConnectionHolder holder = (OptiGrillConnectionHolder) addon.getConnectionHolder();
        SimulatedAppliance device = SimulatedAppliance.install(new OptiGrill().getBleProtocol());
        CktRecipeDetailActivity detail = AddonJobSupport.openDetail("112001", "PRO_OPG", "Grilled steak");
        RecyclerView steps = detail.findViewById(R.id.rv_detail_steps);
        String done = detail.getString(R.string.recipes_detail_sbs_step_done);

        detail.findViewById(R.id.fab_start_recipe).performClick();
        // the grill connects while the user prepares
        SimulatedAppliance.runUntil(() -> holder.getBleAppliance().isReady() && AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done) != null);
        // "Done" on the first step moves to the grill step, whose frame carries 0x0008 = 8
        // minutes.
        AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done).performClick();
        // the grill step: 200 °C, orange, 8 minutes; the grill preheats, then grills
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000507C8030008"));
        SimulatedAppliance.runUntil(() -> holder.getBleAppliance().getState().getFunctionalState() == OptiGrillState.FunctionalState.MANUAL_BAKING);
        // While the grill bakes, the step list offers no "Step done" button.
        assertNull(AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done));

        // Advancing the main looper's clock by the step's 8 minutes lets the grill's timed bake
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8));
        SimulatedAppliance.runUntil(() -> AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done) != null);
        // With the button back, the grill no longer reports cooking; clicking it moves the recipe
        // to step index 2.
        assertFalse(holder.isApplianceCooking());
        AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done).performClick();
        SimulatedAppliance.runUntil(() -> addon.getRecipeHolder().getStepIndex() == 2);
    }
}
