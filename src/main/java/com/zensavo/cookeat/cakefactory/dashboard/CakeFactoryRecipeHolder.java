/*
 * Drives the cake-factory recipe steps. When a step becomes current or the recipe starts, the
 * step's type decides between two paths: a cooking step resets the dashboard and starts a
 * countdown from its cooking duration, and a preparation step shows a preparation alert. Timer
 * callbacks become sticky EventBus posts of TimerEvent and RecipeEvent, so subscribers that
 * register later still get the latest value of each. The class also builds the mode, duration and
 * temperature text for a step, decides when to offer weighing, and computes each step's timer
 * state. The dashboard container is looked up through AddonManager by this holder's addon id each
 * time it is needed.
 */
package com.zensavo.cookeat.cakefactory.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.cakefactory.utils.CakeFactoryConstants;
import com.zensavo.cookeat.cakefactory.utils.CakeFactoryParameters;
import com.zensavo.cookeat.snt.SnTConstants;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.utils.Utils;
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
import com.zensavo.modtimer.GSTimerManager;

import org.greenrobot.eventbus.EventBus;

public class CakeFactoryRecipeHolder extends AbsRecipeHolder {
    private static final String DOMAIN = "PRO_CAK";

    @Override
    protected boolean isRedoStepAllowed() {
        return true;
    }

    protected CakeFactoryRecipeHolder(long addonId) {
        super(addonId);
    }

    protected CakeFactoryRecipeHolder(long addonId, RecipesRecipe recipesRecipe) {
        super(addonId, recipesRecipe);
        // Only this constructor registers the timer interface with GSTimerManager; the
        // one-argument constructor does not.
        GSTimerManager.getInstance().register(mTimerInterface);
    }

    @Override
    protected void onStepIndexChanged(RecipesStep step) {
        setOnAirForStep(step);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        // A negative step index or a null recipe means there is no step to put on air.
        if (mStepIndex >= 0 && mRecipe != null) {
            setOnAirForStep(mRecipe.getSteps().get(mStepIndex));
        }
    }

    @Override
    public void setRecipe(RecipesRecipe recipesRecipe) {
        super.setRecipe(recipesRecipe);
        // Keeps the weighing manager's recipe matched to the one this holder uses.
        WeighingManager.getInstance().loadRecipe(recipesRecipe);
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();
        // The dashboard is cleared after the base class has finished the recipe.
        getDashboardContainer().reset();
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepIndex) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // mRecipe must be set and stepIndex must be within its steps, or the lookup throws.
        CakeFactoryParameters cakeFactoryParameters = CakeFactoryParameters.createCakeFactoryParameters(mRecipe.getSteps().get(stepIndex), RecipeUtils.getApplianceGroup(getAddonId()));
        String mode = cakeFactoryParameters.getProgramName();
        String duration = cakeFactoryParameters.getDuration();
        String temperature = cakeFactoryParameters.getTemperature();

