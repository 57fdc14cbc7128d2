/*
 * Callback to show or hide an arrow placed by two distances.
 */
package com.zensavo.modpairing.interfaces;

public interface GSPairingOnDisplayArrowCallback {

    void onDisplayArrow(boolean isDisplay, int distanceFromRightToTopArrow, int distanceFromTopToTopArrow);
}
