package com.zensavo.cookeat.settings.legal;

import android.support.annotation.StringRes;

/**
 * A legal entry of the list, named by its title string.
 */
public class LegalModel {

    @StringRes
    private final int mLegalStringId;

    public LegalModel(@StringRes int legalStringId) {
        mLegalStringId = legalStringId;
    }

    @StringRes
    public int getLegalStringId() {
        return mLegalStringId;
    }
}
