package com.zensavo.modrecipes.analytics;

import android.text.TextUtils;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * This class is an event specific to the baking tuto.
 * It provides an event that will be sent when a use start a baking step by step.
 */
public class RecipeBakingEvent extends GSEvent {

    /**
     * The key is BAKING_TYPE even though the getter calls it element type. Whether it is present
     * is what tells recipe baking apart from manual mode.
     */
    private static final String ELEMENT_TYPE = "BAKING_TYPE";
    private static final String ELEMENT_TYPE_VALUE = "RECIPE";

    private static final String STEP_ID = "STEP_ID";
    private static final String BAKING_STATE = "BAKING_STATE";
    private static final String ELEMENT_ID = "ELEMENT_ID";
    public static final String TYPE = "BAKING";

    /**
     * CONSTRUCTOR
     */
    public RecipeBakingEvent() {
        super(TYPE);
        // Every new event starts in recipe mode, with BAKING_TYPE set to RECIPE.
        map.put(ELEMENT_TYPE, ELEMENT_TYPE_VALUE);
    }

    /**
     * @return the parameter element type
     */
    public String getElementType() {
        return map.get(ELEMENT_TYPE);
    }

    /**
     * @return the parameter element id
     */
    public String getElementId() {
        return map.get(ELEMENT_ID);
    }

    /**
     * Sets the baking recipe id
     */
    public void setElementId(String recipeId) {
        map.put(ELEMENT_ID, recipeId);
    }

    /**
     * @return the the parameter step id
     */
    public String getStepId() {
        return map.get(STEP_ID);
    }

    /**
     * Sets the step id
     */
    public void setStepId(String stepId) {
        map.put(STEP_ID, stepId);
    }

    /**
     * @return the state of baking step mode - RUNNING / PAUSED
     */
    public String getBakingState() {
        return map.get(BAKING_STATE);
    }

    /**
     * Sets the baking step mode with user state - RUNNING / PAUSED
     */
    public void setBakingState(String bakingState) {
        map.put(BAKING_STATE, bakingState);
    }

    /**
     * Method to call if the baking is in manual Mode : no recipeId - nor bakingType
     *
     * @param pBakingState state of baking mode
     */
    public void handleManualMode(String pBakingState) {
        // Removing the key, rather than blanking it, drops the parameter from the event and makes
        // isManualMode return true. The element id is left as it was set.
        map.remove(ELEMENT_TYPE);
        setBakingState(pBakingState);
    }

    /**
     * Detects if baking is in manual mode from classic one
     *
     * @return true is in manual type, false otherwise
     */
    public boolean isManualMode() {
        // True when the key is absent or holds an empty string.
        return TextUtils.isEmpty(map.get(ELEMENT_TYPE));
    }

}
