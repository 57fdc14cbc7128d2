/*
 * Runs an SnT recipe step by step and drives its cooking timer, publishing state as sticky
 * RecipeEvents and TimerEvents on the event bus. When the recipe starts or the step changes,
 * setOnAirForStep reads the step's type key. A cooking step posts COOKING, resets the dashboard of
 * a connectable appliance and sets up a countdown from the step's cooking duration. A preparation
 * step posts ACTIVE and shows the preparation alert. The timer callbacks post the remaining time;
 * stopping or finishing posts zero time and ACTIVE, then refreshes the steps.
 */
package com.zensavo.cookeat.snt.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.snt.SnTConstants;
import com.zensavo.cookeat.snt.utils.SnTParameters;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.RecipeEvent.RecipeState;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.utils.RecipesUtils;
import com.zensavo.modtimer.GSTimerManager;

import org.greenrobot.eventbus.EventBus;

public class SnTRecipeHolder extends AbsRecipeHolder {

    /**
     * The domain for SnT appliance
     */
    private static final String DOMAIN = "PRO_AUT";

    /**
     * This constructor does not register the timer interface; only the one taking a recipe does.
     */
    protected SnTRecipeHolder(final long id) {
        super(id);
    }

    protected SnTRecipeHolder(final long id, final RecipesRecipe recipe) {
        super(id, recipe);
        // Hooks the inherited timer interface into the shared timer manager.
        GSTimerManager.getInstance().register(mTimerInterface);
    }

    @Override
    protected void onStepIndexChanged(final RecipesStep recipeStep) {
        setOnAirForStep(recipeStep);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        // Guards against a negative step index or a missing recipe before reading the step list.
        if (mStepIndex >= 0 && mRecipe != null) {
            setOnAirForStep(mRecipe.getSteps().get(mStepIndex));
        }
    }

    @Override
    protected boolean isRedoStepAllowed() {
        return true;
    }

    @Override
    public void setRecipe(final RecipesRecipe recipe) {
        super.setRecipe(recipe);
        // The same recipe is also loaded into the weighing manager singleton, so the weighing
        // state follows the recipe.
        WeighingManager.getInstance().loadRecipe(recipe);
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();
        // The dashboard is reset only for an appliance that reports itself connectable.
        if (getAddon().isApplianceConnectable()) {
            getSnTDashboardContainer().reset();
        }
    }

    /**
     * Return informatino relative to steps
     *
     * @param context the context
     * @param step    the step for which information are displayed
     * @return $link SpannableStringBuilder
     */
    @Override
    public SpannableStringBuilder getApplicationInformation(final Context context, int step) {
        // Builds up to two lines, the mode and then the duration, with a newline between them only
        // when both are present.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final SnTParameters parameters = SnTParameters
                .createSnTParameters(mRecipe.getSteps().get(step),
                        RecipeUtils.getApplianceGroup(getAddonId()));
        final String mode = parameters.getProgramName();
        final String duration = parameters.getDuration();

        // Only null is skipped, so an empty program name still adds the mode label. When the mode
        // is null and a duration is set, the result is just the duration line with no leading
        // newline.
        if (mode != null) {
            spannableStringBuilder.append(Utils.createLabelAndBoldValue(context,
                    R.string.common_recipedetail_sbs_appliance_mode, mode));
        }
        if (!TextUtils.isEmpty(duration)) {
            if (spannableStringBuilder.length() > 0) {
                spannableStringBuilder.append("\n");
            }
            spannableStringBuilder
                    .append(Utils.createLabelAndBoldValue(context,
                            R.string.common_recipedetail_sbs_appliance_duration,
                            RecipeUtils.formatDuration(context, duration)));
        }

        return spannableStringBuilder;
    }

    @Override
    public boolean shouldShowWeighingButton(int stepIndex) {
        RecipesStep recipesStep = mRecipe.getSteps().get(stepIndex);
        // The button needs both a kitchen scale and a weighable ingredient in this step.
        return WeighingHelper.hasKitchenScale()
                && WeighingUtils.hasWeightibleIngredient(recipesStep);
    }

    /**
     * Update the views after the timer has just started.
     */
    @Override
    protected void onTimerStarted(final long timerValue) {
        // Posting COOKING as a sticky event lets subscribers that register later still receive it.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeState.COOKING));
        updateWithTimerTick(timerValue);
    }

    /**
     * End the timer and update the views.
     */
    @Override
    protected void onTimerFinished() {
        updateWithTimerEnd();
    }

    /**
     * Update views with new timer tick.
     */
    @Override
    protected void onTimerTicked(long timerValue) {
        // Refresh the dashboard to display the new remaining time
        EventBus.getDefault().post(new TimerEvent(timerValue, getAddonId()));
        // updateWithTimerTick then posts the same value again as a sticky event, so current
        // subscribers such as the dashboard receive each tick twice.
        updateWithTimerTick(timerValue);
    }

