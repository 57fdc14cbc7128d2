/*
 * Runs the BLE session with one appliance, from scan matching through to a ready, notifying
 * connection. After a device whose advertised service UUID matches is connected, services are
 * discovered, the three protocol characteristics are looked up and the access code is written to
 * the access characteristic after a delay; a successful write plus a bonded state enables
 * notifications on the read characteristic, and the confirming descriptor callback marks the
 * device ready with state 5532. Failures go through onConnectionFailed, which schedules a limited
 * number of delayed retries on the service's main looper before giving up through
 * notifyConnectionError. Bond state and progress are stored on the shared GSBleAppliance,
 * connection changes are broadcast through GSBleService, and queued service commands of types 10,
 * 20 and 70 are completed here and followed by nextToQueue. Large payloads are sent as a chain of
 * frames of at most 20 bytes, one per write callback.
 */
package com.zensavo.gsbleframework.services.callbacks;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsbleframework.GSBleConstants;
import com.zensavo.gsbleframework.R;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.gsbleframework.services.GSServiceCommand;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

/**
 * This class implements BLE management for communication with an appliance.
 */
public class GSApplianceBleServiceCallback extends AbsGSBleServiceCallback {

    //======================================================================
    // Constants
    //======================================================================

    /// Definition of the maximum number of connection retries after a failure
    protected final int MAX_CONNECTION_RETRY = 2;
    /// Definition of the time delay for writing passkey  in milliseconds.
    protected final int PASSKEY_DELAY = 1500;
    /// Time delay for enabling notification after bonding.
    protected final int BONDED_DELAY = 500;

    //======================================================================
    // Members
    //======================================================================

    protected BluetoothGattCallback mGattCallback = null;
    /// Handler for connection error reconnection management
    protected Handler mRecoHandler = null;
    /// Define is true when we have paired with success the access device
    protected boolean mIsTransferServiceUnlocked = false;
    /// Number of connection retries already attempted.
    protected int mConnectionAttempts = 0;
    /// Boolean for waiting for notification enable descriptor callback
    protected boolean mIsWaitingForNotification = false;
    /// All characteristics corresponding to the bleService.
    protected BluetoothGattCharacteristic mBTReadCharacteristic = null;
    /**
     * Looked up at discovery; only its presence is checked before unlocking and during retries, so
     * a missing write characteristic keeps the connection from becoming ready.
     */
    protected BluetoothGattCharacteristic mBTWriteCharacteristic = null;
    /**
     * Target of the access code written by writePassKey; a failed write to it triggers a reconnect
     * in onCharacteristicWriteCb.
     */
    protected BluetoothGattCharacteristic mBTAccessCharacteristic = null;
    /// Handler for passKey writing delay
    protected Handler mPassKeyHandler;
    /// Handler for delaying notification enabling after bonding
    protected Handler mNotificationHandler;
    /// Boolean for detected event when connection keep failing.
    protected boolean mConnectionKeepsFailing = false;

    /**
     * Access code string handed to the service's writeDataToCharacteristic each time writePassKey
     * runs.
     */
    protected String mAccessCode;
    /**
     * Used both to accept scanned devices in onDeviceFoundCb and to fetch the GATT service after
     * discovery and during retries.
     */
    protected UUID mApplianceServiceUuid;
    protected UUID mReadCharacteristicUuid;
    protected UUID mWriteCharacteristicUuid;
    protected UUID mAccessCharacteristicUuid;

    //======================================================================
    // Constructors
    //======================================================================
    public GSApplianceBleServiceCallback(WeakReference<GSBleService> bleService,
                                         GSBleAppliance bleAppliance) {
        // The protocol values are read once here and kept in fields; bleAppliance and its protocol
        // must be non-null, or this constructor throws.
        super(bleService, bleAppliance);
        mAccessCode = bleAppliance.getBleProtocol().getAccessCode();
        mApplianceServiceUuid = bleAppliance.getBleProtocol().getApplianceServiceUuid();
        mReadCharacteristicUuid = bleAppliance.getBleProtocol().getReadCharacteristicUuid();
        mWriteCharacteristicUuid = bleAppliance.getBleProtocol().getWriteCharacteristicUuid();
        mAccessCharacteristicUuid = bleAppliance.getBleProtocol().getAccessCharacteristicUuid();
    }

