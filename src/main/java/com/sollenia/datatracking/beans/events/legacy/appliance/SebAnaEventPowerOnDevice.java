/*
 * Describes a POWER_ON_DEVICE tracking event that carries an appliance and an nb_power_on value as
 * string parameters through the inherited setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.appliance;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventPowerOnDevice extends SebAnaEvent {

    private static final String TYPE = "POWER_ON_DEVICE";
    private static final String PARAM_APPLIANCE = "appliance";
    private static final String PARAM_NB_POWER_ON = "nb_power_on";

    /**
     * Both keys are passed null before a caller sets them.
     */
    public SebAnaEventPowerOnDevice(Context context) {
        super(context);
        setParamAppliance(null);
        setParamNbPowerOn(null);
    }

    public void setParamAppliance(String val) {
        setParam(PARAM_APPLIANCE, val);
    }

    /**
     * Numbers are not accepted directly, so pass the value already turned into a String, for
     * example 7 as "7".
     */
    public void setParamNbPowerOn(String val) {
        setParam(PARAM_NB_POWER_ON, val);
    }

    public String getParamAppliance() {
        return getParam(PARAM_APPLIANCE);
    }

    public String getParamNbPowerOn() {
        return getParam(PARAM_NB_POWER_ON);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
