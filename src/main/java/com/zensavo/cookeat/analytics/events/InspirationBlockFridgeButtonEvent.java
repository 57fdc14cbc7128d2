/*
 * Analytics event for a button touched inside the fridge opening; the constructor records which
 * button under the "ACTION" key as a lowercase wire string.
 */
package com.zensavo.cookeat.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class InspirationBlockFridgeButtonEvent extends GSEvent {
  public static final String TYPE = "BUTTON_TOUCHED_INSIDE_FRIDGE_OPENING";
  private static final String PARAM_NAME = "ACTION";

  public enum PARAM_VALUE {
    INSPIRATION_OPEN_FRIDGE("home_fridge");

    private final String value;

    private PARAM_VALUE(String pValue) {
      value = pValue;
    }

    public String getValue() {
      return value;
    }
  }
  /**
   * The value is required at construction and there is no public setter, so each instance is fixed
   * to one action.
   */
  public InspirationBlockFridgeButtonEvent(PARAM_VALUE param_value) {
    super(TYPE);
    setParamValue(param_value);
  }
  private void setParamValue(PARAM_VALUE value) {
    map.put(PARAM_NAME, value.getValue());
  }

  public String getParamValue() {
    return map.get(PARAM_NAME);
  }
}
