/*
 * Runs a recipe for the grill. It pushes recipe start, step changes and stop to the connected
 * appliance through OptiGrillConnectionHolder. It also runs a countdown for the current step and
 * broadcasts progress as RecipeEvent and TimerEvent on the default EventBus, where the dashboard
 * container's onTimerEvent picks up the times. On each step change setOnAirForStep reads the step
 * type: a cooking step resets the dashboard, posts COOKING and creates or drops the timer from the
 * step's cooking duration, while a preparation step posts ACTIVE and switches the dashboard text.
 * The container and connection holder are fetched through the addon on every call and cast to the
 * grill types.
 */
package com.zensavo.cookeat.optigrill.dashboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.optigrill.utils.OptiGrillConstants;
import com.zensavo.cookeat.optigrill.utils.OptiGrillParameters;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesType;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.utils.RecipesUtils;
import com.zensavo.modtimer.GSTimerManager;

import org.greenrobot.eventbus.EventBus;

public class OptiGrillRecipeHolder extends AbsRecipeHolder {

    /**
     * Value returned by getDomain.
     */
    private static final String DOMAIN = "PRO_OPG";

    protected OptiGrillRecipeHolder(long addonId, RecipesRecipe recipe) {
        super(addonId, recipe);
        // The inherited timer callback is registered with the shared timer manager as soon as the
        // holder exists.
        GSTimerManager.getInstance().register(mTimerInterface);
    }

    @Override
    protected void onStepIndexChanged(RecipesStep stepForStepIndex) {
        AbsAddon absAddon = getAddon();

        // Only indexes above 0 are sent to the appliance as step changes. setOnAirForStep runs
        // even without a connection, so the local display and timer still follow the step.
        if (mStepIndex > 0 && absAddon != null && absAddon.isApplianceConnectable()) { // If the app is not connected, do nothing.

            OptiGrillConnectionHolder optiGrillConnectionHolder = getOptiGrillConnectionHolder();

            if (null != optiGrillConnectionHolder) {
                optiGrillConnectionHolder.changeStep(mRecipe, mStepIndex);
            }
        }
        setOnAirForStep(stepForStepIndex);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        AbsAddon addon = getAddon();

        if (addon != null && addon.isApplianceConnectable()) {
            OptiGrillConnectionHolder optiGrillConnectionHolder = getOptiGrillConnectionHolder();

            if (null != optiGrillConnectionHolder) {
                optiGrillConnectionHolder.startRecipe(mRecipe);
            }
        }
        // Get the current step and display it (preparation vs cooking, etc.)
        if (mStepIndex >= 0 && mRecipe != null && mStepIndex < mRecipe.getSteps().size()) {
            RecipesStep recipesStep = mRecipe.getSteps().get(mStepIndex);
            if (recipesStep != null) {
                setOnAirForStep(recipesStep);
            }
        }
    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);
        // The weighing manager is given every recipe set here, before any step is shown.
        WeighingManager.getInstance().loadRecipe(recipe);
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();
        AbsAddon addon = getAddon();

