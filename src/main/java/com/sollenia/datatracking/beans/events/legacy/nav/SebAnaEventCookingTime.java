/*
 * Builds a COOKING_TIME tracking event describing a cooking-time lookup through seven string
 * params: appliance, ingredient type, ingredient, cut, type, quantity and cooking. Each setter
 * writes its value with the inherited setParam under a lowercase key, and each getter reads it
 * back with getParam under that same key. The constructor seeds all seven with null, so every key
 * is set once before callers fill in the values they have.
 */
package com.sollenia.datatracking.beans.events.legacy.nav;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

/**
 * Cooking time event.
 *
 *
 */
public class SebAnaEventCookingTime extends SebAnaEvent {

    private final static String TYPE = "COOKING_TIME";

    private static final String PARAM_APPLIANCE = "appliance";
    private static final String PARAM_INGREDIENT_TYPE = "ingredient_type";
    private static final String PARAM_INGREDIENT = "ingredient";
    private static final String PARAM_CUT = "cut";
    /**
     * The param key "type" is separate from the event type COOKING_TIME returned by getEventType;
     * getParamType reads this param, not the event type.
     */
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_QUANTITY = "quantity";
    private static final String PARAM_COOKING = "cooking";


    public SebAnaEventCookingTime(Context context) {
        super(context);
        setParamAppliance(null);
        setParamIngredientType(null);
        setParamIngredient(null);
        setParamCut(null);
        setParamType(null);
        setParamQuantity(null);
        setParamCooking(null);
    }

    public void setParamAppliance(String appliance) {
        setParam(PARAM_APPLIANCE, appliance);
    }

    public void setParamIngredientType(String ingredientType) {
        setParam(PARAM_INGREDIENT_TYPE, ingredientType);
    }

    public void setParamIngredient(String ingredient) {
        setParam(PARAM_INGREDIENT, ingredient);
    }

    public void setParamCut(String cut) {
        setParam(PARAM_CUT, cut);
    }

    public void setParamType(String type) {
        setParam(PARAM_TYPE, type);
    }

    /**
     * Quantity is stored as a string, so any number or unit formatting is left to the caller.
     */
    public void setParamQuantity(String quantity) {
        setParam(PARAM_QUANTITY, quantity);
    }

    public void setParamCooking(String cooking) {
        setParam(PARAM_COOKING, cooking);
    }

    public String getParamAppliance() {
        return getParam(PARAM_APPLIANCE);
    }

    public String getParamIngredientType() {
        return getParam(PARAM_INGREDIENT_TYPE);
    }

    public String getParamIngredient() {
        return getParam(PARAM_INGREDIENT);
    }

    public String getParamCut() {
        return getParam(PARAM_CUT);
    }

    public String getParamType() {
        return getParam(PARAM_TYPE);
    }

    public String getParamQuantity() {
        return getParam(PARAM_QUANTITY);
    }

    public String getParamCooking() {
        return getParam(PARAM_COOKING);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
