/*
 * Keeps the running state of a step-by-step recipe for a companion appliance add-on. When the
 * recipe starts, it builds one CompanionStepInformation per recipe step, holding the operations,
 * actions and alarms for the add-on's appliance group. Each step change then cancels the alarm
 * timers and sends the step's actions and alarms to the connection holder when the appliance is
 * connectable. It then either shows a smart-recipe alert or creates a countdown step timer. Alarm
 * countdowns live in GSTimerManager and are tracked by alarm key in mAlarmTimers, and finished
 * countdowns surface as dashboard warnings. Step timer and alarm states for the step list are
 * derived from mStepData, mStepIndex, mCompanion's ready flag and the running timers.
 */
package com.zensavo.cookeat.companion.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.companion.CompanionMapper;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.ble.beans.CompanionAction;
import com.zensavo.cookeat.companion.ble.beans.CompanionAlarm;
import com.zensavo.cookeat.companion.ble.beans.CompanionOperationComponent;
import com.zensavo.cookeat.companion.ble.beans.CompanionStepInformation;
import com.zensavo.cookeat.companion.utils.CompanionAlarmUtils;
import com.zensavo.cookeat.companion.utils.CompanionUtils;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.utils.RecipesUtils;
import com.zensavo.modtimer.GSTimerDoesNotExistException;
import com.zensavo.modtimer.GSTimerEngine;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modtimer.interfaces.GSTimerInterface;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * This class keeps the state of a recipe when running and provide useful methods to execute & manage
 * an SBS recipe
 */
public class CompanionRecipeHolder extends AbsRecipeHolder {
    private static final String TAG = "CompanionRecipeHolder";
    private static final String DOMAIN = "PRO_COM";
    /**
     * Set false by onApplicationBackground and true by onApplicationForeground; read only by
     * isAllowingTimerCreation.
     */
    private boolean isAppInForeground = true;
    /**
     * Built around the appliance interface in the constructor; whether it reports ready decides
     * whether local alarm timers, dashboard resets and timer/alarm states are handled here.
     */
    private Companion mCompanion;

    /**
     * Maps an alarm key from the current step's alarm map to the UUID of its GSTimerManager
     * countdown. An entry is removed when its timer finishes, is cancelled, or cannot be updated.
     */
    private Map<String, UUID> mAlarmTimers = new HashMap<>();
    /**
     * One entry per recipe step, in recipe order, rebuilt by initAllStepsInformation and indexed
     * by mStepIndex. It stays empty before the recipe starts, which the step-index guard relies
     * on.
     */
    private List<CompanionStepInformation> mStepData = new ArrayList<>();
    /** Listener notified when an alarm timer finishes */
    private GSTimerInterface mTimerAlarmInterface;

    /**
     * Registers both the alarm listener and the inherited step timer listener. Only the alarm
     * listener is unregistered later, in onApplicationBackground and onRemoved.
     */
    CompanionRecipeHolder(long mAddonId, AddonApplianceInterface addonApplianceInterface, RecipesRecipe aRecipe) {
        super(mAddonId, aRecipe);

        mCompanion = new Companion(addonApplianceInterface);

        // The field is still null here, so createAlarmListener builds a new listener and stores it
        // in the field as well as returning it.
        mTimerAlarmInterface = createAlarmListener();
        GSTimerManager.getInstance().register(mTimerAlarmInterface);
        GSTimerManager.getInstance().register(mTimerInterface);
    }

    /**
     * Casts the add-on's holder; this only works when the add-on was set up with the companion
     * connection holder.
     */
    private CompanionConnectionHolder getConnectionHolder() {
        return (CompanionConnectionHolder) getAddon().getConnectionHolder();
    }

    private CompanionDashboardContainer getDashboardContainer() {
        return (CompanionDashboardContainer) getAddon().getDashboardContainer();
    }

