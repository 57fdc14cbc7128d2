/*
 * Displays the sign-in form, keeps its input in a SignInRequest, and forwards sign-in and
 * password-reset actions to a presenter that answers through the SignInContract.View methods. Text
 * watchers copy every edit into the request and refresh the email error and the button states.
 * onSaveInstanceState and onCreate carry the request across recreation, and onResume writes it
 * back into the fields. The host must implement SignInEventCallback, and setPresenter must be
 * called before the user submits, because login and reset call the presenter directly.
 */
package com.zensavo.mod.user.ui.legacy.signin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.helpers.FormUtils;
import com.zensavo.mod.user.helpers.InputMethodUtils;
import com.zensavo.mod.user.helpers.WidgetUtils;

/**
 * This fragment displays a form to sign in or reinitialise its password
 */
public class SignInFragment extends GSTrackablePageLoadFragment implements SignInContract.View {
    public static final String FRAGMENT_TAG = "SignInFragment";
    /**
     * Bundle key under which the current SignInRequest is saved and restored.
     */
    private static final String CURRENT_SIGN_IN_REQUEST_KEY = "SIGN_IN_REQUEST_KEY";

    private SignInContract.Presenter mPresenter;
    /**
     * Single source of the form values; it is never null after onCreate.
     */
    private SignInRequest mSignInRequest;
    /**
     * Set in onAttach and cleared in onDetach, so it can only be used while the fragment is
     * attached.
     */
    private SignInEventCallback mSignInEventCallback;

    // Views
    private TextInputLayout mTilEmail, mTilPassword;
    private EditText mEtEmail, mEtPassword;
    private Button mBtnSignInSubmit, mBtnResetPassword;

    private View mRootView;

