/*
 * Checks the two unconnected appliances, whose cooking steps run a countdown kept by the app. Each
 * test adds the appliance to the user, loads a two-step recipe filled in from the RECIPE template,
 * moves to step index 1, and reads either the timer value or the dashboard's time view. The start
 * helper resumes the dashboard container, sets and starts the recipe, and idles the main looper so
 * the view shows the step's duration. startTimer then runs the countdown, which the looper's
 * virtual clock advances.
 */
package com.zensavo.cookeat.cakefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The Cake Factory and Cooking Connect are not connected: their cooking steps run a local
 * countdown that their dashboards show.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTimerDashboardJobTest {

    /**
     * Template arguments: 1 is the recipe id, also used with an R prefix for the grouping id; 2 is
     * the domain key; 3 is the cooking step's appliance group; 4 is its duration in seconds. Step
     * 0 is a preparation step and step 1 is the cooking step.
     */
    private static final String RECIPE = "{'functionalId':'%1$s','fid':{'functionalId':'%1$s'},'title':'Cake','groupingId':{'functionalId':'R%1$s'},"
            + "'domain':{'key':'%2$s'},'ingredients':[],'steps':[{'fid':{'functionalId':'S1'},'type':{'key':'PREPARATION'}},"
            + "{'fid':{'functionalId':'S2'},'type':{'key':'COOKING'},'sequences':[{'applianceGroup':{'key':'%3$s'},"
            + "'operations':[{'program':{'key':'PROGRAM_1'},'parameters':[{'commonKey':'DURATION','value':'%4$s'}]}]}]}]}";

    @After
    public void tearDown() {
        AddonJobSupport.release();
    }

    @Test
    public void cakeFactoryCookingStepCountsDownOnItsDashboard() {
        AbsAddon cakeFactory = AddonJobSupport.addUserAppliance("APPLIANCE_CAKE_FACTORY", "PRO_CAK");
        // The Cake Factory has no connection, so its holder is the non-connection type.
        assertEquals(NonConnectionHolder.class, cakeFactory.getConnectionHolder().getClass());
        TextView time = start(cakeFactory, "5151", "PRO_CAK", "APPLIANCE_GROUP_1011", 600, R.id.tv_dashboard_cakefactory_time);
        // A 600 s duration shows as 10:00 in minutes and seconds.
        assertEquals("10:00", time.getText().toString());
        // the user starts the step's timer: a minute later the dashboard shows 9 minutes left
        AddonManager.getInstance().startTimer(cakeFactory.getRecipeHolder().getRecipe());
        // Idling for 60 s of virtual time runs the countdown's ticks: 600 − 60 = 540 s shows as
        // 09:00. The check uses the prefix only, so tick timing does not matter.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(time.getText().toString().startsWith("09:"));
    }

    @Test
    public void cookingConnectCookingStepCountsDownOnItsDashboard() {
        AbsAddon cookingConnect = AddonJobSupport.addUserAppliance("APPLIANCE_146", "PRO_COP");
        TextView time = start(cookingConnect, "5252", "PRO_COP", "APPLIANCE_GROUP_1013", 300, R.id.tv_appliance_operations_cop_program_time_value);
        // 300 s shows as 05:00; after 60 s, the 240 s left show as 04:00, again checked by prefix.
        assertEquals("05:00", time.getText().toString());
        AddonManager.getInstance().startTimer(cookingConnect.getRecipeHolder().getRecipe());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(time.getText().toString().startsWith("04:"));
    }

    @Test
    public void cakeFactoryRecipeWithAWeighingStepRunsOnToItsCookingStep() {
        AbsAddon cakeFactory = AddonJobSupport.addUserAppliance("APPLIANCE_CAKE_FACTORY", "PRO_CAK");
        AbsRecipeHolder recipeHolder = cakeFactory.getRecipeHolder();
        // a weighing step, a type that the Cake Factory's own step types don't name, then the cooking step
        recipeHolder.setRecipe(AddonJobSupport.recipe(String.format(RECIPE, "5353", "PRO_CAK", "APPLIANCE_GROUP_1011", 600).replace("PREPARATION", "WEIGHING")));
        recipeHolder.startRecipe(0);
        recipeHolder.setStepIndex(1);
        // getTimerValue is in milliseconds. The cooking step's 600 s must reach the timer even
        // though step 0 was a weighing step.
        assertEquals(600, TimeUnit.MILLISECONDS.toSeconds(recipeHolder.getTimerValue()));
    }

    private static TextView start(AbsAddon addon, String id, String domain, String group, int seconds, int timeView) {
        // The dashboard container is resumed with the application as context before the recipe is
        // loaded.
        addon.getDashboardContainer().onResume(RuntimeEnvironment.getApplication());
        AbsRecipeHolder recipeHolder = addon.getRecipeHolder();
        recipeHolder.setRecipe(AddonJobSupport.recipe(String.format(RECIPE, id, domain, group, seconds)));
        recipeHolder.startRecipe(0);
        recipeHolder.setStepIndex(1);
        // Idling the main looper runs the pending posted work, so the dashboard shows the step's
        // duration before its view is returned.
        ShadowLooper.idleMainLooper();
        // Each appliance's dashboard uses a different time view id, so the caller passes it in.
        return addon.getDashboardContainer().getSpecificDashboardView().findViewById(timeView);
    }
}