    /**
     * Order matters: alarms of the previous step are cancelled first, then new local alarms are
     * scheduled, then operations are sent, and finally the step timer or alert is set.
     */
    @Override
    public void onStepIndexChanged(RecipesStep newStep) {
        cancelAllAlarmTimers();

        if (isStepDataOrStepIndexNotCorrect()) {
            return;
        }

        // Local alarm timers are used only when the companion is not ready.
        if (!mCompanion.isReady()) {
            initStepAlarms(mStepIndex);
        }

        List<CompanionAction> stepActions = mStepData.get(mStepIndex).getStepActions();
        // The alarm map's values are copied into a list because the connection holder takes a
        // list.
        List<CompanionAlarm> stepAlarms = new ArrayList<>(mStepData.get(mStepIndex).getStepAlarms().values());
        if (getAddon() != null && getAddon().isApplianceConnectable()) {
            getConnectionHolder().sendOperations(mRecipe, mStepIndex, stepActions, stepAlarms);
        }

        // Uses the action-based multi-operation check, whereas onRecipeStarted checks the raw
        // operations against the companion type.
        if (!mCompanion.isReady() && CompanionUtils.isMultiOperationActions(stepActions)) {
            getDashboardContainer().setSmartRecipeAlert();
        } else {
            setOnAirAndTimerForStep(newStep);
        }
    }

    @Override
    public void onRecipeStarted() {
        super.onRecipeStarted();

        // Step data must be built before the guard and every read below. If the add-on or its
        // group id is missing, the data is not rebuilt and the guard can return early.
        initAllStepsInformation();

        if (isStepDataOrStepIndexNotCorrect()) {
            return;
        }

        if (getAddon() != null && getAddon().isApplianceConnectable()) {
            List<CompanionAction> stepActions = mStepData.get(mStepIndex).getStepActions();
            List<CompanionAlarm> stepAlarms = new ArrayList<>(mStepData.get(mStepIndex).getStepAlarms().values());
            // Uses startRecipe rather than sendOperations, so the appliance receives the first
            // step's actions and alarms as a recipe start.
            getConnectionHolder().startRecipe(mRecipe, 0, stepActions, stepAlarms);
        }

        if (!mCompanion.isReady()) {
            initStepAlarms(mStepIndex);
        }

        RecipesStep newStep = mRecipe.getSteps().get(mStepIndex);
        List<RecipesOperation> stepOperation = mStepData.get(mStepIndex).getStepOperation();

        if (!mCompanion.isReady() && CompanionUtils.isMultiOperationActions(stepOperation, mCompanion.getCompanionType())) {
            getDashboardContainer().setSmartRecipeAlert();
        } else {
            setOnAirAndTimerForStep(newStep);
        }
    }

    /**
     * Schedules one countdown per alarm so it fires one second before the alarm's own countdown
     * begins. Example: a 300 s step with a 10 s alarm countdown gives 300 - 11 = 289 s.
     */
    private void initStepAlarms(int stepIndex) {
        Map<String, CompanionAlarm> stepAlarms = mStepData.get(stepIndex).getStepAlarms();
        for (Map.Entry<String, CompanionAlarm> companionAlarmEntry : stepAlarms.entrySet()) {
            String key = companionAlarmEntry.getKey();
            if (getAddon() != null) {
                int timerDuration = (int) (CompanionUtils.getStepDuration(mStepData.get(stepIndex).getStep(), getAddon().getApplianceGroupId())
                        - (stepAlarms.get(key).getCountDownTime() + 1)); // one extra second before the alarm countdown
                // With a 10 s step and a 9 s countdown the duration is 0, so no timer is created
                // for that alarm.
                if (timerDuration > 0) {
                    scheduleAlarmTimer(key, stepAlarms.get(key), timerDuration);
                }
            }
        }
    }

    @Override
    public void finishRecipe() {
        // The reset operation is sent only when the appliance is connectable.
        super.finishRecipe();
        if (getAddon() != null && getAddon().isApplianceConnectable()) {
            getConnectionHolder().sendResetOperation();
        }
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();

        // Alarm timers are cancelled before the reset so that no alarm can fire for a finished
        // recipe.
        cancelAllAlarmTimers();

        if (getAddon() != null && getAddon().isApplianceConnectable()) {
            getConnectionHolder().sendResetOperation();
        }

        if(!mCompanion.isReady()) {
            getDashboardContainer().reset();
        }
    }

