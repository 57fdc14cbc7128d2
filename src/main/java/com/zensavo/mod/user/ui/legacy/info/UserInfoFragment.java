/*
 * Shows and edits the signed-in user's profile: nickname, names, email, gender, brand opt-in and a
 * new password. A presenter set from outside loads the profile on every resume and pushes it back
 * through showUserInfo, which replaces the shared UserUpdateRequest and refreshes the widgets;
 * text watchers and listeners then write each edit into that same request object. The save and
 * password buttons validate through FormUtils before calling the presenter, while a progress
 * dialog, snackbars and inline field errors report progress and results. Logout completion is
 * passed up to the host through UserInfoEventCallback.
 */
package com.zensavo.mod.user.ui.legacy.info;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.UserConstants;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.User;
import com.zensavo.mod.user.helpers.FormUtils;
import com.zensavo.mod.user.helpers.InputMethodUtils;
import com.zensavo.mod.user.helpers.WidgetUtils;

public class UserInfoFragment extends GSTrackablePageLoadFragment implements UserInfoContract.View {

    public static final String FRAGMENT_TAG = "UserInfoFragment";

    /**
     * Must be set through setPresenter before onResume, which calls loadUserInfo on it without a
     * null check.
     */
    private UserInfoContract.Presenter mPresenter;

    /**
     * Created lazily by showLoadingIndicator with the current view's context; onDestroyView
     * dismisses and drops it.
     */
    private ProgressDialog mProgressDialogLoadingInfo;

    /**
     * Edit buffer sent on save. It starts empty in onCreate and is replaced by the presenter's
     * object in showUserInfo; every listener reads this field at call time, so edits always land
     * in the current object.
     */
    private UserUpdateRequest mUserUpdateRequest;
    private View mRootView;

    // Form Views
    private TextInputLayout mTilAlias;
    private EditText mEtAlias;
    private EditText mEtLastName;
    private EditText mEtFirstName;
    private EditText mEtEmail;
    private RadioGroup mRgProfileGender;
    private RadioButton mRbGenderFemale;
    private RadioButton mRbGenderMale;
    private TextInputLayout mTilPasswordEdition;
    private Button mBtnPasswordEdition;
    private EditText mEtPasswordEdition;
    private SwitchCompat mSwBrandOptIn;
    private Button mBtnUserInfoSaving;

    /**
     * The host activity or parent fragment, whichever implements the callback; null while detached
     * or when neither does, and then logout completion is ignored.
     */
    private UserInfoEventCallback mUserInfoEventCallback;

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is checked first, so a host activity that implements the callback takes
        // precedence over a parent fragment.
        if (context instanceof UserInfoEventCallback) {
            mUserInfoEventCallback = (UserInfoEventCallback) context;
        } else if (getParentFragment() != null && getParentFragment() instanceof UserInfoEventCallback) {
            mUserInfoEventCallback = (UserInfoEventCallback) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mUserInfoEventCallback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the listeners a non-null target before the presenter delivers the loaded profile.
        mUserUpdateRequest = new UserUpdateRequest();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_user_info, container, false);

        mTilAlias = (TextInputLayout) mRootView.findViewById(R.id.til_alias);
        mEtAlias = (EditText) mRootView.findViewById(R.id.et_alias);
        mEtAlias.addTextChangedListener(new GenericTextWatcher(mEtAlias));

        mEtLastName = (EditText) mRootView.findViewById(R.id.et_lastname);
        mEtLastName.addTextChangedListener(new GenericTextWatcher(mEtLastName));

        mEtFirstName = (EditText) mRootView.findViewById(R.id.et_firstname);
        mEtFirstName.addTextChangedListener(new GenericTextWatcher(mEtFirstName));

        TextInputLayout tilProfileInformation = (TextInputLayout) mRootView.findViewById(R.id.til_email);
        // The email field gets no watcher, so typing in it never changes the request; its value
        // comes only from the loaded profile.
        mEtEmail = (EditText) mRootView.findViewById(R.id.et_email);

