/*
 * Holds the feedback module's shared constants: two intent extra names, the user scenarios that
 * can be reported, and the kinds of feedback.
 */
package com.zensavo.appfeedback.utils;

public class FeedbackConstants {

    public static final String EXTRA_EMAIL = "FeedbackEmail";
    public static final String EXTRA_USERNAME = "UserName";

    /**
     * Names user actions only; no behavior is attached to the values here.
     */
    public enum SCENARIO {
        USER_LAUNCHED_APP,
        USER_SHARED_RECIPE,
        USER_CREATED_SHOPPING_LIST,
        USER_RATED_RECIPE,
        USER_DISMISSED_THUMB,
        USER_ENTERED_RECIPE,
        USER_EXITED_RECIPE,
        USER_LAUNCHED_RECIPE,
        USER_REQUESTED_FEEDBACK,
        USER_FIRST_LAUNCH,
        USER_MEASURE_MADE,
    }

    public enum FEEDBACKTYPE {
        APP_FEEDBACK,
        IMPROVE_APP,
        SHARE_EXP
    }

}
