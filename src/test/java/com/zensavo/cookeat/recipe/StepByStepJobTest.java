/*
 * Runs the Cake Factory addon's step-by-step flow through real screens under Robolectric, with no
 * simulated device. Navigation opens the recipe detail, its start button starts the recipe holder,
 * and buttons in the step list advance it and launch a timer held by the timer module. The
 * dashboard then shows that timer's countdown. AppTestSupport.await waits for the asynchronous
 * work, and tearDown closes screens and releases addons so each test starts from none open.
 */
package com.zensavo.cookeat.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modtimer.GSTimerEngine;
import com.zensavo.modtimer.GSTimerDoesNotExistException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * From its detail, a Cake Factory recipe starts step by step on the appliance's addon; the
 * next step is a cooking step whose timer runs in the timer module and counts down on the
 * running-recipes dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class StepByStepJobTest {

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        AddonJobSupport.release();
    }

    @Test
    public void recipeRunsStepByStepWithATimerOnTheDashboard() {
        AbsAddon cakeFactory = AddonJobSupport.addUserAppliance("APPLIANCE_CAKE_FACTORY", "PRO_CAK");
        InspirationActivity home = AppTestSupport.launchToHome();
        // The detail is reached through navigation with the recipe's variant id and domain, as a
        // link from the home screen would reach it.
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", "120001"), new NavigationParameter("EXTRA_DOMAIN", "PRO_CAK"));
        // The detail is the activity that goTo started from the home screen.
        CktRecipeDetailActivity detail = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        // Waits for both an enabled start button and the Lemon cake title before clicking start.
        AppTestSupport.await(() -> detail.findViewById(R.id.fab_start_recipe).isEnabled()
                && "Lemon cake".equals(detail.getTitle().toString()));

        detail.findViewById(R.id.fab_start_recipe).performClick();
        AppTestSupport.await(() -> cakeFactory.getRecipeHolder().isRecipeStarted());
        assertEquals(0, cakeFactory.getRecipeHolder().getStepIndex());
        RecyclerView steps = detail.findViewById(R.id.rv_detail_steps);
        String done = detail.getString(R.string.recipes_detail_sbs_step_done);
        AppTestSupport.await(() -> AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done) != null);
        // stepView finds the step's "Step done" button by id and text; clicking it moves the
        // recipe to step index 1.
        AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done).performClick();
        AppTestSupport.await(() -> cakeFactory.getRecipeHolder().getStepIndex() == 1);
        // the first step is done and the second waits for its "Step done": no step shows a progress text
        AppTestSupport.await(() -> AddonJobSupport.stepView(steps, R.id.bt_sbs_next, done) != null);
        // Only rows the RecyclerView has laid out are checked, and a row without a progress text
        // passes.
        for (int i = 0; i < steps.getChildCount(); i++) {
            View progress = steps.getChildAt(i).findViewById(R.id.tv_sbs_progress);
            assertTrue(progress == null || !progress.isShown());
        }

        String launch = detail.getString(R.string.recipes_detail_sbs_launch_timer);
        AppTestSupport.await(() -> AddonJobSupport.stepView(steps, R.id.btn_sbs_timer, launch) != null);
        // The timer button is found by its launch label; clicking it hands the step's timer to the
        // timer module.
        AddonJobSupport.stepView(steps, R.id.btn_sbs_timer, launch).performClick();
        // the timer module runs the step's timer
        AppTestSupport.await(() -> GSTimerManager.getInstance().getTimerIds().stream().anyMatch(StepByStepJobTest::running));

        // the running-recipes dashboard shows the Cake Factory's page with the step's countdown
        DashboardManager.getInstance().showDashboard(detail, -1);
        // Idling the main looper runs the posted work that shows the dashboard, so the "dashboard"
        // fragment can then be found.
        shadowOf(Looper.getMainLooper()).idle();
        View dashboard = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dashboard")).getView();
        TextView time = dashboard.findViewById(R.id.tv_dashboard_cakefactory_time);
        String shown = time.getText().toString();
        // The countdown starts from the step's 10 s, so right after launch it reads 00:10 or 00:00
        // to 00:09; the shown text is the failure message.
        assertTrue(shown, shown.matches("00:(10|0\\d)"));
        // the step lasts 10 s: a few seconds later the timer has counted down there
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Five simulated seconds on the main looper are enough for the shown time to change.
        assertNotEquals(shown, time.getText().toString());
    }

    @Test
    public void theFirstStepsTimerNotificationStartsTheRecipeOnThatStep() {
        AbsAddon cakeFactory = AddonJobSupport.addUserAppliance("APPLIANCE_CAKE_FACTORY", "PRO_CAK");
        InspirationActivity home = AppTestSupport.launchToHome();
        // the link of a Cake Factory timer notification keeps the step's own index, here the first one
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", "120001"), new NavigationParameter("EXTRA_CURRENT_STEP_INDEX", 0),
                new NavigationParameter("EXTRA_DOMAIN", "PRO_CAK"));
        // With EXTRA_CURRENT_STEP_INDEX 0 the detail starts the recipe on its own, with no click
        // on start, at step 0.
        AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        AppTestSupport.await(() -> cakeFactory.getRecipeHolder().isRecipeStarted());
        assertEquals(0, cakeFactory.getRecipeHolder().getStepIndex());
    }

    /**
     * True only for a RUNNING timer; an id whose timer no longer exists counts as not running
     * instead of throwing, so the anyMatch over all ids goes on.
     */
    private static boolean running(UUID timerId) {
        try {
            return GSTimerManager.getInstance().getState(timerId) == GSTimerEngine.STATE.RUNNING;
        } catch (GSTimerDoesNotExistException e) {
            return false;
        }
    }
}