        mRgProfileGender = (RadioGroup) mRootView.findViewById(R.id.rg_profile_gender);
        // Every change of checked button, including the programmatic ones from updateProfileUI,
        // goes through updateRadioButtonCheck.
        mRgProfileGender.setOnCheckedChangeListener(mOnCheckedChangeListener);

        mRbGenderFemale = (RadioButton) mRootView.findViewById(R.id.rb_profile_gender_female);
        mRbGenderMale = (RadioButton) mRootView.findViewById(R.id.rb_profile_gender_male);

        mTilPasswordEdition = (TextInputLayout) mRootView.findViewById(R.id.til_password_new);
        mEtPasswordEdition = (EditText) mRootView.findViewById(R.id.et_password_new);
        mEtPasswordEdition.addTextChangedListener(mPasswordTextWatcher);

        mBtnPasswordEdition = (Button) mRootView.findViewById(R.id.bt_password_edition);
        mBtnPasswordEdition.setOnClickListener(mOnPasswordEditionClickListener);
        // Stays disabled until the password watcher sees a value that FormUtils accepts.
        mBtnPasswordEdition.setEnabled(false);

        TextView tvBrandOptIn = (TextView) mRootView.findViewById(R.id.tv_brand_optin);
        String brandLabel = GSUserManager.getInstance().getBrandLabel();
        tvBrandOptIn.setText(getString(R.string.user_account_brand_optin_label, brandLabel));

        mSwBrandOptIn = (SwitchCompat) mRootView.findViewById(R.id.sw_brand_optin);
        // Writes straight into the request; setChecked in updatePreferencesUI also fires this when
        // the loaded value differs from the switch state.
        mSwBrandOptIn.setOnCheckedChangeListener((buttonView, isChecked) -> mUserUpdateRequest.setBrandOptIn(isChecked));

        Button btnLogoutUser = (Button) mRootView.findViewById(R.id.bt_user_disconnection);
        btnLogoutUser.setOnClickListener(mOnLogoutClickListener);

