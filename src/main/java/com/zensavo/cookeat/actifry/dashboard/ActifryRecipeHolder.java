/*
 * Runs a recipe for one appliance addon and reacts to step changes, recipe start and finish, and
 * countdown timer callbacks. It forwards start, step and stop commands to the addon's connection
 * holder when the appliance is connectable. It also publishes sticky RecipeEvent and TimerEvent
 * posts that the dashboard container listens for. The connection holder and dashboard container
 * are looked up by addon id through AddonManager on each use. When a connectable appliance's timer
 * ends during a started recipe, the holder advances to the next step; otherwise it only refreshes
 * the steps.
 */
package com.zensavo.cookeat.actifry.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.actifry.ActifryConstants;
import com.zensavo.cookeat.actifry.utils.ActifryParameters;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.utils.RecipesUtils;
import com.zensavo.modtimer.GSTimerManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActifryRecipeHolder extends AbsRecipeHolder {
    /**
     * Domain identifier returned by getDomain.
     */
    private static final String DOMAIN = "PRO_ACT";

    /**
     * Set by the background/foreground callbacks and read by isAllowingTimerCreation.
     */
    private boolean isAppInForeground = true;

    protected ActifryRecipeHolder(long addonId, RecipesRecipe recipe) {
        super(addonId, recipe);

        // The inherited timer interface is registered with the shared timer manager once, when the
        // holder is built.
        GSTimerManager.getInstance().register(mTimerInterface);
    }

    @Override
    protected void onStepIndexChanged(RecipesStep recipesStep) {
        // A change to index 0 is not sent to the appliance; the whole recipe is sent through
        // startRecipe in onRecipeStarted.
        if (mStepIndex > 0 && getAddon().isApplianceConnectable()) {
            getActifryConnectionHolder().changeStep(mRecipe, mStepIndex);
        }

        setOnAirAndTimerForStep(recipesStep);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();

        if (getAddon().isApplianceConnectable()) {
            getActifryConnectionHolder().startRecipe(mRecipe);
        }

        // A negative index or missing recipe skips the step setup, so no timer is created at
        // start.
        if (mStepIndex >= 0 && mRecipe != null) {
            setOnAirAndTimerForStep(mRecipe.getSteps().get(mStepIndex));
        }
    }

    @Override
    public void finishRecipe() {
        super.finishRecipe();

        if (getAddon().isApplianceConnectable()) {
            getActifryConnectionHolder().stopRecipe();
        }
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();

        if (getAddon().isApplianceConnectable()) {
            getActifryDashboardContainer().reset();
        }
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepIndex) {
        String applianceGroupId = getAddon().getApplianceGroupId();
        // Without an appliance group there are no operations to describe, so null means no
        // information.
        if (applianceGroupId == null) {
            return null;
        }

        // stepIndex must be a valid step index; List.get throws otherwise.
        RecipesStep step = mRecipe.getSteps().get(stepIndex);
        List<RecipesOperation> operations =
                RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupId);
        if (operations == null || operations.isEmpty()) {
            return null;
        }

        SpannableStringBuilder applicationInformations = new SpannableStringBuilder();

        // Multi-operation steps get only the generic smart-step message, never mode, duration or
        // temperature lines.
        if (RecipesHelper.isMultiOperationStep(step, applianceGroupId)) {
            // display multi step message only !
            return applicationInformations.append(context.getString(R.string.common_recipedetail_sbs_appliance_smart_step));
        }

        ActifryParameters parameters =
                ActifryParameters.createActifryParameters(step, applianceGroupId);

        String mode = parameters.getProgramName();
        String duration = parameters.getDuration();
        String temperature = parameters.getTemperature();

        // Each later line is prefixed with a newline only if text already exists, so there is
        // never a leading newline. For example, a null mode with a set duration starts directly
        // with the duration line.
        if (mode != null) {
            applicationInformations.append(
                    Utils.createLabelAndBoldValue(context,
                            R.string.common_recipedetail_sbs_appliance_mode, mode));
        }

        if (!TextUtils.isEmpty(duration)) {
            if (applicationInformations.length() > 0) {
                applicationInformations.append("\n");
            }
            applicationInformations.append(Utils
                    .createLabelAndBoldValue(context,
                            R.string.common_recipedetail_sbs_appliance_duration,
                            RecipeUtils.formatDuration(context, duration)));
        }

        if (!TextUtils.isEmpty(temperature)) {
            if (applicationInformations.length() > 0) {
                applicationInformations.append("\n");
            }
            applicationInformations.append(Utils.createLabelAndBoldValue(context,
                    R.string.common_recipedetail_sbs_appliance_temperature,
                    RecipeUtils.formatTemperature(context, temperature)));
        }

        return applicationInformations;
    }

    @Override
    public boolean shouldShowWeighingButton(int stepIndex) {
        RecipesStep step = mRecipe.getSteps().get(stepIndex);
        // Both a kitchen scale and a weighable ingredient in the step are required.
        return WeighingHelper.hasKitchenScale() && WeighingUtils.hasWeightibleIngredient(step);
    }

    private ActifryConnectionHolder getActifryConnectionHolder() {
        return (ActifryConnectionHolder) AddonManager.getInstance().getAddonForId(getAddonId())
                .getConnectionHolder();
    }

    @Override
    protected void onTimerStarted(long millis) {
        // COOKING is posted before the first tick, so listeners see the state change ahead of the
        // time value.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(millis);
    }

    @Override
    protected void onTimerFinished() {
        updateWithTimerEnd();
    }

    @Override
    protected void onTimerTicked(long millis) {
        updateWithTimerTick(millis);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerStop();
    }

    private void updateWithTimerTick(long millis) {
        // Each tick carries the addon id, and the dashboard uses it to ignore other addons'
        // timers.
        EventBus.getDefault().postSticky(new TimerEvent(millis, getAddonId()));
    }

    private void updateWithTimerEnd() {
        // Zero remaining time and the ACTIVE state are posted before any step change.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));

        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));

        // step next automatic when appliance is connect and recipe is started
        if (getAddon().isApplianceConnectable() && isRecipeStarted()) {
            // Advance by one but clamp to the last step; with 5 steps at index 4, min(5, 4) keeps
            // index 4.
            setStepIndex(Math.min(mStepIndex + 1, mRecipe.getSteps().size() - 1));
            getActifryDashboardContainer().refreshView();
        } else {
            // just refresh current step
            refreshSteps();
        }
    }

    private void updateWithTimerStop() {
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));

        // just refresh current step
        refreshSteps();
    }

    @Override
    protected StatefulStep.TimerAlarmState computeTimerState(int stepIndex, int currentStepIndex) {
        // UNAVAILABLE unless the appliance is not connectable, the recipe is started and
        // hasOnlyOneDurationParameter holds. In that case the current step is ENABLED when a
        // positive value is waiting, RUNNING while counting, and TRIGGERED otherwise (value 0 and
        // not running). Every other step is DISABLED.
        StatefulStep.TimerAlarmState state = StatefulStep.TimerAlarmState.UNAVAILABLE;

        if (mRecipe == null || mRecipe.getSteps() == null) {
            return state;
        }

        RecipesStep recipesStep = mRecipe.getSteps().get(stepIndex);
        boolean isApplianceConnectable = RecipeUtils.isCurrentApplianceConnectable(getAddonId());
        boolean hasOnlyOneDuration = RecipesUtils.hasOnlyOneDurationParameter(
                RecipesUtils.getOperationsForApplianceGroup(recipesStep, getAddon().getApplianceGroupId()));

        if (!isApplianceConnectable && isRecipeStarted() && hasOnlyOneDuration) {
            if (stepIndex == currentStepIndex) {
                if (getTimerValue() > 0 && !isTimerRunning()) {
                    state = StatefulStep.TimerAlarmState.ENABLED;
                } else if (isTimerRunning()) {
                    state = StatefulStep.TimerAlarmState.RUNNING;
                } else {
                    state = StatefulStep.TimerAlarmState.TRIGGERED;
                }
            } else {
                state = StatefulStep.TimerAlarmState.DISABLED;
            }
        }

        return state;
    }

    @Override
    protected void startStepTimer() {
        // The current step is refreshed so computeTimerState reflects the new running state.
        startTimer();
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshCurrentStep();
    }

    @Override
    public void onApplicationBackground() {
        super.onApplicationBackground();
        isAppInForeground = false;
    }

    @Override
    public void onApplicationForeground() {
        super.onApplicationForeground();

        isAppInForeground = true;
    }

    @Override
    protected boolean isRedoStepAllowed() {
        return true;
    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);

        WeighingManager.getInstance().loadRecipe(recipe);
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep recipesStep) {
        // The cooking duration is rounded to a whole long in whatever unit getCookingDuration
        // returns.
        return Math.round(RecipesUtils.getCookingDuration(recipesStep, getAddon().getApplianceGroupId()));
    }


    public boolean isAllowingTimerCreation() {
        // A timer may be created when none exists yet, or at any time while the app is in the
        // foreground.
        return mTimerId == null || isAppInForeground;
    }

    private void setOnAirAndTimerForStep(RecipesStep recipesStep) {
        // Set onAir subtitle state and timer alarm
        destroyTimer();
        if (recipesStep.getType() != null && recipesStep.getType().getKey() != null) {
            // Enum valueOf throws IllegalArgumentException for a key that is not a STEP_TYPE
            // constant.
            // Such a key is handled like the default branch.
            ActifryConstants.STEP_TYPE stepType;
            try {
                stepType = ActifryConstants.STEP_TYPE.valueOf(recipesStep.getType().getKey());
            } catch (IllegalArgumentException e) {
                return;
            }
            switch (stepType) {
                case COOKING:
                    // A cooking step resets the dashboard and posts COOKING. A countdown is
                    // created only for a positive duration, so zero leaves no timer.
                    getActifryDashboardContainer().reset();
                    EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));

                    long initialDuration = getInitialTimerDuration(recipesStep);
                    if (initialDuration > 0) {
                        createCountDownTimer(initialDuration);
                    }

                    break;
                case PREPARATION:
                    // A preparation step posts ACTIVE and shows the preparation alert on the
                    // dashboard.
                    EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
                    getActifryDashboardContainer().setStepPreparation();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The cast assumes this addon's dashboard container is an ActifryDashboardContainer; any other
     * type throws ClassCastException.
     */
    private ActifryDashboardContainer getActifryDashboardContainer() {
        return (ActifryDashboardContainer) AddonManager.getInstance().getAddonForId(getAddonId())
                .getDashboardContainer();
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }
}
