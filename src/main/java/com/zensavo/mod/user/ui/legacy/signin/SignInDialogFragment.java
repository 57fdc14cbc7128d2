/*
 * Shows the sign-in form as a dialog and dismisses it when sign-in succeeds. Callers get the
 * dialog through create, which returns the one already registered under FRAGMENT_TAG if there is
 * one and remembers the fragment manager that show later uses, so show needs create to have been
 * called first. The form itself is a SignInFragment hosted in the child fragment manager, and it
 * gets a fresh SignInPresenter each time the view is built.
 */
package com.zensavo.mod.user.ui.legacy.signin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.base.BaseDialogFragment;

/**
 * This class a dialog which encapsulates a SignInFragment
 */
public class SignInDialogFragment extends BaseDialogFragment implements SignInFragment.SignInEventCallback {
    public static final String FRAGMENT_TAG = SignInDialogFragment.class.getSimpleName();

    private FragmentManager mFragmentManager;

    public static SignInDialogFragment create(FragmentManager fragmentManager) {
        // Looking the dialog up by tag keeps a second one from being created while one is already
        // present.
        SignInDialogFragment signInDialogFragment = (SignInDialogFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (signInDialogFragment == null) {
            signInDialogFragment = SignInDialogFragment.newInstance();
        }
        signInDialogFragment.mFragmentManager = fragmentManager;
        return signInDialogFragment;
    }

    public void show() {
        // A dialog that create() found already added is shown already.
        if (!isAdded()) {
            show(mFragmentManager, FRAGMENT_TAG);
        }
    }

    public static SignInDialogFragment newInstance() {
        return new SignInDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_sign_in, container, false);

        setupToolbar((Toolbar) view.findViewById(R.id.tb_sign_in));

        // Child fragments are restored along with the dialog, so an existing form is reused and
        // only receives a new presenter.
        SignInFragment signInFragment = (SignInFragment) getChildFragmentManager().findFragmentById(R.id.fl_container);

        if (signInFragment == null) {
            // Create the fragment
            signInFragment = SignInFragment.newInstance();
            FragmentManager fragmentManager = getChildFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.fl_container, signInFragment)
                    .commit();
        }

        SignInPresenter presenter = new SignInPresenter(signInFragment, GSUserManager.getInstance());
        signInFragment.setPresenter(presenter);

        return view;
    }

    @Override
    public void onSignInSucceed() {
        // Reached through SignInFragment's callback lookup when the hosting activity does not
        // itself implement SignInEventCallback.
        dismiss();
    }
}
