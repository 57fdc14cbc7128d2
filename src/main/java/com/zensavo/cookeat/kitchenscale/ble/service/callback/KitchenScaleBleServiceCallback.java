package com.zensavo.cookeat.kitchenscale.ble.service.callback;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.gsbleframework.services.callbacks.GSApplianceBleServiceCallback;

import java.lang.ref.WeakReference;

/**
 * Unlocks the transfer service on the first write to the access characteristic, then enables
 * notifications.
 */
public class KitchenScaleBleServiceCallback extends GSApplianceBleServiceCallback {

    public KitchenScaleBleServiceCallback(WeakReference<GSBleService> bleService, GSBleAppliance appliance) {
        super(bleService, appliance);
    }

    /**
     * Action performed after a GATT write on the access characteristic
     *
     * @param pBluetoothGatt          : BluetoothGatt it relates to
     * @param pBluetoothGattCharacteristic : the characteristic
     */
    @Override
    @TargetApi(18)
    public void actionOnWrite(BluetoothGatt pBluetoothGatt, BluetoothGattCharacteristic pBluetoothGattCharacteristic) {
        // check the param
        if (pBluetoothGattCharacteristic == null || !pBluetoothGattCharacteristic.getUuid().equals(mAccessCharacteristicUuid)) {
            return;
        }
        // check if transfer service is unlocked and if allowed to activate notification
        if ((mBTWriteCharacteristic != null) && !mIsTransferServiceUnlocked) {
            mIsTransferServiceUnlocked = true;
            enableNotification(pBluetoothGatt);
        } else {
            // on unlocking failure, interrupt and disconnect
            SLog.ble("CookingConnectNoPairingBleServiceCallback : ERROR number of connection retry has exceeded the limit. Value : " + mConnectionAttempts);
            mBleService.get().disconnectDevice(this, true);
        }
    }

}
