/*
 * String keys for the seven cooking modes. Each is built from the RC_COOKING_MODE prefix, which
 * FoodCookingFacetType.COOKING_MODE uses as its classification key, plus a five-digit number.
 */
package com.zensavo.modrecipes.foodcooking.detail;

public class FoodCookingConstants {

    /** Cooking Mode Keys **/
    public static final String COOKING_MODE_FRIED = "RC_COOKING_MODE_00001";
    public static final String COOKING_MODE_BOIL = "RC_COOKING_MODE_00002";
    public static final String COOKING_MODE_STEAM = "RC_COOKING_MODE_00003";
    public static final String COOKING_MODE_HIGH_PRESSURE = "RC_COOKING_MODE_00004";
    public static final String COOKING_MODE_LOW_PRESSURE = "RC_COOKING_MODE_00005";
    public static final String COOKING_MODE_ACTIFRY = "RC_COOKING_MODE_00006";
    public static final String COOKING_MODE_GRILL = "RC_COOKING_MODE_00007";

}
