/*
 * Shows an editor in which the user writes a personal annotation, and acts as the view half of a
 * presenter contract. The presenter is injected through setPresenter and started on each resume,
 * and it may fill the text field through showUserAnnotationContent. Validating shows a spinner and
 * hands the raw text to the presenter. The presenter then calls one of the result methods, which
 * all go through showGenericDialog: a toast, the spinner hidden, and on success the optional
 * listener notified and the screen closed. It also reports a page-load analytics event through the
 * Cookeat collector.
 */
package com.zensavo.cookeat.userannotation.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.userannotation.UserAnnotationEditionContract;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadDialogFragment;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

import java.net.HttpURLConnection;

public class UserAnnotationEditionFragment extends GSTrackablePageLoadDialogFragment implements UserAnnotationEditionContract.View {
    public static final String TAG = "UserAnnotationEditionFragment";

    /**
     * Created on the first send and reused afterwards; each result callback hides it through
     * showGenericDialog.
     */
    private ProgressDialog mLoadingProgressDialog;
    /**
     * onResume calls start on this, so setPresenter must run before the fragment first resumes.
     */
    private UserAnnotationEditionContract.Presenter mPresenter;
    /**
     * Optional; it is called only after a success, never after an error.
     */
    private OnUserAnnotationChange mOnUserAnnotationChange;
    /**
     * Bound in initView; its text is sent on validation and passed, trimmed, to the listener on
     * success.
     */
    private EditText mEditTextAnnotation;

    public static UserAnnotationEditionFragment newInstance() {
        return new UserAnnotationEditionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_annotation_edition, container, false);
        return initView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is started again on every resume, not only the first.
        mPresenter.start();
    }

    protected View initView(View rootView) {
        // getDialog is null when the fragment is added as a plain fragment rather than shown as a
        // dialog, so the title is hidden only in dialog mode.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        mEditTextAnnotation = (EditText) rootView.findViewById(R.id.et_annotation_edition);

        Button validationButton = (Button) rootView.findViewById(R.id.bt_annotation_validate);
        validationButton.setBackground(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_done_white_24dp, R.attr.gs_background_color_main));
        // The button and the surrounding layout both trigger the same send, so a tap on either
        // area validates.
        validationButton.setOnClickListener((View v) -> sendAnnotation());

        rootView.findViewById(R.id.ll_annotation_validate).setOnClickListener((View v) -> sendAnnotation());

        // Set the toolbar.
        Toolbar myToolbar = (Toolbar) rootView.findViewById(R.id.tb_annotation_edition);
        setupToolbar(myToolbar);
        return rootView;
    }

    private void setupToolbar(Toolbar myToolbar) {
        myToolbar.setTitle(R.string.common_annotations_title_android);
        myToolbar.setNavigationContentDescription(R.string.recipes_generic_close_button_accessibility);
        myToolbar.setNavigationIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_clear_white, R.attr.gs_content_color_reverse));
        // Closing both dismisses the dialog and pops the activity's back stack, the same pair of
        // steps used by exitAnnotationEdition and by a success result.
        myToolbar.setNavigationOnClickListener((View v) -> {
            dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        });
    }

    @Override
    public void setPresenter(UserAnnotationEditionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter can check this before calling back, since the views and getActivity are
        // only usable while the fragment is added.
        return isAdded();
    }

    @Override
    public void showCreationSuccessDialog() {
        showGenericDialog(getString(R.string.common_annotations_creation_success_toast_android), true, true);
    }

    @Override
    public void showCreationErrorDialog(boolean emptyContent) {
        // With emptyContent true the toast reads the creation error message, then " : ", then the
        // empty-content message; with false it is the error message alone.
        String extra = emptyContent ? " : " + getString(R.string.common_annotations_creation_error_empty_content_toast_android) : "";
        showGenericDialog(getString(R.string.common_annotations_creation_error_toast_android) + extra, false, true);
    }

    @Override
    public void showUpdateSuccessDialog() {
        showGenericDialog(getString(R.string.common_annotations_update_success_toast_android), true, false);
    }

    @Override
    public void showUpdateErrorDialog(int errorCode) {
        // Only HTTP 400 adds the bad-content detail; any other code, such as 500, shows the
        // generic update error alone.
        String extra = errorCode == HttpURLConnection.HTTP_BAD_REQUEST ? " : " + getString(R.string.common_annotations_update_error_bad_content_toast_android) : "";
        showGenericDialog(getString(R.string.common_annotations_update_error_toast_android) + extra, false, false);
    }

    @Override
    public void showDeleteSuccessDialog() {
        showGenericDialog(getString(R.string.common_annotations_deletion_success_toast_android), true, false);
    }

    @Override
    public void showDeleteErrorDialog() {
        showGenericDialog(getString(R.string.common_annotations_deletion_error_toast_android), false, false);
    }

    @Override
    public void showUserAuthentication() {
        NavigationManager.getInstance().goTo(getActivity(), UserNavigationDictionary.LogIncitementPath.TAG);
    }

    @Override
    public void exitAnnotationEdition() {
        dismiss();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void showUserAnnotationContent(String content) {
        mEditTextAnnotation.setText(content);
    }

    /**
     * Every result shows a long toast and hides the spinner; only success closes the editor, so
     * after an error the text stays for another try. isCreation only reaches the listener.
     */
    private void showGenericDialog(String message, boolean isSuccess, boolean isCreation) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        dismissLoadingDialog();
        if (isSuccess) {
            if (getOnUserAnnotationChange() != null) {
                // The listener gets the trimmed text, so "  salt " arrives as "salt", although
                // sendAnnotation sent it untrimmed.
                getOnUserAnnotationChange().userAnnotationChange(isCreation, mEditTextAnnotation.getText().toString().trim());
            }
            dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void sendAnnotation() {
        // The spinner is not cancelable and ignores outside touches, so the user cannot send again
        // until a result callback hides it.
        showLoadingDialog();
        mPresenter.sendAnnotation(mEditTextAnnotation.getText().toString());
    }

    public OnUserAnnotationChange getOnUserAnnotationChange() {
        return mOnUserAnnotationChange;
    }

    public void setOnUserAnnotationChange(OnUserAnnotationChange onUserAnnotationChange) {
        this.mOnUserAnnotationChange = onUserAnnotationChange;
    }

    private void showLoadingDialog() {
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = new ProgressDialog(getContext());
            mLoadingProgressDialog.setMessage(getString(R.string.common_annotations_saving_in_progress_android));
            mLoadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mLoadingProgressDialog.setIndeterminate(false);
            mLoadingProgressDialog.setCancelable(false);
            mLoadingProgressDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingProgressDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("RECIPE", "Recipe_Personal_Note");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return CookeatEventCollector.getInstance();
    }

    public interface OnUserAnnotationChange {
        void userAnnotationChange(boolean isCreation, String newAnnotation);
    }
}
