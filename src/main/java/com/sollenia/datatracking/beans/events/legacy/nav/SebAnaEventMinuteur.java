/*
 * Builds a MINUTEUR tracking event for a timer, storing a timer title, an action, the time left
 * and a timer id as string params through the inherited setParam. The constructor seeds all four
 * with null. This class only writes them and offers no getters of its own.
 */
package com.sollenia.datatracking.beans.events.legacy.nav;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

/**
 * Timer event.
 *
 *
 */
public class SebAnaEventMinuteur extends SebAnaEvent {

    private final static String TYPE = "MINUTEUR";

    /**
     * The stored keys use the English names timer_title and timer_id, not the constant names.
     */
    private static final String PARAM_MINUTEUR_TITLE = "timer_title";
    private static final String PARAM_ACTION = "action";
    private static final String PARAM_TIME_LEFT = "time_left";
    private static final String PARAM_MINUTEUR_ID = "timer_id";



    public SebAnaEventMinuteur(Context context) {
        super(context);
        setParamMinuteurTitle(null);
        setParamAction(null);
        setParamTimeLeft(null);
        setParamMinuteurId(null);
    }

    public void setParamMinuteurTitle(String minuteurTitle) {
        setParam(PARAM_MINUTEUR_TITLE, minuteurTitle);
    }

    public void setParamAction(String action) {
        setParam(PARAM_ACTION, action);
    }

    public void setParamTimeLeft(String timeLeft) {
        setParam(PARAM_TIME_LEFT, timeLeft);
    }

    public void setParamMinuteurId(String minuteurId) {
        setParam(PARAM_MINUTEUR_ID, minuteurId);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }

}
