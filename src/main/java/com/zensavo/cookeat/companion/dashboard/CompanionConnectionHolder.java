/*
 * Drives a Bluetooth Companion cooking appliance for one recipe addon. It turns recipe steps into
 * operation, alarm and memory commands, and turns the appliance's property changes into dashboard,
 * timer, alarm and analytics updates. connect() and startRecipe() both go through the inherited
 * connectToAppliance. connect() then asks for the type and state and, through a one-shot recover
 * listener, either resumes the recipe named in the appliance memory, fetches it by variant id, or
 * pushes the current step again. Two long-lived listeners (state/timer/lid and alarm slots) are
 * registered only for the startup addon, and the recipe holder and dashboard container are looked
 * up through AddonManager on every use.
 */
package com.zensavo.cookeat.companion.dashboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.ble.beans.CompanionAction;
import com.zensavo.cookeat.companion.ble.beans.CompanionAlarm;
import com.zensavo.cookeat.companion.ble.beans.CompanionStepInformation;
import com.zensavo.cookeat.companion.ble.requests.RecipeCompanionBleRequest;
import com.zensavo.cookeat.companion.utils.CompanionUtils;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * {@link ConnectionHolder} implementation for the Companion.
 */
public class CompanionConnectionHolder extends AbsBleConnectionHolder<Companion> {

    private static final String TAG = CompanionConnectionHolder.class.getSimpleName();
    /**
     * Compared with mBleAppliance.getTemperature() in the lid handler: for the appliance group
     * checked there, a temperature at or above this value suppresses the lid-open alert.
     */
    private static final int COMPANION_XL_MAX_TEMPERATURE_LID_ALERT = 135;

    /**
     * Domain key used for the BLE connection, for listing paired appliances, for locating the
     * startup addon's dashboard and for analytics events.
     */
    private static final String COMPANION_DOMAIN = "PRO_COM";
    /**
     * Passed with the domain to every connectToAppliance call in this class.
     */
    private static final int COMPANION_PAIRING_MODE = 1;

    /**
     * Handles STATE, TIMER_STATE_CHANGED, TIME_DISPLAYED and LID_STATUS_CHANGED. It is created
     * once, so the same instance can be removed and added again.
     */
    private PropertyChangeListener mPropertyChangeListener;
    /**
     * One-shot listener built anew by askStateAndRecoverRecipeIfNeeded. It unregisters itself once
     * the variant id arrives, or when its addon no longer exists.
     */
    private PropertyChangeListener mRecoverChangeListener;
    /**
     * Forwards the five alarm time and alarm state properties to the recipe holder. disconnect()
     * removes only this listener.
     */
    private PropertyChangeListener mTimerAlarmPropertyChangeListener;

    /**
     * Listeners are built here but not registered. Registration waits for a successful connection,
     * in startRecipe or in the recover path.
     */
    CompanionConnectionHolder(long id, Companion appliance, AbsGSFrameParser frameParser) {
        mAddonId = id;
        mFrameParser = frameParser;
        mBleAppliance = appliance;
        mPropertyChangeListener = createPropertyChangeListener();
        mTimerAlarmPropertyChangeListener = createTimerPropertyChangeListener();
    }

    /**
     * Connects, then sends the given step again only if the appliance is settable and not resting
     * and the holder already has the recipe started. Otherwise it only asks the type and attaches
     * the listeners. Does nothing when the appliance is not connectible.
     */
    public void startRecipe(final RecipesRecipe recipe,
                            final int stepNumber,
                            final List<CompanionAction> companionActionList,
                            final List<CompanionAlarm> companionAlarmList) {
        if (!isApplianceConnectible()) {
            return;
        }
        connectToAppliance(COMPANION_DOMAIN, COMPANION_PAIRING_MODE, () -> {
            sendAskType();
            if (CompanionUtils.isSettable(mBleAppliance) &&
                    !CompanionUtils.isInRestingState(mBleAppliance) &&
                    getRecipeHolder().isRecipeStarted()) {
                sendOperations(recipe, stepNumber, companionActionList, companionAlarmList);
            }
            // Runs whether or not operations were sent, so a connected startup addon always
            // receives later appliance events.
            addPropertyChangeListeners();
        });
    }

