package com.zensavo.gsbleframework.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsbleframework.GSBleConstants;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;

import java.util.List;
import java.util.UUID;

/**
 * Base for BLE managers. It holds the shared state fields and the broadcast filtering; listeners,
 * scanning, connection and request queuing are left to subclasses.
 */
public abstract class AbsGSBleManager {
    /**
     * Static, so one Context is shared by every manager instance. This class never assigns it, so
     * it stays null until something in the package does.
     */
    static Context sContext;

    /**
     * Starts false. This class only declares it and never reads or sets it.
     */
    boolean mIsBleServiceStarted = false;
    /**
     * -1 means no state has been recorded yet. The same sentinel is used for the two hardware
     * states below.
     */
    int mBleServiceState = -1;
    int mBleHardwareState = -1;
    int mLocationHardwareState = -1;

    /**
     * Declared but never assigned here. It is a plain BroadcastReceiver, so it is not tied to the
     * inner BleBroadcastReceiver type.
     */
    BroadcastReceiver mBleBroadcastReceiver;

    /**
     * Interface which defines the events dispatched by the library
     */
    public interface OnBleHardwareEventListener {
        void onBluetoothHardwareStateChanged(int bluetoothState);
    }

    public interface OnLocationHardwareEventListener {
        void onLocationHardwareStateChanged(int locationState);
    }

