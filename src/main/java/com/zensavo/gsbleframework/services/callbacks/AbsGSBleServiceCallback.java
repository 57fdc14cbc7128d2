package com.zensavo.gsbleframework.services.callbacks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.services.GSBleService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Abstract {@link GSBleService} callback layer for appliance communication compliance
 */
public abstract class AbsGSBleServiceCallback {

    /**
     * Class Name for logs
     */
    private static final String CLASS_NAME = "AbsGSBleServiceCallback";

    /**
     * Client characteristic configuration descriptor UUID
     */
    protected static final UUID CHAR_CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Weak reference to the {@link GSBleService}
     */
    protected WeakReference<GSBleService> mBleService;

    /**
     * Bluetooth appliance data container
     */
    protected GSBleAppliance mBleAppliance;

    /**
     * Instance of {@link BluetoothGatt} used to perform gatt calls
     */
    protected BluetoothGatt mBtGatt;

    /**
     * Current {@link BluetoothGattCharacteristic} used
     */
    protected BluetoothGattCharacteristic mBTCharacCurrentlyUsed;

    /**
     * List of frames in case of a large transfer
     */
    protected ArrayList<byte[]> mLargeFrames;

    /**
     * Connection state.
     * Default value = -1
     */
    protected int mConnectionState = -1;

    /**
     * Bluetooth connection link quality. For information only.
     */
    protected int mRssi = -1;

    /**
     * Interface to let manager know that appliance state changed.
     */
    protected ApplianceConnectionStateListener mStateListener;

    /**
     * Large transfer variable : failure indicator
     */
    protected boolean mLargeTransferFailed;

    /**
     * Indicates if the service is currently sending data to a {@link com.zensavo.gsbleframework.beans.GSBleAppliance}
     */
    protected boolean mIsSendingLargeFrame;

    /**
     * Large transfer frame number counter.
     */
    protected int mLastPartSent;

    /**
     * Large transfer variable : cancel large transfer indicator
     */
    protected boolean mCancelTransfer;

    /**
     * GSBleAppliance related command callback
     */
    public interface ApplianceConnectionStateListener {

        /**
         * Called when a related appliance requests a scan
         *
         * @param duration  : the scan duration
         * @param service   : the service we want to discover
         */
        void onScanRequest(int duration, @Nullable UUID[] service);

        /**
         * Called when a related appliance state changes
         *
         * @param connectionState : the new appliance connection state
         */
        void onStateChange(int connectionState);
    }

    /**
     * Builds a callback bound to the given service and appliance
     *
     * @param bleService : the instance of the service
     * @param bleAppliance : the instance of the appliance to drive this callback
     */
    public AbsGSBleServiceCallback(WeakReference<GSBleService> bleService, GSBleAppliance bleAppliance) {
        // The service is held weakly, so each GATT callback below re-reads it with get() and skips
        // its work once the service has been collected.
        this.mBleService = bleService;
        this.mBleAppliance = bleAppliance;
    }

    /**
     * This method delete and reinit some variable
     */
    public void onResetCb() {
        // These -1 values match the field defaults, so a reset callback reports the same state and
        // RSSI as one that never connected. -1 is none of the BluetoothProfile STATE_ constants,
        // so a switch on it falls to default.
        mConnectionState = -1;
        mRssi = -1;
        // Both setters write through to mBleAppliance without a null check, so a reset needs an
        // appliance set. isConnecting and isReady accept a null appliance.
        setIsConnecting(false);
        setIsReady(false);
    }

