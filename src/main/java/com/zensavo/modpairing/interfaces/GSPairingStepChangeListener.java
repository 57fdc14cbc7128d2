/*
 * Callback told the tutorial's new GSPairingStepState each time it changes.
 */
package com.zensavo.modpairing.interfaces;

import com.zensavo.modpairing.api.beans.GSPairingStepState;

public interface GSPairingStepChangeListener {

    void onStateChanged(GSPairingStepState state);
}
