package com.zensavo.modpairing.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modpairing.interfaces.GSPairingEventListener;
import com.zensavo.modpairing.interfaces.GSPairingOnDisplayArrowCallback;

/**
 * Mother class for GSPairing fragments.
 */
public abstract class GSPairingFragment extends GSTrackablePageLoadFragment implements View.OnClickListener {
    /** The callback to notify in case of click from the Cancel or the OK button **/
    protected GSPairingEventListener mPairingEventListener;

    /** The callback to notify displaying the step arrow (green one). */
    protected GSPairingOnDisplayArrowCallback mOnDisplayArrowCallback;

    /** OK button **/
    protected Button mOkButton;

    /** Cancel button **/
    protected Button mCancelButton;

    /**
     * Minimum delay, in milliseconds, between two clicks that are actually handled.
     */
    private static final long ELAPSED_TIME = 1000;
    private long mLastClickTime = 0;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host activity is checked before the parent fragment for each listener. If neither
        // matches, the field stays null and the notify methods do nothing.
        if (context instanceof GSPairingEventListener) {
            mPairingEventListener = (GSPairingEventListener) context;
        } else if (getParentFragment() != null && getParentFragment() instanceof GSPairingEventListener) {
            mPairingEventListener = (GSPairingEventListener) getParentFragment();
        }
        if (context instanceof GSPairingOnDisplayArrowCallback) {
            mOnDisplayArrowCallback = (GSPairingOnDisplayArrowCallback) context;
        } else if (getParentFragment() != null && getParentFragment() instanceof GSPairingOnDisplayArrowCallback) {
            mOnDisplayArrowCallback = (GSPairingOnDisplayArrowCallback) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // reset the listeners
        mPairingEventListener = null;
        // Clearing both fields on detach means no event reaches a host this fragment is no longer
        // attached to.
        mOnDisplayArrowCallback = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Init views of the layout.
     *
     * @param v the root view of the layout.
     */
    protected void initViews(final View v) {
        // The layout must contain pairing_cancel and pairing_ok, or the listener calls below
        // throw. A subclass overriding this without calling super must assign the buttons itself.
        mCancelButton = (Button) v.findViewById(R.id.pairing_cancel);
        mOkButton = (Button) v.findViewById(R.id.pairing_ok);
        mCancelButton.setOnClickListener(this);
        mOkButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Clicks within 1000 ms of the last handled click are ignored. For example, last handled
        // at 5000, a click at 5800 is dropped and one at 6000 is handled. The timestamp only moves
        // on handled clicks, and elapsedRealtime is unaffected by wall-clock changes.
        if(SystemClock.elapsedRealtime() - this.mLastClickTime < ELAPSED_TIME) {
            return;
        }
        this.mLastClickTime = SystemClock.elapsedRealtime();
        if (v.getId() == R.id.pairing_cancel) {
            notifyCanceled();
        } else if (v.getId() == R.id.pairing_ok) {
            notifyStepSuccess();
        }
    }

    /**
     * Handle the back press by notifying a pairing cancel event.
     */
    public boolean dispatchOnBackPressed() {
        // Always returns true.
        notifyCanceled();
        return true;
    }

    /**
     * Notify pairing step success event to the pairing activity.
     */
    protected void notifyStepSuccess() {
        if (mPairingEventListener != null) {
            // The fragment tag tells the listener which step is reporting.
            mPairingEventListener.onStepSuccess(getTag());
        }
    }

    /**
     * Notify pairing cancel event to the pairing activity.
     */
    protected void notifyCanceled() {
        if (mPairingEventListener != null) {
            mPairingEventListener.onPairingCanceled(getTag());
        }
    }

    /**
     * Notify the hiding of the step arrow (green one).
     */
    protected void notifyHideArrow() {
        if (mOnDisplayArrowCallback != null) {
            // The coordinates are 0 because they carry no position when the arrow is hidden.
            mOnDisplayArrowCallback.onDisplayArrow(false, 0, 0);
        }
    }

    /**
     * Notify the show of the step arrow (green one).
     */
    protected void notifyShowArrow(int startXCoordinate, int yCoordinate) {
        if (mOnDisplayArrowCallback != null) {
            mOnDisplayArrowCallback.onDisplayArrow(true, startXCoordinate, yCoordinate);
        }
    }

    protected static GSPairingApi getPairingApi() {
        return GSPairingApi.getInstance();
    }

    protected static GSPairingUiParams getPairingUiParams() {
        return getPairingApi().getUiParams();
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return GSPairingApi.getInstance().getEventCollector();
    }
}
