/*
 * Analytics event for a button touched inside weighing; the chosen action is stored under "ACTION"
 * as the enum's lowercase wire string.
 */
package com.zensavo.cookeat.analytics.events.weighing;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class WeighingButtonEvent extends GSEvent {
  public static final String TYPE = "BUTTON_TOUCHED_INSIDE_WEIGHING";
  private static final String PARAM_NAME = "ACTION";

  public enum PARAM_VALUE {
    MEASURE_RECIPE_DETAIL("measure_recipe_detail"),
    MEASURE_SBS("measure_step_by_step"),
    MEASURE_SEARCH("measure_search"),
    SCALE_TARA("scale_tare");

    private final String value;

    private PARAM_VALUE(String pValue) {
      value = pValue;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * Leaves ACTION unset until setParamValue is called; the other constructor sets it at once.
   */
  public WeighingButtonEvent() {
    super(TYPE);
  }

  public WeighingButtonEvent(PARAM_VALUE param_value) {
    super(TYPE);
    setParamValue(param_value);
  }

  /**
   * Stores getValue(), so MEASURE_SBS becomes "measure_step_by_step" in the payload.
   */
  public void setParamValue(PARAM_VALUE value) {
    map.put(PARAM_NAME, value.getValue());
  }

  public String getParamValue() {
    return map.get(PARAM_NAME);
  }
}
