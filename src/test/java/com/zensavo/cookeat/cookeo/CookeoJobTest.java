package com.zensavo.cookeat.cookeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Collectors;

/**
 * J32: from its detail, starting a Cookeo recipe downloads its binary, sends it to the Cookeo in
 * chunks once the Cookeo allows it, then starts it there; the app follows the Cookeo to its step;
 * stop ends it on the Cookeo.
 */
@RunWith(RobolectricTestRunner.class)
public class CookeoJobTest {

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        AddonJobSupport.release();
    }

    @Test
    public void recipeStartedFromItsDetailIsDownloadedSentStartedFollowedAndStopped() throws IOException {
        // the Cookeo that the first launch chose for the user, paired
        AbsAddon addon = AddonJobSupport.addUserAppliance("APPLIANCE_COOKEO", "PRO_COO");
        SimulatedAppliance device = SimulatedAppliance.install(new Cookeo().getBleProtocol());
        CktRecipeDetailActivity detail = AddonJobSupport.openDetail("101001", "PRO_COO", "Chicken curry with rice");
        // the detail has downloaded the recipe's binary for the Cookeo, and the app has connected the Cookeo and read its state
        SimulatedAppliance.runUntil(() -> addon.getRecipeHolder().getRecipe().getBinaries().first().getData() != null
                && device.getReceivedFrames().contains("06"));

        detail.findViewById(R.id.fab_start_recipe).performClick();
        // recipe 101 (0x65), version 1.0, language "en", country "US", 5 chunks of the 83 bytes, main recipe 1
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("000F0200" + "00000065" + "0100" + "656E" + "5553" + "0005" + "01"));
        // the Cookeo allows it: the downloaded binary goes in chunks, then the recipe starts with its 4 servings
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("000D0302")));
        String sent = device.getReceivedFrames().stream().filter(f -> f.startsWith("03"))
                .map(f -> f.substring(2, 36)).collect(Collectors.joining());
        String binary = ByteUtils.convertByteToHex(Files.readAllBytes(Paths.get("stubs/server/data/binaries/cookeo_recipe.bin")));
        assertTrue(sent.startsWith(binary));
        assertTrue(device.getReceivedFrames().contains("000D0302" + "01" + "00000065" + "00000000" + "04"));

        // the Cookeo runs it at its first step: the app checks its version and follows it there
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("0002030B") && addon.getRecipeHolder().isRecipeStarted());
        assertEquals(0, addon.getRecipeHolder().getStepIndex());

        addon.getRecipeHolder().finishRecipe();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("0002030A"));
    }
}
