/*
 * Shows the i-Companion's program, motor speed, temperature and time on the dashboard. updateView
 * fetches the addon from AddonManager by id on each call. When the appliance is ready, it shows
 * the live operation status; otherwise, it shows the parameters of the current recipe step. The
 * time comes from sticky TimerEvents or setStepDuration and is kept in mLastDuration, because the
 * operation status is never used for time. The package-level setters change the step state or
 * raise alerts, then redraw unless the dashboard is paused.
 */
package com.zensavo.cookeat.companion.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.companion.CompanionMapper;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.ble.beans.CompanionOperationStatus;
import com.zensavo.cookeat.companion.utils.CompanionAlarmUtils;
import com.zensavo.cookeat.companion.utils.CompanionUtils;
import com.zensavo.cookeat.utils.DashboardUtils;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardAlertWidget;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dashboard container for i-Companion.
 */

public class CompanionDashboardContainer extends AbsDashboardContainer {

    /**
     * Text shown when the speed is null or the temperature is not positive.
     */
    private static final String EMPTY_VALUE = "-";
    private TextView mCompanionProgramView;
    private TextView mCompanionTimeMinView;
    private TextView mCompanionTemperatureView;
    private TextView mCompanionSpeedView;
    private View mAlertStateView;
    /**
     * The last program text shown, either a mapped program name or the keep-warm label.
     */
    private String mCompanionProgram;
    /**
     * The last known time in ms, from timer events or setStepDuration; setOperationInfo always
     * shows this value.
     */
    private long mLastDuration = 0;

    /**
     * Stored so each updateView in recipe mode can apply it again.
     */
    private STEP_STATE mStepState = STEP_STATE.NONE;

    CompanionDashboardContainer(long addonId, long recipeHolderId) {
        super(addonId, recipeHolderId);
    }

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(R.string.companion_appliance_name);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // The check is needed because EventBus rejects registering the same subscriber twice,
        // which repeated onResume calls would otherwise do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering before the base onStop stops timer events from updating the view once it
        // is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public View onCreateView(Context context) {
        super.onCreateView(context);
        // The companion layout is inflated into the base layout's specific widget container, so
        // the view lookups below must follow the inflate.
        ViewGroup customContainer = (ViewGroup) mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        setSpecificDashboardView(customContainer);
        View.inflate(context, R.layout.content_companion_specific_view, customContainer);
        mCompanionProgramView = (TextView) mView.findViewById(R.id.tv_appliance_operations_companion_program);
        mCompanionSpeedView = (TextView) mView.findViewById(R.id.tv_appliance_operations_companion_speed);
        mCompanionTemperatureView = (TextView) mView.findViewById(R.id.tv_appliance_operations_companion_temperature);
        mCompanionTimeMinView = (TextView) mView.findViewById(R.id.tv_appliance_operations_companion_time_min);
        mAlertStateView = mView.findViewById(R.id.ll_companion_onair_alerts_view);

