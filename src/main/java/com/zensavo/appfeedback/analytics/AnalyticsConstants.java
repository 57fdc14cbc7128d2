/*
 * Holds shared string constants for app-feedback analytics: counter key names, some as format
 * templates, plus section, element and item labels.
 */
package com.zensavo.appfeedback.analytics;

public class AnalyticsConstants {

	/**
	 * Keys ending in %d are String.format templates that need one integer argument, so
	 * String.format(ANALYTICS_APP_LAUNCHES, 3) gives "application_launches_3".
	 */
	public static final String ANALYTICS_APP_LAUNCHES                = "application_launches_%d";
	public static final String ANALYTICS_RECIPE_LAUNCHES             = "recipe_launches_%d";
	public static final String ANALYTICS_RECIPE_DISPLAY              = "recipe_display_%d";
	/**
	 * These two keys have no placeholder and are used as they are.
	 */
	public static final String ANALYTICS_RECIPE_POSITIVE_RATING      = "recipe_positive_rating";
	public static final String ANALYTICS_RECIPE_SHARE                = "recipe_share";
	public static final String ANALYTICS_SHOPPING_LIST_CREATED       = "shopping_list_creation_%d";
	public static final String ANALYTICS_MEASURE_MADE                = "measure_made_%d";

	/**
	 * Fixed labels with no format placeholders.
	 */
	public static final String ANALYTICS_SECTION_LABEL_APP_FEEDBACK     = "APPFEEDBACK";
	public static final String ANALYTICS_ELEMENT_TYPE_RATING            = "Appfeedback_Rating";
	public static final String ANALYTICS_FEEDBACK_ITEM                  = "feedback_item";
	public static final String ANALYTICS_ITEM_EXPLICITLY_CALLED         = "feedback_explicitly_called";
}
