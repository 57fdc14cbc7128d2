package com.zensavo.cookeat.cookeo.ble.parsers;

/**
 * CookeoFrameParser calls this for type-3 frames of length 0x0B with state 13.
 */
public class CookeoFoodCookingFrameParser {

    /**
     * Défini l'action du starfood.
     */
    public static void actionForFoodCooking(String frame) {
    }
}
