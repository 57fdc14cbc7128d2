package com.zensavo.mod.user.ui.legacy.signup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.base.BaseActivity;
import com.zensavo.mod.user.wrapper.UserTermsOfUseWrapper;

/**
 * Hosts SignUpFragment full screen and swaps in the terms-of-use fragment on request; the toolbar
 * follows the back stack.
 */
public class SignUpActivity extends BaseActivity implements SignUpFragment.SignUpEventCallback,
    FragmentManager.OnBackStackChangedListener {

    private Toolbar mToolbar;

    public SignUpActivity() {
        // Required empty constructor
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(R.layout.activity_sign_up);

        // Set up the toolbar
        mToolbar = (Toolbar) findViewById(R.id.tb_sign_up);
        // The toolbar must be set up before the back stack is popped below.
        setupToolbar(mToolbar);

        // Remove the terms of use from the back stack
        if (isTermsOfUseDisplayed()) {
            // On recreation the back stack comes back with the terms-of-use entry on top. Popping
            // it now puts the sign-up form back in the container before it is looked up.
            getSupportFragmentManager().popBackStackImmediate();
        }

        // Setup the fragment
        SignUpFragment signUpFragment =
            (SignUpFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);
        // Only null on first creation; after recreation the restored fragment is reused.
        if (signUpFragment == null) {
            signUpFragment = SignUpFragment.newInstance();

            getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment_container, signUpFragment)
                .commit();
        }

        // Create the presenter
        SignUpPresenter signUpPresenter =
            new SignUpPresenter(signUpFragment, GSUserManager.getInstance());
        // The presenter is not kept across recreation, so a new one is attached to the found or
        // new fragment every time.
        signUpFragment.setPresenter(signUpPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so back-stack changes while paused do not update the
        // toolbar.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    /**
     * If the terms of use fragment is currently displayed in the back stack.
     */
    private boolean isTermsOfUseDisplayed() {
        // Any back-stack entry counts; only onTermsOfUseRequested adds entries here.
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public void onSignUpSucceed() {
        // When signing up is done, we close the activity.
        finish();
    }

    /**
     * finish() does not stop this method; the activity is still used as the context to start sign
     * in.
     */
    @Override
    public void onUserAlreadyExistsError() {
        // Close the sign up activity before opening the sign in activity.
        finish();

        // Start the sign in activity.
        GSUserManager.getInstance().getUserNavigator().startSignInActivity(this);
    }

    @Override
    public void onTermsOfUseRequested() {
        UserTermsOfUseWrapper wrapper =
            GSUserManager.getInstance().getUserNavigator().getTermsOfUseWrapper();
        // With no wrapper or fragment the request is ignored and the form stays.
        if (wrapper == null) {
            return;
        }

        Fragment termsOfUseFragment = wrapper.getTermsOfUseFragment();
        if (termsOfUseFragment == null) {
            return;
        }

        // Editing toolbar
        mToolbar.setTitle(wrapper.getFragmentTitleId());

        // Adding the fragment to the back stack in order to allow the user to go back to the sign
        // up view.
        getSupportFragmentManager().beginTransaction()
            .addToBackStack(null)
            .replace(R.id.fl_fragment_container, termsOfUseFragment)
            .commit();
    }

    @Override
    public void onBackStackChanged() {
        // Count above zero means terms of use are showing. At zero the close button and the
        // sign-up title come back, undoing the title set in onTermsOfUseRequested.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            resetToolbarBackButton();
        } else {
            setToolbarCloseButton();
            mToolbar.setTitle(R.string.user_signup_title);
        }
    }
}