    /**
     * Created on first use by showLoadingIndicator and reused afterwards.
     */
    private ProgressDialog mProgressDialogLogIn;

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("ACCOUNT", "Account_Form");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return GSUserManager.getInstance().getEventCollector();
    }

    public SignInFragment() {
        // Required empty public constructor
    }

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is checked before the parent fragment, so when both implement the callback
        // the activity receives it; when neither does, attaching fails with ClassCastException.
        if (context instanceof SignInEventCallback) {
            mSignInEventCallback = (SignInEventCallback) context;
        } else if (getParentFragment() != null && getParentFragment() instanceof SignInEventCallback) {
            mSignInEventCallback = (SignInEventCallback) getParentFragment();
        } else {
            throw new ClassCastException("SignInFragment must be used in a activity or fragment that" +
                    " implements SignInEventCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mSignInEventCallback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring from the saved Bundle keeps what the user typed across a configuration change.
        if (savedInstanceState != null) {
            mSignInRequest = savedInstanceState.getParcelable(CURRENT_SIGN_IN_REQUEST_KEY);
        }

        // A first start, or a saved state without the key, begins with an empty request whose
        // email and password are null.
        if (mSignInRequest == null) {
            mSignInRequest = new SignInRequest(null, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_sign_in, container, false);

        mTilEmail = (TextInputLayout) mRootView.findViewById(R.id.til_email);
        mEtEmail = (EditText) mRootView.findViewById(R.id.et_email);
        mEtEmail.addTextChangedListener(new SignInFragment.GenericTextWatcher(mEtEmail));

        mTilPassword = (TextInputLayout) mRootView.findViewById(R.id.til_password);
        mEtPassword = (EditText) mRootView.findViewById(R.id.et_password);
        mEtPassword.addTextChangedListener(new SignInFragment.GenericTextWatcher(mEtPassword));
        // The keyboard's Done action on the password field submits the form in the same way as the
        // button.
        mEtPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login();
                return true;
            }
            return false;
        });

        mBtnSignInSubmit = (Button) mRootView.findViewById(R.id.bt_sign_in_submit);
        mBtnSignInSubmit.setOnClickListener(v -> login());

        mBtnResetPassword = (Button) mRootView.findViewById(R.id.bt_reset_password);
        mBtnResetPassword.setOnClickListener(v -> {
            // Password reset needs only a valid email; an invalid one shows the email error
            // instead of calling the presenter.
            if (!FormUtils.isValidEmail(mSignInRequest.getEmail())) {
                setEmailError();
                return;
            }

            // Hide keyboard and reset password
            InputMethodUtils.hideSoftKeyboard(this);
            mPresenter.resetPassword(mSignInRequest.getEmail());
        });

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Setting the field text fires the text watchers, which write the field contents back into
        // the request; the button updates then reflect the restored values.
        updateFieldsUI();
        updateSignInButtonUI();
        updateResetPasswordButtonUI();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Saves the request, including the typed password, so that onCreate can restore it.
        outState.putParcelable(CURRENT_SIGN_IN_REQUEST_KEY, mSignInRequest);

        super.onSaveInstanceState(outState);
    }

    private void setEmailError() {

        // Skips the call when an error is already shown, so repeated invalid keystrokes do not
        // reset the same message.
        if (mTilEmail.isErrorEnabled()) {
            return;
        }

        setTextInputLayoutError(mTilEmail, getString(R.string.user_login_email_error));
    }

    private void resetEmailError() {

        // There is nothing to clear when no error is enabled.
        if (!mTilEmail.isErrorEnabled()) {
            return;
        }

        resetTextInputLayoutError(mTilEmail);
    }

    private void updateSignInButtonUI() {

        // The submit button is enabled only when FormUtils approves the email's validity together
        // with the password text.
        boolean enabled = FormUtils.isMandatoryFieldsCompleted(
                FormUtils.isValidEmail(mSignInRequest.getEmail()),
                mSignInRequest.getPassword());

        mBtnSignInSubmit.setEnabled(enabled);
    }

    private void updateResetPasswordButtonUI() {

        // Password reset becomes available as soon as the email is valid, whatever the password
        // holds.
        boolean enabled = FormUtils.isValidEmail(mSignInRequest.getEmail());
        mBtnResetPassword.setEnabled(enabled);
    }

    private void updateFieldsUI() {

        mEtEmail.setText(mSignInRequest.getEmail());
        mEtPassword.setText(mSignInRequest.getPassword());
    }

    private void login() {
        // Only the email is checked here; the presenter receives the password as typed.
        if (!FormUtils.isValidEmail(mSignInRequest.getEmail())) {
            setEmailError();
            return;
        }

        // Clears any error left from an earlier invalid attempt before submitting.
        resetEmailError();

        // Hide keyboard and go into login flow
        InputMethodUtils.hideSoftKeyboard(this);
        mPresenter.logIn(mSignInRequest);
    }

    /**
     * One watcher class serves both fields and tells them apart by the id of the view it was built
     * with.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            int viewId = view.getId();
            if (viewId == R.id.et_email) {
                mSignInRequest.setEmail(text);
                // Valid text clears the error and non-empty invalid text shows it. An empty field
                // leaves the error as it was, so emptying the field does not newly flag it.
                if (FormUtils.isValidEmail(mSignInRequest.getEmail())) {
                    resetEmailError();
                } else if (!TextUtils.isEmpty(mSignInRequest.getEmail())) {
                    setEmailError();
                }
                updateResetPasswordButtonUI();
            } else if (viewId == R.id.et_password) {
                mSignInRequest.setPassword(text);
            }

            // Runs after either field changes, because the submit state depends on both.
            updateSignInButtonUI();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    private static void setTextInputLayoutError(TextInputLayout textInputLayout, String errorMessage) {
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(errorMessage);
    }

    private static void resetTextInputLayoutError(TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setError(null);
    }

    /**
     * Show / Hide an indicator to display that something is being loading
     */
    @Override
    public void showLoadingIndicator(boolean show) {
        if (show) {
            // The dialog is built once and reused; it cannot be cancelled by back or by touching
            // outside, so it stays until the presenter hides it.
            if (mProgressDialogLogIn == null) {
                mProgressDialogLogIn = new ProgressDialog(getContext());
                mProgressDialogLogIn.setMessage(getString(R.string.user_login_submit_in_progress_android));
                mProgressDialogLogIn.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialogLogIn.setCancelable(false);
                mProgressDialogLogIn.setCanceledOnTouchOutside(false);
            }
            mProgressDialogLogIn.show();
        } else {
            // Hiding before anything was shown does nothing.
            if (mProgressDialogLogIn != null) {
                mProgressDialogLogIn.dismiss();
            }
        }
    }

    /**
     * Indicates successful logIn
     */
    @Override
    public void showSignInSuccess() {
        // The presenter calls this only while isActive is true, which keeps the callback from
        // being used after onDetach has cleared it.
        mSignInEventCallback.onSignInSucceed();
    }

    /**
     * Indicates a login or password incorrect
     */
    @Override
    public void showSignInError() {
        Snackbar snackbar = WidgetUtils.createSnackbar(mRootView, R.string.user_login_submit_error, WidgetUtils.SNACKBAR_LENGTH_EXTRA_LONG);
        snackbar.show();
    }

    /**
     * Indicates a reset password succeed
     */
    @Override
    public void showResetPasswordSuccess() {
        Snackbar snackbar = WidgetUtils.createSnackbar(mRootView, R.string.user_login_email_sent, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Indicates a reset password error : login unknown
     */
    @Override
    public void showResetPasswordError() {
        Snackbar snackbar = WidgetUtils.createSnackbar(mRootView, R.string.user_login_forgotten_password_error, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Calls to refresh or reset all displayed error
     *
     * Called before requesting, this method refresh all errors
     */
    @Override
    public void resetDisplayedError() {
        // Clears both fields' errors without first checking whether they were enabled, unlike
        // resetEmailError.
        resetTextInputLayoutError(mTilEmail);
        resetTextInputLayoutError(mTilPassword);
    }

    @Override
    public void showUnexpectedError(int httpCode) {
        // The HTTP code is formatted into the generic error text.
        Snackbar snackbar = WidgetUtils.createSnackbar(mRootView, getString(R.string.user_error_generic, httpCode), Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Sets the presenter to be used.
     *
     * @param presenter the presenter
     */
    @Override
    public void setPresenter(SignInContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Returns knowledge about the state of this fragment.
     *
     * @return true if this View is part of the activity, false if it is currently
     * being destroyed.
     */
    @Override
    public boolean isActive() {
        // The presenter checks this before it touches the view in its asynchronous callbacks.
        return isAdded();
    }

    public interface SignInEventCallback {

        void onSignInSucceed();
    }
}
