/*
 * Shows the sign-in incitement buttons and reports clicks to a listener, which is either its host
 * activity or its parent fragment. The layout depends on the module configuration: RCU mode shows
 * one combined sign-in/sign-up button, and otherwise separate create-account and
 * already-have-account buttons are shown. onAttach resolves the listener before the view is
 * created, onClick dispatches by view id, and onDetach drops the reference.
 */
package com.zensavo.mod.user.ui.legacy.incitement;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;

public class LogIncitementFragment extends Fragment
        implements View.OnClickListener {

    public static final String TAG = LogIncitementFragment.class.getSimpleName();

    /**
     * Implemented by the host. Each method matches one button, and only methods whose button is
     * inflated in the current mode can be called.
     */
    public interface OnLogIncitementClickedListener {
        void onSignInClicked();

        void onSignUpClicked();

        void onSignInSignUpRcuClicked();
    }

    private OnLogIncitementClickedListener mOnLogIncitementClickedListener;

    public static LogIncitementFragment newInstance() {
        return new LogIncitementFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;

        if (GSUserManager.getInstance().getModuleConfiguration().isRcuMode()) {
            view = inflater.inflate(R.layout.fragment_logincitement_rcu, container, false);

            Button signInSignUpRcu = view.findViewById(R.id.bt_logincitement_signin_signup_rcu);
            signInSignUpRcu.setOnClickListener(this);
        } else {
            view = inflater.inflate(R.layout.fragment_logincitement, container, false);

            Button signUp = view.findViewById(R.id.bt_logincitement_create_account);
            Button signIn = view.findViewById(R.id.bt_logincitement_already_have_account);

            signUp.setOnClickListener(this);
            signIn.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // Only buttons wired in onCreateView reach here; any other id is ignored.
        if (view.getId() == R.id.bt_logincitement_create_account) {
            mOnLogIncitementClickedListener.onSignUpClicked();
        } else if (view.getId() == R.id.bt_logincitement_already_have_account) {
            mOnLogIncitementClickedListener.onSignInClicked();
        } else if (view.getId() == R.id.bt_logincitement_signin_signup_rcu) {
            mOnLogIncitementClickedListener.onSignInSignUpRcuClicked();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is checked first, so when both the activity and a parent fragment
        // implement the listener, clicks go to the activity.
        if (context instanceof OnLogIncitementClickedListener) {
            mOnLogIncitementClickedListener = (OnLogIncitementClickedListener) context;
        } else if (getParentFragment() != null && getParentFragment() instanceof OnLogIncitementClickedListener) {
            mOnLogIncitementClickedListener = (OnLogIncitementClickedListener) getParentFragment();
        } else {
            // Failing at attach time exposes an unsuitable host before any click could reach a
            // missing listener.
            throw new ClassCastException("LogIncitementFragment must be used in a activity or fragment that implements OnLogIncitementClick");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it has left.
        mOnLogIncitementClickedListener = null;
    }
}
