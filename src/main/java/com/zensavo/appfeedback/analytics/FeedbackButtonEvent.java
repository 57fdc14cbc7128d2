package com.zensavo.appfeedback.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/***************
 * Event recording a click on 1 of the 3 choices (positive, neutral or negative) for the initial good/bad thing
 *****************/
public class FeedbackButtonEvent extends GSEvent {

    //App feedback event properties keys
    private static final String APP_FEEDBACK_UUID = "uuid";
    private static final String APP_FEEDBACK_ACTION = "action";  //value enum ACTION_VALUE

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_FEEDBACK";

    /**
     * Construct new event with default parameter values, that you can override with setters
     */
    public FeedbackButtonEvent() {
        // Every instance carries the same TYPE; the uuid and action start unset until their
        // setters are called.
        super(TYPE);
    }

    /**
     * FeedBackEventId property (uuid) getter
     * @return FeedBackEventId (uuid) value
     */
    public String getFeedBackEventId() {
        return map.get(APP_FEEDBACK_UUID);
    }

    /**
     * FeedBackEventId (uuid) property setter
     * @param feedBackEventId : event id (uuid)
     */
    public void setFeedBackEventId(String feedBackEventId) {
        map.put(APP_FEEDBACK_UUID, feedBackEventId);
    }

    /**
     * AppFeedbackAction property getter
     * @return FeedBackAction property value (string or null if not set)
     */
    public String getAppFeedbackAction() {
        return map.get(APP_FEEDBACK_ACTION);
    }

    /**
     * FeedBackAction property setter
     * @param appFeedbackAction : The feedback action property value
     */
    public void setAppFeedbackAction(ACTION_VALUE appFeedbackAction) {
        // The value stored is the enum's label, not its constant name: MED is stored as
        // "neutral_rating". A null argument throws NullPointerException here.
        map.put(APP_FEEDBACK_ACTION, appFeedbackAction.toString());
    }

    /**
     * Enum to declare 3 possible values of the action property
     */
    public enum ACTION_VALUE {
        GOOD("good_rating"),
        MED("neutral_rating"),
        BAD("bad_rating");

        private final String stringValue;

        ACTION_VALUE(final String s) { stringValue = s; }

        /**
         * toString returns the stored label, so name() must be used to get the constant name;
         * valueOf cannot parse the stored label back.
         */
        @Override
        public String toString() { return stringValue; }
    }
}