    /**
     * Events for a single appliance. Every method is abstract, so an implementer must provide all
     * eleven callbacks.
     */
    public interface OnBleApplianceEventListener {
         void onFrameReceived(@NonNull GSBleAppliance appliance, UUID characteristicUUID, @NonNull String frame);
         void onDeviceReady(@NonNull GSBleAppliance appliance);
         void onDeviceNotFound(@NonNull GSBleAppliance appliance);
         /**
          * This is the only callback that takes a raw BluetoothDevice instead of a GSBleAppliance.
          * Both scanRecord and uuid may be null.
          */
         void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID uuid);
         void onDeviceConnected(@NonNull GSBleAppliance appliance);
         void onDeviceDisconnected(@NonNull GSBleAppliance appliance);
         void onDeviceConnecting(@NonNull GSBleAppliance appliance);
         void onDeviceBonding(@NonNull GSBleAppliance appliance);
         void onDeviceRemoved(@NonNull GSBleAppliance appliance);
         void onProgressChanged(@NonNull GSBleAppliance appliance, UUID characteristicUUID, int progress);
         /**
          * requestId is a long, the same type returned by the read and write methods. status
          * reports whether the request succeeded.
          */
         void onRequestCompleted(@NonNull GSBleAppliance appliance, UUID characteristicUUID, long requestId, boolean status);
    }

    public interface OnBleServiceEventListener {
        void onBleServiceStateChanged(int state);
        /**
         * appliance is null when the error is not tied to a specific appliance.
         */
        void onBleError(int code, String error, @Nullable GSBleAppliance appliance);
    }

    /**
     * Adds a {@link OnBleApplianceEventListener} to this instance.
     *
     * @param listener the {@link OnBleApplianceEventListener} to add
     */
    public abstract void addOnBleApplianceEventListener(OnBleApplianceEventListener listener);

    /**
     * Adds an {@link OnBleHardwareEventListener} to this instance.
     *
     * @param listener the {@link OnBleHardwareEventListener} to add
     */
    public abstract void addOnBleHardwareEventListener(OnBleHardwareEventListener listener);

    /**
     * Adds an {@link OnLocationHardwareEventListener} to this instance.
     *
     * @param listener the {@link OnLocationHardwareEventListener} to add
     */
    public abstract void addOnLocationHardwareEventListener(OnLocationHardwareEventListener listener);

    /**
     * Adds an {@link OnBleServiceEventListener} to this instance.
     *
     * @param listener the {@link OnBleServiceEventListener} to add
     */
    public abstract void addOnBleServiceEventListener(OnBleServiceEventListener listener);

    /**
     * Removes a {@link OnBleApplianceEventListener} from this instance.
     *
     * @param listener the {@link OnBleApplianceEventListener} to remove
     */
    public abstract void removeOnBleApplianceEventListener(OnBleApplianceEventListener listener);

    /**
     * Removes an {@link OnBleHardwareEventListener} from this instance.
     *
     * @param listener the {@link OnBleHardwareEventListener} to remove
     */
    public abstract void removeOnBleHardwareEventListener(OnBleHardwareEventListener listener);

    /**
     * Removes an {@link OnLocationHardwareEventListener} from this instance.
     *
     * @param listener the {@link OnLocationHardwareEventListener} to remove
     */
    public abstract void removeOnLocationHardwareEventListener(OnLocationHardwareEventListener listener);

    /**
     * Removes an {@link OnBleServiceEventListener} from this instance.
     *
     * @param listener the {@link OnBleServiceEventListener} to remove
     */
    public abstract void removeOnBleServiceEventListener(OnBleServiceEventListener listener);

    /**
     * Adds a {@link GSBleAppliance} to the registered BLE appliances
     */
    public abstract void addBleAppliance(@NonNull GSBleAppliance appliance);

    /**
     * Removes a {@link GSBleAppliance} from the registered BLE appliances
     */
    public abstract void removeBleAppliance(@NonNull GSBleAppliance appliance);

    /**
     * Gets a list of the registered BLE appliances
     */
    public abstract List<GSBleAppliance> getBleAppliances();

    /**
     * Gets a list of the registered BLE appliances by the service UUID
     */
    public abstract List<GSBleAppliance> getBleAppliances(UUID serviceUUID);

    /**
     * Gets a registered BLE appliance by its id
     */
    public abstract GSBleAppliance getBleAppliance(long id);

    /**
     * Gets a registered BLE appliance by its index
     */
    public abstract GSBleAppliance getBleAppliance(int index);

    /**
     * Gets a registered BLE appliance matching the given one
     */
    public abstract GSBleAppliance getBleAppliance(@NonNull GSBleAppliance other);

    /**
     * Clear all ble appliance
     */
    public abstract void removeAllBleAppliances();

    /**
     * Scan with a delay
     */
    public abstract void scan(int scanDelay);

    /**
     * Scan all devices
     */
    public abstract void scan();

    /**
     * Scan with a delay and UUID for specific ble appliance
     */
    public abstract void scan(int scanDelay, UUID... requiredUUIDs);

    /**
     * Scan with a delay and specific ble appliance
     */
    public abstract void scan(int scanDelay, @NonNull GSBleAppliance appliance);

    /**
     * Stop scanning
     */
    public abstract void scanStop();

    /**
     * Connect to BLE device
     */
    public abstract void connect(@NonNull GSBleAppliance appliance, @NonNull BluetoothDevice advertisingDevice);

    /**
     * Disconnect to BLE device
     */
    public abstract void disconnect(@NonNull GSBleAppliance appliance);

    /**
     * Refresh lib state
     */
    public abstract void refreshState();

    /**
     * Register the Ble broadcast receiver
     */
    public abstract void registerBleReceiver();

    /**
     * Unregister the Ble broadcast receiver
     */
    public abstract void unregisterBleReceiver();


    /**
     * Send a write request to a specific Ble appliance
     */
    @Deprecated
    public abstract long write(@NonNull GSBleAppliance appliance, @NonNull UUID characteristicUUID, String data,  boolean isSizeMtuSensitive) throws MalformedBleRequestException;


    /**
     * Send a write request to a specific Ble appliance
     */
    public abstract long write(@NonNull GSBleAppliance appliance, @NonNull UUID characteristicUUID, String data,  boolean isSizeMtuSensitive, @Nullable GSRequestCallback previousRequestDoneCallback);


    /**
     * Send a write request to a specific Ble appliance
     */
    @Deprecated
    public abstract long write(@NonNull GSBleAppliance appliance, @NonNull UUID characteristicUUID, List<String> values) throws MalformedBleRequestException;

    /**
     * Send a write request to a specific Ble appliance
     */
    public abstract long write(@NonNull GSBleAppliance appliance, @NonNull UUID characteristicUUID, List<String> values, @Nullable GSRequestCallback previousRequestDoneCallback);

    /**
     * Send a read request to a specific Ble appliance
     */
    @Deprecated
    public abstract long read(@NonNull GSBleAppliance appliance, @NonNull UUID characteristicUUID) throws MalformedBleRequestException;


    /**
     * Send a read request to a specific Ble appliance
     */
    @SuppressWarnings("WeakerAccess")
    public abstract long read(@NonNull GSBleAppliance appliance, @NonNull UUID characteristicUUID, @Nullable GSRequestCallback previousRequestDoneCallback);

    /**
     * Reset the Ble request processing
     */
    public abstract void reset();

    /**
     * Stop all Ble process
     */
    public abstract void stop();

    /**
     * Add a frame parser for the lib.
     * A lib can contain several frame parsers
     */
    public abstract void addFrameParser(@NonNull AbsGSFrameParser frameParser);

    /**
     * Remove a frame parser from the lib.
     */
    public abstract void removeFrameParser(@NonNull AbsGSFrameParser frameParser);

    /**
     * Return the Ble service state
     */
    public int getBleServiceState(){
        // Returns -1 until mBleServiceState has been assigned.
        return mBleServiceState;
    }

    /**
     * Return whether the Ble hardware is enabled
     */
    public abstract boolean isHardwareEnabled();

    /**
     * Called only from BleBroadcastReceiver, and only for a BLE response, a BluetoothAdapter state
     * change or a location provider change.
     */
    protected abstract void onReceiveBleData(Intent intent);

    /**
     * Clear Pending requests
     */
    public abstract void clearQueue();

    /**
     * Cancel current large request
     */
    public abstract void cancelCurrentLargeTransfer(@NonNull GSBleAppliance gsBleAppliance);

    /**
     * Routes matching broadcasts to onReceiveBleData. Nothing here registers it, and the instance
     * is not stored in mBleBroadcastReceiver.
     */
    protected class BleBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // getAction() can return null, so it is checked before comparing. Any action other
            // than these three is dropped without reaching onReceiveBleData.
            if ((action != null) &&
                    (action.equals(GSBleConstants.getActionBleResponse(context)) || // Ble response
                            action.equals(BluetoothAdapter.ACTION_STATE_CHANGED) || // BT Hardware listening
                            action.equals(LocationManager.PROVIDERS_CHANGED_ACTION))) { // Location Hardware listening

                        // All three actions arrive through this one call. Implementations must
                        // branch on intent.getAction() to tell a response apart from a Bluetooth
                        // or location hardware change.
                        onReceiveBleData(intent);
                    }
        }
    }

    /**
     * Check if the Bluetooth permissions and Bluetooth hardware are up.
     */
    public abstract boolean isBleReady(Context context);
}
