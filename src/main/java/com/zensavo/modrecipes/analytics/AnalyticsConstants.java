/*
 * Holds fixed string values for analytics events as public static final fields: section labels,
 * element type names and step-by-step vocal states. The class has no behaviour, and its private
 * constructor means it is only used through these static fields.
 */
package com.zensavo.modrecipes.analytics;

public class AnalyticsConstants {
    /**
     * Section labels are upper-case tags that name an area of the recipe module: recipes, packs,
     * account, food cooking or fridge.
     */
    public static final String SECTION_LABEL_RECIPE = "RECIPE";
    public static final String SECTION_LABEL_PACK = "PACK";
    public static final String SECTION_LABEL_ACCOUNT = "ACCOUNT";
    public static final String SECTION_LABEL_FOOD_COOKING = "FOOD_COOKING";
    public static final String SECTION_LABEL_FRIDGE = "FRIDGE";

    /**
     * Element types use mixed-case words joined by underscores. Each constant's text is the value
     * itself, so renaming a field changes nothing, but editing a string changes the value that is
     * produced.
     */
    public static final String ELEMENT_TYPE_RECIPE_SEARCH = "Recipe_Search";
    public static final String ELEMENT_TYPE_RECIPE_FILTERS = "Recipe_Filters";
    public static final String ELEMENT_TYPE_RECIPE_FILTER_ACCESSORIES = "Recipe_Filters_Accessories_List";
    public static final String ELEMENT_TYPE_RECIPE_DETAIL = "Recipe_Detailed";
    public static final String ELEMENT_TYPE_VOCAL = "Recipe_StepByStep_vocal";
    public static final String ELEMENT_TYPE_TUTO_VOCAL = "Recipe_StepByStep_vocal_tuto";
    public static final String ELEMENT_TYPE_PACK_LIST = "Pack_List";
    public static final String ELEMENT_TYPE_PACK_DISPLAY = "Pack_Display";
    public static final String ELEMENT_TYPE_NOTEBOOK_DETAIL = "Account_Notebook_Detailed";
    public static final String ELEMENT_TYPE_FOOD_COOKING_DETAILED = "Food_Cooking_Detailed";
    public static final String ELEMENT_TYPE_FOOD_COOKING_CHARACTERISTICS = "Food_Cooking_Characteristics";
    public static final String ELEMENT_TYPE_FOOD_COOKING_LIST = "Food_Cooking_FoodCooking_List";
    public static final String ELEMENT_TYPE_FRIDGE_ALL_INGREDIENTS_LIST = "Fridge_All_Ingredients_List";
    public static final String ELEMENT_TYPE_FRIDGE_MY_INGREDIENTS = "Fridge_My_Ingredients";
    public static final String ELEMENT_TYPE_RECIPE_PERSONAL_NOTE = "Recipe_Personal_Note";
    public static final String ELEMENT_TYPE_RECIPE_SEARCH_HOME = "Recipe_Search_Homepage";

    /**
     * Three of these vocal values describe a step being read, or a move to the next or previous
     * step; the other two mark the start and stop of step-by-step mode.
     */
    public static final String VOCAL_STATE_STEP_READ = "STEP_READ";
    public static final String VOCAL_STATE_STEP_NEXT = "STEP_NEXT";
    public static final String VOCAL_STATE_STEP_PREVIOUS = "STEP_PREVIOUS";
    public static final String VOCAL_STEP_BY_STEP_START = "STEP_BY_STEP_START";
    public static final String VOCAL_STEP_BY_STEP_STOP = "STEP_BY_STEP_STOP";

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private AnalyticsConstants() {
    }
}
