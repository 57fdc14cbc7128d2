/*
 * Callback told whether the appliance is currently detected or not.
 */
package com.zensavo.modpairing.interfaces;

public interface GSPairingApplianceDetectionListener {

    void onApplianceDetectedState(boolean detected);
}
