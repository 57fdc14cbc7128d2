/*
 * Prepares the app feedback dialog builder, taking the recipient address from remote configuration
 * or from a bundled string, and optionally finishing the host activity when the dialog is closed.
 */
package com.zensavo.cookeat.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavo.appfeedback.ui.fragments.FeedbackDialogBuilder;
import com.zensavo.appfeedback.utils.FeedbackConstants;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;

/**
 * Helper class offering utility methods to set up the app feedback dialog.
 */

public class FeedbackUtils {

    private FeedbackUtils() {
        //no constructor
    }

    /**
     * to build a feedback dialog
     */
    public static FeedbackDialogBuilder createFeedbackDialog(Activity activity, Bundle bundle,
                                                             boolean isFeedbackDialog) {
        String email = ConfigurationManager.getInstance().getFeedbackEmail();
        // A null or empty configured address falls back to the string resource.
        if (TextUtils.isEmpty(email)) {
            email = activity.getString(R.string.feedback_email);
        }
        FeedbackDialogBuilder feedbackDialog = new FeedbackDialogBuilder()
                .withFeedbackType(FeedbackConstants.FEEDBACKTYPE.APP_FEEDBACK)
                .withArgs(bundle)
                .withEmailAdress(email);
        // The close button finishes the activity only when isFeedbackDialog is true.
        if (isFeedbackDialog) {
            feedbackDialog.withOnCloseButtonClick(() -> activity.finish());
        }
        // Handed back as a builder; nothing is displayed here.
        return feedbackDialog;
    }
}
