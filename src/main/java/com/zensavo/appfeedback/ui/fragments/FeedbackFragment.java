/*
 * First step of the feedback flow: three smiley views let the user rate the app, and the choice
 * opens the next screen through FeedbackDialogBuilder. A neutral or unhappy rating leads to the
 * improve-app screen and a happy one to the share-experience screen. This fragment is dismissed,
 * then the next one is added to a container or shown as a dialog. Its own arguments pass on
 * unchanged, so the container id, parent flag, user name and email reach the next screen. Exits go
 * to the exit listener when one is set, else the dialog is dismissed; rating clicks and each
 * resume report analytics events when an event collector exists.
 */
package com.zensavo.appfeedback.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.appfeedback.R;
import com.zensavo.appfeedback.analytics.FeedbackButtonEvent;
import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.appfeedback.utils.CharteUtils;
import com.zensavo.appfeedback.utils.FeedbackConstants;
import com.zensavo.appfeedback.utils.Utils;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

/**
 * Class implementing the first screen fragment
 */
public class FeedbackFragment extends BaseFeedbackFragment implements View.OnClickListener {

    /**
     * These are argument keys read in onCreate; putting them in the arguments Bundle has the next
     * screen added into a container instead of shown as a dialog.
     */
    public static String KEY_CONTAINER_ID = "KEY_CONTAINER_ID";
    public static String KEY_PARENT_FLAG = "KEY_PARENT_FLAG";

    private View mHappyView;
    private View mNeutralView;
    private View mUnhappyView;

    /**
     * This is the back stack name passed to add() for the next screen, and it is null when the
     * argument is absent.
     */
    private String mParentFlag;
    /**
     * -1 means no container was given, which makes the next screen open as a dialog.
     */
    private int mFragmentContainerId = -1;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_fragment, container, false);

        TextView secondTitle = (TextView) view.findViewById(R.id.tv_second_title);
        // The message resource is a format string whose placeholder receives the app name.
        secondTitle.setText(String.format(this.getString(R.string.appfeedback_feedbackpopup_message), getString(R.string.appName)));

        mCloseButton = (AppCompatImageView) view.findViewById(R.id.iv_close);
        mHappyView = view.findViewById(R.id.rl_happy_view);
        mNeutralView = view.findViewById(R.id.rl_neutral_view);
        mUnhappyView = view.findViewById(R.id.rl_unhappy_view);

        mCloseButton.setOnClickListener(this);
        mHappyView.setOnClickListener(this);
        mNeutralView.setOnClickListener(this);
        mUnhappyView.setOnClickListener(this);

        mCloseButton.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.btn_close, R.attr.gs_primary_color));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // With no arguments, both fields keep their defaults and the next screen is shown as a
        // dialog.
        if (args != null) {
            mFragmentContainerId = args.getInt(KEY_CONTAINER_ID, -1);
            mParentFlag = args.getString(KEY_PARENT_FLAG, null);
        }
    }

    @Override
    protected void backBehavior() {
        if (mOnExitFeedbackListener == null) {
            dismissAllowingStateLoss();
        } else{
            mOnExitFeedbackListener.onExitFeedbackEvent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        buildAnalyticsPageLoadEvent();
    }

    @Override
    public void onClick(View v) {

        if (v == mCloseButton) {
            if (mOnExitFeedbackListener == null) {
                dismissAllowingStateLoss();
            } else {
                mOnExitFeedbackListener.onExitFeedbackEvent();
            }
        } else if (v == mNeutralView || v == mUnhappyView) {
            // withFeedbackType has to come first because withOnCloseButtonClick sets the listener
            // on the fragment it builds. withArgs then replaces the builder's Bundle with this
            // fragment's own arguments.
            FeedbackDialogBuilder builder = new FeedbackDialogBuilder().withFeedbackType(FeedbackConstants.FEEDBACKTYPE.IMPROVE_APP).withArgs(getArguments());

            if (mOnExitFeedbackListener != null) {
                builder.withOnCloseButtonClick(mOnExitFeedbackListener);
            }

            dismissAllowingStateLoss();

            // On phones with a configured container, the screen is embedded in that container
            // under the parent flag's back stack name. Tablets, or a missing container, get a
            // dialog instead.
            if (!Utils.isTablet(getContext()) && mFragmentContainerId != -1) {
                builder.add(getActivity().getSupportFragmentManager(), mFragmentContainerId, mParentFlag);
            } else {
                builder.show(getActivity().getSupportFragmentManager());
            }

        } else if (v == mHappyView) {

            FeedbackDialogBuilder builder = new FeedbackDialogBuilder().withFeedbackType(FeedbackConstants.FEEDBACKTYPE.SHARE_EXP).withArgs(getArguments());

            if (mOnExitFeedbackListener != null) {
                builder.withOnCloseButtonClick(mOnExitFeedbackListener);
            }

            dismissAllowingStateLoss();

            if (!Utils.isTablet(getContext()) && mFragmentContainerId != -1) {
                builder.add(getActivity().getSupportFragmentManager(), mFragmentContainerId, mParentFlag);
            } else {
                builder.show(getActivity().getSupportFragmentManager());
            }
        }
        // The close button sends no rating event; every smiley click does.
        if (v != mCloseButton) {
            analyticsSmileyClicked(v);
        }
    }
    private void analyticsSmileyClicked(View view){
        GSEventCollector gsEventCollector = FeedbackManager.getInstance().getEventCollector();
        if(gsEventCollector != null) {
            FeedbackButtonEvent buttonEvent = new FeedbackButtonEvent();
            // The rating is found from the clicked view's content description, which must equal
            // one of the three rating strings. A view whose description matches none of them sends
            // no event.
            if (view.getContentDescription().toString().equals(getString(R.string.appfeedback_feedbackpopup_bad_rating))) {
                buttonEvent.setAppFeedbackAction(FeedbackButtonEvent.ACTION_VALUE.BAD);
                gsEventCollector.collectEvent(buttonEvent);
            } else if (view.getContentDescription().toString().equals(getString(R.string.appfeedback_feedbackpopup_medium_rating))) {
                buttonEvent.setAppFeedbackAction(FeedbackButtonEvent.ACTION_VALUE.MED);
                gsEventCollector.collectEvent(buttonEvent);
            } else if (view.getContentDescription().toString().equals(getString(R.string.appfeedback_feedbackpopup_good_rating))) {
                buttonEvent.setAppFeedbackAction(FeedbackButtonEvent.ACTION_VALUE.GOOD);
                gsEventCollector.collectEvent(buttonEvent);
            }
        }
    }
    private void buildAnalyticsPageLoadEvent(){
        GSEventCollector gsEventCollector = FeedbackManager.getInstance().getEventCollector();
        if(gsEventCollector != null) {
            // This is sent on every onResume, so each return to this screen records another page
            // load.
            GSPageLoadEvent pageLoad = new GSPageLoadEvent("APPFEEDBACK","Appfeedback_Rating");
            gsEventCollector.collectPageLoad(pageLoad);
        }
    }
}
