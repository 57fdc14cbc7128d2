package com.zensavo.mod.user.ui.legacy.incitement;

import android.content.Context;
import android.content.DialogInterface;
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
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.mod.user.ui.legacy.signup.SignUpDialogFragment;
import com.zensavo.mod.user.ui.rcu.widget.ErrorDialogFragment;

/**
 * {@link com.zensavo.mod.user.ui.legacy.base.BaseDialogFragment} inviting the user to sign in or sign up.
 */
public class LogIncitementDialogFragment
        extends BaseDialogFragment
        implements LogIncitementFragment.OnLogIncitementClickedListener {

    public static final String FRAGMENT_TAG = LogIncitementDialogFragment.class.getSimpleName();

    /**
     * Set only by create(), and show() depends on it. Instances from newInstance() must use
     * show(manager, tag) instead.
     */
    private FragmentManager mFragmentManager;

    // To avoid onDismiss being called if we show another dialog.
    private boolean mShowAnotherDialog = false;

    private boolean mNoNetworkErrorShown;

    /**
     * Use this factory method to create a {@link LogIncitementDialogFragment}.
     *
     * @param fragmentManager the fragment manager to host this dialog.
     * @return A new instance of fragment {@link LogIncitementDialogFragment}.
     */
    public static LogIncitementDialogFragment create(FragmentManager fragmentManager) {
        // Reuses a dialog already registered under FRAGMENT_TAG, such as one restored after
        // recreation, so a second copy is not added.
        LogIncitementDialogFragment logincitementDialogFragment = (LogIncitementDialogFragment) fragmentManager
                .findFragmentByTag(FRAGMENT_TAG);

        if (logincitementDialogFragment == null) {
            logincitementDialogFragment = LogIncitementDialogFragment.newInstance();
        }

        // Set even on a reused instance so that show() targets the manager passed in.
        logincitementDialogFragment.mFragmentManager = fragmentManager;
        return logincitementDialogFragment;
    }

    public void show() {
        // A dialog that create() found already added is shown already.
        if (!isAdded()) {
            show(mFragmentManager, FRAGMENT_TAG);
        }
    }

    /**
     * Use this factory method to create a {@link LogIncitementDialogFragment}.
     *
     * @return A new instance of fragment {@link LogIncitementDialogFragment}.
     */
    public static LogIncitementDialogFragment newInstance() {
        return new LogIncitementDialogFragment();
    }

    public LogIncitementDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation, so a restored dialog notifies its host on dismiss again.
        mShowAnotherDialog = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logincitement_dialog, container, false);

        Toolbar toolbar = view.findViewById(R.id.tb_logincitement);
        setupToolbar(toolbar);

        // The child fragment survives recreation, so it is added only when the container is empty;
        // adding it again would stack a duplicate.
        LogIncitementFragment fragment = (LogIncitementFragment) getChildFragmentManager().findFragmentById(R.id.fl_container);

        if (fragment == null) {
            fragment = LogIncitementFragment.newInstance();

            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_container, fragment)
                    .commit();
        }

        return view;
    }

    @Override
    protected void notifyOnDismiss(DialogInterface dialog) {
        // Skipped when dismissal hands off to the sign-in or sign-up dialog, so the host is not
        // told the flow ended.
        if (mShowAnotherDialog) {
            return;
        }

        super.notifyOnDismiss(dialog);
    }

    @Override
    public void onSignInClicked() {
        // Must be set before dismiss(), whose dismissal reaches notifyOnDismiss. The next dialog
        // lives in the activity's manager, so it outlives this one.
        mShowAnotherDialog = true;
        SignInDialogFragment.create(getActivity().getSupportFragmentManager()).show();
        dismiss();
    }

    @Override
    public void onSignUpClicked() {
        mShowAnotherDialog = true;
        SignUpDialogFragment.create(getActivity().getSupportFragmentManager()).show();
        dismiss();
    }

    @Override
    public void onSignInSignUpRcuClicked() {
        mNoNetworkErrorShown = false;
        GSUserManager.getInstance().getUserNavigator().startRcuSignInActivity(getActivity(), true,
                () -> {
                    mNoNetworkErrorShown = true;
                    showErrorNoNetworkAvailable(getActivity());
                });
        // The flag is left false here, so the host is notified when this dialog closes. It stays
        // open when the no-network error is shown, as the error lives in its child manager.
        if (!mNoNetworkErrorShown) {
            dismiss();
        }
    }

    private void showErrorNoNetworkAvailable(@NonNull Context context) {
        ErrorDialogFragment.newInstance(context.getString(R.string.user_network_no_connection_alert_title),
                context.getString(R.string.user_network_no_connection_alert_message),
                context.getString(R.string.user_network_no_connection_alert_button))
                .show(getChildFragmentManager(), FRAGMENT_TAG);
    }

}
