package com.zensavo.cookeat.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J35: a Companion recipe step sends its operation, its alarm and the recipe into the appliance's
 * memory; on reconnecting, the memory brings the app back to the recipe at the appliance's step.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanionJobTest {

    private static final String RECIPE = "{'functionalId':'4343','fid':{'functionalId':'4343'},'title':'Soup','groupingId':{'functionalId':'R4343'},"
            + "'domain':{'key':'PRO_COM'},'ingredients':[],'steps':[{'fid':{'functionalId':'S1'},'type':{'key':'COOKING'},"
            + "'sequences':[{'applianceGroup':{'key':'APPLIANCE_GROUP_1009'},'operations':["
            + "{'program':{'key':'PROGRAM_000013'},'parameters':[{'commonKey':'SPEED','value':'2'},{'commonKey':'TEMPERATURE','value':'100'},{'commonKey':'DURATION','value':'600'}]},"
            + "{'program':{'key':'PROGRAM_000014'},'parameters':[{'commonKey':'COUNTDOWN','value':'300'},{'commonKey':'ALERT_TEXT','value':'Stir'}]}]}]}]}";

    @After
    public void tearDown() {
        AddonJobSupport.release();
    }

    @Test
    public void stepOperationsAlarmsAndMemoryAreSentAndTheMemoryRecoversTheRecipe() {
        AbsAddon addon = AddonJobSupport.addUserAppliance("APPLIANCE_COMPANION", "PRO_COM");
        SimulatedAppliance device = SimulatedAppliance.install(new Companion().getBleProtocol());
        RecipesRecipe recipe = AddonJobSupport.recipe(RECIPE);
        AbsRecipeHolder recipeHolder = addon.getRecipeHolder();
        // the app's start connects the paired appliance: type, state, alarms and memory are asked
        addon.getConnectionHolder().connect(true);
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000105"));

        recipeHolder.setRecipe(recipe);
        recipeHolder.startRecipe(0);
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("001004")));
        // one operation of one: 100 °C for 600 s; its alarm after 300 s; recipe 4343 (0x10F7) in memory
        assertTrue(device.getReceivedFrames().contains("000C02" + "01010100" + "0000" + "64" + "0258" + "0000"));
        assertTrue(device.getReceivedFrames().contains("001006" + "00012C" + "FF0000".repeat(4)));
        assertTrue(device.getReceivedFrames().contains("001004" + "00".repeat(12) + "10F7" + "00"));

        // reconnecting, the appliance's memory holds recipe 4343: the app follows it again
        recipeHolder.finishRecipe();
        device.answer("000105", null);
        addon.getConnectionHolder().connect(true);
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().filter("000107"::equals).count() == 2);
        String memory = "001084" + "00" + "00".repeat(11) + "10F7" + "00";
        device.push(memory + CRC16Utils.createHexCRC16(memory));
        SimulatedAppliance.runUntil(recipeHolder::isRecipeStarted);
        assertEquals("4343", recipeHolder.getRecipe().getFunctionalId());
    }
}
