package com.zensavo.cookeat.cookeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

/**
 * From its detail, starting a Cookeo recipe downloads its binary, sends it to the Cookeo in
 * chunks once the Cookeo allows it, then starts it there; the app follows the Cookeo to its step;
 * opened afresh after its process ended, the app recovers the recipe cooking on the Cookeo and shows
 * its dashboard; stop ends it on the Cookeo.
 */
@RunWith(RobolectricTestRunner.class)
public class CookeoJobTest {

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        AddonJobSupport.release();
    }

    @Test
    public void recipeStartedFromItsDetailIsDownloadedSentStartedFollowedRecoveredByANewProcessAndStopped() throws IOException {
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

        // the app's process ends while the Cookeo cooks: its screens close, it gives back its modules
        // (the Cookeo disconnected) and its BLE service ends with it
        AppTestSupport.closeScreens();
        AddonJobSupport.release();
        SimulatedAppliance.runUntil(() -> shadowOf(device.getDevice()).getBluetoothGatts().stream().allMatch(gatt -> shadowOf(gatt).isClosed()));
        GSBleManager.getInstance().stop();
        // a new process starts the application (its Cookeo addon connects), and the launcher opens it
        int sentBefore = device.getReceivedFrames().size();
        RuntimeEnvironment.getApplication().onCreate();
        InspirationActivity home = AppTestSupport.launchToHome();
        AbsAddon recovered = AddonManager.getInstance().getStartupAddonForDomain("PRO_COO");
        // the Cookeo reports recipe 101 at step 1: the app fetches it, checks its version, follows it there and shows its dashboard
        SimulatedAppliance.runUntil(() -> recovered.getRecipeHolder().isRecipeStarted() && home.getSupportFragmentManager().findFragmentByTag("dashboard") != null);
        assertEquals("Chicken curry with rice", recovered.getRecipeHolder().getRecipe().getTitle());
        assertEquals(0, recovered.getRecipeHolder().getStepIndex());
        assertTrue(device.getReceivedFrames().subList(sentBefore, device.getReceivedFrames().size()).containsAll(List.of("00020065", "0002030B")));
        DialogFragment dashboard = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dashboard");
        assertTrue(dashboard.getDialog().isShowing());
        assertEquals(List.of("Chicken curry with rice"), AppTestSupport.texts(dashboard.getDialog().getWindow().getDecorView(), R.id.tv_dashboard_recipe_title));

        recovered.getRecipeHolder().finishRecipe();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().contains("0002030A"));
    }
}
