/*
 * Builds a CONVERTISSEUR tracking event holding two string params, posologie and quantity, each
 * written through the inherited setParam and read back with getParam under its lowercase key. The
 * constructor seeds both with null so their keys are set before any caller supplies values.
 */
package com.sollenia.datatracking.beans.events.legacy.nav;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

/**
 * Converter event.
 *
 *
 */
public class SebAnaEventConvertisseur extends SebAnaEvent {

    private final static String TYPE = "CONVERTISSEUR";

    private static final String PARAM_POSOLOGIE = "posologie";
    private static final String PARAM_QUANTITY = "quantity";


    public SebAnaEventConvertisseur(Context context) {
        super(context);
        setParamPosologie(null);
        setParamQuantity(null);
    }

    public void setParamPosologie(String posologie) {
        setParam(PARAM_POSOLOGIE, posologie);
    }

    /**
     * Quantity is kept as a string, so any number must be formatted by the caller.
     */
    public void setParamQuantity(String quantity) {
        setParam(PARAM_QUANTITY, quantity);
    }

    public String getParamPosologie() {
        return getParam(PARAM_POSOLOGIE);
    }

    public String getParamQuantity() {
        return getParam(PARAM_QUANTITY);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }

}
