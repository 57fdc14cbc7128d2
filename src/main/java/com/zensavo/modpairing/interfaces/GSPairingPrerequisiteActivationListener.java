/*
 * Callback told when Bluetooth or location is turned on or off.
 */
package com.zensavo.modpairing.interfaces;

public interface GSPairingPrerequisiteActivationListener {

    void onBluetoothActivationChanged(boolean enabled);

    void onLocationActivationChanged(boolean enabled);
}
