/*
 * Describes an UP_TIME tracking event that pairs an appliance with an appliance_up_time value.
 * Both are string parameters handled by the inherited setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.appliance;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventUpTime extends SebAnaEvent {

    private static final String TYPE = "UP_TIME";
    private static final String PARAM_APPLIANCE = "appliance";
    private static final String PARAM_APPLIANCE_UP_TIME = "appliance_up_time";

    /**
     * Both keys are passed null first, so each goes through setParam before a caller sets a value.
     */
    public SebAnaEventUpTime(Context context) {
        super(context);
        setParamAppliance(null);
        setParamApplianceUpTime(null);
    }

    public void setParamAppliance(String val) {
        setParam(PARAM_APPLIANCE, val);
    }

    /**
     * No unit or format is imposed, so the caller's string, for example "3600", is passed on
     * unchanged.
     */
    public void setParamApplianceUpTime(String val) {
        setParam(PARAM_APPLIANCE_UP_TIME, val);
    }

    public String getParamAppliance() {
        return getParam(PARAM_APPLIANCE);
    }

    public String getParamApplianceUpTime() {
        return getParam(PARAM_APPLIANCE_UP_TIME);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
