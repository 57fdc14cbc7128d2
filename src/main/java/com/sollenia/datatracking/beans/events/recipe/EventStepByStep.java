package com.sollenia.datatracking.beans.events.recipe;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * Recipe step event. The step event ID is required and only settable through the constructor.
 */
public class EventStepByStep extends AbsEvent
{
    @Override
    public EventType getType()
    {
        return EventType.LOADRECIPESTEPS;
    }

    /**
     * Default constructor (with parameters that cannot be 'null').
     */
    public EventStepByStep(String stepEventId)
    {
        setParamStepEventId(stepEventId);
    }

    /**
     * Set step event id.
     *
     * @param stepEventId : id
     */
    private void setParamStepEventId(String stepEventId)
    {
        // Only null is rejected here, whereas recipe ID and step ID also reject the empty string.
        if (stepEventId == null)
            throw new IllegalArgumentException("The Step Event ID can not be null");

        addParam(EventParamKey.STEP_BY_STEP_EVENT_ID, stepEventId);
    }

    /**
     * Set recipe id.
     * SHA1 identifier
     *
     * @param recipeId : id
     */
    public void setParamRecipeId(String recipeId)
    {
        // Both null and "" throw; any other string, including whitespace-only, is accepted.
        if (  ("".equals(recipeId)) || (recipeId == null)  )
            throw new IllegalArgumentException("The recipe's variant ID is not valid");

        addParam(EventParamKey.STEP_BY_STEP_RECIPE_ID, recipeId);
    }

    /**
     * Set element type.
     * 'recipe' for example
     *
     * @param elementType : element type
     */
    public void setParamElementType(String elementType)
    {
        // The optional fields below are forwarded unchecked, null included.
        addParam(EventParamKey.STEP_BY_STEP_ELEMENT_TYPE, elementType);
    }

    /**
     * Set section's label.
     *
     * @param sectionLabel : section's label
     */
    public void setParamSectionLabel(String sectionLabel)
    {
        addParam(EventParamKey.STEP_BY_STEP_SECTION_LABEL, sectionLabel);
    }

    /**
     * Set element label.
     *
     * @param elementLabel : element label
     */
    public void setParamElementLabel(String elementLabel)
    {
        addParam(EventParamKey.STEP_BY_STEP_ELEMENT_LABEL, elementLabel);
    }

    /**
     * Set step id.
     * SHA1 identifier.
     *
     * @param stepId : step id
     */
    public void setParamStepId(String stepId)
    {
        if (   ("".equals(stepId)) ||(stepId == null)  )
            throw new IllegalArgumentException("The step ID is not valid");

        addParam(EventParamKey.STEP_BY_STEP_STEP_ID, stepId);
    }

    /**
     * Set order id.
     *
     * @param stepOrder : orderID
     */
    public void setParamStepOrder(String stepOrder)
    {
        // The order stays a string; it is not parsed as a number.
        addParam(EventParamKey.STEP_BY_STEP_STEP_ORDER, stepOrder);
    }
}