    @Override
    public void connect(boolean autoConnect) {
        if (!isApplianceConnectible()) {
            CLog.logBleDebug("Appliance cannot be connected (not connectible)");
            return;
        }
        // Unlike startRecipe, this callback sends no operations. It first inspects the appliance
        // to decide whether a recipe must be recovered.
        connectToAppliance(COMPANION_DOMAIN, COMPANION_PAIRING_MODE, this::askStateAndRecoverRecipeIfNeeded, autoConnect);
    }

    private void addPropertyChangeListeners() {
        AbsAddon currentAddon = AddonManager.getInstance().getAddonForId(mAddonId);
        // Only the startup addon registers listeners. For any other addon, or a missing one, this
        // is a no-op.
        if (currentAddon != null && currentAddon.isStartupAddon()) {
            // Removing before adding keeps repeated calls (connect callbacks, recovery,
            // startRecipe) from registering the same listener twice.
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.addChangeListener(mPropertyChangeListener);
            mBleAppliance.removeChangeListener(mTimerAlarmPropertyChangeListener);
            mBleAppliance.addChangeListener(mTimerAlarmPropertyChangeListener);
        }
    }

    private void removePropertyChangeListeners() {
        AbsAddon currentAddon = AddonManager.getInstance().getAddonForId(mAddonId);
        if (currentAddon != null && currentAddon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.removeChangeListener(mTimerAlarmPropertyChangeListener);
            // Also drops a pending recover listener, so an old recovery round cannot fire after
            // removal.
            mBleAppliance.removeChangeListener(mRecoverChangeListener);
        }
    }

