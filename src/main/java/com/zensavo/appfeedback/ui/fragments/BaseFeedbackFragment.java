package com.zensavo.appfeedback.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatImageView;

/**
 * Base of the feedback screens, shown as a dialog or added to a container. Back in the dialog
 * takes the screen's own exit path.
 */
public abstract class BaseFeedbackFragment extends DialogFragment {

    protected AppCompatImageView mCloseButton;
    protected OnExitFeedbackListener mOnExitFeedbackListener;

    public void setOnExitFeedbackListener(OnExitFeedbackListener listener) {
        mOnExitFeedbackListener = listener;
    }

    /**
     * What back does on this screen.
     */
    protected abstract void backBehavior();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                backBehavior();
            }
        };
    }

    /**
     * Told when the user leaves the feedback screens.
     */
    public interface OnExitFeedbackListener {
        void onExitFeedbackEvent();
    }
}
