/*
 * Screen shown after a happy rating, inviting the user to rate the app on the Play Store. The
 * confirm button opens the store listing for this app's package, falling back to a web URL, then
 * ends the flow. The close button and back end it the same way. FeedbackManager is told the rating
 * thumb is dismissed and the feedback closed, and the screen exits through the exit listener or by
 * dismissing itself.
 */
package com.zensavo.appfeedback.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zensavo.appfeedback.R;
import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.appfeedback.utils.CharteUtils;

/**
 * Class implementing the "Share experience" fragment, shown in case of good experience
 */
public class PositiveFeedbackFragment extends BaseFeedbackFragment implements View.OnClickListener {

    private Button mValidationButton;

    public static PositiveFeedbackFragment newInstance() {
        return new PositiveFeedbackFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the improve-app screen's layout, filling its texts with the share strings.
        View view = inflater.inflate(R.layout.standard_question_fragment, container, false);

        TextView firstTitle = (TextView) view.findViewById(R.id.tv_first_title);
        firstTitle.setText(getString(R.string.appfeedback_share_title));

        mValidationButton = (Button) view.findViewById(R.id.bt_validation);
        TextView secondTitle = (TextView) view.findViewById(R.id.tv_second_title);
        mCloseButton = (AppCompatImageView) view.findViewById(R.id.iv_close);

        mCloseButton.setOnClickListener(this);
        mValidationButton.setOnClickListener(this);

        mValidationButton.setText(getString(R.string.appfeedback_share_yes));
        secondTitle.setText(getString(R.string.appfeedback_share_message));

        mCloseButton.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.btn_close, R.attr.gs_primary_color));

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseButton) {
            FeedbackManager.getInstance().dismissRatingThumb();
            FeedbackManager.getInstance().notifyFeedBackDismissed();
            if (mOnExitFeedbackListener == null) {
                dismissAllowingStateLoss();
            } else {
                mOnExitFeedbackListener.onExitFeedbackEvent();
            }
        } else if (v == mValidationButton) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Both store resources are format strings whose placeholder takes this app's package
            // name.
            intent.setData(Uri.parse(String.format(getString(R.string.open_playstore), v.getContext().getPackageName())));

            //if resolve list is empty, no app can open the store link: fall back to the web URL
            if (getContext().getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
                intent.setData(Uri.parse(String.format(getString(R.string.playstore_url), v.getContext().getPackageName())));
            }

            startActivity(intent);

            // These notifications come after startActivity, so FeedbackManager hears of the
            // dismissal once the store app or web page has been launched.
            FeedbackManager.getInstance().dismissRatingThumb();
            FeedbackManager.getInstance().notifyFeedBackDismissed();

            if (mOnExitFeedbackListener == null) {
                dismissAllowingStateLoss();
            } else {
                mOnExitFeedbackListener.onExitFeedbackEvent();
            }
        }
    }

    @Override
    protected void backBehavior() {
        // The back press follows the same exit steps as the close button.
        FeedbackManager.getInstance().dismissRatingThumb();
        FeedbackManager.getInstance().notifyFeedBackDismissed();
        if (mOnExitFeedbackListener == null) {
            dismissAllowingStateLoss();
        } else {
            mOnExitFeedbackListener.onExitFeedbackEvent();
        }
    }
}
