/*
 * Links a BLE fryer appliance to the step-by-step recipe flow and its dashboard. Connecting or
 * starting a recipe goes through connectToAppliance, whose callback registers the appliance
 * listener and sends BLE requests. The listener is built once in the constructor and turns
 * appliance property events into sticky EventBus events, timer updates and dashboard refreshes. A
 * "memory" event can bring back the recipe the appliance last ran, through recoverRecipe,
 * startRecipeFromRepository and changeStep. The recipe holder and addon are looked up again
 * through AddonManager by mAddonId on each use.
 */
package com.zensavo.cookeat.actifry.dashboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.actifry.ActifryConstants;
import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.actifry.ble.requests.RecipeActifryBleRequest;
import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.ApplianceMemoryUtils;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;

import io.realm.RealmList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ActifryConnectionHolder extends AbsBleConnectionHolder<Actifry> {
    /* Actifry domain key */
    private static final String ACTIFRY_DOMAIN = "PRO_ACT";
    /* Defines the maximum difference allowed between two timers (on appliance & on smartphone) */
    private static final int MAX_TIME_DIFFERENCE_ALLOWED = 2;
    /* Defines the default pairing mode for this appliance */
    private static final int ACTIFRY_PAIRING_MODE = 2;

    /**
     * One instance is kept for the holder's lifetime, so the remove and add calls always refer to
     * the same registered listener.
     */
    private PropertyChangeListener mPropertyChangeListener;

    /**
     * Instantiate a connection holder for the specified appliance
     *
     * @param addonId      ADDON for which this connection holder exists
     * @param bleAppliance The appliance to manage
     */
    ActifryConnectionHolder(long addonId, Actifry bleAppliance, AbsGSFrameParser frameParser) {
        mAddonId = addonId;
        mFrameParser = frameParser;
        mBleAppliance = bleAppliance;
        // Built here, before any connect, so addPropertyChangeListeners and
        // removePropertyChangeListeners always have a listener to work with.
        mPropertyChangeListener = createEventDispatcher();
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return Actifry.APPLIANCE_SERVICE_UUID;
    }

    @NonNull
    @Override
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        // Uses the first user appliance of the domain, or an empty name when the user has none.
        String name = getSelectedActifry() != null ? getSelectedActifry().getAppliance().getName() : "";
        return super.getPairingUiParamsBuilder().setApplianceName(name)
                .setApplianceActionStepMessage(R.string.actifry_pairing_step3_description);
    }

    /**
     * Say if the received events from appliance can be used
     *
     * @return True if a recipe is started or this addon is the startup addon, false otherwise.
     */
    private boolean isConnectModeAllowed() {
        // Events are acted on only while the holder has a started recipe, or when this addon is
        // the startup addon; a missing holder or addon counts as false.
        return (getActifryRecipeHolder() != null && getActifryRecipeHolder().isRecipeStarted()) || (AddonManager.getInstance().getAddonForId(mAddonId) != null && AddonManager.getInstance().getAddonForId(mAddonId).isStartupAddon());
    }

    /**
     * Try to recover the last recipe that was played on the appliance
     */
    private void recoverRecipe(@NonNull String variantKey, int stepIndex) {
        // Three cases: a started recipe that differs from memory is replaced, the same recipe at
        // another step only moves its index, and no started recipe loads one from the repository.
        final ActifryRecipeHolder recipeHolder = getActifryRecipeHolder();
        if (recipeHolder.isRecipeStarted()) {
            RecipesRecipe recipe = recipeHolder.getRecipe();
            // The variant key from memory is compared case-insensitively to the recipe's
            // functional id; a null recipe also counts as a mismatch.
            if (recipe == null || !recipe.getFunctionalId().equalsIgnoreCase(variantKey)) {
                recipeHolder.finishRecipe();
                // The appliance is sent the step's operations only when it does not already report
                // a started recipe, so a running program is not resent.
                startRecipeFromRepository(variantKey, stepIndex, !mBleAppliance.isRecipeStarted());
            } else if (recipeHolder.getStepIndex() != stepIndex) {
                // Only the local step index changes here; no BLE command is sent and memory is not
                // rewritten.
                recipeHolder.setStepIndex(stepIndex);
            }
        } else {
            // The state request is sent first, but the flag passed below is read now, from the
            // state already known.
            new RecipeActifryBleRequest(mBleAppliance).askState();
            startRecipeFromRepository(variantKey, stepIndex, !mBleAppliance.isRecipeStarted());
        }
    }

    protected ActifryDashboardContainer getDashboardContainer() {
        // Takes the container of the domain's startup addon, not of mAddonId, and casts it to the
        // fryer container type.
        return (ActifryDashboardContainer) AddonManager.getInstance().getStartupAddonForDomain(ACTIFRY_DOMAIN).getDashboardContainer();
    }

    /**
     * Start a recipe from the recipe repository
     */
    private void startRecipeFromRepository(@NonNull String variantId, final int stepIndex, final boolean shouldStartRecipeOnAppliance) {
        UserAppliance userAppliance = getSelectedActifry();
        // An empty group id is sent when the user has no appliance in this domain.
        String applianceGroupId = userAppliance != null ? userAppliance.getAppliance().getApplianceGroup().getId() : "";
        RecipesApi.getInstance().getRecipesDataSource().getRecipeFromVariant(
                variantId, applianceGroupId, new RecipesApi.RecipeCallback<RecipesRecipe>() {
                    @Override
                    public void onResponse(RecipesRecipe recipe, boolean isCache, int httpReturnCode) {
                        // A missing recipe only shows the not-available error; the holder and the
                        // appliance are left untouched.
                        if (recipe == null) {
                            getDashboardContainer().setRecipeNotAvailableError();
                            return;
                        }
                        // The recipe must be set before startRecipe, and both before changeStep,
                        // so the holder and the appliance agree on the step.
                        getActifryRecipeHolder().setRecipe(recipe);
                        getActifryRecipeHolder().startRecipe(stepIndex);
                        if (shouldStartRecipeOnAppliance) {
                            changeStep(recipe, stepIndex);
                        }
                        getDashboardContainer().refreshView();
                        // The dashboard shown belongs to the startup addon of the recipe's own
                        // domain, which may differ from this holder's addon.
                        long addonId = AddonManager.getInstance().getStartupAddonForDomain(recipe.getDomain().getKey()).getId();
                        DashboardManager.getInstance().showDashboard(addonId);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        getDashboardContainer().setRecipeNotAvailableError();
                    }
                }
        );
    }

    /**
     * No transfer takes place for this appliance and the callback is not called.
     */
    @Override
    public void transferPackBinary(RecipesBinary binary, String hexLength, String packId, String binaryVersion, ConnectionHolder.OnTransferBinaryStateChanged callback) {
    }

    /**
     * Return the transfer state of the appliance
     *
     * @return always false for this appliance
     */
    @Override
    public boolean isApplianceTransferring() {
        return false;
    }

    /**
     * Return the cooking state of the appliance
     *
     * @return always false for this appliance
     */
    @Override
    public boolean isApplianceCooking() {
        return false;
    }


    @Override
    public void connect(boolean force) {
        // A non-connectible appliance is skipped without attempting to connect.
        if (!isApplianceConnectible()) {
            CLog.logBleDebug("Appliance cannot be connected (not connectible)");
            return;
        }
        // After connecting, the listener is registered before asking for state and memory, so the
        // replies reach it; the memory reply can then trigger recipe recovery.
        connectToAppliance(ACTIFRY_DOMAIN, ACTIFRY_PAIRING_MODE, () -> {
            addPropertyChangeListeners();
            new RecipeActifryBleRequest(mBleAppliance).askState();
            new RecipeActifryBleRequest(mBleAppliance).askMemory();
        }, force);
    }

    @Override
    public void disconnect() {
        // The property listener stays registered after a disconnect; only onRemoved takes it off.
        GSBleManager.getInstance().disconnect(mBleAppliance);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        removePropertyChangeListeners();
    }

    private void addPropertyChangeListeners() {
        AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);
        if (addon != null && addon.isStartupAddon()) {
            // Removing first keeps repeated connects from registering the same listener twice;
            // only the startup addon registers at all.
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.addChangeListener(mPropertyChangeListener);
        }
    }

    private void removePropertyChangeListeners() {
        AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);
        if (addon != null && addon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
        }
    }

    /**
     * Start the Recipe on the Actifry
     *
     * @param recipe a RecipesRecipe object of the recipe to start
     */
    public void startRecipe(final RecipesRecipe recipe) {
        // Nothing is sent when the appliance already reports a started recipe or cannot be
        // connected.
        if (mBleAppliance.isRecipeStarted() || !isApplianceConnectible()) {
            return;
        }
        connectToAppliance(ACTIFRY_DOMAIN, ACTIFRY_PAIRING_MODE, () -> {
            addPropertyChangeListeners();
            // A program still counting down on the appliance is stopped and reset before the new
            // operations are sent.
            if (mBleAppliance.getTotalRemainingTime() > 0) {
                new RecipeActifryBleRequest(mBleAppliance).sendStopAndReset();
            }
            // Only the first step is sent; sendOperationsForStep ignores it unless it is a cooking
            // step.
            sendOperationsForStep(recipe.getSteps().first());
            // Step 0 and the recipe's functional id are saved on the appliance so a later "memory"
            // event can recover this recipe.
            new RecipeActifryBleRequest(mBleAppliance).writeToMemory(recipe.getFunctionalId(), 0);
        });
    }

    /**
     * Stop the current recipe on the Actifry
     */
    public void stopRecipe() {
        // When the appliance is not ready, nothing is sent and the started flag is left unchanged.
        if (!mBleAppliance.isReady()) {
            return;
        }
        new RecipeActifryBleRequest(mBleAppliance).sendStopAndReset();
        new RecipeActifryBleRequest(mBleAppliance).resetMemory();
        mBleAppliance.setRecipeStarted(false);
    }

    /**
     * Change the curent step of the recipe on the Actifry
     *
     * @param newStep the new Step
     */
    public void changeStep(RecipesRecipe recipe, int newStep) {
        // newStep > 0 keeps newStep - 1 a valid index; step 0 has no previous step to stop.
        if (mBleAppliance.isReady() && newStep > 0) {
            RealmList<RecipesStep> stepList = recipe.getSteps();
            // Checks that an Actifry recipe has to end on last step before launching a new operations list
            if (stepList.get(newStep - 1) != null && stepList.get(newStep - 1).getType() != null && ActifryConstants.STEP_TYPE.COOKING.name().equalsIgnoreCase(recipe.getSteps().get(newStep - 1).getType().getKey())) {
                if (mBleAppliance.getTotalRemainingTime() > 0) {
                    new RecipeActifryBleRequest(mBleAppliance).sendStopAndReset();
                }
            }
        }
        // This runs whatever the readiness; sendOperationsForStep checks readiness itself, while
        // the memory write is sent regardless.
        sendOperationsForStep(recipe.getSteps().get(newStep));
        new RecipeActifryBleRequest(mBleAppliance).writeToMemory(recipe.getFunctionalId(), newStep);
    }

    /**
     * Sends the right operations for the given step on Actifry
     */
    private void sendOperationsForStep(RecipesStep step) {
        // Only cooking steps send operations. A step without a type sends nothing.
        if (isApplianceConnectible() && step.getType() != null && ActifryConstants.STEP_TYPE.COOKING.name().equalsIgnoreCase(step.getType().getKey()) && mBleAppliance.isReady()) {
            // The appliance group comes from the parent holder and is sent with the step's
            // operations.
            new RecipeActifryBleRequest(mBleAppliance).sendOperations(step, getApplianceGroup());
        }
    }

    private ActifryRecipeHolder getActifryRecipeHolder() {
        // Returns null once the addon is gone from AddonManager; several callers use the result
        // without checking.
        return AddonManager.getInstance().getAddonForId(mAddonId) != null ? (ActifryRecipeHolder) AddonManager.getInstance().getAddonForId(mAddonId).getRecipeHolder() : null;
    }

    /**
     * Retrieve the user's first Actifry appliance. Returns null if there is no actifry.
     *
     * @return applianceModel of Actifry or null
     */
    @Nullable
    private UserAppliance getSelectedActifry() {
        List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliancesFromDomain(ACTIFRY_DOMAIN);
        // A null or empty list gives null, otherwise the first appliance of the domain.
        return userAppliances != null && !userAppliances.isEmpty() ? userAppliances.get(0) : null;
    }

    /**
     * Creates a timer or update current one for a manual cooking
     */
    private void createOrUpdateTimerForManualMode(int remainingTime) {
        // A timer value of -1 with creation allowed makes a new countdown; every other case
        // updates the existing timer, running unless the appliance is paused.
        if (getActifryRecipeHolder().getTimerValue() == -1 && getActifryRecipeHolder().isAllowingTimerCreation()) {
            getActifryRecipeHolder().createCountDownTimer(remainingTime);
        } else {
            getActifryRecipeHolder().updateTimer(remainingTime, true, !mBleAppliance.isPauseCooking());
        }
    }

    /**
     * Create the event dispatcher of the appliance
     *
     * @return property change listener
     */
    private PropertyChangeListener createEventDispatcher() {
        return new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // When the addon has been removed, the listener unregisters itself and ignores the
                // event.
                if (AddonManager.getInstance().getAddonForId(mAddonId) == null) {
                    mBleAppliance.removeChangeListener(this);
                    return;
                }

                // These property names are kept out of the generic log line; some are still logged
                // by their own case below.
                if (!evt.getPropertyName().equalsIgnoreCase("BLE_STATE") &&
                        !evt.getPropertyName().equalsIgnoreCase("LAST_FRAME") &&
                        !evt.getPropertyName().equalsIgnoreCase("BLE_PROGRESS") &&
                        !evt.getPropertyName().equalsIgnoreCase("tempInstruction") &&
                        !evt.getPropertyName().equalsIgnoreCase("tempCTN") &&
                        !evt.getPropertyName().equalsIgnoreCase("heaterOn") &&
                        !evt.getPropertyName().equalsIgnoreCase("ventSpeed") &&
                        !evt.getPropertyName().equalsIgnoreCase("bladeSpeed")) {
                    SLog.d("Actifry # onEvent --> " + evt.getPropertyName());
                }
                switch (evt.getPropertyName()) {
                    case "STATE":
                        // The values are unboxed from Integer, so a property sent with a
                        // non-integer value would throw here.
                        int oldState = (Integer) evt.getOldValue();
                        int newState = (Integer) evt.getNewValue();
                        SLog.d("Actifry # onApplianceStateChanged --> oldState : " + oldState + " | newState : " + newState);
                        // Analytics are sent before the connect-mode check, so they go out even
                        // when the event is otherwise ignored.
                        if (getActifryRecipeHolder().isRecipeStarted()) {
                            AnalyticsUtils.sendApplianceBakingEvent(getActifryRecipeHolder().getRecipe(), getActifryRecipeHolder().getStepIndex(), newState, ACTIFRY_DOMAIN);
                        } else {
                            // Manual analytics read the appliance's current state rather than
                            // newState.
                            AnalyticsUtils.sendApplianceManualBakingEvent(mBleAppliance.getState(), ACTIFRY_DOMAIN);
                        }

                        if (!isConnectModeAllowed()) {
                            return;
                        }


                        // Only the CUISSON state maps to COOKING; any other state posts ACTIVE or
                        // INACTIVE depending on the holder.
                        if (newState == Actifry.APPLIANCE_STATE.CUISSON) {
                            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                        } else {
                            boolean isRecipeStarted = getActifryRecipeHolder().isRecipeStarted();
                            EventBus.getDefault().postSticky(new RecipeEvent(isRecipeStarted ? RecipeEvent.RecipeState.ACTIVE : RecipeEvent.RecipeState.INACTIVE));
                        }
                        break;
                    case "operationIndex":
                        SLog.d("Actifry # onOperationIndexChanged --> " + (int) evt.getNewValue());
                        break;
                    case "operationRemainingTime":
                        SLog.d("Actifry # onOperationRemainingTimeChanged --> " + (int) evt.getNewValue());
                        break;
                    case "totalRemainingTime":
                        int totalRemainingTime = (int) evt.getNewValue();
                        SLog.d("Actifry # onTotalRemainingTimeChanged --> " + totalRemainingTime);
                        if (!isConnectModeAllowed()) {
                            return;
                        }

                        // The dashboard is refreshed on every allowed time event, even when the
                        // timer is left unchanged.
                        getDashboardContainer().refreshView();

                        long currentTimerValue = getActifryRecipeHolder().getTimerValue();
                        // Positive milliseconds become seconds; 0 and the -1 marker stay as they
                        // are, so a remaining time of 1 against -1 differs by 2 and is skipped.
                        currentTimerValue = currentTimerValue > 0 ? TimeUnit.MILLISECONDS.toSeconds(currentTimerValue) : currentTimerValue;

                        // If the current timer is shown, don't update it from the appliance.
                        // Unless the delta between current value and the appliance is more than allowed or the received value is 0 (==> stop timer).
                        if (Math.abs(totalRemainingTime - currentTimerValue) <= MAX_TIME_DIFFERENCE_ALLOWED && totalRemainingTime != 0) {
                            // Small drifts are ignored so the phone timer keeps running on its
                            // own; a zero from the appliance always passes through.
                            break;
                        }

                        // The event carries milliseconds, so 90 s from the appliance posts 90000.
                        EventBus.getDefault().postSticky(new TimerEvent(TimeUnit.SECONDS.toMillis(totalRemainingTime)));

                        //totalRemainingTime is 0 ==> stop cooking
                        if (totalRemainingTime == 0) {
                            // At zero the recipe state drops to ACTIVE or INACTIVE depending on
                            // whether a recipe is started.
                            boolean isRecipeStarted = getActifryRecipeHolder().isRecipeStarted();
                            EventBus.getDefault().postSticky(new RecipeEvent(isRecipeStarted ? RecipeEvent.RecipeState.ACTIVE : RecipeEvent.RecipeState.INACTIVE));
                            // As timer will be destroyed, we update it to 1 second to avoid continue transition on the UI until the end of the timer
                            totalRemainingTime = 1;
                        } else {
                            // Any nonzero time that passed the drift check means the appliance is
                            // cooking.
                            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                        }

                        // Without a started recipe the timer may need creating first; a recipe's
                        // timer is updated directly, running unless the appliance is paused.
                        if (!getActifryRecipeHolder().isRecipeStarted()) {
                            createOrUpdateTimerForManualMode(totalRemainingTime);
                        } else {
                            getActifryRecipeHolder().updateTimer(totalRemainingTime, true, !mBleAppliance.isPauseCooking());
                        }
                        break;
                    case "pauseCooking":
                        boolean isPaused = (boolean) evt.getNewValue();
                        SLog.d("Actifry # onCookingPauseChanged --> " + isPaused);
                        if (!isConnectModeAllowed()) {
                            return;
                        }

                        // If the manual mode is launched without time, don't care about the appliance state
                        if (isPaused) {
                            // With no remaining time there is no timer to pause, so the pause is
                            // ignored.
                            if (mBleAppliance.getTotalRemainingTime() != 0) {
                                getActifryRecipeHolder().pauseTimer();
                            }
                        } else {
                            // Resuming always starts the holder's timer, whatever the remaining
                            // time.
                            getActifryRecipeHolder().startTimer();
                        }
                        getDashboardContainer().refreshView();

                        break;
                    case "autoEndCooking":
                        SLog.d("Actifry # onAutoEndCookingChanged --> " + (boolean) evt.getNewValue());
                        break;
                    case "heaterOn":
                        SLog.d("Actifry # onHeaterStateChanged --> " + (boolean) evt.getNewValue());
                        break;
                    case "tempInstruction":
                        SLog.d("Actifry # onTempInstructionChanged --> " + (int) evt.getNewValue());
                        break;
                    case "tempCTN":
                        SLog.d("Actifry # onTempCTNChanged --> " + (int) evt.getNewValue());
                        break;
                    case "ventSpeed":
                        SLog.d("Actifry # onVentSpeedChanged --> " + (int) evt.getNewValue());
                        break;
                    case "bladeSpeed":
                        SLog.d("Actifry # onBladeSpeedChanged --> " + (int) evt.getNewValue());
                        break;
                    case "applianceType":
                        SLog.d("Actifry # onApplianceTypeChanged --> " + (int) evt.getNewValue());
                        break;
                    case "connectedProgram":
                        SLog.d("Actifry # onConnectedProgramChanged --> " + (boolean) evt.getNewValue());
                        break;
                    case "error":
                        SLog.d("Actifry # onErrorChanged --> " + (int) evt.getNewValue());
                        break;
                    case "memory":
                        String newMemoryValue = (String) evt.getNewValue();
                        SLog.d("Actifry # onMemoryChanged --> " + newMemoryValue);
                        if (!isConnectModeAllowed()) {
                            return;
                        }

                        // The memory string is parsed into a variant id and step index; a null
                        // result means nothing usable and is ignored.
                        ApplianceMemoryUtils.VariantAndStepFromMemory variantAndStep = ApplianceMemoryUtils.getReadVariantIdAndStepIndexFromMemory(newMemoryValue);

                        if (variantAndStep != null) {
                            SLog.d("Actifry # Memory --> VariantId : " + variantAndStep.variantId + " | StepIndex : " + variantAndStep.stepIndex);
                            // Recovery assumes a recipe holder exists; the connect-mode check
                            // above allows the startup-addon case, in which the holder is still
                            // looked up.
                            recoverRecipe(variantAndStep.variantId, variantAndStep.stepIndex);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
