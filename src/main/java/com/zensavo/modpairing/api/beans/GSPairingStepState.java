/*
 * The values that GSPairingStepChangeListener.onStateChanged receives when the tutorial's step
 * changes.
 */
package com.zensavo.modpairing.api.beans;

/**
 * Steps of the pairing tutorial.
 */
public enum GSPairingStepState {
    UNKNOWN,
    PREREQUISITE,
    DISCOVER,
    APPLIANCE_ACTION,
    PAIRING_IN_PROGRESS,
    PAIRING_SUCCEED,
    PAIRING_FAILED,
    PAIRING_CANCELED,
    INCOMPATIBLE
}
