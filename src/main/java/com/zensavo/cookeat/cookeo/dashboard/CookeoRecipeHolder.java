/*
 * Links a Cookeo recipe run to its appliance connection and to local step timers. AbsRecipeHolder
 * calls the lifecycle hooks (recipe started, step changed, recipe finished); when the appliance is
 * connectable, each one is forwarded to the CookeoConnectionHolder. setOnAirAndTimerForStep picks
 * a countdown, a chronometer or no timer from the step type key. Timer callbacks are turned into
 * TimerEvent and RecipeEvent posts on EventBus, mostly sticky, which the dashboard container reads
 * in onTimerEvent. computeTimerState decides the timer alarm state shown per step when the
 * appliance cannot be reached.
 */
package com.zensavo.cookeat.cookeo.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.cookeo.CookeoUtils;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.utils.RecipesUtils;

import org.greenrobot.eventbus.EventBus;

public class CookeoRecipeHolder extends AbsRecipeHolder {

    private static final String DOMAIN = "PRO_COO";

    protected CookeoRecipeHolder(long addonId, RecipesRecipe recipe) {
        super(addonId, recipe);
    }

    @Override
    protected void onStepIndexChanged(RecipesStep previousSelectedStep) {
        // Step 0 has no previous step, so nothing is sent for it; moving to step 3 sends indices 2
        // and 3. The local timer is then rebuilt from the step the base class hands in.
        if (mStepIndex > 0 && getAddon().isApplianceConnectable()) {
            getCookeoConnectionHolder().changeStep(mRecipe, mStepIndex - 1, mStepIndex);
        }
        setOnAirAndTimerForStep(previousSelectedStep);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        // The recipe is sent to the appliance before any local timer is set up for the current
        // step.
        if (getAddon().isApplianceConnectable()) {
            getCookeoConnectionHolder().sendAndStartRecipe(mRecipe);
        }
        // This expects mRecipe to have a step list long enough for mStepIndex; index 0 gets no
        // timer setup here.
        if (mStepIndex > 0 && mRecipe != null) {
            setOnAirAndTimerForStep(mRecipe.getSteps().get(mStepIndex));
        }
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();
        if (getAddon().isApplianceConnectable()) {
            getCookeoConnectionHolder().stopRecipe(mRecipe);
        }
    }

    @Override
    public boolean shouldShowWeighingButton(int stepIndex) {
        // stepIndex must be a valid index into the recipe's steps; a missing recipe or step list
        // throws here.
        RecipesStep step = mRecipe.getSteps().get(stepIndex);
        return WeighingHelper.hasKitchenScale() && WeighingUtils.hasWeightibleIngredient(step);
    }

    private CookeoConnectionHolder getCookeoConnectionHolder() {
        return (CookeoConnectionHolder) getAddon().getConnectionHolder();
    }

    /**
     * Création la valeur du timer à afficher
     *
     * @param milliseconds Long
     */
    @Override
    protected void onTimerStarted(long milliseconds) {
        // COOKING is posted before the first tick, so subscribers see the recipe as cooking before
        // any time value.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(milliseconds);
    }

    @Override
    protected void onTimerFinished() {
        updateWithTimerEnd();
    }

    @Override
    protected void onTimerTicked(long milliseconds) {
        // This non-sticky post is followed by a sticky one in updateWithTimerTick, so a subscriber
        // already registered gets each tick twice and a later one gets only the latest.
        EventBus.getDefault().post(new TimerEvent(milliseconds, getAddonId()));
        updateWithTimerTick(milliseconds);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerStop();
    }

    @Override
    public void finishRecipe() {
        // Stops the appliance first when it is connectable; if stopRecipe returns false the recipe
        // is not finished locally and stays running.
        if (!getAddon().isApplianceConnectable() || getCookeoConnectionHolder().stopRecipe(mRecipe)) {
            super.finishRecipe();
        }
    }