    /**
     * Brings the callback back to its initial state: counters, flags, cached characteristics and
     * the listener are cleared, and every pending runnable on the three handlers is dropped so no
     * retry, notification enable or passkey write fires after the reset.
     */
    @Override
    public void onResetCb() {
        super.onResetCb();
        SLog.ble("GSApplianceBleServiceCallback : onResetCb()");
        mIsTransferServiceUnlocked = false;
        mConnectionAttempts = 0;
        // -1 is also what getBondState returns without an appliance, so the BONDING checks in
        // onBondStateChangedCb cannot match until a new bonding event arrives.
        setBondState(-1);
        mGattCallback = null;
        // Passing null removes all pending callbacks and messages of the handler, not just one
        // runnable.
        if (mRecoHandler != null)
            mRecoHandler.removeCallbacksAndMessages(null);
        mRecoHandler = null;
        if (mNotificationHandler != null)
            mNotificationHandler.removeCallbacksAndMessages(null);
        mNotificationHandler = null;
        if (mPassKeyHandler != null)
            mPassKeyHandler.removeCallbacksAndMessages(null);
        mStateListener = null;
        mPassKeyHandler = null;
        setIsConnecting(false);
        // Also sets the appliance progress to -10.
        resetLargeTransferVar();
        mBTReadCharacteristic = null;
        mBTWriteCharacteristic = null;
        mBTAccessCharacteristic = null;
        mIsWaitingForNotification = false;
        mConnectionKeepsFailing = false;
        setIsReady(false);
    }

    /**
     * Only swaps the service reference; no connection or transfer state is touched.
     */
    @Override
    public void onInitServiceCb(@NonNull WeakReference<GSBleService> bleService) {
        mBleService = bleService;
    }

    @Override
    public boolean onDeviceFoundCb(BluetoothDevice device,
                                   int rssi,
                                   byte[] scanRecord,
                                   UUID advertisedServiceUUID) {
        // The comparison is on string forms, ignoring case; a null advertised UUID always rejects
        // the device, and mApplianceServiceUuid must be set or this throws.
        if (advertisedServiceUUID != null && (advertisedServiceUUID.toString().equalsIgnoreCase(mApplianceServiceUuid.toString()))) {
            SLog.ble("GSApplianceBleServiceCallback : Device matching Appliance service discovered. HW Address: " +
                    device.getAddress());
            return true;
        } else {
            SLog.ble("GSApplianceBleServiceCallback : Detected device advertised UUID doesn't match required : " +
                    mApplianceServiceUuid.toString() +
                    " found : " + advertisedServiceUUID);
            return false;
        }
    }

    /**
     * Discovery results arrive later in onServicesDiscoveredCb; the connecting flag stays set
     * until the device becomes ready or the attempt is dropped.
     */
    @Override
    public void onDeviceConnectedCb(BluetoothGatt gatt) {
        SLog.ble("GSApplianceBleServiceCallback : onDeviceConnectedCb" + getAddress());
        SLog.ble("GSApplianceBleServiceCallback : Starting discovering services " + getAddress());
        gatt.discoverServices();
        setIsConnecting(true);
    }

    /**
     * Clears the failure bookkeeping so a later disconnect can request an auto-scan again, then
     * broadcasts 5532, which setConnectionState turns into the ready flag.
     */
    @Override
    public void onDeviceReadyCb() {
        setIsConnecting(false);
        mConnectionKeepsFailing = false;
        mConnectionAttempts = 0;
        setConnectionState(5532, true);
    }

    /**
     * Only a successful discovery moves on to the characteristic lookup; a failure is logged and
     * nothing is retried from here.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onServicesDiscoveredCb(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            getApplianceService(gatt);
        } else {
            SLog.e("# BLE # GSApplianceBleServiceCallback : onServicesDiscoveredCb could not be discovered !");
        }
    }

    /**
     * notify controls both the disconnected broadcast and the auto-scan; isFinal true always
     * suppresses the auto-scan, which is how service stop and destroy avoid scanning again.
     */
    @Override
    public void onDisconnectDeviceCb(boolean notify, boolean isFinal) {
        if (mBleService.get() != null && mBleAppliance != null) {
            if (mBtGatt != null) {
                if (mBleAppliance.getDevice() != null) {
                    SLog.ble("GSApplianceBleServiceCallback : onDisconnectDeviceCb() " + mBleAppliance.getDevice().getAddress());
                }
                // Notifications are turned off while the link is still up, before disconnect and
                // close release the GATT client.
                disableNotification(mBtGatt);
                mBtGatt.disconnect();
                mBtGatt.close();
            }
            setIsConnecting(false);
            // No disconnected broadcast if the state is already disconnected, -1 or 87453, so
            // repeated disconnects do not notify twice.
            if (mBleAppliance.getBleState() != BluetoothProfile.STATE_DISCONNECTED
                    && mBleAppliance.getBleState() != -1
                    && mBleAppliance.getBleState() != 87453) {
                setConnectionState(BluetoothProfile.STATE_DISCONNECTED, notify);
            }
            // A scan is requested only when the service is not being killed, the disconnect is
            // neither final nor silent, the appliance asks for auto-scan and the connection is not
            // flagged as repeatedly failing; notifyConnectionError sets that flag first, so its
            // own disconnect never rescans.
            if (!mBleService.get().isBeingKilled() && !isFinal && notify
                    && mBleAppliance != null && mBleAppliance.isAutoScanOnDisconnect()
                    && !mConnectionKeepsFailing) {
                mStateListener.onScanRequest(-1, new UUID[0]);
            }
        } else {
            SLog.ble("GSApplianceBleServiceCallback : ERROR onDisconnectDeviceCb() device doesn't match!");
        }
    }

