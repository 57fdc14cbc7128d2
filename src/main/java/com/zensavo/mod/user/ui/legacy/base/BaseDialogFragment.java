/*
 * Base dialog fragment for dialogs with no title bar and a hidden, panning keyboard that do not
 * close on outside touches, and that report dismissal to their host. Subclasses call setupToolbar
 * to show a close icon; clicking it runs onNavigationButtonClick, which dismisses by default. Each
 * dismissal passes through onDismiss to notifyOnDismiss, which subclasses can override to suppress
 * or redirect the host notification.
 */
package com.zensavo.mod.user.ui.legacy.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.appcompat.R;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base class for all Dialogs.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            // The no-title feature must be requested before the window content is set, which
            // happens after onCreateDialog returns.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            dialog.setCanceledOnTouchOutside(false);
        }

        return dialog;
    }

    protected void setupToolbar(Toolbar toolbar) {
        setToolbarCloseButton(toolbar);

        toolbar.setNavigationOnClickListener(view -> onNavigationButtonClick());
    }

    /**
     * Uses the appcompat library's back arrow, while the close icon below comes from this module's
     * own resources.
     */
    protected void resetToolbarBackButton(Toolbar toolbar) {
        /* Reset toolbar back button */
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
    }

    protected void setToolbarCloseButton(Toolbar toolbar) {
        toolbar.setNavigationIcon(com.zensavo.mod.user.R.drawable.ic_clear_white_24dp);
    }

    protected void onNavigationButtonClick() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyOnDismiss(dialog);
    }

    /**
     * Notify that this dialog has dismissed. By default, it will notify the parent activity if it
     * implements the {@link DialogInterface.OnDismissListener}, otherwise the parent
     * fragment if it implements it.
     *
     * @param dialog the current dialog.
     */
    protected void notifyOnDismiss(DialogInterface dialog) {
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        } else if (getParentFragment() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getParentFragment()).onDismiss(dialog);
        }
    }
}
