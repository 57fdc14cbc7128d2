/*
 * Builds a BUTTON_TOUCHED_INSIDE tracking event that carries three string params: a uuid, a linked
 * element label and an action. Each one is stored through the inherited setParam and read back
 * with getParam under its own key. The constructor seeds all three with null before any caller
 * sets them. getTCAppVars copies the same three values into a TCAppVars map under hash-delimited
 * keys. The launch app and time-on-page accessors keep no value at all.
 */
package com.sollenia.datatracking.beans.events.legacy.nav;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;
import com.tagcommander.lib.TCAppVars;

/**
 * Button touched inside event.
 *
 *
 */
public class SebAnaEventButtonTouchedInside extends SebAnaEvent {

    private final static String TYPE = "BUTTON_TOUCHED_INSIDE";

    private static final String PARAM_UUID = "uuid";
    private static final String PARAM_LAUNCH_APP = "launch_app";
    private static final String PARAM_TIME_ON_PAGE = "time_on_page";
    private static final String PARAM_LINKED_ELEMENT_LABEL = "linked_element_label";
    private static final String PARAM_ACTION = "action";

    /**
     * Keys for the map built in getTCAppVars, each mirroring one stored param; launch_app and
     * time_on_page have no counterpart here.
     */
    private static final String TC_KEY_UUID = "#UUID#";
    private static final String TC_KEY_LINKED_ELEMENT_LABEL = "#LINKED_ELEMENT_LABEL#";
    private static final String TC_KEY_ACTION = "#ACTION#";

    public SebAnaEventButtonTouchedInside(Context context) {
        super(context);
        setParamUuid(null);
        setParamLinkedElementLabel(null);
        setParamAction(null);
    }

    /**
     * Has an empty body, so the launch app value is never stored and getParamLaunchApp keeps
     * returning null.
     */
    @Deprecated
    public void setParamLaunchApp(String launchApp) {
    }

    @Deprecated
    public void setParamTimeOnPage(String timeOnPage) {
    }

    @Override
    public void setParamUuid(String uuid) {
        setParam(PARAM_UUID, uuid);
    }

    public void setParamLinkedElementLabel(String linkedElementLabel) {
        setParam(PARAM_LINKED_ELEMENT_LABEL, linkedElementLabel);
    }

    public void setParamAction(String action) {
        setParam(PARAM_ACTION, action);
    }

    public String getParamLaunchApp() {
        return null;
    }

    public String getParamTimeOnPage() {
        return null;
    }

    @Override
    public String getParamUuid() {
        return getParam(PARAM_UUID);
    }

    public String getParamLinkedElementLabel() {
        return getParam(PARAM_LINKED_ELEMENT_LABEL);
    }

    public String getParamAction() {
        return getParam(PARAM_ACTION);
    }

    @Deprecated
    protected TCAppVars getTCAppVars() {
        TCAppVars tcAppVars = new TCAppVars();
        // Reads through the getters at call time, so values set after this call are not in the
        // returned map, and a param never set since construction is passed as null.
        tcAppVars.put(TC_KEY_UUID, getParamUuid());
        tcAppVars.put(TC_KEY_LINKED_ELEMENT_LABEL, getParamLinkedElementLabel());
        tcAppVars.put(TC_KEY_ACTION, getParamAction());
        return tcAppVars;
    }

    @Override
    public String getEventType() {
        return TYPE;
    }

}