    /**
     * Permet le chargement de la recette sélectionnée par l'utilisateur et l'initialisation de celle-ci
     */
    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);
        // The weighing manager gets the same recipe after the base class has stored it.
        WeighingManager.getInstance().loadRecipe(recipe);
    }

    /**
     * Cette fonction permet de localiser à quelle étape on doit afficher le bon timer
     *
     * @param stepIndex        int
     * @param currentStepIndex int
     * @return TimerAlarmState
     */
    @Override
    protected StatefulStep.TimerAlarmState computeTimerState(int stepIndex, int currentStepIndex) {
        // Every case not matched below, including a connectable appliance, keeps this default.
        StatefulStep.TimerAlarmState timerState = StatefulStep.TimerAlarmState.UNAVAILABLE;

        if (mRecipe == null || mRecipe.getSteps() == null) {
            return timerState;
        }

        RecipesStep recipesStep = mRecipe.getSteps().get(stepIndex);

        // True whenever the current appliance is not connectable, whatever the cause.
        boolean isOnAirAndCookeoDisconnected = !RecipeUtils.isCurrentApplianceConnectable(getAddonId());
        boolean hasOneDuration = RecipesUtils.hasOnlyOneDurationParameter(
                RecipesUtils.getOperationsForApplianceGroup(recipesStep, getAddon().getApplianceGroupId()));

        // Example: current step 2, appliance unreachable, recipe started and one duration
        // parameter: step 2 gets ENABLED, RUNNING or TRIGGERED from the timer, and step 1 or 3
        // gets DISABLED.
        if (isOnAirAndCookeoDisconnected && isRecipeStarted() && hasOneDuration) {
            if (stepIndex == currentStepIndex) {
                if (getTimerValue() > 0 && !isTimerRunning()) {
                    timerState = StatefulStep.TimerAlarmState.ENABLED;
                } else if (isTimerRunning()) {
                    timerState = StatefulStep.TimerAlarmState.RUNNING;
                } else {
                    // Reached when the timer is not running and its value is 0 or below, which is
                    // the case once the countdown has ended.
                    timerState = StatefulStep.TimerAlarmState.TRIGGERED;
                }
            } else {
                timerState = StatefulStep.TimerAlarmState.DISABLED;
            }
        }
        return timerState;
    }

    @Override
    protected void startStepTimer() {
        startTimer();
        // The current step is refreshed after each start or stop so its displayed timer state
        // matches the new one.
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshCurrentStep();
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep step) {
        // The cooking duration from CookeoUtils is rounded to a whole number for the timer.
        return Math.round(CookeoUtils.getCookingDuration(step));
    }

    /**
     * Quand le timer avance (envoi de la valeur dans un TimerEvent).
     *
     * @param value valeur du timer en millisecondes
     */
    private void updateWithTimerTick(long value) {
        // Sticky, so a dashboard that registers later still gets the latest time value.
        EventBus.getDefault().postSticky(new TimerEvent(value, getAddonId()));
    }

    /**
     * Quand c'est la fin du timer (remise à 0 de l'événement).
     */
    private void updateWithTimerEnd() {
        // Sticky, so later subscribers see zero instead of the last tick.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        // With a ready connection the holder moves to the next step, clamped to the last one: with
        // 5 steps, index 4 stays at 4. Otherwise only the step list is refreshed.
        if (getAddon().isApplianceConnectable() && getCookeoConnectionHolder().isConnectionReady()) {
            setStepIndex(Math.min(mStepIndex + 1, mRecipe.getSteps().size() - 1));
            getCookeoDashboardContainer().refreshView();
        } else {
            refreshSteps();
        }
    }

    /**
     * Quand le timer est arreté.
     */
    private void updateWithTimerStop() {
        //Remettre à zéro le timer
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
    }

    /**
     * Cette fonction permet d'activer un Timer par rapport à l'étape de la recette donnée
     *
     * @param step RecipesStep
     */
    private void setOnAirAndTimerForStep(RecipesStep step) {
        // The previous timer is destroyed first, so a step change never leaves two timers running.
        destroyTimer();
        // Steps without a type, type name or type key only mark the recipe ACTIVE.
        if (step.getType() == null || step.getType().getName() == null || step.getType().getKey() == null) {
            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
            return;
        }
        switch (step.getType().getKey()) {
            case "COOKING":
            case "COOKING_HIGH_PRESSURE":
            case "COOKING_LOW_PRESSURE":
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                long time = getInitialTimerDuration(step);
                // A duration of 0 or below creates no countdown, but the recipe is still reported
                // as COOKING.
                if (time > 0) {
                    createCountDownTimer(time);
                }
                break;
            case "BROWNING":
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                // The browning chronometer starts at 0 but is not started here, whereas keep-warm
                // starts counting right away.
                createChronometerTimer(0);
                break;

            case "KEEP_WARM":
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                createChronometerTimer(0);
                startTimer();
                break;

            default:
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
                break;
        }
    }

    private CookeoDashboardContainer getCookeoDashboardContainer() {
        return (CookeoDashboardContainer) AddonManager.getInstance().getAddonForId(getAddonId()).getDashboardContainer();
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepIndex) {
        return null;
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }

    @Override
    protected boolean isRedoStepAllowed() {
        return false;
    }

}
