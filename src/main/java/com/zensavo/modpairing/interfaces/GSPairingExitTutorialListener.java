package com.zensavo.modpairing.interfaces;

public interface GSPairingExitTutorialListener {

    void onExitSuccess();

    void onExitCancel();

    /**
     * @param lastAttempt true when the user left after the last failed attempt
     */
    void onExitFail(boolean lastAttempt);
}
