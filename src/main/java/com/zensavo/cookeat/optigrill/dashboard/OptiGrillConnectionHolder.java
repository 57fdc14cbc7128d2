/*
 * Drives an OptiGrill over BLE as a recipe progresses. startRecipe connects and, in the connection
 * callback, resets any program still running, sends the first step's operations and attaches a
 * state listener. changeStep resets the grill when the previous cooking step still has time left,
 * then sends the new step. The listener reacts only to functional-state changes: it posts a sticky
 * RecipeEvent, moves the dashboard container of the domain's startup add-on to the matching step,
 * and refreshes that container and this add-on's recipe holder. Listeners are attached and
 * detached only when this holder's add-on is a startup add-on.
 */
package com.zensavo.cookeat.optigrill.dashboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.optigrill.ble.requests.OptiGrillBleRequestHelper;
import com.zensavo.cookeat.optigrill.utils.OptiGrillConstants;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.RecipeEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;

import io.realm.RealmList;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Connection holder for OptiGrill
 */
public class OptiGrillConnectionHolder extends AbsBleConnectionHolder<OptiGrill> {

    /**
     * Used both to connect and to look up the user's registered appliances and the startup add-on
     * for this appliance type.
     */
    private static final String OPTIGRILL_DOMAIN = "PRO_OPG";
    private static final int OPTIGRILL_PAIRING_MODE = 1;
    /**
     * Created once in the constructor, so the same instance can later be matched by
     * removeChangeListener.
     */
    private PropertyChangeListener mPropertyChangeListener;

    OptiGrillConnectionHolder(long addonId, OptiGrill ble, AbsGSFrameParser frameParser) {
        mAddonId = addonId;
        mFrameParser = frameParser;
        mBleAppliance = ble;
        mPropertyChangeListener = createPropertyChangeListener();
    }

    public void startRecipe(@NonNull RecipesRecipe recipe) {
        // A recipe that is already started or an appliance that cannot be connected makes this a
        // no-op; all remaining work runs only once the connection callback fires.
        if (mBleAppliance.isRecipeStarted() || !isApplianceConnectible()) {
            return;
        }

        connectToAppliance(OPTIGRILL_DOMAIN, OPTIGRILL_PAIRING_MODE, () -> {
            // A program still counting down is reset first, so the new step's operations do not
            // mix with the old program.
            if (mBleAppliance.getTotalRemainingTime() > 0) {
                OptiGrillBleRequestHelper.resetProgram(mBleAppliance, null);
            }

            final RealmList<RecipesStep> recipesSteps = recipe.getSteps();
            if (!recipesSteps.isEmpty()) {
                // Only the first step is sent here; later steps are sent through changeStep.
                sendOperationsForStep(recipesSteps.first());
            }

            addPropertyChangeListeners();
        });
    }

    public void stopRecipe() {
        // When the appliance is not ready, nothing is reset and the recipe-started flag is left
        // unchanged.
        if (mBleAppliance.isReady()) {
            OptiGrillBleRequestHelper.resetProgram(mBleAppliance, null);
            OptiGrillBleRequestHelper.resetMemory(mBleAppliance, null);
            mBleAppliance.setRecipeStarted(false);
        }
    }

    private void sendOperationsForStep(RecipesStep step) {
        // Operations go out only for steps whose type key equals COOKING, ignoring case; steps
        // with a null type or any other key are skipped.
        if (isApplianceConnectible() && step.getType() != null && OptiGrillConstants.STEP_TYPE.COOKING.name().equalsIgnoreCase(step.getType().getKey())
                && mBleAppliance.isReady()) {
            OptiGrillBleRequestHelper.sendOperations(mBleAppliance, step, getApplianceGroup(), null);
        }
    }

    @Override
    public boolean isApplianceTransferring() {
        return false;
    }

    public void changeStep(RecipesRecipe recipe, int currentStep) {
        // currentStep is a zero-based index that must be valid for the step list. For example,
        // moving to index 2 inspects step 1: if step 1 is a cooking step and the grill still has
        // time remaining, the program is reset before step 2 is sent. At index 0 there is no
        // previous step, so no reset is attempted.
        if (mBleAppliance.isReady() && currentStep > 0) {
            final RecipesStep previousRecipeStep = recipe.getSteps().get(currentStep - 1);
            if (previousRecipeStep != null && previousRecipeStep.getType() != null) {
                if (OptiGrillConstants.STEP_TYPE.COOKING.name()
                        .equalsIgnoreCase(previousRecipeStep.getType().getKey()) && mBleAppliance.getTotalRemainingTime() > 0) {
                    OptiGrillBleRequestHelper.resetProgram(mBleAppliance, null);
                }
            }
        }
        // Runs even when the appliance is not ready; sendOperationsForStep performs its own
        // readiness check.
        sendOperationsForStep(recipe.getSteps().get(currentStep));
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return OptiGrill.APPLIANCE_SERVICE_UUID;
    }

    /**
     * Checks if the Ble Appliance is Ready()
     * If not, connect the Ble Appliance
     */
    @Override
    public void connect(boolean fromLogin) {
        if (isApplianceConnectible()) {
            // Connects only when the appliance is not ready yet; the callback attaches the state
            // listener.
            if (!mBleAppliance.isReady()) {
                connectToAppliance(OPTIGRILL_DOMAIN, OPTIGRILL_PAIRING_MODE, () -> {
                    addPropertyChangeListeners();
                }, fromLogin);
            }
        } else
            SLog.ble("appliance non connect");
    }

