package com.zensavo.modpairing;

/**
 * Pairing modes of {@link com.zensavo.modpairing.api.beans.GSPairingConfig}: 0 (the default)
 * connects right after the appliance is discovered; 1 first shows the appliance action step, then
 * connects; 2 connects while the appliance action step is shown.
 */
public final class GSPairingConstant {

    private GSPairingConstant() {
    }

    /**
     * @return true for the mode without an appliance action step
     */
    public static boolean isAutoPairingMode(int pairingMode) {
        return pairingMode == 0;
    }
}
