/*
 * Holds the fixed string labels attached to analytics events: section labels naming areas of the
 * app, and element-type values whose trailing comments name the screen each one belongs to.
 */
package com.zensavo.cookeat.analytics;

/**
 * Analytics constants
 */
public class AnalyticsConstants {

    // section labels
    public static final String SECTION_LABEL_HOME = "HOME";
    public static final String SECTION_LABEL_ACCOUNT = "ACCOUNT";
    public static final String SECTION_LABEL_WEIGHING = "WEIGHING";
    public static final String SECTION_LABEL_SETTINGS = "SETTINGS";

    // element type
    public static final String ELEMENT_TYPE_HOME_SPLASHSCREEN = "Home_Splash"; // SplashScreen
    /**
     * Element-type values differ in casing and style, for example "Home" and
     * "weighing_ingredient", so compare them exactly as written.
     */
    public static final String ELEMENT_TYPE_HOME_INSPIRATION = "Home"; // Inspiration/Recipes
    public static final String ELEMENT_TYPE_MY_UNIVERSE = "Account_My_Universe"; // MyUniverse
    public static final String ELEMENT_TYPE_WEIGHING_INGREDIENT = "weighing_ingredient"; // WeighingNewIngredient
    public static final String ELEMENT_TYPE_SETTINGS_HOME = "Settings_Home"; // Settings
}