        return mView;
    }

    @Override
    protected void updateView() {
        super.updateView();
        // The addon and its appliance are looked up on every call, so the Companion shown is
        // whatever getAppliance returns now. The casts require the addon to be a CompanionAddon.
        AbsAddon absAddon = AddonManager.getInstance().getAddonForId(getAddonId());
        CompanionRecipeHolder companionRecipeHolder = ((CompanionRecipeHolder) absAddon.getRecipeHolder());
        Companion companion = (Companion) absAddon.getAppliance();

        if (companion.isReady()) {
            // Nothing to show while the appliance is idle
            if (CompanionUtils.isInIdleState(companion)) {
                return;
            }

            // No step id, this is a Manual Recipe (User options)
            if (companion.getApplicationVariantId() == null) {
                setStepState(STEP_STATE.COOKING_MANUAL);
                setOperationInfo(CompanionUtils.createOperationStatus(companion), CompanionUtils.isKeepingWarm(companion));
                return;
            } else {
                // Keep the alert displayed while it is shown
                if (mState != AbsDashboardContainer.STATE.ALERT) {
                    // Applies the stored step state again, which calls reset(), and then shows the
                    // live status.
                    setStepState(mStepState);
                    setOperationInfo(CompanionUtils.createOperationStatus(companion), CompanionUtils.isKeepingWarm(companion));
                }
            }
            // Reached only during a recipe run, because the idle and manual paths return early.
            setAlarmRunning(CompanionAlarmUtils.isAlarmRunning(companionRecipeHolder));

        } else {
            // Appliance not ready: show the values of the current recipe step
            RecipesOperation operation;
            RealmList<RecipesParameter> parameters;
            // Any failure here, such as no recipe, a step index out of range or no operation for
            // this appliance group, leaves the view unchanged.
            try {
                // Get operation from current step
                int stepIndex = companionRecipeHolder.getStepIndex();
                RecipesStep currentStep = companionRecipeHolder.getRecipe().getSteps().get(stepIndex);

                operation = RecipesUtils.getOperationsForApplianceGroup(currentStep, absAddon.getApplianceGroupId()).get(0);
                parameters = operation.getParameters();
            } catch (Exception e) {
                return;
            }
            String strSpeed = RecipesUtils.findParameterValue(parameters, "SPEED");
            String strTemp = RecipesUtils.findParameterValue(parameters, "TEMPERATURE");
            String strDuration = RecipesUtils.findParameterValue(parameters, "DURATION");

            // Step values are strings, and each one is looked up by its parameter key.
            Companion.COMPANION_MOTOR_SPEED speed = Companion.COMPANION_MOTOR_SPEED.fromParsedStepValue(strSpeed);
            setSpeed(speed);
            // Parse temperature
            int temp = RecipesUtils.parseIntOrZero(strTemp);
            setTemperature(temp);

            // Parse duration (in seconds)
            int duration = RecipesUtils.parseIntOrZero(strDuration);
            // The step stores seconds, so "90" becomes 90000 ms for setTime.
            setTime(TimeUnit.SECONDS.toMillis(duration));

            // Parse program
            String programKey = operation.getProgram().getKey();
            // The mapping from program key to selection also takes the companion type into
            // account.
            Companion.SELECTION program = Companion.SELECTION.fromParsedStepIdDb(programKey, companion.getCompanionType());
            setProgram(program);

            setAlarmRunning(CompanionAlarmUtils.isAlarmRunning(companionRecipeHolder));
        }


    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        // Sticky events are delivered on registration, so this addon's last timer is shown right
        // after onResume; events for other addons are ignored.
        if (event.mAddonId == getAddonId()) {
            mLastDuration = event.milliseconds;
            setTime(mLastDuration);
        }
    }

    /**
     * Refresh the view unless paused
     */
    void refresh() {
        // A paused dashboard skips the redraw, and changes made in the meantime appear on the next
        // updateView.
        if (!mIsPaused) {
            updateView();
        }
    }

    /**
     * Set current duration
     *
     * @param duration duration of the current step in ms
     */
    public void setStepDuration(long duration) {
        // The value is stored even while paused, so setOperationInfo shows it later.
        mLastDuration = duration;
        if (!mIsPaused) {
            updateView();
        }
    }

    /**
     * Set the state of the step, while cooking a recipe
     */
    void setStepCookingRecipe() {
        setStepState(STEP_STATE.COOKING_RECIPE);
        if (!mIsPaused) {
            updateView();
        }
    }

    /**
     * Set the state of the step, while cooking a manual recipe
     */
    void setStepCookingManual() {
        setStepState(STEP_STATE.COOKING_MANUAL);
        if (!mIsPaused) {
            updateView();
        }
    }

    /**
     * Show the step done alert
     */
    void setStepDone() {
        // No alert is raised while there is no dashboard context.
        if (getDashboardContext() != null) {
            setStepAlert(R.drawable.ic_step_done, getDashboardContext().getString(R.string.companion_dashboardcontainer_step_done_description), false, false);
        }
    }

    /**
     * Set the smart recipe alert, which needs an alert widget
     */
    void setSmartRecipeAlert() {
        if (getDashboardContext() != null) {
            setSilentStepAlert(R.drawable.ic_alerte, getDashboardContext().getString(R.string.companion_dashboardcontainer_appliance_smart), true, false);
        }
    }

    /**
     * Show the preparation step alert
     */
    void setStepPreparation() {
        if (getDashboardContext() != null) {
            setSilentStepAlert(R.drawable.ic_preparation, String.format(getDashboardContext().getString(R.string.common_dashboardcontainer_preparation_step_description), getApplianceName()), true, false);
        }
    }

    /**
     * Show the lid opened alert
     */
    void setLidOpenedAlert() {
        if (getDashboardContext() != null) {
            setStepAlert(R.drawable.ic_alerte, getDashboardContext().getString(R.string.companion_dashboardcontainer_lid_open, getApplianceName()), true, false);
        }
    }

    boolean isShowingAlert() {
        // True only while a custom alert is on screen; other alert types return false.
        return mState == AbsDashboardContainer.STATE.ALERT &&
                mLastAlert == DashboardAlertWidget.ALERT_TYPE.CUSTOM_ALERT;
    }

    /**
     * Set the current state of the cooking step
     *
     * @param detail detail of cooking
     */
    private void setStepState(STEP_STATE detail) {
        // The state is stored and reset() runs before the pause check, so a paused dashboard still
        // records the state for later updateView calls.
        mStepState = detail;
        reset();

        if (mIsPaused) {
            return;
        }

        // NONE only resets. Only manual mode makes the companion-specific view visible here and
        // sets the manual-mode title.
        switch (detail) {
            case COOKING_MANUAL:
                getSpecificDashboardView().setVisibility(View.VISIBLE);
                showManualMode();
                break;
            case COOKING_RECIPE:
                showRecipeMode();
                break;
        }
    }

    private void setOperationInfo(CompanionOperationStatus companionRecipeStep, boolean keepWarm) {
        // Returns before any view access when the view is not created yet or the dashboard is
        // paused.
        if (mView == null || mIsPaused) {
            return;
        }
        // Without a status, placeholders are shown: an unknown program, motor off, temperature 0
        // shown as "-", and time 0.
        if (companionRecipeStep == null) {
            setProgram(Companion.SELECTION.UNKNOWN);
            setSpeed(Companion.COMPANION_MOTOR_SPEED.OFF);
            setTemperature(0);
            setTime(0);
            return;
        }

        // While keeping warm, the keep-warm label replaces the program name, but speed and
        // temperature still come from the status.
        if (keepWarm) {
            setProgram(getDashboardContext().getString(R.string.companion_dashboardcontainer_keepwarm_label));
        } else {
            setProgram(companionRecipeStep.getSelection());
        }
        setSpeed(companionRecipeStep.getMotorSpeed());
        setTemperature(companionRecipeStep.getTemperature());
        // The time comes from mLastDuration, not from the status.
        setTime(mLastDuration);
    }

    private void showManualMode() {
        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);
        mDashboardNoRecipeWidget.setVisibility(View.GONE);
        mRecipeTitleView.setVisibility(View.VISIBLE);
        mStepIndicatorView.setVisibility(View.GONE);
        mRecipeTitleView.setText(mRecipeTitleView.getContext().getString(R.string.common_dashboardcontainer_manual_mode_title));
    }

    private void showRecipeMode() {
        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);
        mDashboardNoRecipeWidget.setVisibility(View.GONE);
        mRecipeTitleView.setVisibility(View.VISIBLE);
        mStepIndicatorView.setVisibility(View.VISIBLE);
    }

    private void setProgram(Companion.SELECTION selection) {
        // This reads mView, so it needs onCreateView to have run.
        mCompanionProgram = CompanionMapper.getProgramName(mView.getContext(), selection);
        mCompanionProgramView.setText(mCompanionProgram);
    }

    private void setProgram(String program) {
        mCompanionProgram = program;
        mCompanionProgramView.setText(mCompanionProgram);
    }

    /**
     * Set the i-Companion motor speed
     *
     * @param speed motor speed, or null when unknown
     */
    private void setSpeed(Companion.COMPANION_MOTOR_SPEED speed) {
        String speedString = EMPTY_VALUE;
        if (speed != null) {
            speedString = speed.getReadableName();
        }
        mCompanionSpeedView.setText(speedString);
    }

    /**
     * Set i-companion temperature
     *
     * @param temperature temperature, shown as empty when not positive
     */
    private void setTemperature(int temperature) {
        CharSequence tempString = EMPTY_VALUE;
        // Zero and negative values, including the 0 used when there is no status, show "-".
        if (temperature > 0) {
            tempString = DashboardUtils.formatDashboardTemperature(mCompanionTemperatureView.getContext(), temperature);
        }
        mCompanionTemperatureView.setText(tempString);
    }

    /**
     * Set i-companion time
     *
     * @param time in ms
     */
    private void setTime(long time) {
        // Negative times are clamped, so -500 ms is shown the same as 0.
        if (time < 0) {
            time = 0;
        }
        CharSequence timeMinsecs = DashboardUtils.formatDashboardTime(mCompanionTimeMinView.getContext(), time);

        mCompanionTimeMinView.setText(timeMinsecs);
    }

    private void setAlarmRunning(boolean isAlarmRunning) {
        if (mView == null || mIsPaused) {
            return;
        }

        // GONE rather than INVISIBLE, so the alert row takes no space when no alarm is running.
        mAlertStateView.setVisibility(isAlarmRunning ? View.VISIBLE : View.GONE);
    }

    enum STEP_STATE {
        NONE, COOKING_MANUAL, COOKING_RECIPE
    }
}
