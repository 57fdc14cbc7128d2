/*
 * Describes a RECIPES_COOKED tracking event holding an appliance, a recipe source and an
 * nb_recipes_cooked value. Each is a string parameter kept under its own key by the inherited
 * setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.appliance;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventRecipesCooked extends SebAnaEvent {

    private static final String TYPE = "RECIPES_COOKED";
    private static final String PARAM_APPLIANCE = "appliance";
    private static final String PARAM_RECIPE_SOURCE = "recipe_source";
    private static final String PARAM_NB_RECIPES_COOKED = "nb_recipes_cooked";

    /**
     * All three keys are passed null first, in the same order as their setters below.
     */
    public SebAnaEventRecipesCooked(Context context) {
        super(context);
        setParamAppliance(null);
        setParamRecipeSource(null);
        setParamNbRecipesCooked(null);
    }

    public void setParamAppliance(String val) {
        setParam(PARAM_APPLIANCE, val);
    }

    /**
     * The source is any string the caller supplies, and nothing here limits it to a fixed set.
     */
    public void setParamRecipeSource(String val) {
        setParam(PARAM_RECIPE_SOURCE, val);
    }

    /**
     * A numeric total must be converted first, so 3 is passed as "3".
     */
    public void setParamNbRecipesCooked(String val) {
        setParam(PARAM_NB_RECIPES_COOKED, val);
    }

    public String getParamAppliance() {
        return getParam(PARAM_APPLIANCE);
    }

    public String getParamRecipeSource() {
        return getParam(PARAM_RECIPE_SOURCE);
    }

    public String getParamNbRecipesCooked() {
        return getParam(PARAM_NB_RECIPES_COOKED);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