        mBtnUserInfoSaving = (Button) mRootView.findViewById(R.id.bt_user_info_saving);
        mBtnUserInfoSaving.setOnClickListener(view -> {
            // FormUtils judges the nickname and email; when it rejects them the alias error is
            // shown and nothing is sent.
            if (!isMandatoryFieldsCompleted(mUserUpdateRequest)) {
                showAliasLengthError();
            } else {
                // Errors are cleared and the keyboard is hidden before the request goes to the
                // presenter, which then shows the loading dialog.
                resetDisplayedError();
                InputMethodUtils.hideSoftKeyboard(this);
                mPresenter.saveUserInfo(mUserUpdateRequest);
            }
        });

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; a successful load replaces the request and the form contents
        // with the profile's values, so unsaved edits are overwritten.
        mPresenter.loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view's window; clearing the field
        // makes the next view build a new one with its own context.
        if (mProgressDialogLoadingInfo != null) {
            mProgressDialogLoadingInfo.dismiss();
            mProgressDialogLoadingInfo = null;
        }
        super.onDestroyView();
    }

    private void showCookingDialog(boolean isModifying) {
        if (isModifying) {
            VariantPickerDialog dialog = VariantPickerDialog.newInstance(UserConstants.AVAILABLE_YIELD_VALUES, mUserUpdateRequest.getYieldValue());
            dialog.setOnQuantitySelectedListener(quantity -> {
                mUserUpdateRequest.setYieldValue(quantity);
                updateProfileUI();
            });
            dialog.show(getFragmentManager(), VariantPickerDialog.FRAGMENT_TAG);
        }
    }

    /**
     * Maps the checked id to a gender in the request and sets each button's icon state; any other
     * id, such as the -1 a RadioGroup reports after clearCheck, means UNDEFINED.
     */
    private void updateRadioButtonCheck(@IdRes int selectedRadioId) {
        if (selectedRadioId == R.id.rb_profile_gender_female) {
            mUserUpdateRequest.setGender(User.GENDER.FEMALE);
            WidgetUtils.setRadioButtonChecked(mRbGenderFemale, R.drawable.ic_female, true);
            WidgetUtils.setRadioButtonChecked(mRbGenderMale, R.drawable.ic_male, false);
        } else if (selectedRadioId == R.id.rb_profile_gender_male) {
            mUserUpdateRequest.setGender(User.GENDER.MALE);
            WidgetUtils.setRadioButtonChecked(mRbGenderFemale, R.drawable.ic_female, false);
            WidgetUtils.setRadioButtonChecked(mRbGenderMale, R.drawable.ic_male, true);
        } else {
            mUserUpdateRequest.setGender(User.GENDER.UNDEFINED);
            WidgetUtils.setRadioButtonChecked(mRbGenderFemale, R.drawable.ic_female, false);
            WidgetUtils.setRadioButtonChecked(mRbGenderMale, R.drawable.ic_male, false);
        }
    }

    /**
     * Setting text fires the GenericTextWatchers, which write the same values back into the
     * request, recheck the alias error and refresh the save button's enabled state.
     */
    private void updateInformationUI() {
        mEtEmail.setText(mUserUpdateRequest.getEmail());
        mEtAlias.setText(mUserUpdateRequest.getNickname());
        mEtLastName.setText(mUserUpdateRequest.getLastName());
        mEtFirstName.setText(mUserUpdateRequest.getFirstName());
    }

    private void updateProfileUI() {
        // check and clearCheck fire mOnCheckedChangeListener when the selection changes, so
        // updateRadioButtonCheck also syncs the icons from here.
        switch (mUserUpdateRequest.getGender()) {
            case FEMALE:
                mRgProfileGender.check(R.id.rb_profile_gender_female);
                break;
            case MALE:
                mRgProfileGender.check(R.id.rb_profile_gender_male);
                break;
            case UNDEFINED:
                mRgProfileGender.clearCheck();
                break;
            default:
                break;
        }
    }

    private void updatePreferencesUI() {
        mSwBrandOptIn.setChecked(mUserUpdateRequest.hasBrandOptIn());
    }

    private void showAliasLengthError() {
        mTilAlias.setErrorEnabled(true);
        mTilAlias.setError(getString(R.string.user_account_alias_error));
    }

    private void resetAliasError() {
        mTilAlias.setErrorEnabled(false);
        mTilAlias.setError(null);
    }

    private void showPasswordLengthError() {
        mTilPasswordEdition.setErrorEnabled(true);
        mTilPasswordEdition.setError(getString(R.string.user_account_password_error));
    }

    private void resetPasswordError() {
        mTilPasswordEdition.setErrorEnabled(false);
        mTilPasswordEdition.setError(null);
    }

    private void resetDisplayedError() {
        resetAliasError();
        resetPasswordError();
    }

    /**
     * Shared rule for the save button's enabled state and the guard in its click handler.
     */
    private static boolean isMandatoryFieldsCompleted(UserUpdateRequest userUpdateRequest) {
        return FormUtils.isMandatoryFieldsCompleted(userUpdateRequest.getNickname(), userUpdateRequest.getEmail());
    }

    /*
        View Interface methods
    */
    @Override
    public void showUserInfo(UserUpdateRequest userUpdateRequest) {
        // The presenter's object becomes the edit buffer first, so the three refreshes and the
        // listeners they trigger all work on it.
        mUserUpdateRequest = userUpdateRequest;
        updateInformationUI();
        updateProfileUI();
        updatePreferencesUI();
    }

    @Override
    public void showLoadingIndicator(boolean isShowing) {
        if (isShowing) {
            // Built once per view and reused; it cannot be cancelled, so it stays until the
            // presenter hides it or the view is destroyed.
            if (mProgressDialogLoadingInfo == null) {
                mProgressDialogLoadingInfo = new ProgressDialog(getContext());
                mProgressDialogLoadingInfo.setMessage(getString(R.string.user_account_loading_in_progress_android));
                mProgressDialogLoadingInfo.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialogLoadingInfo.setCancelable(false);
                mProgressDialogLoadingInfo.setCanceledOnTouchOutside(false);
            }
            mProgressDialogLoadingInfo.show();
        } else {
            if (mProgressDialogLoadingInfo != null) {
                mProgressDialogLoadingInfo.dismiss();
            }
        }
    }

    @Override
    public void showUserUpdateError(int errorCode) {
        // Shows the generic message formatted with the numeric code, for example code 0 when the
        // presenter finds no account for a password change.
        String genericError = getString(R.string.user_error_generic, errorCode);
        WidgetUtils.createSnackbar(mRootView, genericError, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showUserUpdateSuccess() {
    }

    @Override
    public void showPasswordUpdateSuccess() {
        // Clearing the field runs mPasswordTextWatcher, which resets the error and sets the button
        // from FormUtils' verdict on an empty string.
        mEtPasswordEdition.setText("");
        WidgetUtils.createSnackbar(mRootView, R.string.user_account_password_modified, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showPasswordUpdateError(int errorCode) {
        String genericError = getString(R.string.user_error_generic, errorCode);
        WidgetUtils.createSnackbar(mRootView, genericError, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordUpdateBusinessRuleViolation() {
        String userNotFoundError = getString(R.string.user_signup_business_rule_violation_error);
        WidgetUtils.createSnackbar(mRootView, userNotFoundError, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showLogoutComplete() {
        // Null after onDetach or when no host implements the callback; the event is then dropped.
        if (mUserInfoEventCallback != null) {
            mUserInfoEventCallback.onLogoutSucceed();
        }
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view, so results that arrive after the
        // fragment is removed are ignored.
        return isAdded();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Fixed category and page name for this screen, built anew on each call.
        return new GSPageLoadEvent("ACCOUNT", "Account_Home");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return GSUserManager.getInstance().getEventCollector();
    }

    private final RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = (group, checkedId) -> updateRadioButtonCheck(checkedId);

    private final TextWatcher mPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Does nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Does nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            String inputText = s.toString();
            boolean isValidPassword = FormUtils.isValidPassword(inputText);

            // An empty field clears the error instead of flagging it, so typing a rejected value
            // and then deleting it removes the message; the button's state follows FormUtils
            // alone.
            if (!isValidPassword && !inputText.isEmpty()) {
                showPasswordLengthError();
            } else {
                resetPasswordError();
            }

            mBtnPasswordEdition.setEnabled(isValidPassword);
        }
    };

    private final View.OnClickListener mOnPasswordEditionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String password = mEtPasswordEdition.getText().toString();
            // Validated again on click even though the button is only enabled for accepted input.
            if (!FormUtils.isValidPassword(password)) {
                showPasswordLengthError();
            } else {
                resetDisplayedError();
                InputMethodUtils.hideSoftKeyboard(UserInfoFragment.this);
                mPresenter.updatePassword(password);
            }
        }
    };

    private final View.OnClickListener mOnLogoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.logoutUser();
        }
    };

    /**
     * One watcher class serves alias, last name and first name, dispatching on the id of the view
     * it was built with.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // No need to add something here
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // No need to add something here
        }

        @Override
        public void afterTextChanged(Editable editable) {

            String text = editable.toString();

            int viewId = view.getId();
            // The alias is the only field with an inline error, shown whenever the text is empty.
            if (viewId == R.id.et_alias) {

                mUserUpdateRequest.setNickname(text);

                if (TextUtils.isEmpty(text)) {
                    showAliasLengthError();
                } else {
                    resetAliasError();
                }

            } else if (viewId == R.id.et_lastname) {
                mUserUpdateRequest.setLastName(text);
            } else if (viewId == R.id.et_firstname) {
                mUserUpdateRequest.setFirstName(text);
            }

            // Any edit to the three fields re-evaluates the save button against the nickname and
            // the email currently held in the request.
            mBtnUserInfoSaving.setEnabled(isMandatoryFieldsCompleted(mUserUpdateRequest));
        }
    }

    /**
     * Implemented by the host to learn that the user is logged out; UserInfoActivity finishes when
     * it is called.
     */
    public interface UserInfoEventCallback {
        void onLogoutSucceed();
    }
}
