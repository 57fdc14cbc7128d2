package com.zensavo.appfeedback.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.appfeedback.utils.FeedbackConstants;

/*
* Class implements a Builder Pattern to build feedback fragments.
* Create and show a feedback pop up, as a DialogFragment, or an add/replace fragment
*/
public class FeedbackDialogBuilder {
    /**
     * Set through withFeedbackType. buildFragment switches on it, and a null type throws.
     */
    private FeedbackConstants.FEEDBACKTYPE mType;
    private Bundle mArgs = new Bundle();
    private BaseFeedbackFragment mFeedbackFragment;

    private PositiveFeedbackFragment mCustomPositiveFeedbackFragment;
    private ImproveAppFragment mCustomImproveAppFragment;
    private FeedbackFragment mCustomFeedbackFragment;
    private BaseFeedbackFragment.OnExitFeedbackListener mOnExitFeedbackListener;

    /**
     * Constructor
     */
    public FeedbackDialogBuilder() {
    }

    /*
    * Build the correct BaseFeedbackFragment depending on the type of feedback
     */
    private BaseFeedbackFragment buildFragment() {
        // Any type other than IMPROVE_APP and SHARE_EXP falls through to the first-screen
        // FeedbackFragment.
        switch (mType) {
            case IMPROVE_APP:
                return (mCustomImproveAppFragment != null) ? mCustomImproveAppFragment : ImproveAppFragment.newInstance();
            case SHARE_EXP:
                return (mCustomPositiveFeedbackFragment != null) ? mCustomPositiveFeedbackFragment : PositiveFeedbackFragment.newInstance();
            default:
                return (mCustomFeedbackFragment != null) ? mCustomFeedbackFragment : FeedbackFragment.newInstance();
        }
    }

    /**
     * Builder method to set the type of built fragment
     * Call it before any other builder method
     *
     * @param type type of question to display
     * @return Instance of this builder
     */
    public FeedbackDialogBuilder withFeedbackType(FeedbackConstants.FEEDBACKTYPE type) {
        mType = type;
        // The fragment is created here, and rebuilt when a custom fragment is registered afterwards.
        // withOnCloseButtonClick must come after, since it uses the fragment.
        mFeedbackFragment = buildFragment();
        return this;
    }

    /*
    * Rebuild the fragment once a type is set, keeping the exit listener
     */
    private void rebuildFragment() {
        if (mType != null) {
            mFeedbackFragment = buildFragment();
            if (mOnExitFeedbackListener != null) {
                mFeedbackFragment.setOnExitFeedbackListener(mOnExitFeedbackListener);
            }
        }
    }

    /**
     * Builder method to set the username put in the feedback email
     *
     * @param username user name
     * @return Instance of this builder
     */
    public FeedbackDialogBuilder withUsername(String username) {
        // ImproveAppFragment reads this key back, so both sides must use the same string.
        mArgs.putString("UserName", username);
        return this;
    }

    /**
     * @param email recipient email address
     * @return Instance of this builder
     * Builder method to set the email address the feedback is sent to
     * If this method is not called, the feedback will be sent to email address in the configuration file
     */
    public FeedbackDialogBuilder withEmailAdress(String email) {
        // ImproveAppFragment reads this key and falls back to R.string.feedback_email when it is
        // absent.
        mArgs.putString("FeedbackEmail", email);
        return this;
    }

    /**
     * @param listener listener to listen to exit events (close button, back)
     * @return Instance of this builder
     * Builder method to set listener on exit feedback event
     */
    public FeedbackDialogBuilder withOnCloseButtonClick(BaseFeedbackFragment.OnExitFeedbackListener listener) {
        // Throws NullPointerException if withFeedbackType was not called first.
        mFeedbackFragment.setOnExitFeedbackListener(listener);
        mOnExitFeedbackListener = listener;
        return this;
    }

    /**
     * Builder method to set a custom ImproveAppFragment
     *
     * @param customImproveAppFragment custom fragment to show
     * @return Instance of this builder
     */
    public FeedbackDialogBuilder withCustomImproveAppFragment(ImproveAppFragment customImproveAppFragment) {
        mCustomImproveAppFragment = customImproveAppFragment;
        rebuildFragment();
        return this;
    }

    /**
     * Builder method to set a custom PositiveFeedbackFragment
     *
     * @param customPositiveFeedbackFragment custom fragment to show
     * @return Instance of this builder
     */
    public FeedbackDialogBuilder withCustomPositiveFeedbackFragment(PositiveFeedbackFragment customPositiveFeedbackFragment) {
        mCustomPositiveFeedbackFragment = customPositiveFeedbackFragment;
        rebuildFragment();
        return this;
    }

    /**
     * Builder method to set a custom FeedbackFragment
     *
     * @param customFeedbackFragment custom fragment to show
     * @return Instance of this builder
     */
    public FeedbackDialogBuilder withCustomFeedbackFragment(FeedbackFragment customFeedbackFragment) {
        mCustomFeedbackFragment = customFeedbackFragment;
        rebuildFragment();
        return this;
    }

    /**
     * Builder method to add custom argument to the fragment, and potentially use them in custom fragments
     *
     * @param args bundle of arguments to pass to fragment
     * @return Instance of this builder
     */
    public FeedbackDialogBuilder withArgs(Bundle args) {
        // Replaces the whole bundle, dropping any username and email set earlier. Call it first,
        // or put those keys in the given bundle. It may be null, as when a fragment forwards its
        // own absent arguments.
        mArgs = args;
        return this;
    }

    /**
     * Show fragment as a dialog, added to the back stack
     */
    public void show(FragmentManager fm) {
        if (mFeedbackFragment == null) {
            throw new IllegalStateException("Error, no fragment type configured, Did you call withType(FeedbackConstants.FEEDBACKTYPE feedbacktype) ? ");
        }
        // A null bundle leaves the fragment's arguments unset.
        if (mArgs != null) {
            mFeedbackFragment.setArguments(mArgs);
        }
        // DialogFragment.show commits this transaction itself. The type name becomes the fragment
        // tag.
        FragmentTransaction transaction = fm.beginTransaction().addToBackStack(null);

        mFeedbackFragment.show(transaction, mType.toString());
    }

    /**
     * Add fragment to given container
     */
    public void add(FragmentManager fm, int containerId, String backStackName) {
        if (mFeedbackFragment == null) {
            throw new IllegalStateException("Error, no fragment type configured, Did you call withType(FeedbackConstants.FEEDBACKTYPE feedbacktype) ? ");
        }
        if (mArgs != null) {
            mFeedbackFragment.setArguments(mArgs);
        }
        // backStackName lets callers pop back to this entry by name. The type name is the fragment
        // tag.
        fm.beginTransaction().add(containerId, mFeedbackFragment, mType.toString()).addToBackStack(backStackName).commit();
    }

    /**
     * Replace given container with fragment
     */
    public void replace(FragmentManager fm, int containerId, String backStackName) {
        if (mFeedbackFragment == null) {
            throw new IllegalStateException("Error, no fragment type configured, Did you call withType(FeedbackConstants.FEEDBACKTYPE feedbacktype) ? ");
        }
        mFeedbackFragment.setArguments(mArgs);
        fm.beginTransaction().replace(containerId, mFeedbackFragment, mType.toString()).addToBackStack(backStackName).commit();
    }
}