    private void askStateAndRecoverRecipeIfNeeded() {

        // Clears listeners left from an earlier connection before the recovery listener is
        // installed.
        removePropertyChangeListeners();
        mRecoverChangeListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The addon may be removed while replies are pending, and getRecipeHolder would
                // then fail, so the listener detaches and stops.
                if (AddonManager.getInstance().getAddonForId(mAddonId) == null) {
                    mBleAppliance.removeChangeListener(this);
                    return;
                }

                // Once the program type is known, the alarms and the memory field are requested.
                // The memory field is where sendVariantIdInMemory records the variant id.
                if ("PROGRAM_TYPE".equals(evt.getPropertyName())) {
                    sendAskAlarms();
                    sendAskMemory();
                } else if ("APPLICATION_VARIANT_ID".equals(evt.getPropertyName())) {
                    // Detaches first, so the variant id decides the recovery path exactly once.
                    mBleAppliance.removeChangeListener(this);
                    String variantId = mBleAppliance.getApplicationVariantId();
                    // An empty variant id means the memory names no recipe. A started recipe on a
                    // settable appliance has its current step pushed again through startRecipe.
                    // With no step info, nothing more happens, not even listener registration.
                    if (TextUtils.isEmpty(variantId)) {
                        if (CompanionUtils.isSettable(mBleAppliance) && getRecipeHolder().isRecipeStarted()) {
                            CompanionStepInformation stepInformation = getRecipeHolder().getCurrentStepInfo();
                            if (stepInformation == null) {
                                return;
                            }
                            // The alarm map values are copied into a new list because startRecipe
                            // takes a List.
                            startRecipe(getRecipeHolder().getRecipe(), getRecipeHolder().getStepIndex(), stepInformation.getStepActions(), new ArrayList<>(stepInformation.getStepAlarms().values()));
                        } else {
                            addPropertyChangeListeners();
                        }
                    } else {
                        // A non-empty variant id names a recipe variant, which recoverRecipe
                        // reconciles with the holder.
                        recoverRecipe(getRecipeHolder().getRecipe(), variantId);
                    }
                }
            }
        };
        // Registered before the ask commands are sent, so their replies are observed.
        mBleAppliance.addChangeListener(mRecoverChangeListener);
        sendAskType();
        sendAskState();
    }

    /**
     * The match is a substring test: a holder recipe whose functional id contains the reported
     * variant id is treated as the same recipe and resumed at the appliance's step. Otherwise the
     * holder is reset and the recipe is fetched by variant id.
     */
    private void recoverRecipe(@Nullable RecipesRecipe recipe, String variantId) {
        if (recipe != null && recipe.getFunctionalId().contains(variantId)) {
            if (getRecipeHolder().isRecipeStarted()) {
                addPropertyChangeListeners();
                // The appliance step is 1-based and the holder index 0-based, so appliance step 3
                // becomes index 2.
                getRecipeHolder().setStepIndex(mBleAppliance.getCurrentApplianceStep() - 1); //TODO remove this and keep consistency with companion with  mBleAppliance.getCurrentApplianceStep()
            } else {
                // Same recipe as the one on the companion but not started yet: start it at the companion's step
                getRecipeHolder().startRecipe(mBleAppliance.getCurrentApplianceStep() - 1); //TODO remove this and keep consistency with companion with  mBleAppliance.getCurrentApplianceStep()
            }
            // Shown in both matching branches, whether the step index was set or the recipe newly
            // started.
            DashboardManager.getInstance().showDashboard(mAddonId);
        } else {
            if (recipe != null) {
                getRecipeHolder().resetRecipeHolder();
            }

            // Uses the first paired Companion's group. With none paired, an empty group id is sent
            // with the request.
            Appliance appliance = getSelectedCompanion();
            String applianceGroupId = appliance != null ? appliance.getApplianceGroup().getId() : "";

            RecipesApi.getInstance().getRecipesDataSource().getRecipeFromVariant(variantId, applianceGroupId, new RecipesApi.RecipeCallback<RecipesRecipe>() {
                @Override
                public void onResponse(RecipesRecipe recipe, boolean isCache, int requestId) {
                    // A null recipe from the data source is handled like a failure and shows the
                    // not-available error.
                    if (recipe != null) {
                        getRecipeHolder().setRecipe(recipe);
                        // Started at the appliance step minus one, as in the matching branch.
                        getRecipeHolder().startRecipe(mBleAppliance.getCurrentApplianceStep() - 1); //TODO remove this and keep consistency with companion with  mBleAppliance.getCurrentApplianceStep()
                        getDashboardContainer().refresh();
                        DashboardManager.getInstance().showDashboard(mAddonId);
                    } else {
                        getDashboardContainer().setRecipeNotAvailableError();
                    }
                }

                @Override
                public void onFailure(Throwable cause) {
                    getDashboardContainer().setRecipeNotAvailableError();
                }
            });
        }
    }

    @Override
    public boolean isApplianceTransferring() {
        return false; // The companion has no transferring state
    }


    @Override
    public void disconnect() {
        // Only the timer alarm listener is removed here; the state listener stays registered on
        // the appliance object.
        GSBleManager.getInstance().disconnect(mBleAppliance);
        mBleAppliance.removeChangeListener(mTimerAlarmPropertyChangeListener);
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return Companion.APPLIANCE_SERVICE_UUID;
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // removePropertyChangeListeners looks the addon up by id. It detaches listeners only while
        // the manager still returns this addon as a startup addon.
        removePropertyChangeListeners();
    }

    @Override
    @NonNull
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        // The pairing screen shows the first paired Companion's name, or an empty name when none
        // is paired.
        Appliance appliance = getSelectedCompanion();
        String applianceName = appliance != null ? appliance.getName() : "";

        return super.getPairingUiParamsBuilder()
                .setApplianceName(applianceName)
                .setApplianceActionStepMessage(R.string.companion_pairing_step3_description);
    }

    protected CompanionDashboardContainer getDashboardContainer() {
        // Resolved from the domain's startup addon, not from mAddonId, so every holder of this
        // domain updates the same dashboard.
        return (CompanionDashboardContainer) AddonManager.getInstance().getStartupAddonForDomain(COMPANION_DOMAIN).getDashboardContainer();
    }

    int getCompanionTime() {
        // -1 signals that the appliance is not ready; otherwise the appliance's displayed time is
        // returned.
        if (mBleAppliance.isReady()) {
            return mBleAppliance.getTimeDisplayed();
        }
        return -1;
    }

    @Override
    public boolean isApplianceCooking() {
        // Also counts as cooking when the holder's timer runs and time remains on the appliance.
        // For example, a running timer with 30 displayed gives true even if the appliance's own
        // flag is false.
        return mBleAppliance.isApplianceCooking() || (getRecipeHolder().isTimerRunning() && mBleAppliance.getTimeDisplayed() > 0);
    }

    /**
     * Sends the step's actions as numbered parts, then the alarms, then records the variant id in
     * memory, then asks for memory, state and alarms so the listeners receive the resulting
     * values. Three actions on a 10-step recipe send three commands with nbSteps 10, nbParts 3 and
     * part indexes 0, 1, 2.
     */
    void sendOperations(RecipesRecipe recipesRecipe,
                        int stepNumber,
                        List<CompanionAction> companionActionList,
                        List<CompanionAlarm> companionAlarmList) {
        int nbSteps = recipesRecipe.getSteps().size();
        if (isSupportedAction(companionActionList)) {
            int nbParts = companionActionList.size();
            int partCount = 0;
            for (CompanionAction companionAction : companionActionList) {
                sendAction(companionAction, nbSteps, stepNumber, nbParts, partCount);
                partCount = partCount + 1;
            }
        } else {
            // Empty or unsupported actions send one resting operation: 1 part, index 0, manual
            // selection, motor off, zero temperature and duration, no keep warm.
            sendRestingAction(nbSteps, stepNumber);
        }
        // A null alarm list skips only the alarm command; the memory write and queries still
        // follow.
        if (companionAlarmList != null) {
            sendAlarm(companionAlarmList);
        }
        sendVariantIdInMemory(recipesRecipe.getFunctionalId());
        sendAskMemory();
        sendAskState();
        sendAskAlarms();
    }

    /**
     * Supported means at least one action, but not a lone action that maps to the TIMER selection
     * for this companion type. Two actions are supported even if both are timers.
     */
    private boolean isSupportedAction(List<CompanionAction> companionActionList) {
        return companionActionList != null && !companionActionList.isEmpty() && (companionActionList.size() > 1 ||
                Companion.SELECTION.fromParsedStepIdDb(companionActionList.get(0).getProgramKey(),getBleAppliance().getCompanionType()) != Companion.SELECTION.TIMER);
    }

    private void sendAlarm(List<CompanionAlarm> companionAlarmList) {
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(mBleAppliance);
        try {
            // A malformed alarm frame is only logged, so sendOperations goes on with the memory
            // write.
            request.sendAlarmsCommand(companionAlarmList);
        } catch (MalformedBleRequestException e) {
            CLog.logBleError("malformed operation frame", e);
        }
    }

    private void sendRestingAction(int nbSteps, int stepNumber) {
        new RecipeCompanionBleRequest(mBleAppliance)
                .sendOperationCommand(nbSteps, stepNumber, 1, 0, Companion.SELECTION.MANUAL,
                        Companion.COMPANION_MOTOR_SPEED.OFF, 0, 0, false, 0);
    }

    /**
     * The program key is mapped through the appliance's companion type. Keep warm is switched on
     * whenever the keep-warm temperature is non-zero: 70 enables it at 70, while 0 disables it.
     */
    private void sendAction(CompanionAction companionAction, int nbSteps, int stepNumber, int nbParts, int partCount) {
        new RecipeCompanionBleRequest(mBleAppliance)
                .sendOperationCommand(nbSteps, stepNumber, nbParts, partCount,
                        Companion.SELECTION.fromParsedStepIdDb(companionAction.getProgramKey(), mBleAppliance.getCompanionType()),
                        Companion.COMPANION_MOTOR_SPEED.fromParsedStepValue(companionAction.getSpeedValue()),
                        companionAction.getTemperature(),
                        companionAction.getDuration(),
                        companionAction.getKeepWarmTemperature() != 0,
                        companionAction.getKeepWarmTemperature());
    }

    /**
     * Binary transfer is not supported by the companion: the listener is notified of an error.
     *
     * @param onTransferBinaryStateChanged this listener will be notified of the error
     */
    @Override
    public void transferPackBinary(RecipesBinary binary, String path, String token, String dataSourceUrl, ConnectionHolder.OnTransferBinaryStateChanged onTransferBinaryStateChanged) {
        // A null listener makes this a no-op.
        if (onTransferBinaryStateChanged != null) {
            onTransferBinaryStateChanged.onError();
        }
    }

    /**
     * Non-forced variant, so nothing is sent while the appliance is idle.
     */
    void sendResetOperation() {
        sendResetOperation(false);
    }

    private void sendResetOperation(boolean forceReset) {
        // Do not send reset operation if we are still in "idle" state, unless forced
        if (forceReset || !CompanionUtils.isInIdleState(mBleAppliance)) {
            new RecipeCompanionBleRequest(mBleAppliance).sendStopAndResetCommand();
        }
    }

    private void sendAskType() {
        new RecipeCompanionBleRequest(mBleAppliance).sendAskTypeCommand();
    }


    private void sendAskAlarms() {
        // We ask the companion's alarms.
        new RecipeCompanionBleRequest(mBleAppliance).sendRequestAlarmsCommand();
    }

    private void sendAskState() {
        // We ask the companion's state.
        new RecipeCompanionBleRequest(mBleAppliance).sendAskStateCommand();
    }

    private void sendVariantIdInMemory(String variantId) {
        // We set the application variant id by sending it to be recorded in the companion memory
        new RecipeCompanionBleRequest(mBleAppliance).sendMemory(variantId);
    }

    private void sendAskMemory() {
        // We ask the companion's memory field
        new RecipeCompanionBleRequest(mBleAppliance).sendAskMemoryCommand();
    }

    @NonNull
    private PropertyChangeListener createPropertyChangeListener() {
        // Only the four property names below are handled; any other name reaches default and is
        // ignored.
        return evt -> {
            switch (evt.getPropertyName()) {
                case "STATE": {
                    CLog.logBleDebug("state : " + evt.getNewValue() + " (was " + evt.getOldValue() + ")");

                    // STATE values are cast to int, so the event must carry Integer values.
                    int newState = (int) evt.getNewValue();
                    int oldState = (int) evt.getOldValue();

                    // Sticky posting keeps the latest recipe state for subscribers that register
                    // later. Keep-warm also counts as COOKING.
                    if (mBleAppliance.isApplianceCooking() || CompanionUtils.isKeepingWarm(mBleAppliance)) {
                        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                    } else {
                        boolean isRecipeSelected = getRecipeHolder().isRecipeStarted();
                        EventBus.getDefault().postSticky(new RecipeEvent(isRecipeSelected ? RecipeEvent.RecipeState.ACTIVE : RecipeEvent.RecipeState.INACTIVE));
                    }

                    // On return to idle, a started recipe is finished through the addon manager,
                    // and memory is asked again so the stored variant id is reported anew.
                    if (CompanionUtils.isInIdleState(mBleAppliance)) {
                        if (getRecipeHolder().isRecipeStarted()) {
                            AddonManager.getInstance().finishRecipe(getRecipeHolder().getRecipe());
                        }

                        // If we are still in "idle" state but there is still an alert displayed, we do not
                        // reset the dashboard UI.
                        if (!getDashboardContainer().isShowingAlert()) {
                            getDashboardContainer().reset();
                        }

                        sendAskMemory();
                    }

                    // Analytics fire only on a real state change, with the 0-based step index
                    // (appliance step minus one).
                    if (newState != oldState && getRecipeHolder() != null) {
                        AnalyticsUtils.sendApplianceBakingEvent(getRecipeHolder().getRecipe(), mBleAppliance.getCurrentApplianceStep() - 1, newState, COMPANION_DOMAIN); //TODO remove this and keep consistency with companion with  mBleAppliance.getCurrentApplianceStep()
                    }

                    // These refreshes run for every STATE event, whether the state changed or not.
                    getDashboardContainer().refresh();
                    getRecipeHolder().refreshSteps();
                }

                break;

                case "TIMER_STATE_CHANGED": {
                    CLog.logBleDebug("Timer state changed  : " + evt.getNewValue() + " (was " + evt.getOldValue() + ")");

                    boolean isRunning = (boolean) evt.getNewValue();
                    boolean wasRunning = (boolean) evt.getOldValue();

                    // companion has just started running
                    boolean isNowRunning = isRunning && !wasRunning;

                    // Manual mode follows the displayed time and the stopwatch flag. Recipe mode
                    // also weighs the SETTING and KEEP_WARM states.
                    if (CompanionUtils.isInManualMode(mBleAppliance)) {
                        updateDashboardCookingManual(isRunning, isNowRunning);

                        // TODO : deals with pause / resume events in analytics for manual mode
                        if (isRunning && isNowRunning) {
                            // Sent once per start, since isNowRunning is true only on the
                            // false-to-true edge.
                            AnalyticsUtils.sendApplianceManualBakingEvent(mBleAppliance.getState(), COMPANION_DOMAIN);
                        }

                    } else {
                        updateDashboardRecipeCooking(isRunning, isNowRunning, wasRunning);
                    }

                    // Alarm timers are handled only when getApplicationVariantId() is non-null.
                    if (mBleAppliance.getApplicationVariantId() != null) {
                        if (mBleAppliance.shouldUpdateCurrentStepTimer()) {
                            if (isRunning && !wasRunning) {
                                // The timer is resumed: start all alarms except in keep warm state
                                if (mBleAppliance.getState() == Companion.COMPANION_STATE.KEEP_WARM.getIntValue()) {
                                    getRecipeHolder().cancelAllAlarmTimers();
                                } else {
                                    getRecipeHolder().startAllAlarmTimers();
                                }
                            } else if (!isRunning && (mBleAppliance.getTimeDisplayed() != 0 || mBleAppliance.getKeepWarmTime() != 0) && wasRunning) {
                                // Paused only on the running-to-stopped edge while displayed or
                                // keep-warm time remains; a stop at zero leaves the alarm timers
                                // as they are.
                                getRecipeHolder().pauseAllAlarmTimers();
                            }
                        } else if (mBleAppliance.getState() == Companion.COMPANION_STATE.SETTING.getIntValue()) {
                            // the timer for the current step has to be stopped
                            getRecipeHolder().cancelAllAlarmTimers();
                        }
                    }
                }

                break;

                case "TIME_DISPLAYED": {
                    // Only logged; the timer handlers read the displayed time straight from the
                    // appliance.
                    CLog.logBleDebug("remaining time : " + evt.getNewValue() + " (was " + evt.getOldValue() + ")");
                }

                break;

                case "LID_STATUS_CHANGED": {

                    // The property is true for a closed lid, so it is inverted. A new value of
                    // false after true means the lid was just opened.
                    boolean isLidOpen = !(boolean) evt.getNewValue();

                    // An alert needs cooking and an open lid; for the group checked below it also
                    // needs a temperature under 135, so 140 shows none while 120 does. Closing a
                    // previously open lid clears it.
                    boolean lidOpenBefore = !(boolean) evt.getOldValue();

                    // The lid alert is not raised for a Companion XL above the max temperature
                    if ((!"APPLIANCE_GROUP_1009".equalsIgnoreCase(getApplianceGroup()) || mBleAppliance.getTemperature() < COMPANION_XL_MAX_TEMPERATURE_LID_ALERT)
                            && mBleAppliance.isApplianceCooking() && isLidOpen) {
                        // have to display error invited to close lid
                        updateDashboardLidError(true);
                    } else if (lidOpenBefore && !isLidOpen) {
                        // delete error lid
                        updateDashboardLidError(false);
                    }
                }

                break;

                default:
                    break;

            }
        };
    }

    private PropertyChangeListener createTimerPropertyChangeListener() {
        // Each alarm slot from 1 to 5 is forwarded with its property name, so the holder can tell
        // which slot changed. Time values are cast to int and state values to
        // COMPANION_ALARM_STATE.
        return evt -> {
            switch (evt.getPropertyName()) {
                case "TIME_ALARM_1":
                case "TIME_ALARM_2":
                case "TIME_ALARM_3":
                case "TIME_ALARM_4":
                case "TIME_ALARM_5":
                    getRecipeHolder().onTimeAlarmChanged(evt.getPropertyName(), mBleAppliance, (int) evt.getNewValue());
                    CLog.logBleError(evt.getPropertyName() + " set  : " + evt.getNewValue() + " (was " + evt.getOldValue() + ")");
                    break;
                case "ALARM_1_STATE":
                case "ALARM_2_STATE":
                case "ALARM_3_STATE":
                case "ALARM_4_STATE":
                case "ALARM_5_STATE":
                    getRecipeHolder().onTimeAlarmStateChanged(evt.getPropertyName(), mBleAppliance, (Companion.COMPANION_ALARM_STATE) evt.getNewValue());
                    CLog.logBleError("Alarm state : " + evt.getNewValue() + " (was " + evt.getOldValue() + ")");
                    break;
                default:
                    break;
            }
        };
    }


    /**
     * isStarted is the false-to-true edge. A non-zero displayed time or an enabled stopwatch
     * creates or updates the timer; otherwise the timer is destroyed. The timer starts only on the
     * edge and pauses whenever the appliance is not running.
     */
    private void updateDashboardCookingManual(boolean isRunning, boolean isStarted) {
        if (isStarted) {
            getDashboardContainer().setStepCookingManual();
        }

        if (mBleAppliance.getTimeDisplayed() != 0 || mBleAppliance.isTimerStopwatchEnabling()) {
            createOrUpdateTimer(isRunning, mBleAppliance.getTimeDisplayed());
        } else if (mBleAppliance.getTimeDisplayed() <= 0) {
            getRecipeHolder().destroyTimer();
        }

        if (isRunning) {
            if (isStarted) {
                getRecipeHolder().startTimer();
            }

        } else {
            getRecipeHolder().pauseTimer();
        }
    }

    /**
     * Outside SETTING, or whenever time is displayed, the timer follows the displayed time, or the
     * keep-warm time in KEEP_WARM with nothing displayed. In SETTING with 0 displayed, the timer
     * is destroyed only if it was not running just before: wasRunning false destroys it,
     * wasRunning true keeps it.
     */
    private void updateDashboardRecipeCooking(boolean isRunning, boolean isNowRunning, boolean wasRunning) {
        if (isNowRunning) {
            getDashboardContainer().setStepCookingRecipe();
        }

        Timber.tag(TAG).d("updateDashboardRecipeCooking() called with: isRunning = [" + isRunning + "], isNowRunning = [" + isNowRunning + "], wasRunning = [" + wasRunning + "]=> state=" + mBleAppliance.getState() + ", time displayed=" + mBleAppliance.getTimeDisplayed());

        if (mBleAppliance.getState() != Companion.COMPANION_STATE.SETTING.getIntValue() || mBleAppliance.getTimeDisplayed() != 0) {
            Timber.tag(TAG).d("updateDashboardRecipeCooking: !=SETTING || timeDisplayed != 0");

            if (mBleAppliance.getTimeDisplayed() != 0) {
                Timber.tag(TAG).d("updateDashboardRecipeCooking: create timer");
                createOrUpdateTimer(isRunning, mBleAppliance.getTimeDisplayed());
            } else if (mBleAppliance.getState() == Companion.COMPANION_STATE.KEEP_WARM.getIntValue() && mBleAppliance.getKeepWarmTime() != 0) {
                Timber.tag(TAG).d("updateDashboardRecipeCooking: create keep warm timer");
                createOrUpdateTimer(isRunning, mBleAppliance.getKeepWarmTime());
            }

            if (isNowRunning) {
                Timber.tag(TAG).d("updateDashboardRecipeCooking: start timer");
                getRecipeHolder().startTimer();
            } else if (!isRunning) {
                Timber.tag(TAG).d("updateDashboardRecipeCooking: !isRunning");
                // A stop with no time left leaves the timer unpaused.
                if (mBleAppliance.getTimeDisplayed() != 0 || mBleAppliance.getKeepWarmTime() != 0) {
                    Timber.tag(TAG).d("updateDashboardRecipeCooking: pause timer");
                    getRecipeHolder().pauseTimer();
                }
            }
        } else if (!wasRunning) {
            Timber.tag(TAG).d("updateDashboardRecipeCooking: destroy timer");
            getRecipeHolder().destroyTimer();
        }
    }


    private void updateDashboardLidError(boolean hasLidError) {
        if (hasLidError) {
            getDashboardContainer().setLidOpenedAlert();
        } else {
            // Clearing the lid alert resets the whole dashboard container rather than removing one
            // alert.
            getDashboardContainer().reset();
        }
    }

    /**
     * A timer value of -1 means no timer exists. If none exists and creation is allowed, a
     * countdown starts from timeStart or a chronometer from 0; in every other case the timer is
     * updated.
     */
    private void createOrUpdateTimer(boolean isRunning, int timeStart) {
        boolean isStopwatch = mBleAppliance.isTimerStopwatchEnabling();

        if (getRecipeHolder().getTimerValue() == -1 && getRecipeHolder().isAllowingTimerCreation()) {
            // The timer does not exist yet and its creation is allowed.
            if (!isStopwatch) {
                getRecipeHolder().createCountDownTimer(timeStart);
            } else {
                getRecipeHolder().createChronometerTimer(0);
            }
        } else {
            // While running, the update moves one tick in the timer's direction: a countdown at
            // 120 becomes 119 and a stopwatch at 45 becomes 46. A stopped timer keeps the exact
            // value.
            int offset = 0;
            if (isRunning) {
                offset = isStopwatch ? 1 : -1;
            }
            getRecipeHolder().updateTimer(timeStart + offset, !isStopwatch, isRunning);
        }
    }

    private CompanionRecipeHolder getRecipeHolder() {
        // Resolves the addon by id on each call. Callers that may outlive the addon check
        // getAddonForId for null first, as the recover listener does.
        return (CompanionRecipeHolder)AddonManager.getInstance().getAddonForId(mAddonId).getRecipeHolder();
    }

    @Nullable
    private Appliance getSelectedCompanion() {
        // The first paired appliance of the domain counts as the selected Companion. The result is
        // null when the list is null or empty.
        List<UserAppliance> pairedAppliances = ApplianceApi.getInstance().getUserAppliancesFromDomain(COMPANION_DOMAIN);
        if (pairedAppliances != null && !pairedAppliances.isEmpty()) {
            return pairedAppliances.get(0).getAppliance();
        }
        return null;
    }
}
