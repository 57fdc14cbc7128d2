package com.zensavo.modpairing.api.beans;

/**
 * Connection of the appliance being paired, as the tutorial shows it.
 */
public enum GSPairingConnectionStatus {
    UNKNOWN,
    OFF,
    DISCONNECTED,
    CONNECTING,
    READY
}