        // With all three values the result is the mode on one line, then a new line with duration,
        // a pipe, and temperature. With no mode, duration starts the text. With no duration,
        // temperature is appended straight after the mode with no separator.
        if (mode != null) {
            spannableStringBuilder.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode, mode));
        }
        boolean hasAnyDuration = false;
        if (!TextUtils.isEmpty(duration)) {
            if (spannableStringBuilder.length() > 0) {
                spannableStringBuilder.append("\n");
            }
            spannableStringBuilder.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration, RecipeUtils.formatDuration(context, duration)));
            hasAnyDuration = true;
        }
        if (!TextUtils.isEmpty(temperature)) {
            if (hasAnyDuration) {
                spannableStringBuilder.append(" | ");
            }
            spannableStringBuilder.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_temperature, RecipeUtils.formatTemperature(context, temperature)));
        }
        return spannableStringBuilder;
    }

    @Override
    public boolean shouldShowWeighingButton(int stepIndex) {
        RecipesStep step = mRecipe.getSteps().get(stepIndex);
        // Weighing needs both a connected kitchen scale check to pass and a weighable ingredient
        // in this step.
        return WeighingHelper.hasKitchenScale() && WeighingUtils.hasWeightibleIngredient(step);
    }

    @Override
    protected void onTimerStarted(long milliseconds) {
        // COOKING is posted before the first sticky time value, so listeners see the state change
        // first.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(milliseconds);
    }

    @Override
    protected void onTimerFinished() {
        updateWithTimerStop();
    }

    @Override
    protected void onTimerTicked(long milliseconds) {
        // Each tick goes out twice: once plain for live subscribers such as the dashboard, and
        // once sticky through updateWithTimerTick for subscribers that register later.
        EventBus.getDefault().post(new TimerEvent(milliseconds, getAddonId()));
        updateWithTimerTick(milliseconds);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerStop();
    }

    @Override
    protected StatefulStep.TimerAlarmState computeTimerState(int stepIndex, int currentStepIndex) {
        // UNAVAILABLE is kept when the recipe has not started or the step does not qualify for a
        // timer.
        StatefulStep.TimerAlarmState state = StatefulStep.TimerAlarmState.UNAVAILABLE;

        if (mRecipe == null || mRecipe.getSteps() == null) {
            return state;
        }

        // A timer is offered only when the step's operations for this addon's appliance group
        // carry exactly one duration parameter.
        boolean canDisplayTimer = RecipesUtils.hasOnlyOneDurationParameter(RecipesUtils.getOperationsForApplianceGroup(mRecipe.getSteps().get(stepIndex), getAddon().getApplianceGroupId()));
        if (isRecipeStarted()) {
            if (canDisplayTimer) {
                if (stepIndex == currentStepIndex) {
                    // On the current step, time left while idle gives ENABLED and a running timer
                    // gives RUNNING. Otherwise the result is TRIGGERED; for example, a timer value
                    // of 0 after a countdown ends maps to TRIGGERED.
                    if (getTimerValue() > 0 && !isTimerRunning()) {
                        state = StatefulStep.TimerAlarmState.ENABLED;

                    } else if (isTimerRunning()) {
                        state = StatefulStep.TimerAlarmState.RUNNING;
                    } else {
                        state = StatefulStep.TimerAlarmState.TRIGGERED;
                    }
                } else {
                    // Steps other than the current one show a disabled timer.
                    state = StatefulStep.TimerAlarmState.DISABLED;
                }
            }
        }
        return state;
    }

    @Override
    protected void startStepTimer() {
        startTimer();
        // The current step is refreshed after the timer call, so its timer state is computed from
        // the new running state.
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshCurrentStep();
    }

    private void updateWithTimerStop() {
        // EventBus keeps one sticky event per type, so a zero TimerEvent replaces the last tick
        // and ACTIVE replaces COOKING for late subscribers.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep step) {
        // Only cooking steps take the appliance group's cooking duration, rounded to a long. A key
        // with no matching enum constant uses the inherited duration.
        if (step.getType() != null && step.getType().getKey() != null && SnTConstants.STEP_TYPE.COOKING.name().equals(step.getType().getKey())) {
            // For example, a cooking duration of 1500.6 becomes 1501.
            return Math.round(RecipesUtils.getCookingDuration(step, RecipeUtils.getApplianceGroup(getAddonId())));
        } else {
            return super.getInitialTimerDuration(step);
        }
    }

    private void updateWithTimerTick(long milliseconds) {
        EventBus.getDefault().postSticky(new TimerEvent(milliseconds, getAddonId()));
    }

    private void setOnAirForStep(RecipesStep recipesStep) {
        if (recipesStep.getType() != null && recipesStep.getType().getKey() != null) {
            // An unknown type key is handled like the default branch, and a missing type or key
            // skips the switch.
            CakeFactoryConstants.STEP_TYPE stepType;
            try {
                stepType = CakeFactoryConstants.STEP_TYPE.valueOf(recipesStep.getType().getKey());
            } catch (IllegalArgumentException e) {
                return;
            }
            switch (stepType) {
                case COOKING:
                    // The dashboard is reset before the COOKING post and before the countdown
                    // starts.
                    getDashboardContainer().reset();
                    EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                    // Here the duration is cut to an int rather than rounded, and only a positive
                    // value starts a countdown. For example, 0.9 becomes 0, and no timer is
                    // created.
                    int cookingDuration = (int) RecipesUtils.getCookingDuration(recipesStep, RecipeUtils.getApplianceGroup(getAddonId()));
                    if (cookingDuration > 0) {
                        createCountDownTimer(cookingDuration);
                    }
                    break;
                case PREPARATION:
                    EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
                    // The preparation alert is shown after ACTIVE is posted.
                    getDashboardContainer().setStepPreparation();
                    break;
                default:
                    break;
            }
        }
    }

    private CakeFactoryDashboardContainer getDashboardContainer() {
        // The cast requires the addon registered under this id to carry a
        // CakeFactoryDashboardContainer; any other type throws ClassCastException.
        return (CakeFactoryDashboardContainer) AddonManager.getInstance().getAddonForId(getAddonId()).getDashboardContainer();
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }

}
