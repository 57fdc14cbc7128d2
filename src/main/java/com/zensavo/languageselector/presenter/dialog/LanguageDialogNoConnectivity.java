/*
 * Simple alert dialog telling the user there is no network, with one OK button that closes it.
 */
package com.zensavo.languageselector.presenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zensavo.languageselector.R;

public class LanguageDialogNoConnectivity extends DialogFragment {

    /**
     * The tag passed to show() by LanguageSelectionFragment when it displays this dialog.
     */
    public static final String TRANSACTION_TAG = "LANGUAGE_DIALOG_NO_CONNECTIVITY";

    public LanguageDialogNoConnectivity() {
        // Required empty public constructor
    }

    /**
     * Create a DialogFragment
     *
     * @return A New Instance of DialogFragment
     */
    public static LanguageDialogNoConnectivity newInstance() {
        LanguageDialogNoConnectivity fragment = new LanguageDialogNoConnectivity();
        Bundle args = new Bundle();
        // The argument bundle is empty, because the dialog takes no parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike the not-supported dialog, this one stays cancelable, so a back press also closes
        // it.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.languageselector_alert_no_network_title)
                .setMessage(R.string.languageselector_alert_no_network_text)
                .setPositiveButton(R.string.languageselector_alert_no_network_ok,
                        (dialog, which) -> LanguageDialogNoConnectivity.this.dismiss()
                )
                .create();
    }
}
