/*
 * Callback told of each new GSPairingConnectionStatus of the appliance.
 */
package com.zensavo.modpairing.interfaces;

import com.zensavo.modpairing.api.beans.GSPairingConnectionStatus;

public interface GSPairingConnectionStatusListener {

    void onConnectionStatusChanged(GSPairingConnectionStatus status);
}
