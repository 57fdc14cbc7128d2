package com.zensavo.mod_android_legal.interfaces;

import android.app.Activity;

import java.util.Map;

/**
 * What the app does with the user's answers to the cookie dialogs.
 */
public interface LegalDialogCallback {
    void onUserAccept(Activity activity);

    void onUserChangeCookiesStates(Activity activity, Map<String, Boolean> cookiesStates);

    void onUserNeedsToReadMore();
}
