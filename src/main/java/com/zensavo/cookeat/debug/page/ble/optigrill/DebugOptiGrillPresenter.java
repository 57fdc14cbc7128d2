package com.zensavo.cookeat.debug.page.ble.optigrill;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.OptiGrillManualOperation;
import com.zensavo.cookeat.optigrill.ble.requests.OptiGrillBleRequestHelper;
import com.zensavo.cookeat.optigrill.dashboard.OptiGrillConnectionHolder;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.AddonFactory;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;

/**
 * Create an instance of DebugOptiGrillPresenter to handle debugging of OptiGrill on {@link DebugOptiGrillFragment}
 */
public class DebugOptiGrillPresenter implements DebugOptiGrillContract.Presenter {

    private DebugOptiGrillContract.View mView;
    private AddonManager mAddonManager;

    // OptiGrill
    private OptiGrill mOptiGrill;

    /**
     * Create a new instance of an OptiGrill ble debug presenter
     * @param view The DebugOptiGrillFragment view
     * @param addonManager The AddonManager of the app
     */
    public DebugOptiGrillPresenter(@NonNull DebugOptiGrillContract.View view, @NonNull AddonManager addonManager) {
        // checkNotNull returns its argument, so the field is assigned and validated in one step.
        this.mView = Preconditions.checkNotNull(view, "view cannot be null!");
        this.mAddonManager = Preconditions.checkNotNull(addonManager, "AddonManager cannot be null!");

        // The view holds the only reference to this presenter once the activity constructor call
        // returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Get OptiGrill appliance
        AbsAddon optiGrillAddon = mAddonManager.getStartupAddonForDomain(
                AddonFactory.AddonDomain.OPTIGRILL_ADDON_DOMAIN.getDomain());
        // Looked up on every start, so a holder created or replaced while the screen was paused is
        // picked up.
        ConnectionHolder connectionHolder = null;
        if (optiGrillAddon != null) {
            connectionHolder = optiGrillAddon.getConnectionHolder();
            if (connectionHolder instanceof OptiGrillConnectionHolder) {
                mOptiGrill = ((OptiGrillConnectionHolder) connectionHolder).getBleAppliance();
            }
        }

        // A detached view cannot show the dialog or connect, so nothing further is done.
        if (!mView.isActive()) {
            return;
        }

        // With no appliance found the dialog appears, and its confirmation finishes the activity.
        if (mOptiGrill == null) {
            mView.showDialog(true);
        } else if (!mOptiGrill.isReady() && connectionHolder != null) {
            mView.launchTutorialPairingActivity((AbsBleConnectionHolder) connectionHolder);
        }
    }

    @Override
    public void onRazClicked() {
        // Every request passes a null listener; replies reach the console only through the
        // fragment's onFrameReceived.
        OptiGrillBleRequestHelper.resetProgram(mOptiGrill, null);
    }

    @Override
    public void onToggleFrozenModeClicked() {
        // Request the opposite of the current frozen program state
        boolean isFrozen = !mOptiGrill.getState().isFrozenProgramSelected();
        OptiGrillBleRequestHelper.setProgramFrozenMode(mOptiGrill, isFrozen, null);
    }

    @Override
    public void onAskSensorsInfoClicked() {
        OptiGrillBleRequestHelper.askSensorsInfo(mOptiGrill, null);
    }

    @Override
    public void onAskExpertSensorsInfoClicked() {
        OptiGrillBleRequestHelper.askExpertSensorsInfo(mOptiGrill, null);
    }

    @Override
    public void onAskParamsConnectClicked() {
        // In that case, call it for all three address codes
        // In your case, call it with any address code you want
        OptiGrillBleRequestHelper.askParamsConnect(mOptiGrill, (byte) 1, null);
        // Sent one after another for address codes 1, 2 and 3; each reply is logged separately.
        OptiGrillBleRequestHelper.askParamsConnect(mOptiGrill, (byte) 2, null);
        OptiGrillBleRequestHelper.askParamsConnect(mOptiGrill, (byte) 3, null);
    }

    @Override
    public void onAskMemoryFrameClicked() {
        OptiGrillBleRequestHelper.askMemoryFrame(mOptiGrill, null);
    }

    @Override
    public void onAskSoftwareVersionClicked() {
        OptiGrillBleRequestHelper.askSoftwareVersion(mOptiGrill, null);
    }

    @Override
    public void onAskApplianceTypeClicked() {
        OptiGrillBleRequestHelper.askApplianceType(mOptiGrill, null);
    }

    @Override
    public void onSendManualOperationClicked() {
        // TODO : do not forget to modify it with your values!!!
        OptiGrillBleRequestHelper.TemperatureLevel targetTemperature =
                OptiGrillBleRequestHelper.TemperatureLevel.YELLOW; // TODO : change it
        // Must fit a signed byte, -128 to 127; 110 does.
        byte duration = 110; // TODO : change it
        short addressMemory = 15; // TODO : change it
        OptiGrillManualOperation manualOperation = new OptiGrillManualOperation(targetTemperature,
                duration, addressMemory);
        OptiGrillBleRequestHelper.sendManualOperation(mOptiGrill, manualOperation, null);
    }

    @Override
    public void onAskState() {
        OptiGrillBleRequestHelper.askState(mOptiGrill, null);
    }
}
