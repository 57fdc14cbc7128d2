/*
 * One-method callback for the user dismissing a legal dialog.
 */
package com.zensavo.mod_android_legal.interfaces;

public interface LegalDialogDismissCallback {
    void onUserDismissDialog();
}
