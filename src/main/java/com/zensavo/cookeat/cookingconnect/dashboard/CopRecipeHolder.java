/*
 * Keeps the recipe, current step and countdown timer for the Cooking Connect addon. When the step
 * index changes, a COOKING step gets a timer sized from its summed DURATION parameters. Timer
 * callbacks become sticky TimerEvent and RecipeEvent posts on EventBus, which the dashboard
 * container reads. computeTimerState decides for each step whether its timer control is
 * unavailable, disabled, enabled, running or triggered. Setting a recipe also passes it to
 * WeighingManager.
 */
package com.zensavo.cookeat.cookingconnect.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.cookingconnect.CopConstants;
import com.zensavo.cookeat.cookingconnect.CopUtils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.utils.RecipesUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CopRecipeHolder extends AbsRecipeHolder {

    CopRecipeHolder(long addonId, RecipesRecipe recipe) {
        super(addonId, recipe);
    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);

        WeighingManager.getInstance().loadRecipe(recipe);
    }

    @Override
    protected void onStepIndexChanged(RecipesStep step) {
        setOnAirAndTimerForStep(step);
    }

    private void setOnAirAndTimerForStep(RecipesStep step) {
        // Only a positive duration creates a timer; a COOKING step whose DURATION values add up to
        // 0 gets none.
        long stepDuration = getInitialTimerDuration(step);
        if (stepDuration > 0) {
            createCountDownTimer(stepDuration);
        }
    }

    @Override
    public boolean shouldShowWeighingButton(int index) {
        // index must be valid for mRecipe's steps. The button shows only when there is a kitchen
        // scale and the step has an ingredient that can be weighed.
        RecipesStep currentStep = mRecipe.getSteps().get(index);
        return WeighingHelper.hasKitchenScale() && WeighingUtils.hasWeightibleIngredient(currentStep);
    }

    // TIMER

    @Override
    protected void onTimerStarted(long millisecondsUntilFinished) {
        // Posted sticky, so a subscriber that registers later still receives the cooking state.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(millisecondsUntilFinished);
    }

    @Override
    protected void onTimerFinished() {
        // Finishing and stopping end the same way: the time drops to 0 and the recipe returns to
        // ACTIVE.
        updateWithTimerEnd();
    }

    @Override
    protected void onTimerTicked(long millisUntilFinished) {
        updateWithTimerTick(millisUntilFinished);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerEnd();
    }

    @Override
    protected StatefulStep.TimerAlarmState computeTimerState(int stepIndex, int currentDashboardStepIndex) {
        StatefulStep.TimerAlarmState state = StatefulStep.TimerAlarmState.UNAVAILABLE;

        if (mRecipe != null && mRecipe.getSteps() != null) {
            RecipesStep step = mRecipe.getSteps().get(stepIndex);
            // The type key is compared here without regard to case, while getInitialTimerDuration
            // needs an exact COOKING match.
            boolean isCurrent = step.getType() != null
                    && CopConstants.COOKING.equalsIgnoreCase(step.getType().getKey());

            List<RecipesOperation> allOperations = RecipesUtils.getOperationsForApplianceGroup(step, getAddon().getApplianceGroupId());
            // The timer control applies only when RecipesUtils.hasOnlyOneTimerProgram accepts this
            // step's operations for the appliance group with the TIMER program key.
            boolean hasOnlyTimerProgram = RecipesUtils.hasOnlyOneTimerProgram(allOperations, CopConstants.ProgramKey.TIMER);

            if (isCurrent && isRecipeStarted() && hasOnlyTimerProgram) {
                // Example: on the current cooking step with 300000 ms set and the timer not
                // running, the state is ENABLED, and once it starts it is RUNNING. A qualifying
                // step that is not the dashboard's current step is DISABLED.
                if (stepIndex == currentDashboardStepIndex) {
                    if (getTimerValue() > 0 && !isTimerRunning()) {
                        state = StatefulStep.TimerAlarmState.ENABLED;
                    } else if (isTimerRunning()) {
                        state = StatefulStep.TimerAlarmState.RUNNING;
                    } else /* Timer zéro et pas lancé */ {
                        state = StatefulStep.TimerAlarmState.TRIGGERED;
                    }
                } else {
                    state = StatefulStep.TimerAlarmState.DISABLED;
                }
            }
        }
        return state;
    }

    @Override
    protected void startStepTimer() {
        // The step is refreshed after the timer starts so its timer state is recomputed with the
        // timer running.
        startTimer();
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshCurrentStep();
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep step) {
        // A null type or any other key falls back to the base class duration.
        if (step.getType() != null && CopConstants.COOKING.equals(step.getType().getKey())) {
            return CopUtils.getStepDuration(step, getAddon().getApplianceGroupId());
        }
        return super.getInitialTimerDuration(step);
    }

    private void updateWithTimerTick(long millisecondsUntilFinished) {
        // EventBus keeps only the latest sticky event of each type, so each tick replaces the
        // previous remaining time.
        EventBus.getDefault().postSticky(new TimerEvent(millisecondsUntilFinished, getAddonId()));
    }

    private void updateWithTimerEnd() {
        // The zero TimerEvent is posted before the ACTIVE state, and refreshSteps runs last so the
        // redrawn steps see the ended timer.
        EventBus.getDefault().postSticky(new TimerEvent(0L, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));

        refreshSteps();
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepIndex) {
        return null;
    }

    @Override
    public String getDomain() {
        return "PRO_COP";
    }
}
