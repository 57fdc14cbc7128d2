/*
 * Builds a modal AlertDialog with a title, a message and a text field. The positive button hands
 * the typed text to a listener, and the negative button only dismisses. onCreateDialog builds with
 * the context captured in onAttach, so it relies on attachment having happened first. The listener
 * is held only in a field set through setOnNotebookNameDialogStateListener and is never put into a
 * Bundle, so an instance on which the setter was not called reports nothing on confirmation.
 */
package com.zensavo.modrecipes.notebook.name;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.zensavo.modrecipes.R;

/**
 * DialogFragment that lets the user enter a notebook name.
 *
 */
public class NotebookNameDialogFragment extends DialogFragment {

    public static final String TAG = "NotebookNameDialogFragment";

    /**
     * Context.
     */
    private Context mContext;

    /**
     * Callback to send text input back.
     */
    private OnNotebookNameDialogValidationCallback mOnNotebookNameDialogValidationCallback;

    /**
     * Create a new instance of this DialogFragment.
     *
     * @return A new instance of this DialogFragment.
     */
    public static NotebookNameDialogFragment newInstance() {
        return new NotebookNameDialogFragment();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final EditText editText;

        builder.setTitle(R.string.recipes_notebook_create_title);
        builder.setMessage(R.string.recipes_notebook_create_message);

        final Activity activity = getActivity();
        // Without an attached activity, neither the text field nor the positive button is added,
        // and the dialog can only be cancelled.
        if (activity != null) {
            // Inflate custom view
            final LayoutInflater inflater = activity.getLayoutInflater();
            final View view = inflater.inflate(R.layout.alertdialog_notebook_name, null);

            editText = (EditText) view.findViewById(R.id.et_notebook_name);
            builder.setView(view);
            // Focusing the field, together with the visible soft-input mode set below, makes the
            // keyboard open on the name field when the dialog appears.
            editText.requestFocus();

            builder.setPositiveButton(
                    R.string.recipes_notebook_create_validate_button_android,
                    (dialog, which) -> {
                        // The text is passed exactly as typed, including an empty string, so the
                        // caller decides what to reject.
                        if (mOnNotebookNameDialogValidationCallback != null) {
                            mOnNotebookNameDialogValidationCallback.onNotebookNameDialogValidate(
                                    editText.getText().toString());
                        }
                    }
            );
        }

        builder.setNegativeButton(R.string.recipes_notebook_create_cancel_button_android,
                (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
        );

        final Dialog dialog = builder.create();
        final Window dialogWindow = dialog.getWindow();
        // getWindow may return null, so the soft-input mode is applied only when a window is
        // present.
        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return dialog;
    }

    /**
     * Listener to catch when input are done.
     *
     * @param onNotebookNameDialogValidationCallback listener
     */
    public void setOnNotebookNameDialogStateListener(
            final OnNotebookNameDialogValidationCallback onNotebookNameDialogValidationCallback) {
        mOnNotebookNameDialogValidationCallback = onNotebookNameDialogValidationCallback;
    }

    /**
     * Callback interface.
     */
    public interface OnNotebookNameDialogValidationCallback {

        void onNotebookNameDialogValidate(String string);

    }
}
