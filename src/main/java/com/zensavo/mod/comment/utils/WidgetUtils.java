package com.zensavo.mod.comment.utils;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.zensavo.mod.comment.R;

/**
 * Utility class for UI widgets.
 */

public final class WidgetUtils {

    /**
     * Duration in milliseconds, passed to createSnackbar in place of the Snackbar length
     * constants.
     */
    public static final int SNACKBAR_LENGTH_EXTRA_LONG = 5000;
    private static final int SNACKBAR_MAX_LINES = 4;

    private WidgetUtils() {
        // Not instantiable.
    }

    /**
     * Creates a {@code Snackbar} with the given look and feel.
     *
     * @param view          The view to find a parent from. This view is also used to get the
     *                      {@link android.content.Context} of the {@code Snackbar}.
     * @param messageResId  The resource id of the text to be used to create the {@code Snackbar}.
     * @param snackbarDuration How long to display the message.
     */
    public static Snackbar createSnackbar(View view, @StringRes int messageResId, int snackbarDuration) {
        final Snackbar snackbar = Snackbar.make(view, messageResId, snackbarDuration);

        final View snackbarLayout = snackbar.getView();
        final TextView snackbarTextView
                = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
        // Allows up to four lines so longer messages are not cut at the Snackbar default.
        snackbarTextView.setMaxLines(SNACKBAR_MAX_LINES);
        // Resolved from the theme of the view's context, which must define this attribute.
        snackbarTextView.setTextColor(CharteUtils.getColor(view.getContext(), R.attr.gs_text_primary_color_inverse));

        return snackbar;
    }
}
