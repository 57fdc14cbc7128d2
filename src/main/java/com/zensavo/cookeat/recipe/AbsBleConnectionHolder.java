package com.zensavo.cookeat.recipe;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.pairing.CktDiscoveringSubview;
import com.zensavo.cookeat.pairing.CktPairingProgressSubview;
import com.zensavo.cookeat.utils.AppliancePrefHelper;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.cookeat.utils.GSModulesHelper;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.gsbleframework.GSBleConstants;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Abstract implementation of holder of BLE connection. Class to inherit in order to be able to manage
 * BLE connection of an appliance during SBS test.
 */
public abstract class AbsBleConnectionHolder<T extends GSBleAppliance> implements ConnectionHolder {

    /**
     * Subclasses must assign mBleAppliance, mFrameParser and mAddonId before initBLE or
     * connectToAppliance runs, because both read them without null checks.
     */
    protected T mBleAppliance;
    protected AbsGSFrameParser mFrameParser;
    protected long mAddonId;

    // Listeners
    protected AbsGSBleManager.OnBleApplianceEventListener mBleApplianceListener;
    /**
     * Non-null only while a connection attempt started by connectToAppliance is in progress; it
     * doubles as the "attempt in progress" guard.
     */
    protected AbsGSBleManager.OnBleApplianceEventListener mConnectionApplianceListener;
    protected StartPairingActivityListener mStartPairingActivityListener;


    public abstract UUID getApplianceServiceUUID();

    public T getBleAppliance() {
        return mBleAppliance;
    }

    // ############################
    // #  Start pairing activity
    // ############################

    public void setStartPairingActivityListener(StartPairingActivityListener startPairingActivityListener) {
        this.mStartPairingActivityListener = startPairingActivityListener;
    }

    public interface StartPairingActivityListener {
        void startPairingActivity(GSPairingConfig.Builder builder, GSPairingExitTutorialListener listener);
    }


