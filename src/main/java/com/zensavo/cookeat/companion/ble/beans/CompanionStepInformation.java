/*
 * Groups what is known about one companion recipe step: the step itself, its actions, its recipe
 * operations and its alarms keyed by string. Only the alarm map starts non-null, as an empty map;
 * the step, the action list and the operation list stay null until they are set.
 */
package com.zensavo.cookeat.companion.ble.beans;

import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesStep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model used to handle all information about a companion step.
 */
public class CompanionStepInformation {
    private RecipesStep mStep;
    private List<CompanionAction> mStepActions;
    private List<RecipesOperation> mStepOperation;
    private Map<String, CompanionAlarm> mStepAlarms = new HashMap<>();

    public RecipesStep getStep() {
        return mStep;
    }

    public void setStep(RecipesStep step) {
        mStep = step;
    }

    public List<CompanionAction> getStepActions() {
        return mStepActions;
    }

    public void setStepActions(List<CompanionAction> stepActions) {
        mStepActions = stepActions;
    }

    public List<RecipesOperation> getStepOperation() {
        return mStepOperation;
    }

    public void setStepOperation(List<RecipesOperation> stepOperation) {
        mStepOperation = stepOperation;
    }

    /**
     * Returns the live map, so callers can add alarms directly without calling the setter.
     */
    public Map<String, CompanionAlarm> getStepAlarms() {
        return mStepAlarms;
    }

    /**
     * Replaces the whole map, so passing null makes getStepAlarms return null.
     */
    public void setStepAlarms(Map<String, CompanionAlarm> stepAlarms) {
        mStepAlarms = stepAlarms;
    }
}
