/*
 * Overrides getTermsOfUseWrapper so that each call returns a new UserTermsOfUseWrapper pairing the
 * common_legal_terms_of_use string with a new LegalFragment for EnumContentType.TOU.
 */
package com.zensavo.cookeat.navigation;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.settings.legal.LegalFragment;
import com.zensavo.mod.user.navigation.AbsUserNavigatorImpl;
import com.zensavo.mod.user.wrapper.UserTermsOfUseWrapper;
import com.zensavo.mod_android_legal.objects.EnumContentType;

public class CookeatUserNavigator extends AbsUserNavigatorImpl {

    private static final String TAG = CookeatUserNavigator.class.getSimpleName();

    @Override
    public UserTermsOfUseWrapper getTermsOfUseWrapper() {
        return new UserTermsOfUseWrapper(R.string.common_legal_terms_of_use,
                LegalFragment.newInstance(EnumContentType.TOU));
    }
}
