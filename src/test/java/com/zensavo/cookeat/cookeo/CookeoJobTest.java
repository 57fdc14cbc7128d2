package com.zensavo.cookeat.cookeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * J32: starting a Cookeo recipe sends its binary in chunks with a CRC once the Cookeo allows it,
 * then starts it; the Cookeo's state and recipe version bring the app to its step; an ingredient
 * step is confirmed; stop; when the Cookeo runs the recipe again, the app recovers it at its step.
 */
@RunWith(RobolectricTestRunner.class)
public class CookeoJobTest {

    private static final String DATA = "COOKEO RECIPE BINARY, FORTY BYTES LONG!!";
    private static final String RECIPE = "{'functionalId':'4242001','fid':{'functionalId':'4242001'},'title':'Stew','lang':'en',"
            + "'groupingId':{'functionalId':'4242'},'domain':{'key':'PRO_COO'},'ingredients':[],'courses':[{'key':'MAIN_COURSE'}],"
            + "'yield':{'quantity':4,'quantityDisplay':'4'},"
            + "'binaries':[{'applianceGroup':{'key':'APPLIANCE_GROUP_1001'},'version':'1.2','checksum':'" + ByteUtils.md5(DATA) + "'}],"
            + "'steps':[{'fid':{'functionalId':'S1'},'type':{'key':'PREPARATION'}},{'fid':{'functionalId':'S2'},'type':{'key':'ADD_INGREDIENT'}},{'fid':{'functionalId':'S3'},'type':{'key':'COOKING'}}]}";

    @After
    public void tearDown() {
        AddonJobSupport.release();
    }

    @Test
    public void recipeIsSentInChunksStartedFollowedStoppedAndRecovered() {
        AbsAddon addon = AddonJobSupport.addUserAppliance("APPLIANCE_COOKEO", "PRO_COO");
        SimulatedAppliance device = SimulatedAppliance.install(new Cookeo().getBleProtocol());
        RecipesRecipe recipe = AddonJobSupport.recipe(RECIPE);
        recipe.getBinaries().first().setData(DATA.getBytes(StandardCharsets.ISO_8859_1));
        AbsRecipeHolder recipeHolder = addon.getRecipeHolder();
        // the Cookeo answers a state request with ACK, then its state
        device.answer("00020065", null);

        recipeHolder.setRecipe(recipe);
        recipeHolder.startRecipe(0);
        // recipe 4242, version 1.2, language "en", country "US", 3 chunks, main recipe 1
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000F020000001092" + "0102656E555300" + "0301"));
        device.push(frame("0002020A"));
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("000D0302")));
        String[] chunks = device.getReceivedFrames().stream().filter(f -> f.startsWith("03")).toArray(String[]::new);
        assertEquals(3, chunks.length);
        assertEquals("0000", CRC16Utils.createHexCRC16(chunks[2]));
        assertTrue(chunks[2].startsWith("03" + ByteUtils.convertStringToHex(DATA.substring(34)) + "0000"));
        assertTrue(device.getReceivedFrames().contains("000D030201" + "02" + "00001092" + "00000000" + "04"));

        // the Cookeo cooks recipe 4242 at its step 2: the app asks its version, finds it up to date and follows it
        device.push(state("02", "001E"));
        SimulatedAppliance.runUntil(() -> count(device, "0002030B") == 1);
        device.push(version("02"));
        SimulatedAppliance.runUntil(() -> recipeHolder.getStepIndex() == 1);

        recipeHolder.setStepIndex(2);
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("00020303"));
        recipeHolder.finishRecipe();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("0002030A"));

        // the Cookeo ends it, then runs the recipe again from its step 3: the app recovers it there
        device.push(state("00", "0000"));
        device.push(state("03", "003C"));
        SimulatedAppliance.runUntil(() -> count(device, "0002030B") == 2);
        device.push(version("03"));
        SimulatedAppliance.runUntil(() -> recipeHolder.isRecipeStarted() && recipeHolder.getStepIndex() == 2);
    }

    /** cooking (7) recipe 4242 at the step, 4 servings, 600 s in all, elapsed seconds */
    private static String state(String step, String elapsed) {
        return frame("0010" + "00" + "07" + "00001092" + step + "04" + "0258" + elapsed + "01" + "00" + "0000");
    }

    /** recipe 4242 at the step, 4 servings, version 1.2, no pack */
    private static String version(String step) {
        return frame("0010" + "03" + "0B" + "00001092" + step + "04" + "0102" + "00000000" + "0000");
    }

    private static long count(SimulatedAppliance device, String frame) {
        return device.getReceivedFrames().stream().filter(frame::equals).count();
    }

    private static String frame(String content) {
        return content + CRC16Utils.createHexCRC16(content);
    }
}