    /**
     * Update views after timer stopped.
     */
    @Override
    protected void onTimerStopped() {
        updateWithTimerStop();
    }

    @Override
    protected StatefulStep.TimerAlarmState computeTimerState(int stepIndex, int currentStepIndex) {
        // UNAVAILABLE is kept when the recipe or its steps are missing, when the recipe has not
        // started, or when hasOnlyOneDurationParameter is false for the step.
        StatefulStep.TimerAlarmState state = StatefulStep.TimerAlarmState.UNAVAILABLE;
        if (mRecipe == null || mRecipe.getSteps() == null) {
            return state;
        }

        // Compute if the step has only one duration parameter:
        RecipesStep step = mRecipe.getSteps().get(stepIndex);
        // Only operations for this addon's appliance group are counted.
        boolean hasOnlyOneDurationParameter = RecipesUtils.hasOnlyOneDurationParameter(
                RecipesUtils.getOperationsForApplianceGroup(step, getAddon().getApplianceGroupId()));

        if (isRecipeStarted() && hasOnlyOneDurationParameter) {
            // On the current step, a timer value of 0 with no timer running gives TRIGGERED. Any
            // other step of a started recipe gives DISABLED.
            if (stepIndex == currentStepIndex) {
                // Current step
                if (getTimerValue() > 0 && !isTimerRunning()) {
                    // The timer has been "set up" (not started)
                    state = StatefulStep.TimerAlarmState.ENABLED;
                } else if (isTimerRunning()) {
                    // The timer has started
                    state = StatefulStep.TimerAlarmState.RUNNING;
                } else {
                    // The timer has ended
                    state = StatefulStep.TimerAlarmState.TRIGGERED;
                }
            } else {
                // Not the current step
                state = StatefulStep.TimerAlarmState.DISABLED;
            }
        }
        return state;
    }

    @Override
    protected void startStepTimer() {
        startTimer();
        // The current step is refreshed after the timer starts or stops so its timer state is
        // recomputed.
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshCurrentStep();
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep step) {
        // Steps that are not cooking steps, including keys that name no STEP_TYPE constant, use
        // the inherited duration.
        if (step.getType() != null && step.getType().getKey() != null
                && SnTConstants.STEP_TYPE.COOKING.name().equals(step.getType().getKey())) {
            // Cooking steps use the cooking duration for this addon's appliance group, rounded to
            // the nearest whole number.
            return Math.round(RecipesUtils.getCookingDuration(step, RecipeUtils.getApplianceGroup(getAddonId())));
        }
        return super.getInitialTimerDuration(step);
    }

    private void updateWithTimerTick(long timerValue) {
        // Posted sticky, so a subscriber that registers later still receives the latest remaining
        // time.
        EventBus.getDefault().postSticky(new TimerEvent(timerValue, getAddonId()));
    }

    private void updateWithTimerEnd() {
        // Ending and stopping have the same effect: the remaining time goes to 0, the state goes
        // back to ACTIVE, and all steps are refreshed.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeState.ACTIVE));

        refreshSteps();
    }

    private void updateWithTimerStop() {
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeState.ACTIVE));

        refreshSteps();
    }

    private void setOnAirForStep(final RecipesStep recipeStep) {
        // Steps with no type or no key are ignored.
        if (recipeStep.getType() != null && recipeStep.getType().getKey() != null) {
            // A key that names no STEP_TYPE constant is handled like the default branch.
            SnTConstants.STEP_TYPE stepType;
            try {
                stepType = SnTConstants.STEP_TYPE.valueOf(recipeStep.getType().getKey());
            } catch (IllegalArgumentException e) {
                return;
            }
            switch (stepType) {
                case COOKING:
                    if (getAddon().isApplianceConnectable()) {
                        // For a connectable appliance, the dashboard is reset before the new
                        // cooking state is posted.
                        getSnTDashboardContainer().reset();
                    }
                    EventBus.getDefault().postSticky(new RecipeEvent(RecipeState.COOKING));
                    long duration = getInitialTimerDuration(recipeStep);

                    // A cooking step with no positive duration still posts COOKING but creates no
                    // countdown timer.
                    if (duration > 0) {
                        createCountDownTimer(duration);
                    }
                    break;
                case PREPARATION:
                    EventBus.getDefault().postSticky(new RecipeEvent(RecipeState.ACTIVE));

                    if (getAddon().isApplianceConnectable()) {
                        getSnTDashboardContainer().setStepPreparation();
                    }
                    break;
                //noinspection UnnecessaryDefault
                default:
                    break;
            }
        }
    }

    /**
     * Returns the snt dasboard container related to this dashboard holder
     */
    private SnTDashboardContainer getSnTDashboardContainer() {
        // Fetches the addon by id on each call and casts its container. This relies on the addon's
        // container being an SnTDashboardContainer, which SnTAddon creates.
        return (SnTDashboardContainer) AddonManager.getInstance().getAddonForId(getAddonId()).getDashboardContainer();
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }
}
