/*
 * Holds the state of one BLE appliance: its protocol, the bound device, the last frame received,
 * the connection, bond and progress values the service reports, and its auto-connect flags. Each
 * instance draws a process-wide sequence number when it is created. GSBleRequest puts that number
 * in every request intent, and AbsGSFrameParser uses such an id to find the appliance a broadcast
 * is about. The setters store whatever they are given, without checks.
 */
package com.zensavo.gsbleframework.beans;

import android.bluetooth.BluetoothDevice;

import com.zensavo.gsbleframework.services.GSBleProtocol;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An appliance managed by the BLE framework: its protocol, the device it is bound to, and the
 * connection state the service reports for it. Each instance gets its own sequence number, which
 * identifies it in the service's commands and broadcasts.
 */
public class GSBleAppliance {

    /**
     * Shared by every instance and atomic, so appliances created on different threads still get
     * distinct numbers; it starts at 0, so the first appliance gets 1.
     */
    private static final AtomicLong sSeqNumGenerator = new AtomicLong();

    /**
     * Drawn once, when the field is initialized and before any constructor body runs, and never
     * changed, so it is a stable key: the first appliance built has 1, the second 2.
     */
    private final long seqNum = sSeqNumGenerator.incrementAndGet();
    private GSBleProtocol bleProtocol;
    protected BluetoothDevice device;
    protected String lastFrame;
    /**
     * Stays -1 until setBleState is first called.
     */
    private int bleState = -1;
    /**
     * Starts at -10, the value AbsGSFrameParser treats as no progress; broadcasts carrying -10 are
     * not passed on, so it stays -10 until a real value arrives.
     */
    protected int bleProgress = -10;
    /**
     * Stays -1 until setBondState is first called.
     */
    private int bondState = -1;
    private boolean isConnecting;
    private boolean isReady;
    private String pinCode;
    /**
     * Both auto flags start true, so callers turn them off rather than on.
     */
    private boolean isAutoConnectOnScan = true;
    private boolean isAutoScanOnDisconnect = true;
    /**
     * There is no setter here, so only subclasses can change it; it starts false.
     */
    protected boolean autoAcceptPairingRequest;

    public GSBleAppliance() {
    }

    public long getSeqNum() {
        return seqNum;
    }

    public GSBleProtocol getBleProtocol() {
        return bleProtocol;
    }

    public void setBleProtocol(GSBleProtocol bleProtocol) {
        this.bleProtocol = bleProtocol;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getLastFrame() {
        return lastFrame;
    }

    public void setLastFrame(String lastFrame) {
        this.lastFrame = lastFrame;
    }

    public int getBleState() {
        return bleState;
    }

    public void setBleState(int bleState) {
        this.bleState = bleState;
    }

    public int getBleProgress() {
        return bleProgress;
    }

    public void setBleProgress(int bleProgress) {
        this.bleProgress = bleProgress;
    }

    public int getBondState() {
        return bondState;
    }

    public void setBondState(int bondState) {
        this.bondState = bondState;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setIsConnecting(boolean isConnecting) {
        this.isConnecting = isConnecting;
    }

    public boolean isReady() {
        return isReady;
    }

    public void setIsReady(boolean isReady) {
        this.isReady = isReady;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public boolean isAutoConnectOnScan() {
        return isAutoConnectOnScan;
    }

    public void setIsAutoConnectOnScan(boolean isAutoConnectOnScan) {
        this.isAutoConnectOnScan = isAutoConnectOnScan;
    }

    public boolean isAutoScanOnDisconnect() {
        return isAutoScanOnDisconnect;
    }

    public void setIsAutoScanOnDisconnect(boolean isAutoScanOnDisconnect) {
        this.isAutoScanOnDisconnect = isAutoScanOnDisconnect;
    }

    public boolean isAutoAcceptPairingRequest() {
        return autoAcceptPairingRequest;
    }

    /**
     * Clears the last frame received; appliances override it to clear their own state.
     */
    public void reset() {
        // Only the frame is cleared; the device, protocol, states, progress and flags keep their
        // values.
        lastFrame = null;
    }
}
