/*
 * Describes a LAST_DEFAULT tracking event that pairs an appliance with one error code, both as
 * string parameters under the keys appliance and error_code.
 */
package com.sollenia.datatracking.beans.events.legacy.appliance;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventLastDefault extends SebAnaEvent {

    private static final String TYPE = "LAST_DEFAULT";
    private static final String PARAM_APPLIANCE = "appliance";
    private static final String PARAM_ERROR_CODE = "error_code";


    /**
     * Both keys are passed null first, and callers set them afterwards.
     */
    public SebAnaEventLastDefault(Context context) {
        super(context);
        setParamAppliance(null);
        setParamErrorCode(null);
    }

    public void setParamAppliance(String val) {
        setParam(PARAM_APPLIANCE, val);
    }

    /**
     * The error code is handed over as a String, so a numeric code such as 12 is passed as "12".
     */
    public void setParamErrorCode(String val) {
        setParam(PARAM_ERROR_CODE, val);
    }

    public String getParamAppliance() {
        return getParam(PARAM_APPLIANCE);
    }

    public String getParamErrorCode() {
        return getParam(PARAM_ERROR_CODE);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
