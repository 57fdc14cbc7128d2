/*
 * Describes an NB_DEFAULTS tracking event with an appliance, an error code and an nb_defaults
 * value. Each is kept as a string parameter through the inherited setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.appliance;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventNbDefaults extends SebAnaEvent {

    private static final String TYPE = "NB_DEFAULTS";
    private static final String PARAM_APPLIANCE = "appliance";
    private static final String PARAM_ERROR_CODE = "error_code";
    private static final String PARAM_NB_DEFAULTS = "nb_defaults";

    /**
     * All three keys are passed null before a caller fills them.
     */
    public SebAnaEventNbDefaults(Context context) {
        super(context);
        setParamAppliance(null);
        setParamErrorCode(null);
        setParamNbDefaults(null);
    }

    public void setParamAppliance(String val) {
        setParam(PARAM_APPLIANCE, val);
    }

    public void setParamErrorCode(String val) {
        setParam(PARAM_ERROR_CODE, val);
    }

    /**
     * The nb_defaults value arrives as a String, so a caller with an int converts it first, for
     * example 5 becomes "5". No range check happens here.
     */
    public void setParamNbDefaults(String val) {
        setParam(PARAM_NB_DEFAULTS, val);
    }

    public String getParamAppliance() {
        return getParam(PARAM_APPLIANCE);
    }

    public String getParamErrorCode() {
        return getParam(PARAM_ERROR_CODE);
    }

    public String getParamNbDefaults() {
        return getParam(PARAM_NB_DEFAULTS);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
