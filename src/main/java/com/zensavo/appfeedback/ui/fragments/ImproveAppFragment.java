/*
 * Screen shown after a neutral or bad rating, asking the user to send feedback by email. The
 * confirm button builds an email with the device model, OS release, app version and an optional
 * user name. It goes to the address from the arguments, or else to the configured feedback
 * address, and is launched only when some app can handle it. Closing, going back or a launched
 * email each notify FeedbackManager, then leave through the exit listener or by dismissing. When
 * no email app exists, a toast is shown and the screen stays open.
 */
package com.zensavo.appfeedback.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavo.appfeedback.R;
import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.appfeedback.utils.CharteUtils;

/**
 * Class implementing the "Improve app" fragment, shown in case of bad experience
 */
public class ImproveAppFragment extends BaseFeedbackFragment implements View.OnClickListener {

    private Button mValidationButton;

    public static ImproveAppFragment newInstance() {
        return new ImproveAppFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.standard_question_fragment, container, false);

        TextView firstTitle = (TextView) view.findViewById(R.id.tv_first_title);
        firstTitle.setText(getString(R.string.appfeedback_helpus_title));

        mValidationButton = (Button) view.findViewById(R.id.bt_validation);
        TextView secondTitle = (TextView) view.findViewById(R.id.tv_second_title);
        mCloseButton = (AppCompatImageView) view.findViewById(R.id.iv_close);

        mCloseButton.setOnClickListener(this);
        mValidationButton.setOnClickListener(this);

        mValidationButton.setText(getString(R.string.appfeedback_helpus_yes));
        secondTitle.setText(getString(R.string.appfeedback_helpus_message));

        mCloseButton.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.btn_close, R.attr.gs_primary_color));

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseButton) {
            // Tells FeedbackManager to hide the rating thumb and that the feedback was dismissed,
            // before leaving the screen.
            FeedbackManager.getInstance().dismissRatingThumb();
            FeedbackManager.getInstance().notifyFeedBackDismissed();
            if (mOnExitFeedbackListener == null) {
                dismissAllowingStateLoss();
            } else {
                mOnExitFeedbackListener.onExitFeedbackEvent();
            }
        } else if (v == mValidationButton) {

            String userName = null;
            String emailAddress = null;

            Bundle args = getArguments();
            if (args != null) {
                // These keys match the ones written by FeedbackDialogBuilder's withUsername and
                // withEmailAdress.
                userName = args.getString("UserName");
                emailAddress = args.getString("FeedbackEmail");
            }

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/html");

            String userInformation = Build.MANUFACTURER + " " + Build.MODEL;
            String os = Build.VERSION.RELEASE;

            Context context = v.getContext();
            // This stays empty if the package lookup fails, so the email body still formats, with
            // a blank version.
            String appVersion = "";
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                appVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The arguments fill the body's placeholders in this order: user name (empty when
            // absent), device, OS release, app version.
            String emailBody = String.format(getString(R.string.appfeedback_helpus_email_body), (userName == null) ? "" : userName, userInformation, os, appVersion);
            String emailSubject = String.format(getString(R.string.appfeedback_helpus_email_subject), getString(R.string.appName));

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
            // EXTRA_EMAIL takes an array of recipients; here it always holds exactly one address.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{(emailAddress == null) ? getString(R.string.feedback_email) : emailAddress});

            // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are
            // the ones this implicit intent can start. An empty result means startActivity would
            // throw ActivityNotFoundException, so a toast is shown instead.
            if (!context.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                startActivity(emailIntent);

                FeedbackManager.getInstance().dismissRatingThumb();
                FeedbackManager.getInstance().notifyFeedBackDismissed();
                if (mOnExitFeedbackListener == null) {
                    dismissAllowingStateLoss();
                } else {
                    mOnExitFeedbackListener.onExitFeedbackEvent();
                }

            } else {
                // The flow is not closed here, so the user can still close the screen or go back.
                Toast.makeText(context, getString(R.string.appfeedback_helpus_email_error_android), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void backBehavior() {
        // Same exit steps as the close button.
        FeedbackManager.getInstance().dismissRatingThumb();
        FeedbackManager.getInstance().notifyFeedBackDismissed();
        if (mOnExitFeedbackListener == null) {
            dismissAllowingStateLoss();
        } else {
            mOnExitFeedbackListener.onExitFeedbackEvent();
        }
    }
}