    @Override
    public void disconnect() {
        GSBleManager.getInstance().disconnect(mBleAppliance);
    }

    @Override
    public void transferPackBinary(RecipesBinary binary, String name, String recipeId, String transID, ConnectionHolder.OnTransferBinaryStateChanged onTransferBinaryStateChanged) {

    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        removePropertyChangeListeners();
    }

    @Override
    public boolean isApplianceCooking() {
        return mBleAppliance.isApplianceCooking();
    }

    @Override
    @NonNull
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        // The pairing screen shows the name of the first registered OptiGrill, or an empty name
        // when the user has none.
        final UserAppliance userAppliance = getSelectedOptiGrill();

        String applianceName = "";
        if (userAppliance != null) {
            applianceName = userAppliance.getAppliance().getName();
        }

        return super.getPairingUiParamsBuilder()
                .setApplianceName(applianceName)
                .setApplianceActionStepMessage(R.string.optigrill_pairing_step3_description);
    }

    @Nullable
    private UserAppliance getSelectedOptiGrill() {
        final List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliancesFromDomain(OPTIGRILL_DOMAIN);
        if (userAppliances == null || userAppliances.isEmpty()) {
            return null;
        } else {
            // The first appliance in the domain list is treated as the selected grill.
            return userAppliances.get(0);
        }
    }

    private void addPropertyChangeListeners() {
        final AbsAddon optiAddon = AddonManager.getInstance().getAddonForId(mAddonId);
        // We only add the PropertyChangeListeners on startup addons
        if (optiAddon != null && optiAddon.isStartupAddon()) {
            // Removing the listener before adding it keeps a single registration when both
            // startRecipe and connect reach this point.
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.addChangeListener(mPropertyChangeListener);
        }
    }

    private void removePropertyChangeListeners() {
        final AbsAddon optiAddon = AddonManager.getInstance().getAddonForId(mAddonId);
        // We only remove the PropertyChangeListeners on startup addons
        if (optiAddon != null && optiAddon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
        }
    }

    @NonNull
    private PropertyChangeListener createPropertyChangeListener() {
        return event -> {
            // Changes to other properties are ignored.
            if (!OptiGrillState.FunctionalState.TAG.equals(event.getPropertyName())) {
                return;
            }

            final OptiGrillState.FunctionalState newState = (OptiGrillState.FunctionalState) event.getNewValue();
            final OptiGrillState.FunctionalState oldState = (OptiGrillState.FunctionalState) event.getOldValue();

            // Repeated notifications that carry the same state value trigger no event and no
            // refresh.
            if (newState == oldState) {
                return;
            }

            CLog.logBleDebug("state : " + newState + " (was " + oldState + ")");

            final OptiGrillRecipeHolder recipeHolder = getRecipeHolder();
            // The event is posted sticky, so subscribers that register later still receive the
            // latest state: COOKING while the grill cooks, otherwise ACTIVE or INACTIVE depending
            // on whether the recipe holder reports a started recipe.
            if (mBleAppliance.isApplianceCooking()) {
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
            } else {
                final boolean isRecipeStarted = recipeHolder != null && recipeHolder.isRecipeStarted();
                EventBus.getDefault().postSticky(new RecipeEvent(isRecipeStarted ? RecipeEvent.RecipeState.ACTIVE : RecipeEvent.RecipeState.INACTIVE));
            }

            // The container belongs to the domain's startup add-on, which is not necessarily the
            // add-on that owns this holder.
            final OptiGrillDashboardContainer dashboardContainer = getDashboardContainer();
            if (dashboardContainer == null) {
                return;
            }

            // MARK_BAKING and CORE_BAKING both map to the cooking step, and SETTINGS and UNKNOWN
            // both map to the unknown step; any other state leaves the step unchanged but still
            // refreshes below.
            switch (newState) {
                case PREHEATING:
                    dashboardContainer.setPreheatingStep();
                    break;
                case WAITING_FOOD:
                    dashboardContainer.setWaitingFoodStep();
                    break;
                case MANUAL_BAKING:
                    dashboardContainer.setManualBackingStep();
                    break;
                case MARK_BAKING:
                case CORE_BAKING:
                    dashboardContainer.setCookingStep();
                    break;
                case SETTINGS:
                case UNKNOWN:
                    dashboardContainer.setUnknownStep();
                    break;
                case SLEEP:
                    dashboardContainer.setSleepStep();
                    break;
                default:
                    break;
            }

            dashboardContainer.refresh();
            if (recipeHolder != null) {
                recipeHolder.refreshSteps();
            }
        };
    }

    private OptiGrillDashboardContainer getDashboardContainer() {
        return (OptiGrillDashboardContainer) AddonManager.getInstance().getStartupAddonForDomain(OPTIGRILL_DOMAIN).getDashboardContainer();
    }

    @Nullable
    private OptiGrillRecipeHolder getRecipeHolder() {
        // The add-on is looked up by id on each call, so null is returned once the manager no
        // longer holds it.
        final AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);
        if (addon == null) {
            return null;
        }
        return (OptiGrillRecipeHolder) addon.getRecipeHolder();
    }
}
