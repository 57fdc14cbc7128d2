package com.zensavo.cookeat.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.declaration.ScaleDeclarationActivity;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.utils.AppliancePrefHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * J37: from a recipe's weighing button, the scale gets the ingredient's unit, its weights show,
 * its VALID key validates the measure and the next ingredient comes; tare is sent to the scale.
 * The scale declaration screen opens from the recipes module.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingJobTest {

    private static final String INGREDIENT = "{'fid':{'functionalId':'%s'},'applicationDescription':'%s','quantity':%d,"
            + "'unit':{'key':'UNIT_27','name':'gram','abbreviation':'g','pluralName':'grams'},'food':{'name':'%2$s'}}";
    private static final String RECIPE = "{'functionalId':'9191','fid':{'functionalId':'9191'},'groupingId':{'functionalId':'R9191'},"
            + "'ingredients':[" + String.format(INGREDIENT, "I1", "Flour", 400) + "," + String.format(INGREDIENT, "I2", "Sugar", 100) + "]}";

    @After
    public void tearDown() {
        AddonJobSupport.release();
    }

    @Test
    public void recipeIngredientsAreWeighedValidatedAndTared() {
        AddonJobSupport.startApp();
        RecipesRecipe recipe = AddonJobSupport.recipe(RECIPE);
        WeighingManager.getInstance().loadRecipe(recipe);
        AppliancePrefHelper.setApplianceAlreadyPaired("APPLIANCE_KS", true);
        SimulatedAppliance device = SimulatedAppliance.install(new KitchenScale().getBleProtocol());

        Activity recipeScreen = Robolectric.buildActivity(Activity.class).setup().get();
        RecipesApi.getInstance().getOnWeighingButtonClickedListener()
                .onSbSWeighingButtonClicked(recipeScreen, "R9191", "9191", Collections.emptyList());
        Intent weighing = shadowOf(recipeScreen).getNextStartedActivity();
        WeighingActivity activity = Robolectric.buildActivity(WeighingActivity.class, weighing).setup().get();
        TextView name = activity.findViewById(R.id.tv_ingredient_name);
        assertEquals("Flour", name.getText().toString());

        // the scale is set to the ingredient's unit, grams (0x39)
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("00100134" + "39")));

        device.push(weight(400, "AA"));
        TextView weight = activity.findViewById(R.id.tv_weight);
        SimulatedAppliance.runUntil(() -> weight.getText().toString().contains("400"));
        // VALID pressed on the scale: the measure is kept, then the next ingredient comes
        device.push(weight(400, "50"));
        SimulatedAppliance.runUntil(() -> "Sugar".equals(name.getText().toString()));
        WeighingIngredient flour = WeighingManager.getInstance().getRecipeWeighingIngredientProvider("R9191").getWeighingIngredient("I1");
        assertTrue(flour.isAlreadyWeighed());
        assertEquals(400, flour.getWeighingQuantityGram());

        activity.findViewById(R.id.bt_tare).performClick();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("00100134" + "00" + "FFFF")));
    }

    @Test
    public void scaleDeclarationScreenOpensFromTheRecipesAndCloses() {
        AddonJobSupport.startApp();
        Activity recipeScreen = Robolectric.buildActivity(Activity.class).setup().get();
        RecipesApi.getInstance().requestShowScaleDeclaration(recipeScreen);
        Intent declaration = shadowOf(recipeScreen).getNextStartedActivity();
        ScaleDeclarationActivity activity = Robolectric.buildActivity(ScaleDeclarationActivity.class, declaration).setup().get();

        // no scale kitchenware is declared: the declaration can't be made and there is nothing to discover
        assertFalse(activity.findViewById(R.id.bt_declare_scale).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bt_more_info).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** weighing state: stable, not tared, the weight in grams, the key, unit gram, battery full */
    private static String weight(int grams, String key) {
        String frame = "001081" + "00" + "01" + "00" + String.format("%04X", grams) + key + "39" + "64" + "00".repeat(8);
        return frame + CRC16Utils.createHexCRC16(frame);
    }
}
