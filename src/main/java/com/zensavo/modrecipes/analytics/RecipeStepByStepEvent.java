package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * This class is an event specific to steps in recipe MOD.
 * It provides an event that will be sent each time a recipe is loaded in StepByStep screen.
 */
public class RecipeStepByStepEvent extends GSEvent {
    public static final String TYPE = "LOAD_RECIPE_STEPS";

    public static final String ELEMENT_TYPE = "ELEMENT_TYPE";
    /**
     * Same string as AnalyticsConstants.ELEMENT_TYPE_RECIPE_DETAIL, kept here as a separate
     * literal.
     */
    public static final String ELEMENT_TYPE_VALUE = "Recipe_Detailed";
    /**
     * The key is the string "SECTION_LABEL_RECIPE". Its value "RECIPE" matches
     * AnalyticsConstants.SECTION_LABEL_RECIPE.
     */
    public static final String SECTION_LABEL = "SECTION_LABEL_RECIPE";
    public static final String SECTION_LABEL_VALUE = "RECIPE";
    /**
     * getId and setId use RECIPE_STEP_ID, which is distinct from STEP_ID, the key for the current
     * step.
     */
    public static final String RECIPE_STEP_BY_STEP_ID = "RECIPE_STEP_ID";
    public static final String ELEMENT_ID = "ELEMENT_ID";
    public static final String ELEMENT_LABEL = "Recipe_Label";
    public static final String STEP_ID = "STEP_ID";
    /**
     * The step order is stored as a string, so callers convert numbers before setting it.
     */
    public static final String STEP_ORDER = "STEP_ORDER";

    public RecipeStepByStepEvent() {
        super(TYPE);
        // Element type and section label are fixed at construction and have no setters.
        map.put(ELEMENT_TYPE, ELEMENT_TYPE_VALUE);
        map.put(SECTION_LABEL, SECTION_LABEL_VALUE);
    }

    /**
     * @return step by step identifier
     */
    public String getId() {
        return map.get(RECIPE_STEP_BY_STEP_ID);
    }

    /**
     * Sets the step by step identifier
     */
    public void setId(String id) {
        map.put(RECIPE_STEP_BY_STEP_ID, id);
    }

    /**
     * @return recipe identifier
     */
    public String getElementId() {
        return map.get(ELEMENT_ID);
    }

    /**
     * Sets the recipe identifier
     */
    public void setElementId(String elementId) {
        map.put(ELEMENT_ID, elementId);
    }

    /**
     * @return the type of the element
     */
    public String getElementType() {
        return map.get(ELEMENT_TYPE);
    }

    /**
     * @return the label of the element
     */
    public String getElementLabel() {
        return map.get(ELEMENT_LABEL);
    }

    /**
     * Sets the label of element
     */
    public void setElementLabel(String elementLabel) {
        map.put(ELEMENT_LABEL, elementLabel);
    }

    /**
     * @return the label of the section
     */
    public String getSectionLabel() {
        return map.get(SECTION_LABEL);
    }

    /**
     * @return the step id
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
     * @return the step order
     */
    public String getStepOrder() {
        return map.get(STEP_ORDER);
    }

    /**
     * Sets the step order
     */
    public void setStepOrder(String stepOrder) {
        map.put(STEP_ORDER, stepOrder);
    }

}