    /**
     * Returns the pairing params builder.
     * Can be overrided to custom android keeper pairing tutorial graphics.
     * Use getPairingUiParamsBuilder().build() to get a non customized instance of GSPairingUiParams
     *
     * @return {@link GSPairingUiParams.Builder}
     */
    @NonNull
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        return new GSPairingUiParams.Builder()
                .setDiscoverStepSubview(new CktDiscoveringSubview())
                .setProgressStepSubview(new CktPairingProgressSubview());
    }

    // ############################
    // #  Life cycle
    // ############################

    @Override
    public void onRemoved() {
        // The state event is sticky, so subscribers that register later still see that the
        // appliance can no longer connect. It is posted before disconnecting and before the
        // listeners are removed.
        BleEvent bleEvent = new BleEvent(BleEvent.BleState.NOT_CONNECTIBLE, mAddonId);
        EventBus.getDefault().postSticky(bleEvent);

        disconnect();
        clearBluetoothHardwareStateChangedListeners();
        clearBleApplianceListener();
        clearConnectionApplianceListener();
    }

    /**
     * Clears any previous appliance listener before adding a new one, so repeated startups do not
     * stack duplicate listeners.
     */
    @Override
    public void onBecameStartup() {
        setBluetoothHardwareStateChangedListeners();
        setBluetoothApplianceEventListener();
    }

    @Override
    public boolean isAppliancePaired() {
        return mBleAppliance.isReady();
    }

    @Override
    public void refresh() {
        // A refresh is only requested when the manager already knows this appliance.
        if (GSBleManager.getInstance().getBleAppliance(getBleAppliance()) != null) {
            GSBleManager.getInstance().refreshState();
        }
    }

    // ############################
    // #  Connection
    // ############################

    public interface OnDeviceReadyListener {
        void onDeviceReady();
    }

    /**
     * Initiate BLE if not previously initiated. Registers the frame parser when no appliance is known yet.
     */
    protected void initBLE() {
        // Only the first appliance found for the service UUID is used. If none is known, the
        // holder's own instance is set to auto-connect on scan and the parser is registered.
        // Otherwise the manager's instance replaces it, which the == checks in the connection
        // listener depend on.
        GSBleManager gsBleManager = GSBleManager.getInstance();
        gsBleManager.registerBleReceiver();

        List<GSBleAppliance> bleAppliances = gsBleManager.getBleAppliances(getApplianceServiceUUID());
        GSBleAppliance bleAppliance = bleAppliances.isEmpty() ? null : bleAppliances.get(0);

        if (bleAppliance == null) {
            mBleAppliance.setIsAutoConnectOnScan(true);
            gsBleManager.addFrameParser(mFrameParser);
        } else {
            // The cast is unchecked, so the appliance registered under this service UUID must
            // really be a T.
            mBleAppliance = (T) bleAppliance;
        }
    }

    /**
     * Same as the four-argument overload with silentScan false, so pairing may be started.
     */
    public void connectToAppliance(final String domain, final int requestCode, final OnDeviceReadyListener listener) {
        connectToAppliance(domain, requestCode, listener, false);
    }

    /**
     * Connects to appliance as much as possible. In case of it is the first time the use is pairing
     * with such domain appliance or if bluetooth is inaccessible, the cooking test user is
     * automatically redirected to the pairing activity in order to fix this.
     *
     * @param domain      domain name as defined in the recipe content to test.
     * @param requestCode the request code that must be given at pairing activity and that, on return,
     *                    will lead to retry this method.
     * @param listener    listener to fire back when the appliance is ready to cook.
     * @param silentScan  if true, never starts the pairing activity and does nothing while bluetooth is off.
     */
    public void connectToAppliance(final String domain, final int requestCode, final OnDeviceReadyListener listener, final boolean silentScan) {
        // in silent mode, do nothing while bluetooth is disabled
        if (silentScan && !GSBleManager.getInstance().isHardwareEnabled()) {
            // In this case the listener is never called.
            return;
        }

        // init bluetooth
        initBLE();
        // if already ready, nothing to do except notifying appliance was ready
        if (mBleAppliance.isReady()) {
            // Called at once, on the caller's thread, when the appliance is already ready.
            listener.onDeviceReady();
            return;
        }

        // try and scan silently and connect. if any issue, start pairing activity.
        if (!silentScan && !AppliancePrefHelper.isApplianceAlreadyPaired(domain)) {
            // Pairing modes passed here: -1 when this domain was never marked as paired, 0 when
            // the Bluetooth prerequisites fail, 1 when the scan finds nothing, 2 when the device
            // disconnects during the attempt.
            startPairingActivity(domain, mBleAppliance, requestCode, -1, listener);
        } else if (!silentScan && !GSPairingApi.getInstance().isBluetoothPrerequisiteValid()) {
            startPairingActivity(domain, mBleAppliance, requestCode, 0, listener);
        } else {
            // A connection attempt is already in progress
            if (mConnectionApplianceListener != null) {
                // A second caller during an attempt returns here without registering, so its
                // listener is never called for that attempt.
                return;
            }

            // scan bluetooth to try and connect appliance
            GSBleManager.getInstance().scan(15, mBleAppliance);
            clearConnectionApplianceListener();
            mConnectionApplianceListener = new AbsGSBleManager.OnBleApplianceEventListener() {
                @Override
                public void onDeviceNotFound(@NonNull GSBleAppliance bleAppliance) {
                    // Identity comparison against the current field, not equals(). This relies on
                    // initBLE having swapped in the manager's own instance.
                    if (bleAppliance == mBleAppliance) {
                        clearConnectionApplianceListener();
                        // In silent mode a failed scan ends the attempt without any callback to
                        // the listener.
                        if (!silentScan) startPairingActivity(domain, mBleAppliance, requestCode, 1, listener);
                    }
                }

                @Override
                public void onDeviceConnecting(@NonNull GSBleAppliance bleAppliance) {
                }

                @Override
                public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID frameId) {
                }

                @Override
                public void onDeviceConnected(@NonNull GSBleAppliance bleAppliance) {
                }

                @Override
                public void onDeviceBonding(@NonNull GSBleAppliance bleAppliance) {
                }

                @Override
                public void onDeviceReady(@NonNull GSBleAppliance bleAppliance) {
                    if (bleAppliance == mBleAppliance) {
                        // The guard is cleared before notifying, so the listener can start a new
                        // connection attempt.
                        clearConnectionApplianceListener();
                        listener.onDeviceReady();
                    }
                }

                @Override
                public void onDeviceDisconnected(@NonNull GSBleAppliance bleAppliance) {
                    if (bleAppliance == mBleAppliance) {
                        clearConnectionApplianceListener();
                        if (!silentScan) startPairingActivity(domain, mBleAppliance, requestCode, 2, listener);
                    }
                }

                @Override
                public void onDeviceRemoved(@NonNull GSBleAppliance bleAppliance) {
                    // Only removing this holder's appliance ends the attempt.
                    if (bleAppliance == mBleAppliance) {
                        clearConnectionApplianceListener();
                    }
                }

                @Override
                public void onFrameReceived(@NonNull GSBleAppliance bleAppliance, UUID frameUuid, @NonNull String commandId) {
                }

                @Override
                public void onRequestCompleted(@NonNull GSBleAppliance bleAppliance, UUID dataId, long transactionId, boolean completed) {
                }

                @Override
                public void onProgressChanged(@NonNull GSBleAppliance applianceIOT, UUID dataId, int progress) {
                }
            };
            GSBleManager.getInstance().addOnBleApplianceEventListener(mConnectionApplianceListener);
        }
    }

    /**
     * Starts the pairing activity related to the given domain. After validating the pairing, marks
     * the appliance as successfully paired and launches the listener.
     *
     * @param domain      domain identifier to check in the list of paired appliances and only mark this
     *                    appliance as paired once after returning from the pairing activity.
     * @param appliance   the appliance to pair.
     * @param requestCode the request code given to the pairing configuration.
     * @param modePairing the pairing mode given to the pairing configuration.
     * @param listener    listener to fire back when the pairing succeeded.
     */
    protected final void startPairingActivity(final String domain, GSBleAppliance appliance, final int requestCode, final int modePairing, final OnDeviceReadyListener listener) {

        // Without this listener no pairing screen is shown, and the OnDeviceReadyListener is never
        // called.
        if (mStartPairingActivityListener == null) {
            Timber.e("No startPairingListener, cannot start PairingActivity without.");
            return;
        }

        GSPairingConfig.Builder builder = GSModulesHelper.getPairingApiConfig(
                appliance,
                requestCode,
                modePairing,
                getPairingUiParamsBuilder().build()
        );

        mStartPairingActivityListener.startPairingActivity(builder, new GSPairingExitTutorialListener() {
            @Override
            public void onExitSuccess() {
                // Each outcome unregisters this listener from GSPairingApi, so it handles one exit
                // only. Cancel and fail do not call the OnDeviceReadyListener.
                GSPairingApi.getInstance().removeExitTutorialListener(this);
                // Marking the domain as paired means the next connectToAppliance scans directly
                // instead of starting pairing in mode -1.
                AppliancePrefHelper.setApplianceAlreadyPaired(domain, true);
                listener.onDeviceReady();
            }

            @Override
            public void onExitCancel() {
                GSPairingApi.getInstance().removeExitTutorialListener(this);
            }

            @Override
            public void onExitFail(boolean forceRetrySync) {
                GSPairingApi.getInstance().removeExitTutorialListener(this);
            }
        });
    }

    // ############################
    // #  BlueTooth
    // ############################

    /**
     * Sets up the given BLE appliance event listener in order to manage on screen display incoming
     * appliance respective event.
     */
    protected void setBluetoothApplianceEventListener() {
        // Removes the previous listener first, so only one such listener is registered per holder.
        clearBleApplianceListener();

        mBleApplianceListener = new AbsGSBleManager.OnBleApplianceEventListener() {
            // Starts true so the first READY calls onApplianceReady. Further READY events call it
            // again only after a not-found, disconnected or removed event. The flag resets
            // whenever a new listener is built.
            boolean wasDeviceDisconnected = true;

            @Override
            public void onDeviceNotFound(@NonNull GSBleAppliance bleAppliance) {
                if (bleAppliance.equals(getBleAppliance())) {
                    CLog.logBleDebug("onDeviceNotFound : " + bleAppliance);
                    BleEvent bleEvent = new BleEvent(BleEvent.BleState.NOT_FOUND, mAddonId);
                    EventBus.getDefault().postSticky(bleEvent);
                    wasDeviceDisconnected = true;
                }
            }

            @Override
            public void onDeviceConnecting(@NonNull GSBleAppliance bleAppliance) {
                if (bleAppliance.equals(getBleAppliance())) {
                    CLog.logBleDebug("onDeviceConnecting : " + bleAppliance);
                    BleEvent bleEvent = new BleEvent(BleEvent.BleState.CONNECTING, mAddonId);
                    EventBus.getDefault().postSticky(bleEvent);
                }
            }

            @Override
            public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID frameId) {

            }

            @Override
            public void onDeviceConnected(@NonNull GSBleAppliance bleAppliance) {
                if (bleAppliance.equals(getBleAppliance())) {
                    CLog.logBleDebug("onDeviceConnected : " + bleAppliance);
                }
            }

            @Override
            public void onDeviceBonding(@NonNull GSBleAppliance bleAppliance) {
                if (bleAppliance.equals(getBleAppliance())) {
                    CLog.logBleDebug("onDeviceBonding : " + bleAppliance);
                    BleEvent bleEvent = new BleEvent(BleEvent.BleState.BONDING, mAddonId);
                    EventBus.getDefault().postSticky(bleEvent);
                }
            }

            @Override
            public void onDeviceReady(@NonNull GSBleAppliance bleAppliance) {
                if (bleAppliance.equals(getBleAppliance())) {
                    CLog.logBleDebug("onDeviceReady : " + bleAppliance);
                    BleEvent bleEvent = new BleEvent(BleEvent.BleState.READY, mAddonId);
                    EventBus.getDefault().postSticky(bleEvent);
                    // Tracking is sent on every READY event, including repeated ones without a
                    // disconnect in between.
                    sendDataTrackingEvent(bleAppliance, true);
                    if (wasDeviceDisconnected) {
                        wasDeviceDisconnected = false;
                        onApplianceReady(bleAppliance);
                    }
                }
            }

            @Override
            public void onDeviceDisconnected(@NonNull GSBleAppliance bleAppliance) {
                if (bleAppliance.equals(getBleAppliance())) {
                    CLog.logBleDebug("onDeviceDisconnected : " + bleAppliance);
                    BleEvent bleEvent = new BleEvent(BleEvent.BleState.DISCONNECTED, mAddonId);
                    EventBus.getDefault().postSticky(bleEvent);
                    sendDataTrackingEvent(bleAppliance, false);
                    wasDeviceDisconnected = true;
                }
            }

            @Override
            public void onDeviceRemoved(@NonNull GSBleAppliance bleAppliance) {
                if (bleAppliance.equals(getBleAppliance())) {
                    CLog.logBleDebug("onDeviceRemoved : " + bleAppliance);
                    wasDeviceDisconnected = true;
                }
            }

            @Override
            public void onFrameReceived(@NonNull GSBleAppliance bleAppliance, UUID frameUuid, @NonNull String commandId) {
                if (bleAppliance.equals(getBleAppliance())) {
                    CLog.logBleDebug("onFrameReceived : " + bleAppliance + " - " + commandId);
                }
            }

            @Override
            public void onRequestCompleted(@NonNull GSBleAppliance bleAppliance, UUID dataId, long transactionId, boolean completed) {
                if (bleAppliance.equals(getBleAppliance())) {
                    CLog.logBleDebug("onRequestCompleted : " + bleAppliance + " - " + transactionId + " success : " + completed);
                }
            }

            @Override
            public void onProgressChanged(@NonNull GSBleAppliance applianceIOT, UUID dataId, int progress) {
                if (applianceIOT.equals(getBleAppliance())) {
                    CLog.logBleDebug("onProgressChanged : " + applianceIOT + " - " + progress);
                }
            }
        };

        GSBleManager.getInstance().addOnBleApplianceEventListener(mBleApplianceListener);
    }

    public void sendDataTrackingEvent(GSBleAppliance bleAppliance, boolean connect) {
        if (connect) {
            AnalyticsUtils.sendApplianceConnectedEvent(bleAppliance);
        } else {
            AnalyticsUtils.sendApplianceDisconnectedEvent(bleAppliance);
        }
    }

    /**
     * Registers BLE hardware and BLE service state changed event listeners.
     */
    protected void setBluetoothHardwareStateChangedListeners() {
        // These listeners are final fields, so the same instances are always added here and
        // removed in clearBluetoothHardwareStateChangedListeners.
        GSBleManager.getInstance().addOnBleServiceEventListener(mBleServiceEventListener);
        GSBleManager.getInstance().addOnBleHardwareEventListener(mBleHardwareEventListener);
    }

    /**
     * Clears BLE hardware and BLE service state changed event listeners which may have been set up.
     */
    protected void clearBluetoothHardwareStateChangedListeners() {
        GSBleManager.getInstance().removeOnBleServiceEventListener(mBleServiceEventListener);
        GSBleManager.getInstance().removeOnBleHardwareEventListener(mBleHardwareEventListener);
    }

    protected void clearConnectionApplianceListener() {
        if (mConnectionApplianceListener != null) {
            GSBleManager.getInstance().removeOnBleApplianceEventListener(mConnectionApplianceListener);
            mConnectionApplianceListener = null;
        }
    }

    protected void clearBleApplianceListener() {
        if (mBleApplianceListener != null) {
            GSBleManager.getInstance().removeOnBleApplianceEventListener(mBleApplianceListener);
            mBleApplianceListener = null;
        }
    }

    /**
     * Bluetooth hardware event listener.
     */
    private final AbsGSBleManager.OnBleHardwareEventListener mBleHardwareEventListener =
            bleState -> CLog.logBleDebug("bleState " + GSBleConstants.bleStateToString(bleState));

    /**
     * Bluetooth service event listener.
     */
    private final AbsGSBleManager.OnBleServiceEventListener mBleServiceEventListener = new AbsGSBleManager.OnBleServiceEventListener() {
        @Override
        public void onBleServiceStateChanged(int serviceState) {
            // Service state changes are only turned into events while the appliance is not ready,
            // so scanning or idle never overwrites a posted READY state.
            if (!getBleAppliance().isReady()) {
                BleEvent bleEvent = null;
                switch (serviceState) {
                    // scanning
                    case 87452:
                        bleEvent = new BleEvent(BleEvent.BleState.SCANNING, mAddonId);
                        break;

                    // idle
                    case 87455:
                        // TODO: check if it works as expected
                        if (!getBleAppliance().isConnecting()) {
                            // An idle service while the appliance is still connecting posts
                            // nothing, to avoid reporting a connection in progress as
                            // disconnected.
                            bleEvent = new BleEvent(BleEvent.BleState.DISCONNECTED, mAddonId);
                        }
                        break;

                    default:
                        break;
                }
                // Service states other than the two handled above post nothing.
                if (bleEvent != null) EventBus.getDefault().postSticky(bleEvent);
            }
        }

        @Override
        public void onBleError(int errorCode, String message, @Nullable GSBleAppliance bleAppliance) {
            CLog.logBleError("error : " + errorCode + ", info : " + message);
        }
    };

    // ##############################
    // #  Data
    // ##############################

    protected boolean isApplianceConnectible() {
        // The addon for mAddonId must exist. Only the first user appliance of its domain is
        // checked, and false is returned when the domain has none.
        List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliancesFromDomain(AddonManager.getInstance().getAddonForId(mAddonId).getDomain());
        if (userAppliances == null || userAppliances.isEmpty()) {
            return false;
        }
        return userAppliances.get(0).getAppliance().getConnectable();
    }

    /**
     * Event posted when the appliance is ready.
     *
     * @param bleAppliance the ready appliance.
     */
    protected void onApplianceReady(@NonNull GSBleAppliance bleAppliance) {

    }

    /**
     * Returns the application group as defined in current operation service. (test class implementation
     * depends on this specific application group).
     *
     * @return the appliance group typical constant string.
     */
    public String getApplianceGroup() {
        return RecipeUtils.getApplianceGroup(mAddonId);
    }

    /**
     * Same check as isAppliancePaired: both ask the current appliance whether it is ready.
     */
    public boolean isConnectionReady() {
        return getBleAppliance().isReady();
    }
}
