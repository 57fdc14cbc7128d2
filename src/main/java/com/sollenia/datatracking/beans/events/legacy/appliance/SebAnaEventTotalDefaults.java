/*
 * Describes a TOTAL_DEFAULTS tracking event with an appliance and an nb_defaults value, both
 * stored as string parameters through the inherited setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.appliance;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventTotalDefaults extends SebAnaEvent {

    private static final String TYPE = "TOTAL_DEFAULTS";
    private static final String PARAM_APPLIANCE = "appliance";
    private static final String PARAM_NB_DEFAULTS = "nb_defaults";

    /**
     * Both keys are passed null before callers fill them.
     */
    public SebAnaEventTotalDefaults(Context context) {
        super(context);
        setParamAppliance(null);
        setParamNbDefaults(null);
    }

    public void setParamAppliance(String val) {
        setParam(PARAM_APPLIANCE, val);
    }

    /**
     * This uses the same nb_defaults key as the NB_DEFAULTS event, but here it is not paired with
     * an error code.
     */
    public void setParamNbDefaults(String val) {
        setParam(PARAM_NB_DEFAULTS, val);
    }

    public String getParamAppliance() {
        return getParam(PARAM_APPLIANCE);
    }

    public String getParamNbDefaults() {
        return getParam(PARAM_NB_DEFAULTS);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
