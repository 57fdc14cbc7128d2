package com.zensavo.cookeat.optigrill.ble.utils;

/**
 * Utility class for the Optigrill.
 */
public final class OptiGrillBleHelper {

    // prevents instantiation
    private OptiGrillBleHelper() {

    }

    /**
     * Gets a short from Two bytes (Big-Endian).
     */
    public static short getShortFromBytes(byte[] values, int index) {
        byte first = values[index];
        byte second = values[index + 1];
        return fromBytes(first, second);
    }

    /**
     * Gets a short from two bytes (Big-Endian only)
     */
    public static short fromBytes(byte high, byte low) {
        return (short) (high << 8 | low & 0xFF);
    }
}
