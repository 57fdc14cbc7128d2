/*
 * Manages the Bluetooth LE link to a kitchen scale and sends it operation frames. Connection
 * starts either through the base class's connectToAppliance or, for recipes, through
 * connectToKitchenScale, which scans for the scale and opens the pairing screen when it is
 * unpaired, not found or lost. Sticky BleEvent posts on EventBus are stored in mLastBleState and
 * turned into connecting, connected or disconnected callbacks, with connected reported once per
 * readiness. Unit and tare settings are debounced through a Handler before being sent, while tare
 * and power-off frames go out at once. Pairing screens open only while mShouldStartPairing is
 * true, which connectToKitchenScale sets and disconnect clears.
 */
package com.zensavo.cookeat.kitchenscale.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.kitchenscale.ble.mapper.UnitCodeMapper;
import com.zensavo.cookeat.kitchenscale.ble.parser.KitchenScaleFrameParser;
import com.zensavo.cookeat.kitchenscale.ble.request.KitchenScaleBleOperationRequest;
import com.zensavo.cookeat.kitchenscale.ble.request.KitchenScaleBleRequest;
import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.pairing.kitchenscale.KitchenScaleDiscoverSubview;
import com.zensavo.cookeat.pairing.kitchenscale.KitchenScaleProgressSubview;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.AppliancePrefHelper;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type argument KitchenScale is the appliance stored in mBleAppliance; the constructor also
 * sets mFrameParser, so both base-class fields are non-null from construction on.
 */
public class KitchenScaleConnectionHolder extends AbsBleConnectionHolder<KitchenScale> {

    /**
     * Passed both to connectToAppliance and to the base-class startPairingActivity.
     */
    private static final int PAIRING_MODE = 0;
    /**
     * Key used to look up the stored pairing in AppliancePrefHelper and to connect or pair.
     */
    private static final String KEY_PAIRING = "APPLIANCE_KS";
    /**
     * Milliseconds, because it goes to Handler.postDelayed; each setWeighingIngredient call
     * cancels the pending send, so only the last call within this window reaches the scale.
     */
    private static final int SENDING_OPERATION_DELAY = 500;

    /**
     * Set true only in connectToKitchenScale and false only in disconnect; startPairingActivity
     * ignores every request while it is false.
     */
    private boolean mShouldStartPairing = false;

    /**
     * Starts as DISCONNECTED, so refreshBleState before any event arrives reports a disconnected
     * scale.
     */
    private BleEvent.BleState mLastBleState = BleEvent.BleState.DISCONNECTED;
    /**
     * True means the next READY state may fire onApplianceConnected; it is cleared once that fires
     * and reset by DISCONNECTED, NOT_FOUND and unlisted states.
     */
    private boolean mApplianceReadyNotNotified = true;
    /**
     * A null listener also means this holder is unregistered from EventBus, as
     * setApplianceConnectionListener keeps the two in step.
     */
    private OnApplianceConnectionListener mApplianceConnectionListener;
    /**
     * The pending debounced unit send; replaced, after cancelling the old one, on every
     * setWeighingIngredient call.
     */
    private WeighingIngredientOperationSender mIngredientOperationSender;

    /**
     * Called from notifyBleEventState, on the main thread when driven by onBleEvent and on the
     * caller's thread when driven by refreshBleState.
     */
    public interface OnApplianceConnectionListener {
        void onApplianceConnecting();

        void onApplianceConnected();

        void onApplianceDisconnected();
    }

    /**
     * Receives true or false from the power-off frame callbacks, and false at once when the
     * request returns -1.
     */
    public interface OnApplianceFrameReceivedListener {
        void onApplianceFrameReceived(boolean isSuccess);
    }

    /**
     * The parser gets the application context rather than the one passed in, so a passed Activity
     * is not kept alive through it.
     */
    public KitchenScaleConnectionHolder(Context context) {
        super();
        mBleAppliance = new KitchenScale();
        mFrameParser = new KitchenScaleFrameParser(context.getApplicationContext(), KitchenScale.class);
    }

