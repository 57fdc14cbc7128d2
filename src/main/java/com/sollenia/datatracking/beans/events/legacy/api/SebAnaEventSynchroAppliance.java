/*
 * Describes a SYNCHRO_APPLIANCE tracking event with four string parameters. They name the
 * synchronised element by type and id, the appliance and its serial number, each kept under its
 * own key through the inherited setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.api;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventSynchroAppliance extends SebAnaEvent {

    private static final String TYPE = "SYNCHRO_APPLIANCE";
    private static final String PARAM_ELEMENT_TYPE = "element_type";
    private static final String PARAM_ELEMENT_ID = "element_id";
    private static final String PARAM_APPLIANCE = "appliance";
    private static final String PARAM_SERIAL_NUMBER = "serial_number";


    /**
     * Keys are passed null here, element id before element type, and callers then overwrite
     * whichever ones apply.
     */
    public SebAnaEventSynchroAppliance(Context context) {
        super(context);
        setParamElementId(null);
        setParamElementType(null);
        setParamAppliance(null);
        setParamSerialNumber(null);
    }

    /**
     * Element type and element id use separate keys, so setting one does not change the other.
     */
    public void setParamElementType(String val) {
        setParam(PARAM_ELEMENT_TYPE, val);
    }

    public void setParamElementId(String val) {
        setParam(PARAM_ELEMENT_ID, val);
    }

    public void setParamAppliance(String val) {
        setParam(PARAM_APPLIANCE, val);
    }

    /**
     * The serial number is passed on as given, with no check of its format.
     */
    public void setParamSerialNumber(String val) {
        setParam(PARAM_SERIAL_NUMBER, val);
    }

    public String getParamElementType() {
        return getParam(PARAM_ELEMENT_TYPE);
    }

    public String getParamElementId() {
        return getParam(PARAM_ELEMENT_ID);
    }

    public String getParamAppliance() {
        return getParam(PARAM_APPLIANCE);
    }

    public String getParamSerialNumber() {
        return getParam(PARAM_SERIAL_NUMBER);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
