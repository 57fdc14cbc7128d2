/*
 * Fixed analytics labels for the settings section's language and market selection.
 */
package com.zensavo.languageselector.analytics;

public class AnalyticsConstants {

    public static final String SECTION_LABEL = "SETTINGS";
    public static final String ELEMENT_TYPE_LANGUAGE_SELECTION = "Lang_Market_Select";
}
