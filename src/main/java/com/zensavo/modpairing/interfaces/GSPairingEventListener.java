package com.zensavo.modpairing.interfaces;

public interface GSPairingEventListener {

    /** The step shown by the fragment of this tag is done. */
    void onStepSuccess(String fragmentTag);

    void onPairingCanceled(String fragmentTag);
}
