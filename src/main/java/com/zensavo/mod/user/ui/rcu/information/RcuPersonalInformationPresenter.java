/*
 * Gives AbsRcuPresenter the personal-information page URL, which the user manager's RCU API builds
 * from the user token fetched anew on every call.
 */
package com.zensavo.mod.user.ui.rcu.information;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.rcu.base.AbsRcuPresenter;
import com.zensavo.mod.user.ui.rcu.base.RcuContract;

public class RcuPersonalInformationPresenter  extends AbsRcuPresenter {

    public RcuPersonalInformationPresenter(RcuContract.View rcuView, GSUserManager userManager) {
        super(rcuView, userManager);
    }

    @Override
    public String getUrlToLoad() {
        return mUserManager.getRcuApi().getPersonalInformationUrl(mUserManager.getUserToken());
    }
}