    /**
     * Returns null when there is no add-on or group id, when the index is out of range, when there
     * are no operations, when reading the first operation throws, or when the program is the
     * timer. Multi-operation steps get a fixed label; otherwise a mode line is followed by
     * duration, speed and temperature.
     */
    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int applicationStep) {
        RealmList<RecipesStep> steps = mRecipe.getSteps();
        if (getAddon() == null || getAddon().getApplianceGroupId() == null ||
                applicationStep < 0 || applicationStep >= steps.size()) {
            return null;
        }
        List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(
                steps.get(applicationStep), getAddon().getApplianceGroupId());
        if (operations == null || operations.isEmpty()) {
            return null;
        } else {
            boolean isMultiOperationActions = CompanionUtils.isMultiOperationActions(operations, mCompanion.getCompanionType());
            SpannableStringBuilder operationTxt = new SpannableStringBuilder();

            if (isMultiOperationActions) {
                return operationTxt.append(context.getString(R.string.common_recipedetail_sbs_appliance_smart_step));
            } else {
                RealmList<RecipesParameter> parameters;
                Companion.SELECTION selection;
                String programName;
                try {
                    RecipesOperation operation = operations.get(0);
                    parameters = operation.getParameters();
                    // The program key is parsed with an UNKNOWN companion type, so only the key
                    // decides the selection.
                    selection = Companion.SELECTION.fromParsedStepIdDb(operation.getProgram().getKey(), Companion.COMPANION_TYPE.UNKNOWN);
                    programName = CompanionMapper.getProgramName(context, selection);
                } catch (Exception e) {
                    return null;
                }

                // A timer-only step has no mode details worth showing, so it returns null.
                if (Companion.SELECTION.TIMER == selection) {
                    return null;
                }

                String speed = RecipesUtils.findParameterValue(parameters, "SPEED");
                String temperature = RecipesUtils.findParameterValue(parameters, "TEMPERATURE");
                String duration = RecipesUtils.findParameterValue(parameters, "DURATION");

                operationTxt.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode,
                        programName));
                operationTxt.append("\n");
                // Despite its name, this flag only decides whether a " | " separator precedes the
                // next value. Example: no duration, speed 3 and temperature 90 give "speed 3 |
                // temperature 90" on the second line.
                boolean needLineBreak = false;
                if (!TextUtils.isEmpty(duration)) {
                    operationTxt.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration,
                            RecipeUtils.formatDuration(context, duration)));
                    needLineBreak = true;
                }
                if (!TextUtils.isEmpty(speed)) {
                    if (needLineBreak) {
                        operationTxt.append(" | ");
                    }
                    operationTxt.append(Utils.createLabelAndBoldValue(context, R.string.companion_recipedetail_sbs_appliance_speed, speed));
                    needLineBreak = true;
                }
                if (!TextUtils.isEmpty(temperature)) {
                    if (needLineBreak) {
                        operationTxt.append(" | ");
                    }
                    operationTxt.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_temperature,
                            RecipeUtils.formatTemperature(context, temperature)));
                }
                return operationTxt;
            }
        }
    }

    @Override
    public boolean shouldShowWeighingButton(int stepIndex) {
        // stepIndex must be a valid recipe step index; the list lookup is not guarded.
        RecipesStep currentStep = mRecipe.getSteps().get(stepIndex);
        return WeighingHelper.hasKitchenScale() &&
                WeighingUtils.hasWeightibleIngredient(currentStep);
    }

    @Override
    public void onApplicationBackground() {
        super.onApplicationBackground();
        // While backgrounded, alarm finishes are not processed by this holder; the step timer
        // listener stays registered.
        GSTimerManager.getInstance().unregister(mTimerAlarmInterface);
        isAppInForeground = false;
    }

    @Override
    public void onApplicationForeground() {
        super.onApplicationForeground();
        GSTimerManager.getInstance().register(mTimerAlarmInterface);
        isAppInForeground = true;
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        GSTimerManager.getInstance().unregister(mTimerAlarmInterface);
    }

    @Override
    protected void onTimerStarted(long timerDuration) {
        // COOKING is posted sticky so late subscribers still see the state, and the tick event
        // carries the full duration.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        EventBus.getDefault().post(new TimerEvent(timerDuration, getAddonId()));
    }

    @Override
    protected void onTimerFinished() {
        timerFinished();
        // Marks the step as done on the dashboard in addition to the shared finish handling; a
        // stop skips this.
        getDashboardContainer().setStepDone();
    }

    @Override
    protected void onTimerTicked(long value) {
        EventBus.getDefault().post(new TimerEvent(value, getAddonId()));
    }

    @Override
    protected void onTimerStopped() {
        timerFinished();
    }

    /**
     * For the current step: if an alarm is running, or the step has a program duration and the
     * step timer runs, the state is RUNNING. Otherwise it is ENABLED while alarm timers remain and
     * either there is no program duration or the timer has time left; else it is TRIGGERED. Other
     * steps are DISABLED.
     */
    @Override
    protected StatefulStep.TimerAlarmState computeTimerAlarmState(int stepIndex, int currentStep) {
        // 1 - Check if we are in Manual Mode
        // 2 - Check if Appliance has timer
        // 3 - Check if we have an alarm & deal with timer
        StatefulStep.TimerAlarmState result = StatefulStep.TimerAlarmState.UNAVAILABLE;
        // The guard checks mStepIndex only, so stepIndex itself must already be within mStepData.
        if (isStepDataOrStepIndexNotCorrect()
                || !isRecipeStarted()
                || mCompanion.isReady()) {
            return result;
        }

        CompanionStepInformation stepInfo = mStepData.get(stepIndex);
        // Steps without alarms, or with several operation actions, have no alarm control.
        if (stepInfo.getStepAlarms().isEmpty() || CompanionUtils.isMultiOperationActions(stepInfo.getStepActions())) {
            return result;
        }

        if (stepIndex == currentStep) {
            result = (!isAlarmRunning() && (!CompanionUtils.hasProgramDuration(stepInfo) || !isTimerRunning())) ?
                    (!mAlarmTimers.isEmpty() && (!CompanionUtils.hasProgramDuration(stepInfo) || getTimerValue() != 0)) ?
                            StatefulStep.TimerAlarmState.ENABLED : StatefulStep.TimerAlarmState.TRIGGERED : StatefulStep.TimerAlarmState.RUNNING;
        } else {
            result = StatefulStep.TimerAlarmState.DISABLED;
        }
        return result;
    }

    @Override
    protected StatefulStep.TimerAlarmState computeTimerState(int stepIndex, int currentStepIndex) {

        StatefulStep.TimerAlarmState result = StatefulStep.TimerAlarmState.UNAVAILABLE;
        // Unlike the alarm variant, this does not check mStepIndex; stepIndex must be within
        // mStepData.
        if (mStepData == null || mStepData.isEmpty() || !isRecipeStarted() || mCompanion.isReady()) {
            return result;
        }

        CompanionStepInformation stepInfo = mStepData.get(stepIndex);
        // Check if Appliance has timer or alarms
        if (!stepInfo.getStepAlarms().isEmpty()) {
            return result;
        }

        // A timer is offered only when the step has exactly one timer program or a program
        // duration.
        if (!RecipesUtils.hasOnlyOneTimerProgram(stepInfo.getStepOperation(), getTimerProgramKeys())
                && !CompanionUtils.hasProgramDuration(stepInfo)) {
            return result;
        }

        if (stepIndex == currentStepIndex) {
            // A running timer gives RUNNING, a zero value means it has elapsed (TRIGGERED), and
            // otherwise it is ENABLED.
            result = isTimerRunning() ?
                    StatefulStep.TimerAlarmState.RUNNING : (getTimerValue() == 0) ?
                    StatefulStep.TimerAlarmState.TRIGGERED : StatefulStep.TimerAlarmState.ENABLED;
        } else {
            result = StatefulStep.TimerAlarmState.DISABLED;
        }

        return result;
    }

    /**
     * Collects the four program ids of the TIMER selection, connected and non-connected, standard
     * and XL, so any of them counts as a timer program.
     */
    private static List<String> getTimerProgramKeys() {
        List<String> result = new ArrayList<>();
        result.add(Companion.SELECTION.TIMER.getProgIdConnect());
        result.add(Companion.SELECTION.TIMER.getProgIdNonConnect());
        result.add(Companion.SELECTION.TIMER.getProgIdConnectXL());
        result.add(Companion.SELECTION.TIMER.getProgIdNonConnectXL());
        return result;
    }

    /**
     * Shared by finish and stop: it posts a zero time, restores the sticky ACTIVE state, and marks
     * the current step's timer TRIGGERED only while the recipe is started.
     */
    private void timerFinished() {
        EventBus.getDefault().post(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        if (isRecipeStarted()) {
            mStatefulSteps.get(mStepIndex).setTimerState(StatefulStep.TimerAlarmState.TRIGGERED);
        }
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep step) {
        // -1 marks "no time from the appliance"; the connection holder's time is preferred when
        // connectable, and otherwise the step duration from the recipe data is used.
        long time = -1;
        if (getAddon() != null && getAddon().isApplianceConnectable()) {
            time = getConnectionHolder().getCompanionTime();
        }

        if (time == -1) {
            time = CompanionUtils.getStepDuration(step, getAddon().getApplianceGroupId());
        }

        return time;
    }

    @Override
    public void updateTimer(long aCountTime, boolean stateOnAir, boolean isSuspended) {
        super.updateTimer(aCountTime, stateOnAir, isSuspended);

        // aCountTime is converted from seconds to milliseconds, and the event is posted sticky
        // only when a step timer exists.
        if (mTimerId != null) {
            EventBus.getDefault().postSticky(new TimerEvent(TimeUnit.SECONDS.toMillis(aCountTime), getAddonId()));
        }
    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);
        // Loads the recipe into the weighing manager too, so weighing matches the current recipe.
        WeighingManager.getInstance().loadRecipe(recipe);
    }

    /**
     * True as soon as any alarm timer is RUNNING or PAUSE. Timers unknown to the manager are
     * logged and skipped but not removed from the map.
     */
    public boolean isAlarmRunning() {
        boolean result;
        // Look into each timer to check if one is running
        for (UUID uuid : mAlarmTimers.values()) {
            try {
                GSTimerEngine.STATE currentState = GSTimerManager.getInstance().getState(uuid);
                if (currentState == GSTimerEngine.STATE.RUNNING || currentState == GSTimerEngine.STATE.PAUSE) {
                    result = true;
                    return result;
                }
            } catch (GSTimerDoesNotExistException exception) {
                CLog.e("CompanionRecipeHolder Timer does not exists !");
            }
        }
        return false;
    }

    @Override
    protected void startStepTimer() {
        startTimer();
        refreshSteps();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshSteps();
    }

    @Override
    protected void startAlarms() {
        // Alarms and the step timer are started together so both count down in step.
        startTimer();
        startAllAlarmTimers();
        refreshSteps();
    }

    @Override
    protected void stopAlarms() {
        stopTimer();
        cancelAllAlarmTimers();
        refreshSteps();
    }

    /**
     * Check if the recipeHolder can accept the creation of new alarm or recipe within the state.
     *
     * @return a boolean to indicate if we can register a new timer
     */
    public boolean isAllowingTimerCreation() {
        // Creation is refused only when a step timer already exists and the app is in the
        // background.
        return (mTimerId == null) || isAppInForeground;
    }

    /**
     * An alarm time of -1 or 0 cancels the local timer. Otherwise the timer is rescheduled to fire
     * one second before the alarm: with 120 s displayed and a 30 s alarm it fires after 89 s. With
     * 31 s or less displayed, nothing changes.
     */
    public void onTimeAlarmChanged(@NonNull String stringParsedAlarm, @NonNull Companion companion, int alarmTime) {
        if (isStepDataOrStepIndexNotCorrect()) {
            return;
        }

        CompanionAlarm companionAlarm = mStepData.get(mStepIndex).getStepAlarms().get(stringParsedAlarm);
        if (companionAlarm != null) {
            if (alarmTime == -1 || alarmTime == 0) {
                cancelAlarmTimer(stringParsedAlarm);
            } else if (companion.getTimeDisplayed() > (alarmTime + 1)) {// one extra second before the alarm
                scheduleAlarmTimer(stringParsedAlarm, companionAlarm, companion.getTimeDisplayed() - (alarmTime + 1));
            }
        }
    }

    public void onTimeAlarmStateChanged(String stringParsedAlarm, Companion companion, Companion.COMPANION_ALARM_STATE oldState) {
        // Once the companion is ready and the alarm was previously inactive, the local timer is
        // dropped.
        if (companion.isReady() && !oldState.isActive()) {
            cancelAlarmTimer(stringParsedAlarm);
        }
    }

    public boolean isManualModeRecipeStarted() {
        return CompanionUtils.isInManualMode(mCompanion) && mCompanion.isApplianceCooking();
    }

    @Nullable
    public CompanionStepInformation getCurrentStepInfo() {
        // Returns null before the recipe starts or while mStepIndex is outside the step data.
        if (isStepDataOrStepIndexNotCorrect()) {
            return null;
        }
        return mStepData.get(mStepIndex);
    }

    /**
     * Creates a countdown with a notification for the current step and the alarm message when the
     * key has no timer. An existing timer gets its count reset instead.
     */
    private void scheduleAlarmTimer(String stringParsedAlarm, CompanionAlarm companionAlarm, int duration) {
        UUID uuid = mAlarmTimers.get(stringParsedAlarm);
        if (uuid == null) {
            uuid = GSTimerManager.getInstance().createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER,
                    TimeUnit.SECONDS.toMillis(duration), mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex, companionAlarm.getMessage()));
            mAlarmTimers.put(stringParsedAlarm, uuid);
        } else {
            try {
                GSTimerManager.getInstance().setCurrentCount(uuid, TimeUnit.SECONDS.toMillis(duration));
            } catch (GSTimerDoesNotExistException exception) {
                CLog.e(TAG, "update timer : No timer linked to this id : " + mTimerId);
                mAlarmTimers.remove(stringParsedAlarm);
            }
        }
    }

    private void cancelAlarmTimer(String stringParsedAlarm) {
        UUID uuid = mAlarmTimers.get(stringParsedAlarm);
        if (uuid != null) {
            // A temporary listener from createFakeTimerInterface is registered only for the
            // duration of the destroy call.
            GSTimerInterface fakeTimer = createFakeTimerInterface();
            GSTimerManager.getInstance().register(fakeTimer);
            GSTimerManager.getInstance().destroyTimer(uuid);
            GSTimerManager.getInstance().unregister(fakeTimer);
            mAlarmTimers.remove(stringParsedAlarm);
        }
    }

    /**
     * Returns early on an empty map, so in that case the step states are not reset and the views
     * are not refreshed.
     */
    public void cancelAllAlarmTimers() {
        if (mAlarmTimers.isEmpty()) {
            return;
        }

        GSTimerInterface fakeTimer = createFakeTimerInterface();
        GSTimerManager.getInstance().register(fakeTimer);
        for (UUID uuid : mAlarmTimers.values()) {
            GSTimerManager.getInstance().destroyTimer(uuid);
        }
        GSTimerManager.getInstance().unregister(fakeTimer);
        mAlarmTimers.clear();

        // After a cancel, every step's alarm state becomes UNAVAILABLE until the states are
        // computed again.
        for (StatefulStep statefulStep : mStatefulSteps) {
            statefulStep.setTimerAlarmState(StatefulStep.TimerAlarmState.UNAVAILABLE);
        }
        getDashboardContainer().refreshView();
        refreshSteps();
    }

    /**
     * Restarts only the timers already in the map; it never creates timers for alarms that were
     * not scheduled.
     */
    public void startAllAlarmTimers() {
        if (mAlarmTimers.isEmpty()) {
            return;
        }

        GSTimerInterface fakeTimer = createFakeTimerInterface();
        GSTimerManager.getInstance().register(fakeTimer);
        for (UUID uuid : mAlarmTimers.values()) {
            GSTimerManager.getInstance().restart(uuid);
        }
        GSTimerManager.getInstance().unregister(fakeTimer);

        getDashboardContainer().refreshView();
    }

    public void pauseAllAlarmTimers() {
        if (mAlarmTimers.isEmpty()) {
            return;
        }

        GSTimerInterface fakeTimer = createFakeTimerInterface();
        GSTimerManager.getInstance().register(fakeTimer);
        for (UUID uuid : mAlarmTimers.values()) {
            GSTimerManager.getInstance().pause(uuid);
        }
        GSTimerManager.getInstance().unregister(fakeTimer);
    }

    /**
     * Built once and reused. Only the finish callback acts; the other callbacks are deliberately
     * empty.
     */
    private GSTimerInterface createAlarmListener() {
        if (mTimerAlarmInterface == null) {
            mTimerAlarmInterface = new GSTimerInterface() {
                @Override
                public void onTimerStart(@NonNull UUID uuid, long timeStarted) {

                }

                @Override
                public void onTimerStop(@NonNull UUID uuid) {

                }

                @Override
                public void onTimerTick(@NonNull UUID uuid, long timeStarted) {

                }

                @Override
                public void onTimerPause(@NonNull UUID uuid) {

                }

                @Override
                public void onTimerFinish(@NonNull UUID uuid) {
                    processAlarmFinished(uuid);
                }
            };
        }
        return mTimerAlarmInterface;
    }

    private void processAlarmFinished(@NonNull UUID uuid) {
        if (isStepDataOrStepIndexNotCorrect()) {
            return;
        }

        String alarmToDelete = null;
        // Looks up which alarm key owns the finished timer; UUIDs not in the map leave
        // alarmToDelete null, and only the refresh happens.
        for (Map.Entry<String, UUID> entry : mAlarmTimers.entrySet()) {
            if (entry.getValue() == uuid) {
                alarmToDelete = entry.getKey();
                break;
            }
        }

        if (alarmToDelete != null) {
            mAlarmTimers.remove(alarmToDelete);

            // The step is marked TRIGGERED only when its last alarm timer finishes.
            if (mAlarmTimers.isEmpty()) {
                mStatefulSteps.get(mStepIndex).setTimerAlarmState(StatefulStep.TimerAlarmState.TRIGGERED);
            }

            // The message is looked up in the current step's alarms, so it is shown only if the
            // key still belongs to this step.
            CompanionAlarm alarm = mStepData.get(mStepIndex).getStepAlarms().get(alarmToDelete);
            if(alarm != null){
                getDashboardContainer().setAlarmWarning(alarm.getMessage());
            }
        }
        refreshSteps();
    }

    private void setOnAirAndTimerForStep(RecipesStep newStep) {
        // The previous step timer is always destroyed, so steps that are neither COOKING nor
        // PREPARATION end up with no timer.
        destroyTimer();

        if (newStep != null && newStep.getType() != null && newStep.getType().getKey() != null) {
            switch (newStep.getType().getKey()) {
                case "COOKING":
                    createCountDownStepTimer(newStep);
                    getDashboardContainer().setStepCookingRecipe();
                    break;
                case "PREPARATION":
                    createCountDownStepTimer(newStep);
                    getDashboardContainer().setStepPreparation();
                    break;
                default:
                    break;
            }
        }
    }

    private void createCountDownStepTimer(RecipesStep step) {
        long timerDuration = getInitialTimerDuration(step);
        // A duration of zero or less, such as a step with no usable time, creates no countdown.
        if (timerDuration > 0) {
            createCountDownTimer(timerDuration);
        }
    }

    private void initAllStepsInformation() {
        // Without an add-on or group id the previous step data is kept unchanged.
        if (getAddon() == null || getAddon().getApplianceGroupId() == null) {
            return;
        }

        mStepData.clear();
        CompanionStepInformation stepInfo;
        for (int stepId = 0; stepId < mRecipe.getSteps().size(); stepId++) {
            stepInfo = new CompanionStepInformation();
            RecipesStep newStep = mRecipe.getSteps().get(stepId);
            stepInfo.setStep(newStep);

            List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(
                    newStep, getAddon().getApplianceGroupId());
            // Steps without operations for this group still get an entry holding just the step,
            // which keeps indexes aligned with the recipe's steps.
            if (operations != null) {
                stepInfo.setStepOperation(operations);
                CompanionOperationComponent result = CompanionUtils.getOperationComponent(operations, mCompanion.getCompanionType());
                stepInfo.setStepActions(result.getActions());
                stepInfo.setStepAlarms(CompanionAlarmUtils.getCompanionAlarms(result.getAlarmOperations(), result.getActions()));
            } else {
                CLog.logBleDebug("No operation on  step : " + stepId);
            }

            mStepData.add(stepInfo);
        }
    }

    public void resetRecipeHolder() {
        // Calls the parent's onRecipeFinished directly, bypassing this class's override, so no
        // reset operation is sent. It then clears the index and started flag, notifies the
        // callback and cancels alarms.
        super.onRecipeFinished();
        mStepIndex = -1;
        mIsRecipeStarted = false;
        if (getRecipeStateCallback() != null) {
            getRecipeStateCallback().onRecipeFinished(mRecipe);
        }
        refreshSteps();
        cancelAllAlarmTimers();
        if(!mCompanion.isReady()) {
            getDashboardContainer().reset();
        }
    }

    private boolean isStepDataOrStepIndexNotCorrect() {
        // True when there is no step data or mStepIndex falls outside it; for example, -1 after
        // resetRecipeHolder.
        return mStepData.isEmpty() || mStepIndex < 0 || mStepIndex >= mStepData.size();
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }
}
