/*
 * Hosts the sign-in form full screen and closes itself once sign-in succeeds. onCreate reuses a
 * SignInFragment that the fragment manager already holds and adds one only when none exists. It
 * then attaches a new SignInPresenter to the fragment on every call, so the fragment always has a
 * presenter, including after recreation.
 */
package com.zensavo.mod.user.ui.legacy.signin;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.base.BaseActivity;

/**
 * This activity launch the signInFragment
 */
public class SignInActivity extends BaseActivity implements SignInFragment.SignInEventCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sign_in);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.tb_sign_in);
        setupToolbar(mToolbar);

        SignInFragment signInFragment = (SignInFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);

        // The fragment is null only on first launch; after recreation the restored fragment is
        // reused rather than added a second time.
        if (signInFragment == null) {
            // Create the fragment
            signInFragment = SignInFragment.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.fl_fragment_container, signInFragment)
                    .commit();
        }

        SignInPresenter presenter = new SignInPresenter(signInFragment,
                GSUserManager.getInstance());

        signInFragment.setPresenter(presenter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onSignInSucceed() {
        finish();
    }
}
