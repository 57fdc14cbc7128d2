package com.zensavo.mod.user.ui.legacy.signup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.helpers.FormUtils;
import com.zensavo.mod.user.helpers.InputMethodUtils;
import com.zensavo.mod.user.helpers.WidgetUtils;

/**
 * Sign-up form. mSignUpRequest holds the entered values and is saved across recreation; the
 * widgets are refilled from it in onResume.
 */
public class SignUpFragment extends GSTrackablePageLoadFragment implements SignUpContract.View {

    /**
     * Fragment's tag
     */
    public static final String FRAGMENT_TAG = "SignUpFragment";

    /**
     * Tag in order to save the sign up request when saving instance.
     */
    private static final String CURRENT_SIGN_UP_REQUEST_KEY = "SIGN_UP_REQUEST_KEY";

    /**
     * Used to manage the loading indicator while submitting the sign up model to the server.
     */
    private ProgressDialog mProgressDialogSubmit;

    /**
     * The root view.
     */
    private View mRootView;

    /**
     * Used to store data during the sign up process.
     */
    private SignUpRequest mSignUpRequest;

    /**
     * The sign up fields.
     */
    private EditText mEdTxtAlias, mEdTxtMail, mEdTxtPassword;

    /**
     * The TextInputLayout fields that contain an error to display.
     */
    private TextInputLayout mTilMail, mTilPassword;

    /**
     * The switches that the user can use to ask for info.
     */
    private SwitchCompat mSwitchBrandInfo, mSwitchToU;

    /**
     * The button that the user can press in order to create its user account.
     */
    private Button mBtnSignUpSubmit;

    /**
     * Implemented by the activity or fragment that contains the SignUpFragment
     */
    private SignUpEventCallback mSignUpEventCallback;

