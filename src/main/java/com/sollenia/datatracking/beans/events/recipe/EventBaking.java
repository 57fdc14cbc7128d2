package com.sollenia.datatracking.beans.events.recipe;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * Baking event. The baking ID is required and can only be set through the constructor, since its
 * setter is private.
 */
public class EventBaking extends AbsEvent
{
    /**
     * Default constructor (with parameters that cannot be 'null').
     */
    public EventBaking(String bakingId)
    {
        // Throws IllegalArgumentException on a null ID, so no instance exists without one.
        setParamBakingId(bakingId);
    }

    @Override
    public EventType getType()
    {
        return EventType.BAKING;
    }

    /**
     * Set Baking Id (baking root data at start of cooking).
     *
     * sha1 identifier
     */
    private void setParamBakingId(String bakingId)
    {
        if (bakingId == null)
            throw new IllegalArgumentException("The Step Event ID can not be null");

        addParam(EventParamKey.BAKING_EVENT_ID, bakingId);
    }

    /**
     * Set element type recipe/mode_meuble/mode_dirigé.
     * recipe: recipe_hb
     * mode_meuble: freestyle_type, freestyle_onair_hb
     * mode_dirigé: assisted_type name or guided_type name, assisted_hb name or guided_hb
     *
     */
    public void setParamElementType(String elementType)
    {
        // No check against the listed types; any string, or null, is passed on.
        addParam(EventParamKey.BAKING_EVENT_ELEMENT_TYPE, elementType);
    }

    /**
     * Set element id name
     * for recipe or mode guidé: name of the root ex: CAKE/BREAD_BAGUETTE and cancel
     *          all informations if the user cancel the unit at RecipePage
     * for mode meuble: cuisson/degraisseurprogrammebalayage
     * @param elementId : name
     */
    public void setParamElementId(String elementId)
    {
        // Any string, or null, is forwarded unchecked.
        addParam(EventParamKey.BAKING_EVENT_ELEMENT_ID, elementId);
    }

    /**
     * Set step id name
     * ex: STEP 01...etc
     * @param stepId : name
     */
    public void setParamStepId(String stepId)
    {
        addParam(EventParamKey.BAKING_EVENT_STEP_ID, stepId);
    }

    /**
     * Set baking step state.
     * "success" at the end or "fail"
     *
     * @param bakingState : Baking state
     */
    public void setParamBakingState(String bakingState)
    {
        // Only state and baking ID reject null; every other setter forwards its value unchecked.
        if (bakingState == null)
            throw new IllegalArgumentException("The Baking state is not valid");

        addParam(EventParamKey.BAKING_EVENT_BAKING_STATE, bakingState);
    }

    /**
     * Set produit_cooking_serial_number.
     *
     * @param serialNumber : produit_cooking_serial_number
     */
    public void setParamSerialNumber(String serialNumber)
    {
        addParam(EventParamKey.BAKING_EVENT_SERIAL_NUM, serialNumber);
    }

    /**
     * Set recipe json.
     *
     * @param recipeJson : recipe json
     */
    public void setParamRecipeJson(String recipeJson)
    {
        // Passed as a raw string; the JSON is not parsed or checked here.
        addParam(EventParamKey.BAKING_EVENT_RECIPE_JSON, recipeJson);
    }
}
