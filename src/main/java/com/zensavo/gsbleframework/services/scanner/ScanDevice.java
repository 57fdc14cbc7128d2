/*
 * Holds one scan hit: the device, its RSSI and MAC address, the raw advertisement bytes and, from
 * API 21, the parsed ScanRecord. Either constructor fills the device, RSSI and MAC; the advertised
 * UUID is set only when a record is attached, as the first service UUID listed in it. GSBleScanner
 * keys its detected devices by getMacAddress.
 */
package com.zensavo.gsbleframework.services.scanner;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.ParcelUuid;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.zensavo.gsbleframework.components.GSBleUtils;

import java.util.List;
import java.util.UUID;

/**
 * A device to hold attributes returned by a scanner
 */
public class ScanDevice {

    private BluetoothDevice mBluetoothDevice;
    /**
     * Stays null until a record listing at least one service UUID is set; with two advertised
     * UUIDs only the first is kept.
     */
    private UUID mAdvertisedUuid;
    private int mRssi;
    private byte[] mScanRecordLegacy;
    /**
     * Copied from the device once at construction, so setBluetoothDevice does not change it.
     */
    private String mMacAddress;
    private ScanRecord mScanRecord;

    ScanDevice(@NonNull BluetoothDevice bluetoothDevice, int rssi) {
        this.mBluetoothDevice = bluetoothDevice;
        this.mRssi = rssi;
        this.mMacAddress = bluetoothDevice.getAddress();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    ScanDevice(@NonNull ScanResult scanResult) {
        mBluetoothDevice = scanResult.getDevice();
        mRssi = scanResult.getRssi();
        mMacAddress = mBluetoothDevice.getAddress();
        // The platform may report no ScanRecord; then the raw bytes, the record and the UUID all
        // stay null.
        if (scanResult.getScanRecord() != null) {
            mScanRecordLegacy = scanResult.getScanRecord().getBytes();
            setScanRecord(scanResult.getScanRecord());
        }
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setBluetoothDevice(@NonNull BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }

    public UUID getAdvertisedUuid() {
        return mAdvertisedUuid;
    }

    public void setAdvertisedUuid(UUID advertisedUuid) {
        this.mAdvertisedUuid = advertisedUuid;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        this.mRssi = rssi;
    }

    public byte[] getScanRecordLegacy() {
        return mScanRecordLegacy;
    }

    public void setScanRecordLegacy(@NonNull byte[] scanRecordLegacy) {
        this.mScanRecordLegacy = scanRecordLegacy;

        // An empty parse result leaves any earlier advertised UUID in place rather than clearing
        // it.
        List<UUID> serviceUuids = GSBleUtils.parseUUIDs(scanRecordLegacy);
        if (!serviceUuids.isEmpty()) {
            mAdvertisedUuid = serviceUuids.get(0);
        }
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        this.mMacAddress = macAddress;
    }

    @NonNull
    public ScanRecord getScanRecord() {
        // Set only by the ScanResult constructor or setScanRecord, so it is null for a device
        // built from the legacy constructor.
        return mScanRecord;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setScanRecord(@NonNull ScanRecord scanRecord) {
        this.mScanRecord = scanRecord;
        // Keeps the raw bytes matching the parsed record, so getScanRecordLegacy gives data for
        // both constructors.
        mScanRecordLegacy = scanRecord.getBytes();
        List<ParcelUuid> serviceUuids = scanRecord.getServiceUuids();
        if(serviceUuids != null && !serviceUuids.isEmpty()){
            mAdvertisedUuid = serviceUuids.get(0).getUuid();
        }
    }
}
