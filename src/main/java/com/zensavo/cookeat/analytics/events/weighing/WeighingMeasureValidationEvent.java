/*
 * Analytics event recording a validated weighing measure: the food label, measured and target
 * amounts, unit and recipe id are kept as free strings, while the validation mode is stored as its
 * enum constant name. getParamValueMode parses that name back through transform, and the mode enum
 * maps onto the tracking library's MeasureValidation mode.
 */
package com.zensavo.cookeat.analytics.events.weighing;

import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.sollenia.datatracking.beans.events.measure.MeasureValidation;

public class WeighingMeasureValidationEvent extends GSEvent {
  public static final String TYPE = "MEASURE_VALIDATION_WEIGHING";
  private static final String PARAM_NAME_FOOD_LABEL = "food_label";
  private static final String PARAM_NAME_MODE = "mode";
  private static final String PARAM_NAME_MEASURE = "measure";
  private static final String PARAM_NAME_TARGET_MEASURE = "target_measure";
  private static final String PARAM_NAME_UNIT = "unit";
  private static final String PARAM_NAME_RECIPE_ID = "recipe_id";

  public enum PARAM_VALUE_MODE {
    FROM_APP,
    FROM_SCALE,
    AUTO_VALIDATION;

    @NonNull
    public static PARAM_VALUE_MODE transform(String name) {
      for (PARAM_VALUE_MODE value : values()) {
        if (value.name().equals(name)) {
          return value;
        }
      }
      return AUTO_VALIDATION;
    }

    /**
     * One-to-one mapping onto MeasureValidation.PARAM_MODE; the default branch also returns
     * AUTO_VALIDATION.
     */
    public MeasureValidation.PARAM_MODE event() {
      switch (this) {
        case FROM_APP:
          return MeasureValidation.PARAM_MODE.FROM_APP;
        case FROM_SCALE:
          return MeasureValidation.PARAM_MODE.FROM_SCALE;
        case AUTO_VALIDATION:
        default:
          return MeasureValidation.PARAM_MODE.AUTO_VALIDATION;
      }
    }
  }

  public WeighingMeasureValidationEvent() {
    super(TYPE);
  }

  public void setParamValueFoodLabel(String value) {
    map.put(PARAM_NAME_FOOD_LABEL, value);
  }

  public String getParamValueFoodLabel() {
    return map.get(PARAM_NAME_FOOD_LABEL);
  }

  /**
   * Measure, target and unit are passed as strings, so no numeric parsing or unit conversion
   * happens here; callers decide the format.
   */
  public void setParamNameMeasure(String value) {
    map.put(PARAM_NAME_MEASURE, value);
  }

  public String getParamNameMeasure() {
    return map.get(PARAM_NAME_MEASURE);
  }

  public void setParamNameTargetMeasure(String value) {
    map.put(PARAM_NAME_TARGET_MEASURE, value);
  }

  public String getParamValueTargetMeasure() {
    return map.get(PARAM_NAME_TARGET_MEASURE);
  }

  public void setParamNameUnit(String value) {
    map.put(PARAM_NAME_UNIT, value);
  }

  public String getParamValueUnit() {
    return map.get(PARAM_NAME_UNIT);
  }

  public void setParamNameRecipeId(String value) {
    map.put(PARAM_NAME_RECIPE_ID, value);
  }

  public String getParamValueRecipeId() {
    return map.get(PARAM_NAME_RECIPE_ID);
  }

  /**
   * Stores name(), for example "FROM_SCALE", which is what transform compares against; a null mode
   * throws when name() is called.
   */
  public void setParamValueMode(PARAM_VALUE_MODE value) {
    map.put(PARAM_NAME_MODE, value.name());
  }

  public PARAM_VALUE_MODE getParamValueMode() {
    return PARAM_VALUE_MODE.transform(map.get(PARAM_NAME_MODE));
  }
}