    /**
     * Registers for BleEvent before connecting so state changes reach onBleEvent; the check is
     * needed because EventBus throws when an object registers twice.
     */
    @Override
    public void connect(boolean b) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        connectToAppliance(KEY_PAIRING, PAIRING_MODE, () -> {
            // No Op

        }, b);
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return KitchenScale.APPLIANCE_SERVICE_UUID;
    }

    @Override
    public boolean isApplianceCooking() {
        // do nothing
        return false;
    }

    @Override
    public void sendDataTrackingEvent(GSBleAppliance applianceBle, boolean isApplianceConnected) {
        if(isApplianceConnected){
            AnalyticsUtils.sendKitchenwareConnectedEvent(applianceBle);
        }
        else{
            AnalyticsUtils.sendKitchenwareDisconnectedEvent(applianceBle);
        }
    }

    @Override
    public boolean isApplianceTransferring() {
        // do nothing
        return false;
    }

    @Override
    public void transferPackBinary(RecipesBinary recipesBinary,
                                   String downloadPath,
                                   String fileName,
                                   String binName,
                                   ConnectionHolder.OnTransferBinaryStateChanged listener) {
        //do nothing
    }

    /**
     * Method used by the recipe to get a kitchen scale to be used
     */
    public void connectToKitchenScale() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initBLE();

        // Returning here leaves mShouldStartPairing unchanged, so a scale that is already ready
        // triggers no pairing screen.
        if (mBleAppliance.isReady()) {
            return;
        }

        // Must be set before any branch below, since each branch may call startPairingActivity,
        // which does nothing while this flag is false.
        mShouldStartPairing = true;

        // Check if the kitchen scale is paired
        if (!AppliancePrefHelper.isApplianceAlreadyPaired(KEY_PAIRING)) {
            // Pairing needs to be done
            startPairingActivity(-1);
        } else if (!GSPairingApi.getInstance().isBluetoothPrerequisiteValid()) {
            // Bluetooth prerequisites are not met, pairing needs to be done
            startPairingActivity(0);
        } else {
            // Already paired, try to connect
            if (mConnectionApplianceListener != null) {
                // Already trying to connect
                return;
            }

            // The listener added below reacts to the outcome of this scan for the stored scale.
            GSBleManager.getInstance().scan(15, mBleAppliance);

            // A non-null mConnectionApplianceListener marks an attempt in progress. Each outcome
            // for this scale (ready, not found, disconnected, removed) clears it so a later call
            // can retry, and the other events are ignored.
            mConnectionApplianceListener = new AbsGSBleManager.OnBleApplianceEventListener() {
                @Override
                public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID serviceUuid) {
                    // Ignore this event
                }

                @Override
                public void onDeviceConnecting(@NonNull GSBleAppliance ble) {
                    // Ignore this event
                }

                @Override
                public void onDeviceConnected(@NonNull GSBleAppliance ble) {
                    // Ignore this event
                }

                @Override
                public void onDeviceBonding(@NonNull GSBleAppliance ble) {
                    // Ignore this event
                }

                @Override
                public void onDeviceReady(@NonNull GSBleAppliance ble) {
                    // Identity comparison, so events for any other appliance object leave the
                    // listener in place.
                    if (ble == mBleAppliance) {
                        clearConnectionApplianceListener();
                    }
                }

                @Override
                public void onDeviceNotFound(@NonNull GSBleAppliance ble) {
                    // The listener is cleared before pairing opens, so a new connectToKitchenScale
                    // call after this failure starts a fresh scan.
                    if (ble == mBleAppliance) {
                        clearConnectionApplianceListener();
                        // Connection failed, pairing needs to be done again.
                        startPairingActivity(1);
                    }

                }

                @Override
                public void onDeviceDisconnected(@NonNull GSBleAppliance ble) {
                    if (ble == mBleAppliance) {
                        clearConnectionApplianceListener();
                        // Appliance disconnected, pairing needs to be done again.
                        startPairingActivity(2);
                    }
                }

                @Override
                public void onDeviceRemoved(@NonNull GSBleAppliance ble) {
                    if (ble == mBleAppliance) {
                        clearConnectionApplianceListener();
                    }
                }

                @Override
                public void onFrameReceived(@NonNull GSBleAppliance ble, UUID serviceUuid, @NonNull String frame) {
                    // Ignore this event
                }

                @Override
                public void onRequestCompleted(@NonNull GSBleAppliance ble, UUID serviceUuid, long operationId, boolean success) {
                    // Ignore this event
                }

                @Override
                public void onProgressChanged(@NonNull GSBleAppliance ble, UUID serviceUuid, int percentage) {
                    // Ignore this event
                }
            };
            GSBleManager.getInstance().addOnBleApplianceEventListener(mConnectionApplianceListener);
        }
    }

    /**
     * Clearing the flag before disconnecting makes startPairingActivity ignore pairing requests
     * caused by the disconnection this triggers.
     */
    @Override
    public void disconnect() {
        mShouldStartPairing = false;
        GSBleManager.getInstance().disconnect(mBleAppliance);
    }

    @Override
    @NonNull
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        // Returned unbuilt so the caller can change settings before building.
        return new GSPairingUiParams.Builder()
                .setDiscoverStepSubview(new KitchenScaleDiscoverSubview())
                .setDiscoverStepMessage(R.string.kitchenscale_pairing_poweron_description)
                .setCompleteStepMessage(R.string.kitchenscale_pairing_confirmation_success_description)
                .setFailStepMessage(R.string.kitchenscale_pairing_confirmation_error_description)
                .setApplianceName(R.string.kitchenscale_appliance_name)
                .setProgressStepSubview(new KitchenScaleProgressSubview());
    }

    /**
     * Being sticky, the last posted BleEvent is delivered as soon as this object registers, so a
     * newly registered holder learns the current state without waiting.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBleEvent(BleEvent event) {
        // Only events whose mAddonId is 0 are handled, and the rest leave the stored state
        // untouched.
        if (event.mAddonId != 0) {
            return;
        }
        mLastBleState = event.bleState;
        notifyBleEventState();
    }

    /**
     * EventBus registration follows the listener: setting null unregisters, and setting a listener
     * registers, which also replays the sticky state.
     */
    public void setApplianceConnectionListener(OnApplianceConnectionListener listener) {
        mApplianceConnectionListener = listener;
        // start or stopping listening on ble events with eventBus
        if (listener == null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        } else if (listener != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Replays mLastBleState to the current listener, then asks the manager to refresh only when
     * the scale is ready.
     */
    public void refreshBleState() {
        // Notify last ble state when recreate activity for example
        notifyBleEventState();
        // Trigger request in case of appliance is paired
        if (isApplianceReady()) {
            GSBleManager.getInstance().refreshState();
        }
    }

    /**
     * Turns the stored state into one callback. Example: READY, READY, DISCONNECTED, READY fires
     * connected, nothing, disconnected, connected.
     */
    private void notifyBleEventState() {
        switch (mLastBleState) {
            case DISCONNECTED:
            case NOT_FOUND:
                mApplianceReadyNotNotified = true;
                if (mApplianceConnectionListener != null) {
                    mApplianceConnectionListener.onApplianceDisconnected();
                }
                break;
            case BONDING:
            case CONNECTING:
            case SCANNING:
                if (mApplianceConnectionListener != null) {
                    mApplianceConnectionListener.onApplianceConnecting();
                }
                break;
            case READY:
                // Stops a repeated READY from firing onApplianceConnected again until a
                // disconnection resets the flag.
                if (!mApplianceReadyNotNotified) {
                    return;
                }
                // If no listener is set or the scale is not yet ready, the flag stays true, so a
                // later READY or refresh can still report the connection.
                if (mApplianceConnectionListener != null && mBleAppliance.isReady()) {
                    mApplianceConnectionListener.onApplianceConnected();
                    mApplianceReadyNotNotified = false;
                }
                break;
            // Any other state resets the flag without calling the listener.
            default:
                mApplianceReadyNotNotified = true;
        }
    }


    /**
     * Communication
     */

    private class WeighingIngredientOperationSender implements Runnable {
        /**
         * The no-argument Handler binds to the Looper of the thread that builds this sender, so
         * setWeighingIngredient must be called on a thread with a Looper, and run executes on that
         * thread.
         */
        private final Handler handler = new Handler();
        private final IngredientUnit unit;
        private boolean tare;
        private boolean highlightCancel;

        WeighingIngredientOperationSender(IngredientUnit unit, boolean tare, boolean highlightCancel) {
            this.unit = unit;
            this.tare = tare;
            this.highlightCancel = highlightCancel;
        }

        @Override
        public void run() {
            sendUnitOperation(unit, tare, highlightCancel);
        }

        public void send(int delay) {
            handler.postDelayed(this, delay);
        }

        /**
         * Removes only pending posts of this instance; a send already running is not stopped.
         */
        public void cancel() {
            handler.removeCallbacks(this);
        }
    }

    /**
     * weighingIngredient must be non-null because getUnit is called on it, though a null unit only
     * makes the later send do nothing. Example: calls at 0 ms and 300 ms cancel the first, and the
     * second is sent at 800 ms.
     */
    public void setWeighingIngredient(WeighingIngredient weighingIngredient, boolean isTaraed, boolean isStopped) {
        if (mIngredientOperationSender != null) {
            mIngredientOperationSender.cancel();
        }
        mIngredientOperationSender = new WeighingIngredientOperationSender(weighingIngredient.getUnit(), isTaraed, isStopped);
        mIngredientOperationSender.send(SENDING_OPERATION_DELAY);
    }

    public boolean isApplianceReady() {
        return mBleAppliance.isReady();
    }

    public void sendTare() {
        sendTaraOperation();
    }

    public void sendPowerOff(OnApplianceFrameReceivedListener listener) {
        sendPowerOffOperation(listener);
    }

    /**
     * Pairs with unregisterBluetoothListeners, which clears the same two base-class listeners.
     */
    public void registerBluetoothListeners() {
        setBluetoothHardwareStateChangedListeners();
        setBluetoothApplianceEventListener();
    }

    public void unregisterBluetoothListeners() {
        clearBluetoothHardwareStateChangedListeners();
        clearBleApplianceListener();
    }

    private void sendUnitOperation(IngredientUnit ingredientUnit, boolean isTaraed, boolean isStopped) {

        // With no unit there is nothing to map, so no frame is sent.
        if(ingredientUnit == null) {
            return;
        }

        // Converts the recipe unit into the scale's numeric unit code, which is passed as the
        // second argument.
        int weightUnit = UnitCodeMapper.transformIngredientUnitToKitchenScaleUnit(ingredientUnit);

        KitchenScaleBleOperationRequest kitchenScaleBleOperationRequest = new KitchenScaleBleOperationRequest(mBleAppliance);
        // The frame takes 13 integers: the first is 52 when taraed and 0 otherwise, the sixth is
        // 129 when stopped and 128 otherwise, and the rest are fixed.
        kitchenScaleBleOperationRequest.sendOperation(
                isTaraed ? 52 : 0,
                weightUnit,
                65535,
                52,
                0,
                isStopped ? 129 : 128,
                0,
                0,
                0,
                0,
                0,
                0,
                0
        );
    }

    private void sendTaraOperation() {
        KitchenScaleBleOperationRequest kitchenScaleBleOperationRequest = new KitchenScaleBleOperationRequest(mBleAppliance);
        // Same 13-integer layout, with 52 first, the third fixed at 65535 and all other fields 0;
        // no unit is sent.
        kitchenScaleBleOperationRequest.sendOperation(
                52,
                0,
                65535,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0
        );
    }

    private void sendPowerOffOperation(OnApplianceFrameReceivedListener listener) {
        KitchenScaleBleOperationRequest kitchenScaleBleOperationRequest = new KitchenScaleBleOperationRequest(mBleAppliance);

        // Same layout with 51 as the fourth field; the listener below maps the frame callbacks to
        // true or false.
        long result = kitchenScaleBleOperationRequest.sendOperation(
                0,
                0,
                65535,
                51,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                new KitchenScaleBleRequest.OnFrameSentListener() {
                    @Override
                    public void onSuccess(long requestId) {
                        if (listener != null) {
                            listener.onApplianceFrameReceived(true);
                        }
                    }

                    @Override
                    public void onFail(long requestId) {
                        if (listener != null) {
                            listener.onApplianceFrameReceived(false);
                        }
                    }
                }
        );

        // A -1 return is handled as an immediate failure and reported as false here.
        if (result == -1 && listener != null) {
            listener.onApplianceFrameReceived(false);
        }
    }

    private void startPairingActivity(int startMode) {
        // Guard for every pairing request, whether from connectToKitchenScale or from the scan
        // listener's failure callbacks.
        if (!mShouldStartPairing) {
            // Ignore pairing request which occurs until disconnection
            return;
        }
        startPairingActivity(KEY_PAIRING, mBleAppliance, PAIRING_MODE, startMode, () -> {
            // No Op
        });
    }

}
