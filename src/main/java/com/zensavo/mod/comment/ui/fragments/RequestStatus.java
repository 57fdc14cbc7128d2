package com.zensavo.mod.comment.ui.fragments;

import android.support.v4.util.Pair;

/**
 * Utility class to keep track of the state for the requests
 */

public class RequestStatus {
    /**
     * False until startSending(); cleared again by finishSending().
     */
    private boolean mIsSending = false;
    /**
     * first means a response was received and second means that response succeeded. Both start
     * false, so no request has been answered yet.
     */
    private Pair<Boolean, Boolean> mResponse = new Pair<>(false, false);

    /**
     * Updates the status by sending a new request
     */
    public void startSending() {
        mIsSending = true;
        // Drops the previous outcome, so hasResponded() stays false while a new request is in
        // flight.
        mResponse = new Pair<>(false, false);
    }

    /**
     * Updates the status by receiving the response to a request
     * @param success whether the request succeeded
     */
    public void finishSending(final boolean success) {
        mIsSending = false;
        mResponse = new Pair<>(true, success);
    }

    public boolean hasResponded() { return mResponse.first; }
    public boolean isSending() { return mIsSending;}

    public boolean isRequested() {
        // True from the first startSending() onward, whether still pending or answered.
        return isSending() || hasResponded();
    }

    /**
     * @return Returns true if the last request was responded,
     * with a success
     */
    public boolean hasRespondedWithSuccess() {
        return hasResponded() && mResponse.second;
    }

    /**
     * @return Returns true if the last request was responded,
     * with an error
     */
    public boolean hasRespondedWithError() {
        // Stays false before any response, so a pending request never counts as an error.
        return hasResponded() && !mResponse.second;
    }
}
