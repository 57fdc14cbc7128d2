/*
 * A dialog that tells the user a language is not supported and offers two choices. The language
 * code travels in the fragment arguments, and the dialog shows it as a lowercased language name in
 * the device's system locale. The two buttons forward to an OnLanguageDialogNotSupportedNavigation
 * callback, which must be set through setCallback. The dialog cannot be dismissed without
 * choosing.
 */
package com.zensavo.languageselector.presenter.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zensavo.languageselector.R;
import com.zensavo.languageselector.presenter.interfaces.OnLanguageDialogNotSupportedNavigation;

import java.util.Locale;

public class LanguageDialogLanguageCountryNotSupported extends DialogFragment {
    public static final String TAG = "LanguageCountryNotSupportedDialog";
    /**
     * The argument key under which newInstance stores the language code, so the code survives the
     * fragment being recreated.
     */
    public static final String EXTRA_DEFAULT_COUNTRY_LANGUE = "EXTRA_DEFAULT_COUNTRY_LANGUE";
    /**
     * Not stored in the arguments, so after the fragment is recreated it is null until setCallback
     * runs again. The null checks in the button handlers then make both buttons only close the
     * dialog.
     */
    private OnLanguageDialogNotSupportedNavigation mCallback;

    public LanguageDialogLanguageCountryNotSupported() {
        // Required empty public constructor
    }

    /**
     * Create a DialogFragment
     *
     * @param defaultCountryLanguage Default language
     * @return A New Instance of DialogFragment
     */
    public static LanguageDialogLanguageCountryNotSupported newInstance(String defaultCountryLanguage) {
        LanguageDialogLanguageCountryNotSupported fragment = new LanguageDialogLanguageCountryNotSupported();
        Bundle args = new Bundle();
        args.putString(EXTRA_DEFAULT_COUNTRY_LANGUE, defaultCountryLanguage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        String defaultCountryLanguage = null;
        if (getArguments() != null) {
            defaultCountryLanguage = getArguments().getString(EXTRA_DEFAULT_COUNTRY_LANGUE);
        }
        // Together with the builder's setCancelable(false), back presses and outside touches
        // cannot close the dialog, so the user has to press one of the two buttons.
        setCancelable(false);
        Locale defaultLocale = new Locale(defaultCountryLanguage);
        getResources();
        // The name is rendered in the device's system locale, not the app's. For example, "fr" on
        // an English device gives "French".
        String languageName = defaultLocale.getDisplayLanguage(Resources.getSystem().getConfiguration().locale);
        // Lowercases only the first character so the name fits inside the message sentence, for
        // example "French" becomes "french".
        languageName = Character.toLowerCase(languageName.charAt(0)) + languageName.substring(1);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.languageselector_alert_language_not_supported_title)
                .setMessage(getString(R.string.languageselector_alert_language_not_supported_msg, languageName))
                .setPositiveButton(R.string.languageselector_alert_language_not_supported_switch_language,
                        (dialog, which) -> {
                            // The positive (switch language) button maps to the user-choice
                            // callback.
                            if (mCallback != null) {
                                mCallback.onDialogNotSupportedNavigationUserChoiceClicked();
                            }
                        }
                )
                .setNegativeButton(R.string.languageselector_alert_language_not_supported_continue,
                        (dialog, which) -> {
                            // The negative (continue) button maps to the default-choice callback.
                            if (mCallback != null) {
                                mCallback.onDialogNotSupportedNavigationDefaultChoiceClicked();
                            }
                        }
                )
                .setCancelable(false)
                .create();
    }

    public void setCallback(OnLanguageDialogNotSupportedNavigation callback) {
        mCallback = callback;
    }
}
