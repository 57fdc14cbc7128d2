package com.zensavo.mod.user.ui.legacy.signup;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.base.BaseDialogFragment;
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.mod.user.wrapper.UserTermsOfUseWrapper;

/**
 * Dialog used to display the {@link SignUpFragment}
 */
public class SignUpDialogFragment extends BaseDialogFragment implements
    SignUpFragment.SignUpEventCallback, FragmentManager.OnBackStackChangedListener {

    /**
     * Tag used both to show the dialog and to find an existing instance in create().
     */
    public static final String FRAGMENT_TAG = "SignUpDialogFragment";
    private FragmentManager mFragmentManager;
    private Toolbar mToolbar;

    /**
     * Create a new instance if it doesn't exist.
     */
    public static SignUpDialogFragment create(FragmentManager fragmentManager) {
        // Reuses a dialog already added under the tag so a second one is not stacked.
        SignUpDialogFragment dialogFragment =
            (SignUpDialogFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (dialogFragment == null) {
            dialogFragment = SignUpDialogFragment.newInstance();
        }
        // show() uses this manager; an instance made only with newInstance() has none and must go
        // through create().
        dialogFragment.mFragmentManager = fragmentManager;
        return dialogFragment;
    }

    /**
     * show the dialog fragment
     */
    public void show() {
        // A dialog that create() found already added is shown already.
        if (!isAdded()) {
            show(mFragmentManager, FRAGMENT_TAG);
        }
    }

    /**
     * Create new instance.
     */
    public static SignUpDialogFragment newInstance() {
        return new SignUpDialogFragment();
    }

    public SignUpDialogFragment() {
        // Required empty constructor
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning true consumes the back key only while terms of use are showing; otherwise
        // false lets the dialog handle it as usual.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Manage the back button
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode ==
            KeyEvent.KEYCODE_BACK && backIfPossible());

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Root view
        View rootView = inflater.inflate(R.layout.dialog_fragment_sign_up, container, false);

        // Set up the toolbar
        mToolbar = (Toolbar) rootView.findViewById(R.id.tb_sign_up);
        setupToolbar(mToolbar);

        // Remove the terms of use from the back stack
        if (isTermsOfUseDisplayed()) {
            // Restored child back stack may hold the terms-of-use entry; popping it brings the
            // form back before it is looked up.
            getChildFragmentManager().popBackStackImmediate();
        }

        // Setup the fragment
        SignUpFragment signUpFragment =
            (SignUpFragment) getChildFragmentManager().findFragmentById(R.id.fl_container);
        if (signUpFragment == null) {
            signUpFragment = SignUpFragment.newInstance();

            getChildFragmentManager().beginTransaction()
                .add(R.id.fl_container, signUpFragment)
                .commit();
        }

        // Create the presenter
        SignUpPresenter signUpPresenter =
            new SignUpPresenter(signUpFragment, GSUserManager.getInstance());
        // A new presenter is attached on each view creation because it is not kept.
        signUpFragment.setPresenter(signUpPresenter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onPause() {
        getChildFragmentManager().removeOnBackStackChangedListener(this);
        super.onPause();
    }

    @Override
    protected void onNavigationButtonClick() {
        // Navigation button first leaves terms of use; only on the form does it fall through to
        // the base behaviour.
        if (backIfPossible()) {
            return;
        }
        super.onNavigationButtonClick();
    }

    /**
     * Back to the sign up form.
     */
    private void backToSignUp() {
        // Reset toolbar title
        mToolbar.setTitle(R.string.user_signup_title);
        // The title is reset here because onBackStackChanged in this class only swaps the toolbar
        // icon.
        getChildFragmentManager().popBackStack();
    }

    /**
     * If the terms of use fragment is currently displayed in the back stack.
     */
    private boolean isTermsOfUseDisplayed() {
        // Any child back-stack entry counts; only onTermsOfUseRequested adds one.
        return getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    /**
     * Back to the sign up form if possible.
     */
    private boolean backIfPossible() {
        if (isTermsOfUseDisplayed()) {
            backToSignUp();
            return true;
        }

        return false;
    }

    @Override
    public void onSignUpSucceed() {
        // When signing up is done, we close the dialog.
        dismiss();
    }

    @Override
    public void onUserAlreadyExistsError() {
        dismiss();
        // The sign-in dialog goes into the activity's manager, not this dialog's child manager, so
        // it outlives this dismissed dialog.
        SignInDialogFragment.create(getActivity().getSupportFragmentManager()).show();
    }

    @Override
    public void onTermsOfUseRequested() {
        UserTermsOfUseWrapper wrapper =
            GSUserManager.getInstance().getUserNavigator().getTermsOfUseWrapper();
        // With no wrapper or fragment the request is ignored.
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
        getChildFragmentManager().beginTransaction()
            .addToBackStack(null)
            .replace(R.id.fl_container, termsOfUseFragment)
            .commit();
    }

    @Override
    public void onBackStackChanged() {
        // Count above zero means terms of use are showing.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            resetToolbarBackButton(mToolbar);
        } else {
            setToolbarCloseButton(mToolbar);
        }
    }
}
