/*
 * Lists the rows of the account settings section, and ties each row to the string resource used as
 * its title.
 */
package com.zensavo.cookeat.settings.view.account;

import android.support.annotation.StringRes;

import com.zensavo.cookeat.R;

public enum SettingsAccountEntry {
    LOGIN(R.string.common_settings_menu_login),
    PERSONAL_INFO(R.string.common_settings_menu_personal_info),
    NEWSLETTER(R.string.common_settings_menu_newsletters);

    /**
     * Resource id of the row title, which getTitle returns unchanged.
     */
    @StringRes
    private int mTitle;

    SettingsAccountEntry(@StringRes final int title) {
        mTitle = title;
    }

    public
    @StringRes
    int getTitle() {
        return mTitle;
    }
}
