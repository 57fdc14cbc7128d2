/*
 * Hosts the user-info screen: it sets up the toolbar, ensures one UserInfoFragment in the
 * container and wires it to a presenter backed by the GSUserManager singleton, then finishes when
 * logout completes.
 */
package com.zensavo.mod.user.ui.legacy.info;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.base.BaseActivity;

public class UserInfoActivity extends BaseActivity implements UserInfoFragment.UserInfoEventCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_user_info);
        setupToolbar(toolbar);

        // A restored fragment is reused rather than added again; either way a fresh presenter is
        // set here, before the fragment's onResume calls loadUserInfo on it.
        UserInfoFragment userInfoFragment = (UserInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);

        if (userInfoFragment == null) {
            userInfoFragment = UserInfoFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, userInfoFragment).commit();
        }
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter(userInfoFragment, GSUserManager.getInstance());

        userInfoFragment.setPresenter(userInfoPresenter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onLogoutSucceed() {
        finish();
    }
}