    /**
     * Initialize and return the connexion gatt object Callback
     *
     * @return {@link BluetoothGattCallback} gatt callback
     */
    protected BluetoothGattCallback initGattCallback() {
        // Each call builds a new anonymous callback. It reads the outer fields live, so values
        // changed through the setters reach callbacks that are already registered.
        return new BluetoothGattCallback() {

            /**
             * <b>method launch statuserror purely informative</b>
             *
             * This is the first event called after launching a connection to an appliance.
             *
             * @param gatt  : the gatt object
             * @param status : operations status
             * @param newStatus : the new connexion state (connecting, connected, disconnecting, disconnected)
             */
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, final int newStatus) {
                // When the service is gone, nothing happens: no broadcast, no state change and no
                // listener call.
                GSBleService service = mBleService.get();
                if (service != null) {
                    // The broadcast gets the state held before this event, because
                    // mConnectionState changes only in setConnectionState below.
                    service.broadcastStatusError(mBleAppliance, mConnectionState, status, "onConnectionStateChange");

                    String deviceAddres = getAddress();
                    SLog.ble(CLASS_NAME + " : onConnectionStateChange " + newStatus + " for " + deviceAddres);
                    // The switch reads mConnectionState, not newStatus, so it relies on the
                    // subclass storing the value here. isExternalSet true tells it the appliance
                    // has already changed state.
                    setConnectionState(newStatus, true);

                    switch (mConnectionState) {
                        case BluetoothProfile.STATE_CONNECTED:
                            onDeviceConnectedCb(gatt);
                            break;
                        case BluetoothProfile.STATE_CONNECTING:
                            SLog.ble(CLASS_NAME + " : Device connecting " + deviceAddres);
                            setIsConnecting(true);
                            break;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            SLog.ble(CLASS_NAME + " : Device disconnected " + deviceAddres);
                            // The cancel flag is raised before onDisconnectDeviceCb runs, so the
                            // subclass sees a cancelled transfer while it handles the disconnect.
                            // resetLargeTransferVar only runs after that.
                            if (mIsSendingLargeFrame) {
                                mCancelTransfer = true;
                            }
                            // A link drop reported here is always passed as forced with deviceLost
                            // false.
                            onDisconnectDeviceCb(true, false);
                            resetLargeTransferVar();
                            setIsConnecting(false);
                            break;
                        case BluetoothProfile.STATE_DISCONNECTING:
                            SLog.ble(CLASS_NAME + " : Device disconnecting " + deviceAddres);
                            GSBleService bleService = mBleService.get();
                            // Queued GATT operations are cleared as soon as the link starts
                            // closing, before the disconnected state arrives.
                            bleService.clearGattQueue();
                            break;
                        default:
                            break;
                    }

                    // The listener hears about every state, including those the switch ignores. It
                    // receives the stored state rather than newStatus.
                    mStateListener.onStateChange(mConnectionState);
                }
            }

            /**
             * Called when the gatt discovered services.
             *
             * <b>method launch statuserror purely informative</b>
             *
             * @param gatt : the gatt object
             * @param status : the operations status
             */
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                GSBleService service = mBleService.get();
                if (service != null) {
                    service.broadcastStatusError(mBleAppliance, mConnectionState, status, "onServicesDiscovered");
                    // The status only picks the log line. Both outcomes reach
                    // onServicesDiscoveredCb, which has to check the status itself.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        SLog.ble(CLASS_NAME + " : Services discovered");
                    } else {
                        SLog.ble(CLASS_NAME + " : Unable to discover services");
                    }

                    onServicesDiscoveredCb(gatt, status);
                }
            }

            /**
             * <b>method launch statuserror purely informative</b>
             *
             * @param gatt : the gatt object
             * @param characteristic : the characteristic used
             * @param status : the operations status
             */
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                GSBleService service = mBleService.get();
                if (service != null) {
                    service.broadcastStatusError(mBleAppliance, mConnectionState, status, "onCharacteristicRead");
                    // The frame is distributed whatever the status, so the subclass decides what a
                    // failed read returns.
                    byte[] data = onCharacteristicReadCb(gatt, characteristic, status);

                    // Concatenating the array logs its type and identity hash, not its bytes.
                    SLog.ble(CLASS_NAME + " : onCharacteristicReadCb called " + data);
                    service.distributeFrame(mBleAppliance, characteristic.getUuid(), data);
                }
            }

            /**
             * <b>method launch statuserror purely informative</b>
             *
             * @param gatt : the gatt object
             * @param characteristic : the characteristic used
             * @param status : the operations status
             */
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                GSBleService service = mBleService.get();
                if (service != null) {
                    service.broadcastStatusError(mBleAppliance, mConnectionState, status, "onCharacteristicWrite");
                    onCharacteristicWriteCb(gatt, characteristic, status);
                }
            }

            /**
             * The characteristic value has changed.
             *
             * @param gatt : the gatt object
             * @param characteristic : the characteristic used
             */
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

                GSBleService service = mBleService.get();
                if (service != null) {
                    // Notifications carry no status, so unlike the other callbacks nothing is
                    // broadcast before the frame is distributed.
                    byte[] data = onCharacteristicChangedCb(gatt, characteristic);

                    SLog.ble(CLASS_NAME + " : onCharacteristicChangedCb called");
                    service.distributeFrame(mBleAppliance, characteristic.getUuid(), data);
                }
            }

            /**
             * Implementation of onDescriptorWrite callback definition
             * dispatches Gatt callback to the underlying appliances.
             * <p>
             * This callback is called after each {@link BluetoothGatt#writeDescriptor(BluetoothGattDescriptor)}
             * method call.
             *
             * @param gatt The GATT client associated with this operation
             * @param descriptor   The descriptor that was written on the remote device
             * @param status       BluetoothGatt#GATT_SUCCESS if the write operation was completed successfully
             */
            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                // This is the one callback that does not look up the service. The subclass is
                // called even after the service has been collected.
                super.onDescriptorWrite(gatt, descriptor, status);

                AbsGSBleServiceCallback.this.onDescriptorWriteCb(gatt, descriptor, status);
            }

            /**
             * <b>method launch statuserror purely informative</b>
             *
             * Will be called after a repetitive {@link BluetoothGatt#readRemoteRssi()}
             *
             * @param gatt : the gatt object
             * @param rssi : new rssi of the device
             * @param status : the operations status
             */
            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                GSBleService service = mBleService.get();
                if (service != null) {
                    service.broadcastStatusError(mBleAppliance, mConnectionState, status, "onReadRemoteRssi");
                }
                // The RSSI is stored even when the service is gone or the status reports a
                // failure.
                mRssi = rssi;
            }
        };
    }

    /**
     * Method to implement to respond the right way when a device connected to an appliance
     *
     * @param gatt  : the GATT object
     */
    public abstract void onDeviceConnectedCb(BluetoothGatt gatt);

    /**
     * Method called when the scan found a new device.
     *
     * @param deviceFound   : the new device
     * @param rssi          : the RSSI of the new device
     * @param scanRecord    : the scan record to check
     * @param uuid          : the UUID of the appliance
     */
    public abstract boolean onDeviceFoundCb(BluetoothDevice deviceFound, int rssi, byte[] scanRecord, UUID uuid);

    /**
     * The method that need to be implemented when a service is over discovered by
     * performing a {@link BluetoothGatt#discoverServices()}
     *
     * @param gatt {@link BluetoothGatt} related to the appliance
     * @param status    GATT operation status. See {@link BluetoothGatt#GATT_SUCCESS} for reference
     */
    public abstract void onServicesDiscoveredCb(BluetoothGatt gatt, int status);

    /**
     * The method that need to be implemented when the appliance is disconnected from it
     *
     * @param forced    did the user requested to be disconnected from this appliance
     * @param deviceLost did the device change its mac address. Used in case the device required a frame
     *                  but didn't respond to initial scan
     */
    public abstract void onDisconnectDeviceCb(boolean forced, boolean deviceLost);

    /**
     * The method that need to be implemented when a characteristic needs to be written in.
     *
     * This method will be called after a {@link BluetoothGatt#writeCharacteristic(BluetoothGattCharacteristic)}
     * event is received on client side.
     *
     * @param gatt      : the current gatt
     * @param characteristic : the new characteristic to write
     * @param status : the BluetoothGatt operation status
     */
    public abstract void onCharacteristicWriteCb(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    /**
     * The method to implement in order to treat characteristic data.
     *
     * This method will be called on the {@link BluetoothGattCallback#onCharacteristicRead(BluetoothGatt, BluetoothGattCharacteristic, int)}
     * gatt method after the characteristic has been read. Only called on characteristic requested by the underlying related appliance.
     *
     * @param gatt      : the current gatt
     * @param characteristic : the new characteristic to read and treat
     * @param status : the BluetoothGatt operation status
     *
     * @return the treated data from the characteristic to assign to the buffer
     */
    public abstract byte[] onCharacteristicReadCb(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    /**
     * The method to implement in order to treat characteristic data.
     *
     * This method will be called on the {@link BluetoothGattCallback#onCharacteristicChanged(BluetoothGatt, BluetoothGattCharacteristic)}
     * gatt method after the characteristic has changed.
     *
     * @param gatt      : the current gatt
     * @param characteristic : the new characteristic to treat
     *
     * @return the treated data from the characteristic to assign to the buffer
     */
    public abstract byte[] onCharacteristicChangedCb(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    /**
     * Method to implement to respond the right way when a bond between devices changes state.
     *
     * @param requiredStateBond : the required state
     *
     * @return the bond state in its new value
     */
    public abstract int onBondStateChangedCb(int requiredStateBond);

    /**
     * Method to implements to respond the right way when a device is ready to be connected to an
     * {@link GSBleAppliance}
     */
    public abstract void onDeviceReadyCb();

    /**
     * Called when a new frame has been written and need to be confirmed before sending next one.
     *
     * @param gatt : the current gatt
     * @param descriptor : the descriptor that has been written
     * @param status : the BluetoothGatt operation status
     */
    protected abstract void onDescriptorWriteCb(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    /**
     * Called when a connection to a given {@link BluetoothGatt} failed.
     *
     * @param gatt : the required {@link BluetoothGatt}
     */
    protected abstract void onConnectionFailed(BluetoothGatt gatt);

    /**
     * Initialize the appliance related devices and variables when the related service starts.
     *
     * @param bleService the {@link GSBleService} initialising this {@link com.zensavo.gsbleframework.beans.GSBleAppliance}
     */
    public abstract void onInitServiceCb(@NonNull WeakReference<GSBleService> bleService);

    /**
     * Called when the {@link GSBleService} gets stopped. (Used when the system wants to kill
     * the app or when the user wants to switch appliance.)
     */
    public abstract void onServiceStopCb();

    /**
     * Method to write Characteristic.
     *
     * @param characteristic    Characteristic to write into.
     * @param data              Data to write.
     * @param writeType         Type of writing (with response or no)
     */
    public abstract void writeLargeDataToCharacteristic(BluetoothGattCharacteristic characteristic,
                                                        ArrayList<String> data,
                                                        boolean writeType);

    /**
     * Set current Connection state to the Gatt
     *
     * @param connectionState   the connection state.
     * @param isExternalSet     has the method been called from the service (to true the appliance
     *                          already changed state, otherwise false)
     */
    public abstract void setConnectionState(int connectionState, boolean isExternalSet);

    // ************************************************************************************************
    // =================================== Getters / Setters ==========================================
    // ************************************************************************************************

    /**
     * Return appliance data container
     *
     * @return The instance of the GSBleAppliance
     */
    public GSBleAppliance getBleAppliance() {
        return mBleAppliance;
    }

    /**
     * Appliance setter
     *
     * @param appliance The appliance to set.
     */
    public void setBleAppliance(GSBleAppliance appliance) {
        mBleAppliance = appliance;
    }

    /**
     * Gatt getter
     *
     * @return The gatt instance related to the appliance
     */
    public BluetoothGatt getBluetoothGatt() {
        return mBtGatt;
    }

    /**
     * Getter of the BT connection state
     *
     * @return the current Bluetooth connection state
     */
    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * Getter of the large data transfer progress
     *
     * @return The current Bluetooth large data transfer progress
     */
    public int getLargeDataProgress() {
        // Progress is read from the appliance, so this needs an appliance set.
        return mBleAppliance.getBleProgress();
    }

    /**
     * Cancel ongoing large frame transfer
     */
    public void cancelTransfer() {
        // This only raises the flag, and the subclasses act on it. With no transfer in progress
        // the call leaves the flag untouched.
        if(mIsSendingLargeFrame) {
            mCancelTransfer = true;
        }
    }

    /**
     * Returns the connected appliance MAC address
     *
     * @return The Gatt's appliance address
     */
    public String getAddress() {
        // Returns an empty string, not null, when no appliance or device is known. Callers such as
        // the connection-state log always get a String.
        if (mBleAppliance != null && mBleAppliance.getDevice() != null) {
            return mBleAppliance.getDevice().getAddress();
        } else {
            return "";
        }
    }

    /**
     * Getter of the device rssi
     *
     * @return the current BT connectivity rssi of the appliance
     */
    public int getRssi() {
        return mRssi;
    }

    /**
     * Is the appliance currently switching state
     *
     * @return true if the app is switching state (connecting or disconnecting)
     */
    public boolean isConnecting() {
        // A missing appliance reads as not connecting.
        if (mBleAppliance != null) {
            return mBleAppliance.isConnecting();
        } else {
            return false;
        }
    }

    /**
     * Set the appliance "connecting" state
     *
     * @param isConnecting : set "true" if it is currently switching state
     */
    public void setIsConnecting(boolean isConnecting) {
        // There is no null check here, unlike isConnecting, so the appliance must be set first.
        mBleAppliance.setIsConnecting(isConnecting);
    }

    /**
     * Setter for {@link GSBleService}
     *
     * @param bleService The {@link GSBleService}
     */
    public void setBleService(@NonNull WeakReference<GSBleService> bleService) {
        this.mBleService = bleService;
    }

    /**
     * Is the appliance ready to be connected to
     *
     * @return true if the appliance is ready to be connected to
     */
    public boolean isReady() {
        // A missing appliance reads as not ready.
        if (mBleAppliance != null) {
            return mBleAppliance.isReady();
        } else {
            return false;
        }
    }

    /**
     * Set the appliance "ready" state
     *
     * @param isReady : set true if the appliance is ready to receive connection
     */
    public void setIsReady(boolean isReady) {
        // There is no null check here, unlike isReady, so the appliance must be set first.
        mBleAppliance.setIsReady(isReady);
    }

    /**
     * Sets the listener notified of the appliance connection state changes.
     *
     * @param connectionStateListener the {@link ApplianceConnectionStateListener}
     */
    public void setApplianceConnectionStateListener(ApplianceConnectionStateListener connectionStateListener) {
        mStateListener = connectionStateListener;
    }

    /**
     * Returns the listener notified of the appliance connection state changes
     *
     * @return an instance of {@link ApplianceConnectionStateListener}
     */
    public ApplianceConnectionStateListener getApplianceConnectionStateListener() {
        return mStateListener;
    }

    // ************************************************************************************************
    // =================================== Lib processing =============================================
    // ************************************************************************************************

    /**
     * Connect the gatt object of the appliance.
     * Depends of if the appliance needs to send a frame or not
     *
     * @param needFrameSent : set true to send the new frame to the appliance once connected
     *
     * @return the {@link BluetoothGatt} of the appliance
     */
    public abstract BluetoothGatt connectGatt(boolean needFrameSent);

    /**
     * Destroys the Callback and every instance related to it.
     */
    public abstract void destroy();

    /**
     * Get the specific {@link BluetoothGattCharacteristic} from the UUID
     *
     * @param characteristicUuid is the UUID of the characteristic searched
     *
     * @return the characteristic found
     */
    public abstract BluetoothGattCharacteristic getCharacteristic(@NonNull UUID characteristicUuid);

    /**
     * Reset every large transfer variables to default value
     */
    protected abstract void resetLargeTransferVar();
}
