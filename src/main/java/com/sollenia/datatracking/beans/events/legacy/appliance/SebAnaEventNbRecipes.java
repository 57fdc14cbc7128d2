/*
 * Describes an NB_RECIPES tracking event that links an appliance to an nb_recipes_in_appliance
 * value. Both are string parameters handled by the inherited setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.appliance;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventNbRecipes extends SebAnaEvent {

    private static final String TYPE = "NB_RECIPES";
    private static final String PARAM_APPLIANCE = "appliance";
    private static final String PARAM_NB_RECIPES_IN_APPLIANCE = "nb_recipes_in_appliance";

    /**
     * Both keys are passed null first, so each goes through setParam at construction.
     */
    public SebAnaEventNbRecipes(Context context) {
        super(context);
        setParamAppliance(null);
        setParamNbRecipesInAppliance(null);
    }

    public void setParamAppliance(String val) {
        setParam(PARAM_APPLIANCE, val);
    }

    /**
     * The value is a String, so a number such as 12 is passed as "12".
     */
    public void setParamNbRecipesInAppliance(String val) {
        setParam(PARAM_NB_RECIPES_IN_APPLIANCE, val);
    }

    public String getParamAppliance() {
        return getParam(PARAM_APPLIANCE);
    }

    public String getParamNbRecipesInAppliance() {
        return getParam(PARAM_NB_RECIPES_IN_APPLIANCE);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
