/*
 * Describes an INFO_CARD tracking event that reports an appliance together with its power card and
 * hmi card versions. All three are held as string parameters through the inherited setParam and
 * getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.appliance;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventInfoCard extends SebAnaEvent {

    private static final String TYPE = "INFO_CARD";
    private static final String PARAM_APPLIANCE = "appliance";
    private static final String PARAM_POWER_CARD_VERSION = "power_card_version";
    private static final String PARAM_HMI_CARD_VERSION = "hmi_card_version";

    /**
     * All three keys are passed null first, so each has gone through setParam before the versions
     * are known.
     */
    public SebAnaEventInfoCard(Context context) {
        super(context);
        setParamAppliance(null);
        setParamPowerCardVersion(null);
        setParamHmiCardVersion(null);
    }

    public void setParamAppliance(String val) {
        setParam(PARAM_APPLIANCE, val);
    }

    /**
     * Versions are opaque strings: no parsing or comparison happens here, so a value such as "2.1"
     * is passed on exactly as given.
     */
    public void setParamPowerCardVersion(String val) {
        setParam(PARAM_POWER_CARD_VERSION, val);
    }

    public void setParamHmiCardVersion(String val) {
        setParam(PARAM_HMI_CARD_VERSION, val);
    }

    public String getParamAppliance() {
        return getParam(PARAM_APPLIANCE);
    }

    public String getParamPowerCardVersion() {
        return getParam(PARAM_POWER_CARD_VERSION);
    }

    public String getParamHmiCardVersion() {
        return getParam(PARAM_HMI_CARD_VERSION);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
