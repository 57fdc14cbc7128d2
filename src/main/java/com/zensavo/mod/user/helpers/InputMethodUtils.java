package com.zensavo.mod.user.helpers;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    /**
     * Hides soft keyboard from an activity using current focus view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Uses the focused view's window token. With no focused view, a new view made from the
        // activity is passed instead, so the overload below never receives null.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        hideSoftKeyboard(activity, view);
    }

    /**
     * Hides soft keyboard from a fragment using the parent view.
     * If fragment view is null, a new view created from its parent activity is used instead.
     */
    public static void hideSoftKeyboard(Fragment fragment) {
        View view = fragment.getView();
        if (view == null) {
            view = new View(fragment.getActivity());
        }
        hideSoftKeyboard(fragment.getActivity(), view);
    }

    /**
     * Flags are 0, so the keyboard is hidden however it was shown, not only when shown implicitly.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
