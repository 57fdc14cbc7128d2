package com.zensavo.mod.user.wrapper;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

/**
 * The app's terms-of-use screen, shown by the sign-up screens: a title and the fragment.
 */
public class UserTermsOfUseWrapper {

    @StringRes
    private final int mFragmentTitleId;
    private final Fragment mTermsOfUseFragment;

    public UserTermsOfUseWrapper(@StringRes int fragmentTitleId, Fragment termsOfUseFragment) {
        mFragmentTitleId = fragmentTitleId;
        mTermsOfUseFragment = termsOfUseFragment;
    }

    @StringRes
    public int getFragmentTitleId() {
        return mFragmentTitleId;
    }

    public Fragment getTermsOfUseFragment() {
        return mTermsOfUseFragment;
    }
}
