package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * This class is an event specific to button in recipe MOD.
 * It provides an event that will be sent each time a specific button is touched.
 */
public class RecipeButtonEvent extends GSEvent {
    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_RECIPES";

    private static final String PARAM_NAME = "ACTION";

    /**
     * PARAM_VALUE_SEARCH represent the value associate to the button touch in MOD Recipe
     * The value can be "search by appliance"
     */
    public enum PARAM_VALUE {
        /**
         * These strings are the reported ACTION values, optionally followed by a suffix.
         */
        SEARCH_LAST_SEARCH("last_search"),
        SEARCH_APPLIANCE("search_appliance"),
        SEARCH_PACK("search_pack"),
        SEARCH_COMMUNITY("search_community"),
        SEARCH_FILTER("search_filter"),
        SEARCH_FRIDGE("search_fridge"),
        SEARCH_FOOD_COOKING("search_food_cooking");

        private final String value;

        PARAM_VALUE(final String newValue) {
            value = newValue;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * @param action Value Param Action
     */
    public RecipeButtonEvent(PARAM_VALUE action) {
        // Without a suffix, ACTION is the enum value alone.
        this(action, null);
    }

    /**
     * @param action Value Param Action
     * @param suffix Suffix for action value
     */
    public RecipeButtonEvent(PARAM_VALUE action, String suffix) {
        super(TYPE);
        setParamValue(action, suffix);
    }

    /**
     * @param paramValue the ACTION value
     * @param suffix to add at the end of the param value
     */
    private void setParamValue(PARAM_VALUE paramValue, String suffix) {
        // The suffix is appended after an underscore. For example, "search_appliance" with "oven"
        // gives "search_appliance_oven". A null or empty suffix leaves the bare value.
        StringBuilder sParamValue = new StringBuilder(paramValue.getValue());
        if(suffix != null && !suffix.isEmpty()) {
            sParamValue.append("_");
            sParamValue.append(suffix);
        }
        map.put(PARAM_NAME, sParamValue.toString());
    }

    public String getParamValue() {
        return map.get(PARAM_NAME);
    }
}
