package com.zensavo.modrecipes.utils;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

/**
 * Utility class for operations on widgets
 */
public final class WidgetUtils {

    /**
     * Snackbar duration lasting five seconds
     */
    public static final int SNACKBAR_LENGTH_EXTRA_LONG  = 5000;

    /**
     * Longer text wraps onto up to four lines before the snackbar cuts it off.
     */
    private static final int SNACKBAR_MAX_LINES = 4;

    private WidgetUtils(){
    }

    /**
     * Create pre-style snackbar and return it.
     *
     * @param view      View where Snackbar is added.
     * @param textId    Text of snackbar view
     * @param duration  Duration of display
     * @return Snackbar
     */
    public static Snackbar createSnackbar(View view, @StringRes int textId, int duration){
        // The styling below applies only to this returned snackbar, not to other snackbars.
        Snackbar snackbar = Snackbar.make(view, textId, duration);
        // Looks up the text view by the design library's own id inside the snackbar layout.
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);

        tv.setMaxLines(SNACKBAR_MAX_LINES);
        // The colour comes from a theme attribute of the given view's context, so it follows the
        // host screen's theme.
        tv.setTextColor(CharteUtils.getColor(view.getContext(), R.attr.gs_text_primary_color_inverse));

        return snackbar;
    }

    /**
     * Create pre-style snackbar and return it.
     *
     * @param view      View where Snackbar is added.
     * @param text    Text of snackbar view
     * @param duration  Duration of display
     * @return Snackbar
     */
    public static Snackbar createSnackbar(View view, String text, int duration){
        // Same styling as the resource-id overload; keep the two in step.
        Snackbar snackbar = Snackbar.make(view, text, duration);
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);

        tv.setMaxLines(SNACKBAR_MAX_LINES);
        tv.setTextColor(CharteUtils.getColor(view.getContext(), R.attr.gs_text_primary_color_inverse));

        return snackbar;
    }
}
