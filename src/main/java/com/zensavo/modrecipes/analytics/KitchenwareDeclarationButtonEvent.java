/*
 * Analytics event of type BUTTON_TOUCHED_INSIDE_KITCHENWARE_DECLARATION. Its inherited map holds a
 * single ACTION entry, set once in the constructor from the enum's string value.
 */
package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class KitchenwareDeclarationButtonEvent extends GSEvent {
    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_KITCHENWARE_DECLARATION";
    private static final String PARAM_NAME = "ACTION";

    /**
     * Each constant carries the string stored as ACTION, for example buy_on_line.
     */
    public enum PARAM_VALUE {
        KITCHENWARE_DECLARATION_BUY_ONLINE("buy_on_line");

        private final String value;

        PARAM_VALUE(final String newValue) {
            value = newValue;
        }

        public String getValue() {
            return value;
        }
    }

    public KitchenwareDeclarationButtonEvent(PARAM_VALUE actionValue) {
        super(TYPE);
        setParamValue(actionValue);
    }

    private void setParamValue(PARAM_VALUE paramValue) {
        // A null action throws a NullPointerException here, so the constructor needs a non-null
        // argument.
        map.put(PARAM_NAME, paramValue.getValue());
    }

    public String getParamValue() {
        return map.get(PARAM_NAME);
    }
}
