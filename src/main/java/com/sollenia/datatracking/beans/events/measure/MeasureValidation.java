/*
 * Builds a MEASUREVALIDATION event that records a measured value, its unit and how the value was
 * validated, storing each value through the inherited addParam under an EventParamKey. The
 * constructor requires measure, unit and mode, and optional setters add a food label, target
 * measure and recipe id. Null checks differ by setter: unit, mode, target measure and recipe id
 * throw IllegalArgumentException on null, while measure and food label are passed on unchecked.
 */
package com.sollenia.datatracking.beans.events.measure;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class MeasureValidation extends AbsEvent {
    /**
     * Because setParamUnit and setParamMode run here, a null unit or mode makes construction throw
     * after the measure has already been added.
     */
    public MeasureValidation(String measure, String unit, PARAM_MODE mode) {
        setParamMeasure(measure);
        setParamUnit(unit);
        setParamMode(mode);
    }

    @Override
    public EventType getType() {
        return EventType.MEASUREVALIDATION;
    }

    public void setParamFoodLabel(String foodLabel) {
        addParam(EventParamKey.MEASUREVALIDATION_PARAM_FOOD_LABEL, foodLabel);
    }

    public void setParamMeasure(String measure) {
        addParam(EventParamKey.MEASUREVALIDATION_PARAM_MEASURE, measure);
    }

    public void setParamTargetMeasure(String targetMeasure) {
        if (targetMeasure == null) {
            throw new IllegalArgumentException("The target measure cannot be null");
        }
        addParam(EventParamKey.MEASUREVALIDATION_PARAM_TARGET_MEASURE, targetMeasure);
    }

    public void setParamUnit(String unit) {
        if (unit == null) {
            throw new IllegalArgumentException("The unit cannot be null");
        }
        addParam(EventParamKey.MEASUREVALIDATION_PARAM_UNIT, unit);
    }

    public void setParamRecipeId(String recipeId) {
        if (recipeId == null) {
            throw new IllegalArgumentException("The recipeId cannot be null");
        }
        addParam(EventParamKey.MEASUREVALIDATION_PARAM_RECIPE_ID, recipeId);
    }

    public void setParamMode(PARAM_MODE mode) {
        if (mode == null) {
            throw new IllegalArgumentException("The mode cannot be null");
        }
        // Stores the enum's string value, not its name, so FROM_SCALE is recorded as from_scale.
        addParam(EventParamKey.MEASUREVALIDATION_PARAM_MODE, mode.getValue());
    }


    public enum PARAM_MODE {
        FROM_APP("from_app"),
        FROM_SCALE("from_scale"),
        AUTO_VALIDATION("auto_validation");

        private final String value;

        PARAM_MODE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