        if (addon != null && addon.isApplianceConnectable()) {
            OptiGrillDashboardContainer opti = getOptiGrillDashboardContainer();
            if (opti != null) {
                // The dashboard is reset only when the appliance is connectable.
                opti.reset();
            }
        }
    }

    @Override
    public void finishRecipe() {
        super.finishRecipe();
        AbsAddon addon = getAddon();

        if (addon != null && addon.isApplianceConnectable()) {
            OptiGrillConnectionHolder optiGrillConnectionHolder = getOptiGrillConnectionHolder();
            if (optiGrillConnectionHolder != null) {
                optiGrillConnectionHolder.stopRecipe();
            }
        }

    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepIndex) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Builds one line for the program name and one for the duration; the newline is added only
        // when the name line exists. Example: a duration of "15" becomes 15 × 60 = 900 seconds for
        // formatDuration, and a non-numeric value gives 0.
        OptiGrillParameters params = OptiGrillParameters.createOptiGrillParameters(mRecipe.getSteps().get(stepIndex), RecipeUtils.getApplianceGroup(getAddonId()));

        String programName = params.getProgramName();
        String duration = params.getDuration();
        if (programName != null) {
            builder.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode, programName));
        }
        if (!TextUtils.isEmpty(duration)) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            // The OptiGrill's duration is its alarm time in minutes; formatDuration takes seconds.
            builder.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration,
                    RecipeUtils.formatDuration(context, String.valueOf(RecipesUtils.parseIntOrZero(duration) * 60))));
        }
        return builder;
    }

    @Override
    public boolean shouldShowWeighingButton(int stepNumber) {
        RecipesStep step = mRecipe.getSteps().get(stepNumber);
        boolean hasKitchenScale = WeighingHelper.hasKitchenScale();

        // The button needs both a kitchen scale and at least one weighable ingredient in this
        // step.
        return hasKitchenScale && WeighingUtils.hasWeightibleIngredient(step);
    }

    @Override
    protected void onTimerStarted(long timeRemaining) {
        // COOKING is posted sticky before the first time value, so a late subscriber sees both.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(timeRemaining);
    }

    @Override
    protected void onTimerFinished() {
        updateWithTimerEnd();
    }

    @Override
    protected void onTimerTicked(long timeRemaining) {
        // The plain post is followed by the sticky post in updateWithTimerTick, so a live
        // subscriber such as onTimerEvent gets the same value twice per tick.
        EventBus.getDefault().post(new TimerEvent(timeRemaining, getAddonId()));
        updateWithTimerTick(timeRemaining);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerStop();
    }

    @Override
    protected StatefulStep.TimerAlarmState computeTimerState(int state, int stepIndex) {
        StatefulStep.TimerAlarmState timerState = StatefulStep.TimerAlarmState.UNAVAILABLE;
        if (mRecipe != null && mRecipe.getSteps() != null && getAddon() != null) {
            boolean onlyOneDuration = RecipesUtils.hasOnlyOneDurationParameter(
                    RecipesUtils.getOperationsForApplianceGroup(mRecipe.getSteps().get(state), getAddon().getApplianceGroupId()));
            if (isRecipeStarted() && onlyOneDuration) {
                if (state == stepIndex) {
                    if (getTimerValue() > 0 && !isTimerRunning()) {
                        timerState = StatefulStep.TimerAlarmState.ENABLED;
                    } else if (isTimerRunning()) {
                        timerState = StatefulStep.TimerAlarmState.RUNNING;
                    } else {
                        timerState = StatefulStep.TimerAlarmState.TRIGGERED;
                    }
                } else {
                    timerState = StatefulStep.TimerAlarmState.DISABLED;
                }
            }
        }
        return timerState;
    }

    @Override
    protected void startStepTimer() {
        // The current step is refreshed after the timer changes so its timer state is redrawn.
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
        // Only cooking steps take their duration from the appliance group's cooking operation,
        // rounded to a long. A missing type or key falls back to the base value, as does any other key.
        if (step.getType() != null && step.getType().getKey() != null) {
            if (OptiGrillConstants.STEP_TYPE.COOKING.name().equals(step.getType().getKey())) {
                return Math.round(RecipesUtils.getCookingDuration(step, RecipeUtils.getApplianceGroup(getAddonId())));
            }
        }
        return super.getInitialTimerDuration(step);
    }

    /**
     * Sticky, so a subscriber registering later still gets the latest remaining time.
     */
    private void updateWithTimerTick(long milliseconds) {
        EventBus.getDefault().postSticky(new TimerEvent(milliseconds, getAddonId()));
    }

    private void updateWithTimerEnd() {
        // The zero value is posted sticky here, as for a stopped timer, so a late subscriber
        // receives zero rather than the last tick.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
    }

    private void updateWithTimerStop() {
        // Stop posts the same events as the end: zero time, ACTIVE, and a refresh of every step.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
    }

    /**
     * Steps with no type or key return early, and so do keys that are not STEP_TYPE constants.
     */
    private void setOnAirForStep(RecipesStep step) {

        RecipesType type = step.getType();
        if (type == null || type.getKey() == null) {
            return;
        }
        // A key that is not a STEP_TYPE constant changes nothing.
        OptiGrillConstants.STEP_TYPE stepType;
        try {
            stepType = OptiGrillConstants.STEP_TYPE.valueOf(type.getKey());
        } catch (IllegalArgumentException e) {
            return;
        }

        OptiGrillDashboardContainer container = getOptiGrillDashboardContainer();
        AbsAddon addon = getAddon();

        if (stepType == OptiGrillConstants.STEP_TYPE.COOKING) {
            // Update current step informations
            if (addon != null && container != null) {
                // The dashboard is reset before COOKING is posted, so the new step starts from a
                // cleared container.
                container.reset();
            }
            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
            // A duration of 0 or less drops any existing timer instead of creating a zero-length
            // countdown.
            long timerValue = getInitialTimerDuration(step);
            if (timerValue > 0) {
                createCountDownTimer(timerValue);
            } else {
                destroyTimer();
            }
        } else if (stepType == OptiGrillConstants.STEP_TYPE.PREPARATION) {
            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
            if (addon != null && container != null) {
                container.setPreparationStep();
            }
        }
    }

    /**
     * Null when there is no addon; the cast assumes the addon's container is the grill one.
     */
    @Nullable
    private OptiGrillDashboardContainer getOptiGrillDashboardContainer() {
        OptiGrillDashboardContainer container = null;
        AbsAddon addon = getAddon();
        if (addon != null) {
            container = (OptiGrillDashboardContainer) addon.getDashboardContainer();
        }
        return container;
    }

    /**
     * Null when there is no addon; the cast assumes the addon holds a grill connection holder.
     */
    @Nullable
    private OptiGrillConnectionHolder getOptiGrillConnectionHolder() {
        OptiGrillConnectionHolder connectionHolder = null;
        AbsAddon addon = getAddon();
        if (addon != null) {
            connectionHolder = (OptiGrillConnectionHolder) addon.getConnectionHolder();
        }
        return connectionHolder;
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }

    @Override
    protected boolean isRedoStepAllowed() {
        return true;
    }
}
