/*
 * Builds a DISPLAY_ELEMENT tracking event with two string params, element_type and
 * display_condition, written through the inherited setParam and read back by getParam under the
 * same keys. The constructor seeds both with null, and getEventType reports DISPLAY_ELEMENT.
 */
package com.sollenia.datatracking.beans.events.legacy.nav;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

/**
 * Display element event.
 *
 *
 */
public class SebAnaEventDisplayElement extends SebAnaEvent {

    private final static String TYPE = "DISPLAY_ELEMENT";

    /**
     * These lowercase strings are the names the values are stored under, not the Java constant
     * names.
     */
    private static final String PARAM_ELEMENT_TYPE = "element_type";
    private static final String PARAM_DISPLAY_CONDITION = "display_condition";

    public SebAnaEventDisplayElement(Context context) {
        super(context);
        setParamElementType(null);
        setParamDisplayCondition(null);
    }

    public void setParamElementType(String elementType) {
        setParam(PARAM_ELEMENT_TYPE, elementType);
    }

    public void setParamDisplayCondition(String displayCondition) {
        setParam(PARAM_DISPLAY_CONDITION, displayCondition);
    }

    public String getParamElementType() {
        return getParam(PARAM_ELEMENT_TYPE);
    }

    public String getParamDisplayCondition() {
        return getParam(PARAM_DISPLAY_CONDITION);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }

}
