/*
 * Describes an ADD_RECIPE tracking event on top of SebAnaEvent. It holds a recipe id and a recipe
 * JSON string as named parameters, written and read through the inherited setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.api;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventAddRecipe extends SebAnaEvent {

    private static final String TYPE = "ADD_RECIPE";
    private static final String PARAM_RECIPE_ID = "recipe_id";
    private static final String PARAM_RECIPE_JSON = "recipe_json";

    /**
     * Both keys are passed null here, so each has gone through setParam once before a caller
     * supplies real values.
     */
    public SebAnaEventAddRecipe(Context context) {
        super(context);
        setParamRecipeId(null);
        setParamRecipeJson(null);
    }

    public void setParamRecipeId(String val) {
        setParam(PARAM_RECIPE_ID, val);
    }

    public void setParamRecipeJson(String val) {
        setParam(PARAM_RECIPE_JSON, val);
    }

    public String getParamRecipeId() {
        return getParam(PARAM_RECIPE_ID);
    }

    public String getParamRecipeJson() {
        return getParam(PARAM_RECIPE_JSON);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