    /**
     * Presenter instance
     */
    private SignUpContract.Presenter mPresenter;

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load event reported to the collector returned below.
        return new GSPageLoadEvent("ACCOUNT", "Account_New_Form_Account");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return GSUserManager.getInstance().getEventCollector();
    }

    public interface SignUpEventCallback {

        /**
         * When the sign up succeed.
         */
        void onSignUpSucceed();

        /**
         * When the user already exists error occurs.
         */
        void onUserAlreadyExistsError();

        /**
         * Handles the {@link SignUpFragment} need for opening the view that display the application
         * terms of use.
         */
        void onTermsOfUseRequested();
    }

    /**
     * Creates a new instance.
     */
    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    public SignUpFragment() {
        // Required empty constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity wins when it implements the callback; otherwise the parent fragment,
        // as in SignUpDialogFragment. Any other host throws, so the callback is set whenever the
        // fragment is attached.
        if (context instanceof SignUpEventCallback) {
            mSignUpEventCallback = (SignUpEventCallback) context;
        } else if (getParentFragment() != null && getParentFragment() instanceof
            SignUpEventCallback) {
            mSignUpEventCallback = (SignUpEventCallback) getParentFragment();
        } else {
            throw new ClassCastException("SignUpFragment must be used in a activity or fragment "
                + "that implements SignUpEventCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; code reaching it later must check attachment first.
        mSignUpEventCallback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores what was typed before recreation.
            mSignUpRequest = savedInstanceState.getParcelable(CURRENT_SIGN_UP_REQUEST_KEY);
        }

        // Init the sign up form object
        if (mSignUpRequest == null) {
            // First creation or nothing saved: start from an empty request with the flag off.
            mSignUpRequest = new SignUpRequest(null, null, null, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Fragment inflate
        mRootView = inflater.inflate(R.layout.fragment_sign_up, container, false);

        // User alias edit text
        mEdTxtAlias = (EditText) mRootView.findViewById(R.id.et_alias);
        // Watchers are added here, before onResume calls setText, so refilling fields also runs
        // afterTextChanged and reshows errors for restored non-empty invalid values.
        mEdTxtAlias.addTextChangedListener(new GenericTextWatcher(mEdTxtAlias));

        // User mail edit text
        mEdTxtMail = (EditText) mRootView.findViewById(R.id.et_mail);
        mEdTxtMail.addTextChangedListener(new GenericTextWatcher(mEdTxtMail));

        // User mail TextInputLayout
        mTilMail = (TextInputLayout) mRootView.findViewById(R.id.til_mail);

        // User password edit text
        mEdTxtPassword = (EditText) mRootView.findViewById(R.id.et_password);
        mEdTxtPassword.addTextChangedListener(new GenericTextWatcher(mEdTxtPassword));

        // User password TextInputLayout
        mTilPassword = (TextInputLayout) mRootView.findViewById(R.id.til_password);

        // Brands switches
        TextView tvBrandLabel = (TextView) mRootView.findViewById(R.id.tv_brand_optin);
        tvBrandLabel.setText(getString(R.string.user_signup_brand_optin_label,
                GSUserManager.getInstance().getBrandLabel()));
        mSwitchBrandInfo = (SwitchCompat) mRootView.findViewById(R.id.sw_brand_optin);
        mSwitchBrandInfo.setOnCheckedChangeListener(new GenericOnCheckedChangedListener());

        // Terms Of Use switches
        TextView tvTermsOfUse = (TextView) mRootView.findViewById(R.id.tv_terms_of_use_optin);
        setupTermsOfUseTextView(tvTermsOfUse);
        mSwitchToU = (SwitchCompat) mRootView.findViewById(R.id.sw_terms_of_use_optin);
        mSwitchToU.setOnCheckedChangeListener(new GenericOnCheckedChangedListener());

        // Sign up request button
        mBtnSignUpSubmit = (Button) mRootView.findViewById(R.id.bt_sign_up_submit);
        // Email is checked first, then password; the first invalid one shows its error and stops
        // the submit. The presenter is called only when both pass.
        mBtnSignUpSubmit.setOnClickListener(view -> {
            // Check the email in order to inform the user.
            if (!FormUtils.isValidEmail(mSignUpRequest.getEmail())) {
                showEmailError();
                return;
            } else {
                hideEmailError();
            }

            // Check the password in order to inform the user.
            if (!FormUtils.isValidPassword(mSignUpRequest.getPassword())) {
                showPasswordError();
                return;
            } else {
                hidePasswordError();
            }

            // Hide the keyboard
            InputMethodUtils.hideSoftKeyboard(this);

            mPresenter.submitSignUpRequest(mSignUpRequest);
        });

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fields are refilled before the button state is computed from the same request.
        updateFieldsUI();
        updateSignUpButtonUI();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored before super so the request is in the bundle that gets saved.
        outState.putParcelable(CURRENT_SIGN_UP_REQUEST_KEY, mSignUpRequest);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        if (mProgressDialogSubmit != null) {
            mProgressDialogSubmit.dismiss();
            mProgressDialogSubmit = null;
        }
        super.onDestroyView();
    }

    ////
    // Interface implementation
    ////

    @Override
    public void showLoadingIndicator(boolean isActive) {
        if (isActive) {
            // Created once and reused on later submits.
            if (mProgressDialogSubmit == null) {
                // Init progress dialog for tracking the sign up progression.
                mProgressDialogSubmit = new ProgressDialog(getContext());
                mProgressDialogSubmit.setMessage(
                        getString(R.string.user_signup_submit_in_progress_android));
                mProgressDialogSubmit.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Not cancelable, so the user cannot dismiss it while the request is pending; only
                // showLoadingIndicator(false) hides it.
                mProgressDialogSubmit.setCancelable(false);
                mProgressDialogSubmit.setCanceledOnTouchOutside(false);
            }

            mProgressDialogSubmit.show();
        } else if (mProgressDialogSubmit != null) {
            mProgressDialogSubmit.dismiss();
        }
    }

    @Override
    public void enableSubmitButton(boolean enabled) {
        mBtnSignUpSubmit.setEnabled(enabled);
    }

    @Override
    public void resetDisplayedError() {
        hideEmailError();
        hidePasswordError();
    }

    @Override
    public void showEmailError() {
        // When an error is already shown the message is left unchanged.
        if (mTilMail.isErrorEnabled()) {
            return;
        }
        mTilMail.setErrorEnabled(true);
        mTilMail.setError(getString(R.string.user_signup_email_error));
    }

    @Override
    public void showPasswordError() {
        if (mTilPassword.isErrorEnabled()) {
            return;
        }
        mTilPassword.setErrorEnabled(true);
        mTilPassword.setError(getString(R.string.user_signup_password_error));
    }

    @Override
    public void showBusinessRuleViolationError() {
        // Shares the password layout; if a password error is already showing, that message stays
        // and this one is not shown.
        if (mTilPassword.isErrorEnabled()) {
            return;
        }
        mTilPassword.setErrorEnabled(true);
        mTilPassword.setError(getString(R.string.user_signup_business_rule_violation_error));
    }

    @Override
    public void showSuccessfulSignUp() {
        mSignUpEventCallback.onSignUpSucceed();
    }

    @Override
    public void showUnexpectedError(int errorCode) {
        WidgetUtils.createSnackbar(mRootView, getString(R.string.user_error_generic, errorCode),
            Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showAccountAlreadyExistsError() {
        final Snackbar snackbar =
            WidgetUtils.createSnackbar(mRootView, R.string.user_signup_submit_error,
                Snackbar.LENGTH_LONG);
        // Runs on any dismissal, timeout or swipe, and then moves on to the already-exists flow.
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar dismissedSnackbar, int event) {
                super.onDismissed(dismissedSnackbar, event);
                // Removed so the callback runs once for this snackbar.
                snackbar.removeCallback(this);

                // The snackbar can outlive the fragment, and the event callback is null after
                // detach.
                if (getActivity() == null) {
                    // The fragment is not attached anymore
                    return;
                }
                mSignUpEventCallback.onUserAlreadyExistsError();
            }
        });
        snackbar.show();
    }

    @Override
    public void setPresenter(SignUpContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Tells the presenter whether results may still be shown.
        return isAdded();
    }

    /**
     * Setup the {@link TextView} that contains the information about the terms of use. This method
     * colorizes a part of the text and listen to the click on the entire text for opening the terms
     * of use view.
     *
     * @param textView the text view to setup
     */
    private void setupTermsOfUseTextView(TextView textView) {
        // Set text
        String allText = getString(R.string.user_signup_terms_of_use_label);
        String colorizeText = getString(R.string.user_signup_terms_of_use_label_link);

        WidgetUtils.colorizeText(textView, allText, colorizeText);

        // The whole text is clickable, not only the colorized part.
        textView.setOnClickListener(view -> mSignUpEventCallback.onTermsOfUseRequested());
    }

    /**
     * Refresh the enable attribute of the user account creation button.
     */
    private void updateSignUpButtonUI() {
        boolean isMandatoryFieldsCompleted = isMandatoryFieldsCompleted(mSignUpRequest);
        enableSubmitButton(isMandatoryFieldsCompleted);
    }

    /**
     * Update the values of the fields.
     */
    private void updateFieldsUI() {
        mEdTxtAlias.setText(mSignUpRequest.getNickname());
        mEdTxtMail.setText(mSignUpRequest.getEmail());
        mEdTxtPassword.setText(mSignUpRequest.getPassword());
        mSwitchBrandInfo.setChecked(mSignUpRequest.isEnableBrandInfoPref());
        mSwitchToU.setChecked(mSignUpRequest.isEnableTermsOfUsePref());
    }

    /**
     * Hide the error linked to the mail field.
     */
    private void hideEmailError() {
        // Leave if it's already hidden
        if (!mTilMail.isErrorEnabled()) {
            return;
        }
        mTilMail.setErrorEnabled(false);
        mTilMail.setError(null);
    }

    /**
     * Hide the error linked to the password field.
     */
    private void hidePasswordError() {
        // Leave if it's already hidden
        if (!mTilPassword.isErrorEnabled()) {
            return;
        }
        mTilPassword.setErrorEnabled(false);
        mTilPassword.setError(null);
    }

    /**
     * Check if the <b>mandatory</b> fields has been completed.
     *
     * @param signUpRequest the sign up request model.
     *
     * @return <code>true</code> if the fields are filled, <code>false</code> otherwise.
     */
    private static boolean isMandatoryFieldsCompleted(SignUpRequest signUpRequest) {
        // The password must also be valid to enable the button; email format is checked only when
        // submit is clicked.
        return FormUtils.isMandatoryFieldsCompleted(
            signUpRequest.getNickname(),
            signUpRequest.getEmail(),
            signUpRequest.isEnableTermsOfUsePref()) && FormUtils.isValidPassword(signUpRequest
            .getPassword());
    }

    /**
     * {@link TextWatcher} that handles the text editing in some EditText.
     */
    private class GenericTextWatcher implements TextWatcher {

        /**
         * Used only to tell which field changed by its id.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            int id = view.getId();
            // Every edit is written back to the request, which is what gets saved and submitted.
            if (id == R.id.et_alias) {
                mSignUpRequest.setNickname(text);
            } else if (id == R.id.et_mail) {
                mSignUpRequest.setEmail(text);
                if (FormUtils.isValidEmail(mSignUpRequest.getEmail())) {
                    hideEmailError();
                } else {
                    // No error is shown for an empty field
                    if (!TextUtils.isEmpty(text)) {
                        showEmailError();
                    }
                }
            } else if (id == R.id.et_password) {
                mSignUpRequest.setPassword(text);
                if (FormUtils.isValidPassword(mSignUpRequest.getPassword())) {
                    hidePasswordError();
                } else {
                    // No error is shown for an empty field
                    if (!TextUtils.isEmpty(text)) {
                        showPasswordError();
                    }
                }
            }

            // The button is refreshed after every edit, whatever the field.
            updateSignUpButtonUI();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Not used but needed for the TextWatcher implementation
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Not used but needed for the TextWatcher implementation
        }
    }

    /**
     * {@link CompoundButton.OnCheckedChangeListener} implementation that handles the checkbox
     * click.
     */
    private class GenericOnCheckedChangedListener implements CompoundButton
        .OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            // Only these two switch ids update the request; any other id only refreshes the
            // button.
            if (id == R.id.sw_brand_optin) {
                mSignUpRequest.setEnableBrandInfoPref(isChecked);
            } else if (id == R.id.sw_terms_of_use_optin) {
                mSignUpRequest.setEnableTermsOfUsePref(isChecked);
            }

            updateSignUpButtonUI();
        }
    }
}
