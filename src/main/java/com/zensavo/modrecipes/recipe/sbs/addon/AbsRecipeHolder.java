/*
 * Holds the step-by-step state of one recipe run for an addon: the current step index, the started
 * flag, one StatefulStep per recipe step, and the id of a single timer kept in GSTimerManager.
 * Moving through a run with startRecipe, setStepIndex and finishRecipe updates the index and flag,
 * notifies the registered RecipeStateCallback, logs an analytics event and recomputes every step's
 * button state through computeState. Subclasses supply appliance-specific behaviour through the
 * abstract and empty hook methods. The owning addon is looked up by id from AddonManager, so its
 * connection holder can mark steps as cooking or transferring. The holder's own timer listener
 * stays registered with GSTimerManager while a recipe is set and is removed in the background,
 * while destroy, restart, pause, stop and count updates are each wrapped in the registration of a
 * short-lived no-op listener.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.analytics.RecipeStepByStepEvent;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.RecipeStateCallback;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManagerUtils;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;
import com.zensavo.modtimer.GSTimerDoesNotExistException;
import com.zensavo.modtimer.GSTimerEngine;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modtimer.interfaces.GSTimerInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public abstract class AbsRecipeHolder {

    /**
     * A separate counter from the addon ids, so a holder's id and its addon id are unrelated
     * numbers.
     */
    private static final AtomicLong seq = new AtomicLong(0);

    private final long mId = seq.getAndIncrement();

    /**
     * Only the id is kept, not the addon itself; getAddon resolves it through AddonManager on each
     * refresh and may yield null, in which case step states are left unchanged.
     */
    private final long mAddonId;

    protected RecipesRecipe mRecipe;
    /**
     * -1 means no step is current, both before a run starts and after finishRecipe; during a run
     * it indexes the recipe's steps.
     */
    protected int mStepIndex;
    protected boolean mIsRecipeStarted;
    /**
     * Built by createStatefulSteps with one entry per step in step order, so list position equals
     * step index; refreshes change these objects in place rather than rebuilding them.
     */
    protected List<StatefulStep> mStatefulSteps;

    /* Timer */
    protected UUID mTimerId;
    /**
     * Long-lived listener that forwards timer callbacks to the subclass hooks; it is registered
     * when a recipe is given or set, and again on foreground.
     */
    protected GSTimerInterface mTimerInterface;
    /**
     * Must be set before createCountDownTimer, which uses it to build the timer's notification.
     */
    protected TimerNotificationInterface mTimerNotificationInterface;

    private RecipeStateCallback mRecipeStateCallback;

    /**
     * Creates the timer listener but does not register it; with this constructor alone
     * mStatefulSteps stays null until setRecipe is called.
     */
    protected AbsRecipeHolder(long addonId) {
        mAddonId = addonId;
        mRecipe = null;
        mStepIndex = -1;
        mTimerInterface = createTimerInterface();
    }

    /**
     * The listener is registered only when a recipe is given, while the step list is always built,
     * and is empty for a null recipe.
     */
    protected AbsRecipeHolder(long addonId, RecipesRecipe recipe) {
        this(addonId);

        mRecipe = recipe;

        if (mRecipe != null) {
            GSTimerManager.getInstance().register(mTimerInterface);
        }

        createStatefulSteps();
    }

    /**
     * Uses the current index and started flag. With a new holder's state (index -1, not started),
     * step 0 gets START_RECIPE, the last step FINISH_RECIPE_DISABLED and the others
     * NEXT_STEP_DISABLED; both appliance flags are passed as false here.
     */
    private void createStatefulSteps() {
        List<StatefulStep> statefulSteps;

        statefulSteps = new ArrayList<>();

        if (mRecipe != null && mRecipe.getSteps() != null) {
            int stepsCount = mRecipe.getSteps().size();
            // The group id is looked up once per build from the recipe's domain key and handed to
            // every step.
            String groupId = RecipeApplianceUtils.getSelectedRecipeApplianceGroupIdFromDomain(mRecipe.getDomain().getKey());

            for (int i = 0; i < stepsCount; i++) {
                StatefulStep statefulStep = new StatefulStep(
                        mRecipe,
                        i,
                        mStepIndex,
                        computeState(i, mStepIndex, stepsCount, mIsRecipeStarted, false, false),
                        getAddonId(),
                        groupId);

                statefulSteps.add(statefulStep);
            }
        }

        mStatefulSteps = statefulSteps;
    }

    /**
     * /!\ Only run on UI thread
     */
    public void refreshSteps() {
        // Requires the step list to be built, meaning a recipe was given at construction or
        // through setRecipe.
        int size = mStatefulSteps.size();
        int stepIndex;
        AbsAddon addon;
        boolean isApplianceCooking;
        boolean isApplianceTransferring;

        for (StatefulStep statefulStep : mStatefulSteps) {
            statefulStep.setCurrentStepIndex(mStepIndex);
            stepIndex = statefulStep.getStepIndex();

            // The addon is looked up again for each step; when it can't be found, that step keeps
            // its previous state, but its timer states and view are still refreshed.
            addon = getAddon();

            if (addon != null) {
                ConnectionHolder connectionHolder = addon.getConnectionHolder();
                isApplianceCooking = connectionHolder.isApplianceCooking();
                isApplianceTransferring = connectionHolder.isApplianceTransferring();

                statefulStep.setState(
                        computeState(stepIndex, mStepIndex, size, isRecipeStarted(), isApplianceCooking, isApplianceTransferring)
                );
            }

            // The base implementations return UNAVAILABLE; subclasses can override them to drive
            // the step's timer and alarm controls.
            statefulStep.setTimerAlarmState(computeTimerAlarmState(stepIndex, mStepIndex));
            statefulStep.setTimerState(computeTimerState(stepIndex, mStepIndex));

            statefulStep.refreshView();
        }
    }

    /**
     * /!\ Only run on UI thread
     */
    public void refreshCurrentStep() {
        // Requires mStepIndex to be a valid index, so this is only meaningful during a run; at -1
        // the list lookup throws IndexOutOfBoundsException.
        StatefulStep currentStep = mStatefulSteps.get(mStepIndex);
        AbsAddon addon;
        int currentStepIndex;
        boolean isApplianceCooking;
        boolean isApplianceTransferring;

        currentStep.setCurrentStepIndex(mStepIndex);
        currentStepIndex = currentStep.getStepIndex();

        addon = getAddon();

        if (addon != null) {
            ConnectionHolder connectionHolder = addon.getConnectionHolder();
            isApplianceCooking = connectionHolder.isApplianceCooking();
            isApplianceTransferring = connectionHolder.isApplianceTransferring();
            currentStep.setState(
                    computeState(currentStepIndex, mStepIndex, mStatefulSteps.size(), isRecipeStarted(), isApplianceCooking, isApplianceTransferring)
            );
        }

        currentStep.setTimerAlarmState(computeTimerAlarmState(currentStepIndex, mStepIndex));
        currentStep.setTimerState(computeTimerState(currentStepIndex, mStepIndex));

        currentStep.refreshView();
    }

    @Nullable
    protected AbsAddon getAddon() {
        return AddonManager.getInstance().getAddonForId(getAddonId());
    }

    protected void onRecipeStarted() {
        // Posted as sticky, so subscribers that register later still receive the latest recipe
        // state.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
    }

    protected void onRecipeFinished() {
        // The timer is destroyed first, which also posts a zero TimerEvent; the cooking
        // preferences are cleared and the INACTIVE state is posted afterwards.
        destroyTimer();
        CookingPreferencesManagerUtils.removeCookingPreferencesFromRecipe(mRecipe);
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.INACTIVE));
    }

    public long getAddonId() {
        return mAddonId;
    }

    public long getId() {
        return mId;
    }

    public RecipesRecipe getRecipe() {
        return mRecipe;
    }

    /**
     * Resets the index to -1 but leaves the started flag as it is, rebuilds the step list and
     * registers the timer listener.
     */
    public void setRecipe(RecipesRecipe recipe) {
        mRecipe = recipe;
        mStepIndex = -1;

        createStatefulSteps();

        GSTimerManager.getInstance().register(mTimerInterface);
    }

    public int getStepIndex() {
        return mStepIndex;
    }

    public void setStepIndex(@IntRange(from = 0) int stepIndex) {
        // Selecting the same index again returns early, so it produces no hook call, callback,
        // analytics event or refresh.
        if (mStepIndex == stepIndex) {
            return;
        }

        mStepIndex = stepIndex;

        // Requires a recipe whose step list is longer than the index; otherwise the lookup throws.
        RecipesStep step = mRecipe.getSteps().get(mStepIndex);

        // The subclass hook runs before the callback and refresh, so anything it updates is in
        // place before listeners and step views see the new index.
        onStepIndexChanged(step);

        if (mRecipeStateCallback != null) {
            mRecipeStateCallback.onStepChanged(mRecipe, mStepIndex);
        }

        sendStepByStepEvent(mStepIndex);
        refreshSteps();
    }

    private void sendStepByStepEvent(int stepIndex) {
        // Analytics step numbers are 1-based: index 2 is reported with order "3" and a step id of
        // the functional id followed by "3".
        String strIndex = String.valueOf(stepIndex + 1);
        GSEventCollector collector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        RecipeStepByStepEvent stepByStepEvent = new RecipeStepByStepEvent();
        stepByStepEvent.setElementId(mRecipe.getFunctionalId());
        stepByStepEvent.setElementLabel(mRecipe.getTitle());
        stepByStepEvent.setId(mRecipe.getFid().getFunctionalId());
        stepByStepEvent.setStepId(mRecipe.getFunctionalId() + strIndex);
        stepByStepEvent.setStepOrder(strIndex);

        // The event is built either way; with no collector configured it is simply dropped.
        if (collector != null) {
            collector.collectEvent(stepByStepEvent);
        }
    }

    public RecipeStateCallback getRecipeStateCallback() {
        return mRecipeStateCallback;
    }

    public abstract SpannableStringBuilder getApplicationInformation(Context ctx, int linePadding);

    public abstract boolean shouldShowWeighingButton(int stepIndex);

    public abstract String getDomain();

    protected abstract void onStepIndexChanged(RecipesStep recipesStep);

    protected abstract void onTimerStarted(long current);

    protected abstract void onTimerTicked(long current);

    protected abstract void onTimerFinished();

    /**
     * Optional hook, called by the timer listener only for the holder's current timer and followed
     * by stopStepTimer.
     */
    protected void onTimerStopped() {

    }

    /**
     * computeState consults this for steps before the current one; returning false shows them as
     * REDO_STEP_DISABLED.
     */
    protected boolean isRedoStepAllowed() {
        return true;
    }

    /**
     * No-op by default; AbsAddon.startTimer and the timer listener's stop and finish callbacks
     * reach these step-timer hooks.
     */
    protected void startStepTimer() {

    }

    protected void stopStepTimer() {

    }

    /**
     * No-op by default; AbsAddon.startAlarms and stopAlarms forward here.
     */
    protected void startAlarms() {

    }

    protected void stopAlarms() {

    }

    public void setTimerNotificationInterface(TimerNotificationInterface timerNotificationInterface) {
        mTimerNotificationInterface = timerNotificationInterface;
    }

    /**
     * /!\ Only run on UI thread
     */
    public final void startRecipe(@IntRange(from = 0) int startIndex) {
        // The index is stored as given. The method is final, so every subclass keeps this order:
        // state, sticky ACTIVE event, callback, analytics event for the start step, then a full
        // refresh.
        mStepIndex = startIndex;
        mIsRecipeStarted = true;

        onRecipeStarted();

        if (mRecipeStateCallback != null) {
            mRecipeStateCallback.onRecipeStarted(mRecipe);
        }

        sendStepByStepEvent(mStepIndex);
        refreshSteps();
    }

    /**
     * /!\ Only run on UI thread
     */
    public void finishRecipe() {
        // Runs before the index is reset, so the timer teardown and posted INACTIVE event happen
        // while the run's last step is still current; finishing sends no analytics event.
        onRecipeFinished();

        mStepIndex = -1;
        mIsRecipeStarted = false;

        if (mRecipeStateCallback != null) {
            mRecipeStateCallback.onRecipeFinished(mRecipe);
        }

        // After the reset every step is recomputed as not started: the first gets START_RECIPE,
        // the last FINISH_RECIPE_DISABLED and the others NEXT_STEP_DISABLED, unless the appliance
        // is transferring.
        refreshSteps();
    }

    public boolean isRecipeStarted() {
        return mIsRecipeStarted;
    }

    public List<StatefulStep> getStatefulSteps() {
        // Returns the live list, so callers see later state changes made by the refresh methods.
        return mStatefulSteps;
    }

    /**
     * Picks a step's button state in priority order: transferring overrides everything, then not
     * started, then cooking, then current versus past versus future. With 5 steps, current 2,
     * started and an idle appliance, step 2 gives NEXT_STEP, step 4 FINISH_RECIPE_DISABLED, step 1
     * REDO_STEP or REDO_STEP_DISABLED, and step 3 NEXT_STEP_DISABLED; with current 4, step 4 gives
     * FINISH_RECIPE.
     */
    private StatefulStep.State computeState(
            int stepIndex,
            int currentStepIndex,
            int stepsCount,
            boolean isRecipeStarted,
            boolean isApplianceCooking,
            boolean isApplianceTransferring
    ) {
        StatefulStep.State retVal;
        int lastStepIndex = stepsCount - 1;

        if (isApplianceTransferring) {
            retVal = StatefulStep.State.TRANSFERRING_STATE;
        } else if (!isRecipeStarted) {
            /* Recipe not started */
            if (stepIndex == 0) {
                // Index 0 is tested before the last-step check, so a one-step recipe shows
                // START_RECIPE before a run.
                retVal = StatefulStep.State.START_RECIPE;
            } else {
                if (stepIndex == lastStepIndex) {
                    retVal = StatefulStep.State.FINISH_RECIPE_DISABLED;
                } else {
                    retVal = StatefulStep.State.NEXT_STEP_DISABLED;
                }
            }
        } else if (isApplianceCooking) {
            /* Appliance is cooking */
            retVal = StatefulStep.State.COOKING_STATE;
        } else if (stepIndex == currentStepIndex) {
            /* This is the current step */
            if (stepIndex == lastStepIndex) {
                retVal = StatefulStep.State.FINISH_RECIPE;
            } else {
                retVal = StatefulStep.State.NEXT_STEP;
            }
        } else {
            /* This is not the current step */
            if (stepIndex == lastStepIndex) {
                // The last step is disabled whenever it is not the current one, before any past or
                // future distinction.
                retVal = StatefulStep.State.FINISH_RECIPE_DISABLED;
            } else {
                if (stepIndex < currentStepIndex) {
                    /* We already did that step */
                    if (isRedoStepAllowed()) {
                        retVal = StatefulStep.State.REDO_STEP;
                    } else {
                        retVal = StatefulStep.State.REDO_STEP_DISABLED;
                    }
                } else {
                    /* We did not reach this step yet */
                    retVal = StatefulStep.State.NEXT_STEP_DISABLED;
                }
            }
        }

        return retVal;
    }

    /**
     * The default UNAVAILABLE hides the alarm control on every step, and it makes
     * updateCurrentTimerStepState fall back to computeTimerState.
     */
    protected StatefulStep.TimerAlarmState computeTimerAlarmState(int stepIndex, int currentStepIndex) {
        return StatefulStep.TimerAlarmState.UNAVAILABLE;
    }

    protected StatefulStep.TimerAlarmState computeTimerState(int stepIndex, int currentStepIndex) {
        return StatefulStep.TimerAlarmState.UNAVAILABLE;
    }

    public void registerRecipeStateCallback(RecipeStateCallback listener) {
        // Holds a single listener; registering another replaces the previous one.
        mRecipeStateCallback = listener;
    }

    public void unregisterRecipeStateCallback() {
        mRecipeStateCallback = null;
    }

    //region Timer management

    /**
     * Destroy the last saved timer of this domain.
     */
    protected void destroyOldTimer() {
        // Reads the last timer id saved for this domain, so a timer left from an earlier run of
        // the domain is destroyed before a new one is made.
        UUID timerId = RecipesApi.getInstance().getRecipesTimerManager().getLastSavedTimerId(getDomain());

        //If timer id is null we do nothing
        if (timerId != null) {
            //Register to the timer
            GSTimerInterface timerInterface = createFakeTimerInterface();
            // A throwaway no-op listener is registered around the command and removed right after;
            // the holder's own listener is not involved.
            GSTimerManager.getInstance().register(timerInterface);
            GSTimerManager.getInstance().destroyTimer(timerId);
            //Unregister to the timer
            GSTimerManager.getInstance().unregister(timerInterface);
        }
    }

    /**
     * Save the current timer id so that it can be destroyed later
     */
    protected void saveLastTimer() {
        if (mTimerId != null) {
            // Keyed by domain, which is how destroyOldTimer reads it back.
            RecipesApi.getInstance().getRecipesTimerManager().saveTimerId(getDomain(), mTimerId);
        }
    }

    /**
     * Time is in seconds and converted to milliseconds, so 90 gives a 90000 ms countdown; the
     * domain's saved timer and this holder's timer are destroyed first, and the new id replaces
     * the old one.
     */
    public void createCountDownTimer(long time) {
        destroyOldTimer();
        destroyTimer();

        // Requires mTimerNotificationInterface to be set; the notification is built for the
        // current recipe and step.
        mTimerId = GSTimerManager.getInstance().createTimer(
                GSTimerEngine.TYPE.COUNTDOWNTIMER,
                TimeUnit.SECONDS.toMillis(time),
                mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex));

        saveLastTimer();

        // The sticky TimerEvent carries the starting duration in milliseconds and the addon id;
        // destroyTimer posts the same event with 0.
        EventBus.getDefault().postSticky(new TimerEvent(TimeUnit.SECONDS.toMillis(time), getAddonId()));
    }

    /**
     * Same steps as the countdown path but with no notification; time is likewise taken in
     * seconds.
     */
    public void createChronometerTimer(long time) {
        destroyOldTimer();
        destroyTimer();
        mTimerId = GSTimerManager.getInstance().createTimer(
                GSTimerEngine.TYPE.CHRONOMETER,
                TimeUnit.SECONDS.toMillis(time),
                null);

        saveLastTimer();

        EventBus.getDefault().postSticky(new TimerEvent(TimeUnit.SECONDS.toMillis(time), getAddonId()));
    }

    /**
     * The zero TimerEvent goes out before the timer is destroyed, and mTimerId is cleared last, so
     * start, pause and stop become no-ops until a new timer is created.
     */
    public void destroyTimer() {
        if (mTimerId != null) {
            EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));

            //Register to the timer
            GSTimerInterface timerInterface = createFakeTimerInterface();
            GSTimerManager.getInstance().register(timerInterface);

            GSTimerManager.getInstance().destroyTimer(mTimerId);
            //Unregister to the timer
            GSTimerManager.getInstance().unregister(timerInterface);

            mTimerId = null;
        }
    }

    /**
     * Calls restart on the current timer; with no timer id nothing happens.
     */
    public void startTimer() {
        if (mTimerId != null) {
            //Register to the timer
            GSTimerInterface timerInterface = createFakeTimerInterface();
            GSTimerManager.getInstance().register(timerInterface);

            GSTimerManager.getInstance().restart(mTimerId);
            //Unregister to the timer
            GSTimerManager.getInstance().unregister(timerInterface);
        }
    }

    public void pauseTimer() {
        if (mTimerId != null) {
            //Register to the timer
            GSTimerInterface timerInterface = createFakeTimerInterface();
            GSTimerManager.getInstance().register(timerInterface);

            GSTimerManager.getInstance().pause(mTimerId);
            //Unregister to the timer
            GSTimerManager.getInstance().unregister(timerInterface);
        }
    }

    public void stopTimer() {
        if (mTimerId != null) {
            //Register to the timer
            GSTimerInterface timerInterface = createFakeTimerInterface();
            GSTimerManager.getInstance().register(timerInterface);

            GSTimerManager.getInstance().stop(mTimerId);
            //Unregister to the timer
            GSTimerManager.getInstance().unregister(timerInterface);
        }
    }

    public boolean isTimerRunning() {
        boolean isTimerRunning = false;
        // Defaults to STOP, so both a missing id and a failed lookup report not running.
        GSTimerEngine.STATE timerState = GSTimerEngine.STATE.STOP;

        if (mTimerId != null) {
            try {
                timerState = GSTimerManager.getInstance().getState(mTimerId);
            } catch (GSTimerDoesNotExistException e) {
                Timber.e(e, "isTimerRunning(): No timer linked to this id : " + mTimerId);
            } finally {
                // This runs even after the caught exception, but timerState is then still STOP, so
                // the result is false.
                if (timerState == GSTimerEngine.STATE.RUNNING) {
                    isTimerRunning = true;
                }
            }
        }

        return isTimerRunning;
    }

    /**
     * Value is in seconds. With no timer id the call does nothing; creation happens only in the
     * catch path, when an id exists but GSTimerManager throws GSTimerDoesNotExistException.
     */
    public void updateTimer(long value, boolean isCountDown, boolean isStarting) {
        GSTimerInterface timerInterface;

        if (mTimerId != null) {
            /* Update the current timer if it exists, or else create it */
            timerInterface = createFakeTimerInterface();

            try {
                GSTimerManager.getInstance().register(timerInterface);
                GSTimerManager.getInstance().setCurrentCount(mTimerId, TimeUnit.SECONDS.toMillis(value));

                // After the count is set, isStarting also restarts the timer: value 30 sets 30000
                // ms and then resumes.
                if (isStarting) {
                    GSTimerManager.getInstance().restart(mTimerId);
                }

                GSTimerManager.getInstance().unregister(timerInterface);
            } catch (GSTimerDoesNotExistException e) {
                /* Initialize a new timer with the given value and unregister the timer. */
                if (isCountDown) {
                    // Creating the new timer runs destroyTimer on the stale id and saves the new
                    // id for the domain.
                    createCountDownTimer(value);
                } else {
                    createChronometerTimer(value);
                }

                if (isStarting) {
                    startTimer();
                }

                // Removes the no-op listener registered before the failing call, since the
                // unregister in the try block was skipped.
                GSTimerManager.getInstance().unregister(timerInterface);

                Timber.e(e, "Update timer : Timer could not be found. Created a new one instead");
            }
        }
    }

    public long getTimerValue() {
        // -1 means either no timer or an unknown id; updateCurrentTimerStepState treats a negative
        // value as a sign that the countdown must be recreated.
        long countdown = -1;

        if (mTimerId != null) {
            try {
                countdown = GSTimerManager.getInstance().getCurrentCount(mTimerId);
            } catch (GSTimerDoesNotExistException e) {
                Timber.e(e, "GetTimerTime : No timer linked to this id : " + mTimerId);
            }
        }

        return countdown;
    }

    /**
     * Every callback is empty; it only serves as a registered listener while a single command
     * runs.
     */
    protected GSTimerInterface createFakeTimerInterface() {
        return new GSTimerInterface() {
            @Override
            public void onTimerStart(@NonNull UUID id, long current) {

            }

            @Override
            public void onTimerStop(@NonNull UUID id) {

            }

            @Override
            public void onTimerPause(@NonNull UUID id) {

            }

            @Override
            public void onTimerTick(@NonNull UUID id, long current) {

            }

            @Override
            public void onTimerFinish(@NonNull UUID id) {

            }
        };
    }

    /**
     * Stop, tick and finish are filtered by the current mTimerId, so callbacks from other timers,
     * such as one just destroyed, are ignored; start is forwarded for any id.
     */
    private GSTimerInterface createTimerInterface() {
        return new GSTimerInterface() {
            @Override
            public void onTimerStart(@NonNull UUID id, long current) {
                onTimerStarted(current);
            }

            @Override
            public void onTimerStop(@NonNull UUID id) {
                if (id.equals(mTimerId)) {
                    onTimerStopped();
                    stopStepTimer();
                }
            }

            @Override
            public void onTimerPause(@NonNull UUID id) {

            }

            @Override
            public void onTimerTick(@NonNull UUID id, long current) {
                if (id.equals(mTimerId)) {
                    onTimerTicked(current);
                }
            }

            @Override
            public void onTimerFinish(@NonNull UUID id) {
                if (id.equals(mTimerId)) {
                    onTimerFinished();
                    stopStepTimer();
                }
            }
        };
    }

    //endregion

    public void onApplicationBackground() {
        // While in the background the holder gets no callbacks through this listener;
        // onApplicationForeground registers it again and resyncs the current step.
        GSTimerManager.getInstance().unregister(mTimerInterface);
    }

    public void onApplicationForeground() {
        GSTimerManager.getInstance().register(mTimerInterface);
        updateCurrentTimerStepState();
    }

    public void onRemoved() {
        GSTimerManager.getInstance().unregister(mTimerInterface);
    }

    /**
     * Use this method in order to update the Timer state of the current step.
     * This method is used when the application goes back to the foreground.
     */
    private void updateCurrentTimerStepState() {
        // Acts only during a started run whose index points into a non-empty step list.
        if (mStepIndex >= 0 && mRecipe != null && isRecipeStarted() &&
                mRecipe.getSteps() != null && !mRecipe.getSteps().isEmpty() && mStepIndex < mRecipe.getSteps().size()) {
            long timerInitialDuration = getInitialTimerDuration(mRecipe.getSteps().get(mStepIndex));

            /* Create countdown timer with the current step initial timer duration */
            if (timerInitialDuration > 0 && getTimerValue() < 0) {
                createCountDownTimer(timerInitialDuration);
            }

            // The alarm state takes precedence; the timer state is used only when the alarm state
            // is UNAVAILABLE.
            StatefulStep.TimerAlarmState timerState = computeTimerAlarmState(mStepIndex, mStepIndex);
            if (timerState == StatefulStep.TimerAlarmState.UNAVAILABLE) {
                timerState = computeTimerState(mStepIndex, mStepIndex);
            }

            /* Go back to the correct timer state */
            if (timerState != StatefulStep.TimerAlarmState.UNAVAILABLE) {
                refreshCurrentStep();
            }

            if (timerState == StatefulStep.TimerAlarmState.ENABLED ||
                    timerState == StatefulStep.TimerAlarmState.TRIGGERED) {
                // Re-posts the sticky ACTIVE event after returning to the foreground when a timer
                // or alarm is enabled or has triggered.
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
            }
        }
    }

    /**
     * The base returns 0, which skips the foreground countdown recreation; any value returned is
     * treated as seconds, since it is passed to createCountDownTimer.
     */
    protected long getInitialTimerDuration(RecipesStep step) {
        return 0;
    }
}
