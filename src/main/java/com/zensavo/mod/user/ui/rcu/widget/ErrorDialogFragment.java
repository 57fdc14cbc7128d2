/*
 * Builds an AlertDialog whose title, message and button label come from the arguments Bundle that
 * newInstance sets, so the texts are restored when the system recreates the fragment. Pressing the
 * single button calls the listener if one is set, and the dialog closes either way.
 */
package com.zensavo.mod.user.ui.rcu.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Error popup with a title, a message and one button that closes it.
 */
public class ErrorDialogFragment extends DialogFragment {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_BUTTON = "EXTRA_BUTTON";

    public interface OnValidateListener {
        void onValidate();
    }

    /**
     * Kept only in this field, not in the arguments, so a recreated fragment starts with no
     * listener until setOnValidateListener is called again.
     */
    private OnValidateListener mOnValidateListener;

    public static ErrorDialogFragment newInstance(String title, String message, String button) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_MESSAGE, message);
        bundle.putString(EXTRA_BUTTON, button);
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnValidateListener(OnValidateListener onValidateListener) {
        mOnValidateListener = onValidateListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expects a fragment built by newInstance: without arguments this is null and the
        // getString calls below would throw.
        Bundle arguments = getArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString(EXTRA_TITLE))
                .setMessage(arguments.getString(EXTRA_MESSAGE))
                .setPositiveButton(arguments.getString(EXTRA_BUTTON), (dialog, which) -> {
                    // With no listener the button only closes the dialog.
                    if (mOnValidateListener != null) {
                        mOnValidateListener.onValidate();
                    }
                })
                .create();
    }
}
