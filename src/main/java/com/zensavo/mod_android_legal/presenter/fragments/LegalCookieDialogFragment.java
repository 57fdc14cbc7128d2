package com.zensavo.mod_android_legal.presenter.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.mod_android_legal.interfaces.LegalDialogDismissCallback;

/**
 * Consent prompt. OK accepts all cookie trackers, and the negative button opens the cookie detail.
 */
public class LegalCookieDialogFragment extends DialogFragment {

    public static final String TAG = "LegalCookieDialogFragment";
    private static final String KEY_DEFAULT_BEHAVIOR = "DEFAULT_BEHAVIOR";
    private static final String KEY_DETAIL_DISPLAY_MODE = "DETAIL_DISPLAY_MODE";

    private boolean mDefaultBehavior;

    /**
     * Create a new instance of DialogFragment
     *
     * @return LegalCookieDialogFragment
     */
    public static LegalCookieDialogFragment newInstance() {
        return new LegalCookieDialogFragment();
    }

    /**
     * Create a new instance of DialogFragment with a default close behavior
     * (dialog dismiss and call your callback)
     *
     * @return LegalCookieDialogFragment
     */
    public static LegalCookieDialogFragment newInstanceDefaultBehavior(int displayMode) {
        Bundle defaultBehavior = new Bundle();
        defaultBehavior.putBoolean(KEY_DEFAULT_BEHAVIOR, true);
        defaultBehavior.putInt(KEY_DETAIL_DISPLAY_MODE, displayMode);
        LegalCookieDialogFragment legalCookieDialogFragment = new LegalCookieDialogFragment();
        legalCookieDialogFragment.setArguments(defaultBehavior);
        return legalCookieDialogFragment;
    }

    /**
     * Show the Legal dialog if the user never approve or disapprove the cookie
     *
     * @param fragmentManager Fragment Manager
     * @param displayMode     Display Mode Detail
     */
    public static void showIfNecessary(FragmentManager fragmentManager, int displayMode) {
        LegalApi legalApi = getLegalApi();
        // Shown only when cookies are available and no choice has been saved yet.
        if (legalApi.isCookiesAvailable() && !legalApi.isSavedCookies()) {
            LegalCookieDialogFragment.newInstanceDefaultBehavior(displayMode).show(fragmentManager, TAG);
        }
    }

    /**
     * Show Cookie FragmentDialog with the default behavior
     *
     * @param fragmentManager Fragment Manager
     * @param displayMode     Display Mode Detail
     */
    public static void show(FragmentManager fragmentManager, int displayMode) {
        // Shown unconditionally, even if a choice was already saved.
        LegalCookieDialogFragment.newInstanceDefaultBehavior(displayMode).show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDefaultBehavior = args.getBoolean(KEY_DEFAULT_BEHAVIOR);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The user has to pick a button. Back and outside taps do not close the dialog.
        setCancelable(false);
        LegalApi legalApi = getLegalApi();
        // The states callback and the activity are captured when the dialog is built. The dismiss
        // callback, by contrast, is read when OK is clicked.
        final LegalDialogCallback legalDialogCallback = legalApi.getLegalDialogCallback();
        final FragmentActivity activity = getActivity();
        return new AlertDialog.Builder(activity, R.style.LegalDialogTheme)
                .setTitle(R.string.legal_cookies_accept_title)
                .setMessage(R.string.legal_cookies_accept_msg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Default behaviour = dismiss dialog + enable all cookies trackers
                    if (mDefaultBehavior) {
						// Trackers are enabled before the callbacks run, so onUserAccept sees the
						// saved state.
						legalApi.enableAllCookiesTrackers();
						dismiss();
                    }

                    // Notify the callback that the user accepted
                    if (legalDialogCallback != null) {
                        legalDialogCallback.onUserAccept(activity);
                    }

                    // On last, we notify the page is dismissed
                    LegalDialogDismissCallback legalDialogDismissCallback = legalApi.getLegalDialogDismissCallback();
                    if (legalDialogDismissCallback != null) {
                        legalDialogDismissCallback.onUserDismissDialog();
                    }
                })
                .setNegativeButton(R.string.legal_cookies_more, (dialog, which) -> {
                    // Default behaviour = show new page detail for cookies
                    if (mDefaultBehavior) {
                        Bundle args = getArguments();
                        int displayMode = (args != null) ? args.getInt(KEY_DETAIL_DISPLAY_MODE) : LegalCookieDetailDialogFragment.DISPLAY_NORMAL_MODE;
                        // The detail dialog always opens with its default behavior, so its
                        // validate button saves the states.
                        LegalCookieDetailDialogFragment.show(getFragmentManager(), displayMode);
                    }

                    // Use callback to inform user need to know more
                    if (legalDialogCallback != null) {
                        // Called whatever the mode. No dismiss callback is sent on this path.
                        legalDialogCallback.onUserNeedsToReadMore();
                    }
                })
                .create();
    }

    private static LegalApi getLegalApi() {
        return LegalApi.getInstance();
    }
}
