/*
 * Builds an analytics event of type BUTTON_TOUCHED_INSIDE_HOME_RECIPE carrying one ACTION
 * parameter made from an enum value and an index, stored in the map inherited from GSEvent.
 */
package com.zensavo.cookeat.inspiration.block.recipe.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class TileRecipeHomeButtonEvent extends GSEvent {
    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_HOME_RECIPE";

    private static final String PARAM_NAME = "ACTION";

    public enum PARAM_ACTION_VALUE {
        RECIPE_UGC("home_community_recipe"),
        BRAND("home_brand_recipe");

        private final String value;

        PARAM_ACTION_VALUE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public TileRecipeHomeButtonEvent(PARAM_ACTION_VALUE action, int index) {
        super(TYPE);
        setParamAction(action, index);
    }

    public String getActionValue() {
        return map.get(PARAM_NAME);
    }

    private void setParamAction(PARAM_ACTION_VALUE action, int index) {
        // Joins with an underscore, so BRAND with index 3 gives "home_brand_recipe_3"; a null
        // action throws here.
        String actionValue = action.getValue() + "_" + index;
        map.put(PARAM_NAME, actionValue);
    }
}