    /**
     * Handles two modes: during a large transfer each callback drives the next frame, otherwise
     * the single write is checked for an access-code result and a type 10 command is completed and
     * the queue advanced.
     */
    @Override
    public void onCharacteristicWriteCb(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic gattCharacteristic,
                                        int status) {
        if (mBleService.get() != null) {
            // Fetched before branching so it can be logged and, for plain writes, completed with
            // the result.
            GSServiceCommand serviceCommand = mBleService.get().getProcessingGattCommand();
            if(serviceCommand != null ){
                SLog.ble("GSApplianceBleServiceCallback : onCharacteristicWriteCb status = " + status + " request = " + serviceCommand.getRequestId());
            }
            if (mIsSendingLargeFrame) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    SLog.ble("GSApplianceBleServiceCallback : Write SUCCESS");
                    if (mIsSendingLargeFrame) {
                        // Moving the index before the next call makes
                        // writeLargeDataToCharacteristic send the following frame, or finish once
                        // the index equals the frame count.
                        mLastPartSent++;
                        writeLargeDataToCharacteristic(gattCharacteristic,
                                null,
                                true);
                    }
                } else {
                    SLog.ble("GSApplianceBleServiceCallback : Write FAILED");
                    mLargeTransferFailed = true;
                    // Passing false makes the next call set the cancel flag and take its failure
                    // branch, which reports the command as failed.
                    writeLargeDataToCharacteristic(gattCharacteristic,
                            null,
                            false);
                }
            } else {
                boolean success = false;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    success = true;
                    actionOnWrite(gatt, gattCharacteristic);
                } else {
                    if (gattCharacteristic.getUuid().equals(mAccessCharacteristicUuid)) {
                        SLog.ble("GSApplianceBleServiceCallback : ERROR writing passkey failed, attempting to reconnect...");
                        // Only a failed access-code write reconnects; failed writes to other
                        // characteristics just complete the command with false.
                        mBleService.get().connectDevice(this);
                    }
                }
                if (serviceCommand != null) {
                    // Large transfers (type 20) are completed in writeLargeDataToCharacteristic
                    // and reads (type 70) in onCharacteristicReadCb, so only type 10 is finished
                    // here.
                    if (serviceCommand.getType() == 10) {
                        mBleService.get().broadcastGattCommandState(mBleAppliance.getSeqNum(),
                                serviceCommand, gattCharacteristic.getUuid(), success);
                        mBleService.get().nextToQueue();
                    }
                }
            }
        }
    }

    @Override
    public byte[] onCharacteristicChangedCb(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic gattCharacteristic) {
        // Notified data is passed back unchanged, with no command or queue handling.
        return gattCharacteristic.getValue();
    }

    /**
     * The characteristic value is returned whatever the status; status only decides the success
     * flag of a pending type 70 command.
     */
    @Override
    public byte[] onCharacteristicReadCb(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic gattCharacteristic,
                                         int status) {
        boolean success = false;
        byte[] response = gattCharacteristic.getValue();
        if (mBleService.get() != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                success = true;
            }
            GSServiceCommand serviceCommand = mBleService.get().getProcessingGattCommand();
            if (serviceCommand != null) {
                if (serviceCommand.getType() == 70) {
                    mBleService.get().broadcastGattCommandState(mBleAppliance.getSeqNum(),
                            serviceCommand, gattCharacteristic.getUuid(), success);
                    mBleService.get().nextToQueue();
                }
            }
        }
        return response;
    }

    /**
     * Compares the stored bond state, read from the appliance, with the new one before storing it,
     * so both checks see the previous value. BONDING to BONDED schedules the notification enable;
     * BONDING to NONE reports error 88300 and clears the pin code.
     */
    @Override
    public int onBondStateChangedCb(final int bondState) {
        //Analyze bond state
        if (mBleService.get() != null) {
            SLog.ble("GSApplianceBleServiceCallback : onBondStateChangedCb bondState = " +
                    bondState + " & mBondState = " + getBondState());
            if (getBondState() == BluetoothDevice.BOND_BONDING && bondState == BluetoothDevice.BOND_BONDED) {
                SLog.ble("GSApplianceBleServiceCallback : Callback Paired.");
                //Paired with success, enable notification after a short delay
                mNotificationHandler = new Handler(mBleService.get().getMainLooper());
                Runnable notificationRunnable = new Runnable() {
                    public void run() {
                        enableNotification(mBtGatt);
                    }
                };
                mNotificationHandler.postDelayed(notificationRunnable, BONDED_DELAY);
            }
            if (getBondState() == BluetoothDevice.BOND_BONDING && bondState == BluetoothDevice.BOND_NONE) {
                SLog.e("# BLE # GSApplianceBleServiceCallback : Pairing failed.");
                mBleService.get().broadcastStatusError(mBleAppliance, mConnectionState, 88300, "onBondStateChangedCb");
                mBleAppliance.setPinCode(null);
            }
        } else {
            SLog.e("# BLE # GSApplianceBleServiceCallback : onBondStateChangedCb GSBleService IS NULL !");
        }
        // Stored only after the comparisons above; the return value is read back from the
        // appliance, so it is -1 when no appliance is set.
        setBondState(bondState);
        return getBondState();
    }

    /**
     * A final, notified disconnect, so listeners learn of it but no auto-scan is requested.
     */
    @Override
    public void onServiceStopCb() {
        SLog.ble("GSApplianceBleServiceCallback : onServiceStopCb() called");
        onDisconnectDeviceCb(true, true);
    }

    /**
     * The order matters: state 87600 and the reset still need mBleAppliance, since
     * setConnectionState and setBondState do nothing without it, so the appliance reference is
     * dropped last.
     */
    @Override
    public void destroy() {
        SLog.ble("GSApplianceBleServiceCallback : destroy() called");
        onDisconnectDeviceCb(true, true);
        setConnectionState(87600, true);
        onResetCb();
        mBleAppliance = null;
    }

    /**
     * Started with a list of hex frames and then re-entered with null frames from
     * onCharacteristicWriteCb after each write. Example with three frames: index 0 is written at
     * 0%, then index 1 at 33%, index 2 at 66%, and when the index reaches 3 progress is set to 100
     * and a type 20 command is completed with true.
     */
    @Override
    public void writeLargeDataToCharacteristic(BluetoothGattCharacteristic charac,
                                               ArrayList<String> frames,
                                               boolean gattWriteSuccess) {
        // A not-ready appliance, a missing service or a failed previous write marks the transfer
        // cancelled; the starting call must therefore pass true.
        if (!mBleAppliance.isReady() || mBleService.get() == null || !gattWriteSuccess) {
            mCancelTransfer = true;
        }
        // Frames are loaded only when no transfer is running; while one is active the frames
        // argument is ignored.
        if (!mIsSendingLargeFrame && frames != null) {
            resetLargeTransferVar();
            //Add all the frames to send in a list
            mLargeFrames = new ArrayList<>();
            for (String frame : frames) {
                // Each frame is a hex string turned into its bytes before the size check.
                byte[] dataReversed = ByteUtils.hexStringToByteArray(frame);
                // Any frame over 20 bytes cancels the transfer. Nothing is written, and the
                // failure branch below reports the command as failed.
                if (dataReversed.length > 20) {
                    SLog.ble("GSApplianceBleServiceCallback : BLE frame " + dataReversed.toString() + " is TOO LARGE !");
                    mCancelTransfer = true;
                    break;
                }
                mLargeFrames.add(dataReversed);
            }
            // Set even when a frame was rejected, so the condition below fails and the cancel path
            // reports the command.
            mIsSendingLargeFrame = true;
        }
        // Any failure, cancellation, empty frame list or null characteristic leads to the failure
        // branch, which resets the transfer and reports progress -1.
        if (mIsSendingLargeFrame && !mLargeTransferFailed && !mCancelTransfer && !mLargeFrames.isEmpty() && charac != null) {
            //Sending parts of the message
            if (mLastPartSent < mLargeFrames.size()) {
                byte[] currentDataToSend = mLargeFrames.get(mLastPartSent);
                mBTCharacCurrentlyUsed = charac;
                mBTCharacCurrentlyUsed.setValue(currentDataToSend);
                // A false return means the write was not started and no callback will follow; a
                // true return hands control to onCharacteristicWriteCb.
                boolean status = mBtGatt.writeCharacteristic(mBTCharacCurrentlyUsed);
                SLog.ble("GSApplianceBleServiceCallback : Written : " + ByteUtils.convertByteToHex(currentDataToSend)
                        + " status = " + status + " to " + mBTCharacCurrentlyUsed.getUuid());
                // Re-entering with false takes the failure branch at once; the return stops the
                // progress broadcast for the frame that was never sent.
                if (!status) {
                    mLargeTransferFailed = true;
                    writeLargeDataToCharacteristic(charac, null, false);
                    return;
                }
                // Progress counts frames already confirmed, truncated to an int: for the second of
                // three frames, 1 / 3 * 100 gives 33.
                mBleAppliance.setBleProgress((int) ((((float) mLastPartSent / mLargeFrames.size()) * 100f)));
                mBleService.get().broadcastDeviceUpdate(mBleAppliance, mBleAppliance.getBleState(),
                        charac.getUuid(), null, mBleAppliance.getBleProgress(), mRssi);

            } else {
                SLog.ble("GSApplianceBleServiceCallback : Large transfer is over.");
                mBleAppliance.setBleProgress(100);
                mBleService.get().broadcastDeviceUpdate(mBleAppliance, mBleAppliance.getBleState(),
                        charac.getUuid(), null, mBleAppliance.getBleProgress(), mRssi);
                // Cleared before the command is completed, so a next queued transfer starts from
                // index 0.
                resetLargeTransferVar();
                GSServiceCommand serviceCommand = mBleService.get().getProcessingGattCommand();
                if (serviceCommand != null) {
                    if (serviceCommand.getType() == 20) {
                        mBleService.get().broadcastGattCommandState(mBleAppliance.getSeqNum(),
                                serviceCommand, charac.getUuid(), true);
                        mBleService.get().nextToQueue();
                    }
                }
            }
        } else {
            // charac may be null here, so its UUID is read defensively; the broadcast uses
            // mConnectionState and progress -1.
            UUID charUuid = charac != null ? charac.getUuid() : null;
            resetLargeTransferVar();
            SLog.ble("GSApplianceBleServiceCallback : Large transfer is either failed or cancelled.");
            mBleService.get().broadcastDeviceUpdate(mBleAppliance, mConnectionState,
                    charUuid, null, -1, mRssi);
            GSServiceCommand serviceCommand = mBleService.get().getProcessingGattCommand();
            if (serviceCommand != null) {
                // The pending type 20 command is completed with false before the queue advances.
                if (serviceCommand.getType() == 20) {
                    mBleService.get().broadcastGattCommandState(mBleAppliance.getSeqNum(),
                            mBleService.get().getProcessingGattCommand(), charUuid, false);
                    mBleService.get().nextToQueue();
                }
            }
        }
    }

    /**
     * Sets connecting, broadcasts STATE_CONNECTING and opens a new GATT client with a fresh
     * callback from initGattCallback, storing it in mBtGatt; without a service or appliance it
     * returns null and changes nothing.
     */
    @Override
    public BluetoothGatt connectGatt(boolean autoConnect) {
        if (mBleService.get() != null && mBleAppliance != null) {
            setIsConnecting(true);
            setConnectionState(BluetoothProfile.STATE_CONNECTING, true);
            mGattCallback = initGattCallback();
            SLog.ble("GSApplianceBleServiceCallback : connectGatt() connecting...");
            mBtGatt = mBleAppliance.getDevice().connectGatt(mBleService.get(), autoConnect, mGattCallback);
            return mBtGatt;
        } else {
            SLog.e("# BLE # GSApplianceBleServiceCallback : connectGatt mBleService IS NULL");
        }
        return null;
    }

    /**
     * Allows MAX_CONNECTION_RETRY delayed retries: with attempts at 0 and then 1 a runnable is
     * scheduled after the bonding_timeout resource, and with attempts at 2 notifyConnectionError
     * runs at once and sets the count back to 0.
     */
    @Override
    protected void onConnectionFailed(final BluetoothGatt gatt) {
        if (mBTWriteCharacteristic == null) {
            SLog.ble("GSApplianceBleServiceCallback : ERROR mBTWriteCharacteristic IS NULL.");
        }
        if (mConnectionAttempts < MAX_CONNECTION_RETRY) {
            mConnectionAttempts++;
            mRecoHandler = new Handler(mBleService.get().getMainLooper());
            Runnable mRunnable = new Runnable() {
                public void run() {
                    if (mBleService.get() != null && mBleAppliance != null) {
                        // The state is checked when the runnable runs, so a connection that has
                        // since bonded, found its write characteristic and confirmed notifications
                        // is left alone.
                        if (mBTWriteCharacteristic == null || getBondState() != BluetoothDevice.BOND_BONDED
                                || mIsWaitingForNotification) {
                            SLog.ble("GSApplianceBleServiceCallback : ERROR Connection retry number " + mConnectionAttempts);
                            // Clearing this makes a late descriptor callback count as a failure in
                            // onDescriptorWriteCb.
                            mIsWaitingForNotification = false;
                            // When connected the characteristics are fetched again, which also
                            // schedules a new passkey write. In any other state the attempt is
                            // abandoned.
                            if (mConnectionState == BluetoothProfile.STATE_CONNECTED) {
                                getApplianceCharacteristics(gatt.getService(mApplianceServiceUuid));
                            } else {
                                setIsConnecting(false);
                                if (mConnectionState != 5532) {
                                    notifyConnectionError();
                                }
                            }
                        }
                    }
                }
            };
            mRecoHandler.postDelayed(mRunnable, mBleService.get().getResources().getInteger(R.integer.bonding_timeout));
        } else {
            notifyConnectionError();
        }
    }

    /**
     * Success needs both GATT_SUCCESS and a pending enable; 5531 is broadcast before
     * onDeviceReadyCb sets 5532. Any other descriptor callback goes to onConnectionFailed.
     */
    @Override
    protected void onDescriptorWriteCb(BluetoothGatt gatt,
                                       BluetoothGattDescriptor descriptor,
                                       int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && mIsWaitingForNotification) {
            mIsWaitingForNotification = false;
            setConnectionState(5531, true);
            onDeviceReadyCb();
        } else {
            SLog.e("# BLE # GSApplianceBleServiceCallback : onDescriptorWrite Notification subscription failed !");
            onConnectionFailed(mBtGatt);
        }
    }

    /**
     * The frame list is cleared in place rather than replaced, and progress is set back to -10.
     */
    @Override
    public void resetLargeTransferVar() {
        SLog.ble("GSApplianceBleServiceCallback : resetLargeTransferVar()");
        mCancelTransfer = false;
        if (mLargeFrames != null) {
            mLargeFrames.clear();
        }
        mLastPartSent = 0;
        mIsSendingLargeFrame = false;
        mBTCharacCurrentlyUsed = null;
        mLargeTransferFailed = false;
        setTransferProgress(-10);
    }

    @Override
    public void setConnectionState(int state, boolean notify) {
        // With notify false nothing happens, not even the mConnectionState update. Otherwise 5532
        // sets the ready flag, connecting and connected keep it, and every other state clears it.
        if (mBleService.get() != null && mBleAppliance != null && notify) {
            mConnectionState = state;
            if (mConnectionState == 5532) {
                setIsReady(true);
            } else if (!(mConnectionState == BluetoothProfile.STATE_CONNECTING
                    || mConnectionState == BluetoothProfile.STATE_CONNECTED)) {
                    setIsReady(false);
            }
            SLog.w("# BLE # GSApplianceBleServiceCallback : " + getAddress() + " setConnectionState "
                    + GSBleConstants.bleStateToString(state) + " notify " + notify);
            // Every notified state change is broadcast with progress -10 and no characteristic or
            // data.
            mBleService.get().broadcastDeviceUpdate(mBleAppliance, mConnectionState, null, null, -10, mRssi);
        }
    }

    /**
     * Returns null for any other UUID and before discovery; if protocol UUIDs were equal, the
     * access characteristic wins, then read.
     */
    @Nullable
    @Override
    public BluetoothGattCharacteristic getCharacteristic(@NonNull UUID uuid) {
        return uuid.equals(mAccessCharacteristicUuid) ? mBTAccessCharacteristic
                : uuid.equals(mReadCharacteristicUuid) ? mBTReadCharacteristic
                : uuid.equals(mWriteCharacteristicUuid) ? mBTWriteCharacteristic
                : null;
    }

    //======================================================================
    // Methods
    //======================================================================

    /**
     * Do action when a write success to specific characteristic.
     *
     * @param gatt : The current Bluetooth Gatt Object.
     * @param characteristic : The current Bluetooth Gatt characteristic.
     */
    public void actionOnWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Passkey was sent with success.
        if (!mIsTransferServiceUnlocked
                && mBleService.get() != null
                && characteristic.getUuid().equals(mAccessCharacteristicUuid)) {
            SLog.ble("GSApplianceBleServiceCallback : Pairing code successfully sent. mBondState = " + getBondState());
            // Unlocking needs the write characteristic and a BONDED state; otherwise
            // onConnectionFailed schedules a retry that may rewrite the access code. Once
            // unlocked, later access writes are ignored here.
            if (mBTWriteCharacteristic != null && getBondState() == BluetoothDevice.BOND_BONDED) {
                mIsTransferServiceUnlocked = true;
                // The unlocked flag is set first, so a repeated access-code callback cannot start
                // a second enable.
                enableNotification(gatt);
            } else {
                onConnectionFailed(gatt);
            }
        }
    }

    /**
     * Sets the failing flag before disconnecting so onDisconnectDeviceCb skips the auto-scan, and
     * resets the attempt count so the next connection gets its full retries.
     */
    protected void notifyConnectionError() {
        SLog.ble("GSApplianceBleServiceCallback : ERROR number of connection retry has exceeded the limit. Value : "
                + mConnectionAttempts + " \n "
                + "You should check if your MID is not half paired otherwise reboot it.");
        mBleService.get().broadcastStatusError(getBleAppliance(), getConnectionState(), 88400, "onConnectionFailed");
        mConnectionKeepsFailing = true;
        onDisconnectDeviceCb(true, false);
        mConnectionAttempts = 0;
    }

    /**
     * Enable notification on the Read Characteristic so that the device
     * can send some data.
     *
     * @param mBTGatt : BluetoothGatt containing Read, Write device characteristic.
     *                Must not be null, otherwise the notification is not enabled.
     */
    public void enableNotification(@NonNull BluetoothGatt mBTGatt) {
        SLog.ble("GSApplianceBleServiceCallback : Enabling notification for " + getAddress());
        // Without the read characteristic no enable is tried; a disconnected state is broadcast
        // instead.
        if (mBTReadCharacteristic == null) {
            SLog.ble("GSApplianceBleServiceCallback : ERROR mBTReadCharacteristic IS NULL !");
            setConnectionState(BluetoothProfile.STATE_DISCONNECTED, true);
            return;
        }
        if (mBTGatt == null) {
            SLog.ble("GSApplianceBleServiceCallback : ERROR mBTGatt IS NULL !");
            setConnectionState(BluetoothProfile.STATE_DISCONNECTED, true);
        } else {
            // The local enable must succeed first; if it fails the method returns with no state
            // change and no retry.
            if (!mBTGatt.setCharacteristicNotification(mBTReadCharacteristic, true)) {
                SLog.ble("GSApplianceBleServiceCallback : Enabling notification failed!");
                return;
            }
            //Enable notification with the client characteristic configuration descriptor of the Read characteristic.
            BluetoothGattDescriptor descriptor = mBTReadCharacteristic.getDescriptor(CHAR_CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Only a queued descriptor write leads to onDescriptorWriteCb; if it is not queued
                // the waiting flag is left as it was.
                if (mBTGatt.writeDescriptor(descriptor)) {
                    SLog.ble("GSApplianceBleServiceCallback : Notification enabled for " + getAddress());
                    // Pending retries are dropped since confirmation is now expected from the
                    // descriptor callback.
                    if (mRecoHandler != null) {
                        mRecoHandler.removeCallbacksAndMessages(null);
                    }
                    //Wait for the descriptor write callback
                    mIsWaitingForNotification = true;
                } else {
                    SLog.ble("GSApplianceBleServiceCallback : ERROR mBTGatt.writeDescriptor(descriptor) = false, notification couldn't be enabled.");
                }
            } else {
                SLog.ble("GSApplianceBleServiceCallback : Could not get descriptor for characteristic! Notification are not enabled.");
            }
        }
    }

    /**
     * Disable notification for Receive Characteristic, used when the
     * Bluetooth connection is shut down.
     *
     * @param mBTGatt : BluetoothGatt containing Read/Write device characteristic.
     *                Must not be null, otherwise the notification is not disabled.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void disableNotification(BluetoothGatt mBTGatt) {
        SLog.ble("GSApplianceBleServiceCallback : Disabling notification for mBTReadCharacteristic");
        // Same guards as enableNotification, each broadcasting a disconnected state.
        if (mBTReadCharacteristic == null) {
            SLog.ble("GSApplianceBleServiceCallback : ERROR mBTReadCharacteristic IS NULL !");
            setConnectionState(BluetoothProfile.STATE_DISCONNECTED, true);
            return;
        }
        if (mBTGatt == null) {
            SLog.ble("GSApplianceBleServiceCallback : ERROR mBTGatt IS NULL !");
            setConnectionState(BluetoothProfile.STATE_DISCONNECTED, true);
        } else {
            if (!mBTGatt.setCharacteristicNotification(mBTReadCharacteristic, false)) {
                SLog.ble("GSApplianceBleServiceCallback : Disabling notification failed!");
                return;
            }
            BluetoothGattDescriptor descriptor = mBTReadCharacteristic.getDescriptor(CHAR_CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                // The result of the write is not checked; the unlocked flag is cleared so a later
                // connection must send the access code again.
                mBTGatt.writeDescriptor(descriptor);
                mIsTransferServiceUnlocked = false;
                SLog.ble("GSApplianceBleServiceCallback : Notification disabled");
            } else {
                SLog.ble("GSApplianceBleServiceCallback : Could not get descriptor for characteristic! Notification could be still enabled.");
            }
        }
    }

    /**
     * Service Discovery Callback
     */
    protected void getApplianceService(BluetoothGatt mBTGatt) {
        SLog.ble("GSApplianceBleServiceCallback : Getting Appliance Transfer Service");
        // A missing service is only logged; the connection stays open without characteristics.
        BluetoothGattService gattService = mBTGatt.getService(mApplianceServiceUuid);
        if (gattService == null) {
            SLog.ble("GSApplianceBleServiceCallback : Could not get Appliance Transfer Service");
        } else {
            SLog.ble("GSApplianceBleServiceCallback : Appliance Transfer Service successfully retrieved");
            //Retrieve the appliance characteristics
            getApplianceCharacteristics(gattService);
        }
    }

    /**
     * Called after discovery and from the retry runnable; each characteristic may come back null,
     * yet the access-code write is still scheduled PASSKEY_DELAY (1500 ms) later.
     */
    protected void getApplianceCharacteristics(BluetoothGattService gattService) {
        SLog.ble("GSApplianceBleServiceCallback : Getting Appliance characteristics");
        if (mBleService.get() == null) {
            SLog.ble("GSApplianceBleServiceCallback : ERROR mBleService IS NULL, aborting...");
            onDisconnectDeviceCb(true, false);
            return;
        } else {
            if (gattService != null) {
                mBTAccessCharacteristic = gattService.getCharacteristic(mAccessCharacteristicUuid);
                mBTWriteCharacteristic = gattService.getCharacteristic(mWriteCharacteristicUuid);
                mBTReadCharacteristic = gattService.getCharacteristic(mReadCharacteristicUuid);
                // Kept in mPassKeyHandler so onResetCb can cancel the pending write.
                mPassKeyHandler = new Handler(mBleService.get().getMainLooper());
                Runnable mPassKeyRunnable = new Runnable() {
                    public void run() {
                        writePassKey();
                    }
                };
                mPassKeyHandler.postDelayed(mPassKeyRunnable, PASSKEY_DELAY);
            } else {
                SLog.ble("GSApplianceBleServiceCallback : ERROR gattService IS NULL, aborting...");
                onDisconnectDeviceCb(true, false);
            }
        }
        // Runs after either branch, including the aborted ones, and only logs.
        if (mBTReadCharacteristic == null || mBTWriteCharacteristic == null) {
            SLog.e("GSApplianceBleServiceCallback : Could not find Appliance Receive/Transfer Characteristic.");
        }
    }

    /**
     * Method to write passKey to the BTLE Characteristic.
     */
    protected void writePassKey() {
        SLog.ble("GSApplianceBleServiceCallback : Writing access code...");
        // The unlocked flag is cleared before writing so the write callback is handled by
        // actionOnWrite; without the access characteristic or service the device is disconnected
        // as final, with no auto-scan.
        if (mBleService.get() != null && mBTAccessCharacteristic != null) {
            mIsTransferServiceUnlocked = false;
            mBleService.get().writeDataToCharacteristic(this, mBTAccessCharacteristic, mAccessCode);
        } else {
            SLog.ble("GSApplianceBleServiceCallback : mBleService IS NULL");
            onDisconnectDeviceCb(true, true);
        }
    }

    public void setTransferProgress(int percentage) {
        if (mBleAppliance != null) {
            mBleAppliance.setBleProgress(percentage);
        }
    }

    /**
     * Bond state lives on the appliance; -1 stands in when there is none.
     */
    public int getBondState() {
        if (mBleAppliance != null) {
            return mBleAppliance.getBondState();
        }
        return -1;
    }

    public void setBondState(int bondState) {
        if (mBleAppliance != null) {
            mBleAppliance.setBondState(bondState);
        }
    }
}
