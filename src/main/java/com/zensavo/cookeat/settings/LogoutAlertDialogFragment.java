package com.zensavo.cookeat.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zensavo.cookeat.R;

/**
 * Logout confirmation. Both buttons call the same listener, which tells them apart by `which`
 * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
 */
public class LogoutAlertDialogFragment extends DialogFragment {

    public static final String TAG = LogoutAlertDialogFragment.class.getSimpleName();

    private DialogInterface.OnClickListener mOnDialogButtonClickListener;

    /**
     * Create new instance of {@link LogoutAlertDialogFragment}
     *
     * @param onDialogButtonClickListener : the {@link DialogInterface.OnClickListener}
     * @return Instance of {@link LogoutAlertDialogFragment}
     */
    public static LogoutAlertDialogFragment create(@Nullable DialogInterface.OnClickListener onDialogButtonClickListener) {
        return new LogoutAlertDialogFragment(onDialogButtonClickListener);
    }

    public LogoutAlertDialogFragment() {
        // Public empty constructor needed for Fragment instantiation
    }

    /**
     * The listener lives only in this field. If it is null, or the empty constructor was used, the
     * buttons just dismiss the dialog; a screen restored with the dialog hands it again through
     * {@link #setOnDialogButtonClickListener}.
     */
    public LogoutAlertDialogFragment(@Nullable DialogInterface.OnClickListener onDialogButtonClickListener) {
        mOnDialogButtonClickListener = onDialogButtonClickListener;
    }

    public void setOnDialogButtonClickListener(@Nullable DialogInterface.OnClickListener onDialogButtonClickListener) {
        mOnDialogButtonClickListener = onDialogButtonClickListener;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so back or an outside touch cannot close it. A button press is the only
        // way out, and it always reaches the listener.
        setCancelable(false);
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.common_settings_logout_warning_title)
                .setMessage(R.string.common_settings_logout_warning_message)
                .setPositiveButton(R.string.common_settings_logout_warning_logout, (dialog, which) -> {
                    // The dialog is dismissed whether or not a listener is set.
                    if (mOnDialogButtonClickListener != null) {
                        mOnDialogButtonClickListener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.common_settings_logout_warning_cancel, (dialog, which) -> {
                    if (mOnDialogButtonClickListener != null) {
                        mOnDialogButtonClickListener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }).create();
    }

}
