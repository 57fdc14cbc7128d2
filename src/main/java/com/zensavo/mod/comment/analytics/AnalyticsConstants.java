/*
 * Shared string labels naming the recipe section and its comment input and comment list elements.
 */
package com.zensavo.mod.comment.analytics;

public class AnalyticsConstants {
    public static final String SECTION_LABEL = "RECIPE";
    public static final String ELEMENT_TYPE_RECIPE_COMMENTS_INPUT = "Recipe_Comment_Input";
    public static final String ELEMENT_TYPE_RECIPE_COMMENTS = "Recipe_Comment_List";
}
