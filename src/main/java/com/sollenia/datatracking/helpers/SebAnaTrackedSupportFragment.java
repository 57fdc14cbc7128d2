package com.sollenia.datatracking.helpers;

import android.support.v4.app.Fragment;

import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.beans.events.navigation.EventMobilePageLoad;

/**
 * Derived from Support Fragment to support automatic navigation tracking.<br/>
 * To enable {@link EventMobilePageLoad EventMobilePageLoad} as described in the documentation,
 * you have to set <code>mSebAnaElementType</code> and <code>mSebAnaSectionLabel</code> before
 * the fragment is started.
 */
public abstract class SebAnaTrackedSupportFragment extends Fragment{

    /**
     * Section label and element type start null and must both be set before the fragment starts,
     * or onStart sends nothing.
     */
    private String mSebAnaElementType = null;
    private String mSebAnaElementLabel = null;
    private String mSebAnaElementId = null;
    private String mSebAnaSectionLabel = null;
    private String mSebAnaPageUuid = null;

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts. That can happen more than once for one instance, and
        // each run sends a new event with a fresh UUID.
        if (mSebAnaSectionLabel != null && mSebAnaElementType != null) {
            mSebAnaPageUuid = SebAnaTracker.generateUuid();
            // The required values go to the constructor. The element label and id are optional and
            // added only when non-null.
            EventMobilePageLoad event = new EventMobilePageLoad(mSebAnaSectionLabel, mSebAnaElementType, mSebAnaPageUuid);
            if (mSebAnaElementLabel != null) {
                event.setParamElementLabel(mSebAnaElementLabel);
            }
            if (mSebAnaElementId != null) {
                event.setParamElementId(mSebAnaElementId);
            }
            // Added to the tracker singleton. The fragment does not keep the event.
            SebAnaTracker.getInstance().addEvent(event);
        }
    }

    @Override
    public void onStop() {
        // Stopping the fragment sends no event.
        super.onStop();
    }

    /**
     * Returns the uniqueNavigationIdentifier which has been generated and sent to our
     * analytics backend automatically.
     *
     * @return the unique navigation identifier
     */
    protected String getUniqueNavigationIdentifier() {
        // Null until a start has sent an event. Later starts replace it.
        return mSebAnaPageUuid;
    }

    /**
     * Returns the current element type for automatic tracking
     *
     * @return current element type used for automatic tracking
     */
    protected String getSebAnaElementType() {
        return mSebAnaElementType;
    }

    /**
     * Returns the current element label for automatic tracking
     *
     * @return current element label used for automatic tracking
     */
    protected String getSebAnaElementLabel() {
        return mSebAnaElementLabel;
    }

    /**
     * Returns the current element ID for automatic tracking.
     *
     * @return the current element id used for automatic tracking
     */
    protected String getSebAnaElementId() {
        return mSebAnaElementId;
    }

    /**
     * Returns the current section label for automatic tracking
     *
     * @return current section label used for automatic tracking
     */
    protected String getSebAnaSectionLabel() {
        return mSebAnaSectionLabel;
    }

    /**
     * Sets the element type for automatic tracking
     *
     * @param elementType element type to be used for automatic tracking
     */
    protected void setSebAnaElementType(String elementType) {
        this.mSebAnaElementType = elementType;
    }

    /**
     * Sets the element label for automatic tracking
     *
     * @param elementLabel element label to be used for automatic tracking
     */
    protected void setSebAnaElementLabel(String elementLabel) {
        this.mSebAnaElementLabel = elementLabel;
    }

    /**
     * Sets the section label for automatic tracking
     *
     * @param sectionLabel section label to be used for automatic tracking
     */
    protected void setSebAnaSectionLabel(String sectionLabel) {
        this.mSebAnaSectionLabel = sectionLabel;
    }

    /**
     * Sets the element id.
     *
     * @param mSebAnaElementId the id of the element
     */
    protected void setSebAnaElementId(String mSebAnaElementId) {
        // Stored as given. Changes take effect at the next start.
        this.mSebAnaElementId = mSebAnaElementId;
    }

    /**
     * Sets the element id.
     *
     * @param mSebAnaElementId the id of the element
     */
    protected void setSebAnaElementId(int mSebAnaElementId) {
        // Stored as decimal text. For example, 42 becomes "42".
        setSebAnaElementId(String.valueOf(mSebAnaElementId));
    }

    /**
     * Sets the element id.
     *
     * @param mSebAnaElementId the id of the element
     */
    protected void setSebAnaElementId(Long mSebAnaElementId) {
        // A null Long clears the id, so it is left out of the event.
        setSebAnaElementId(mSebAnaElementId == null ? null : String.valueOf(mSebAnaElementId));
    }
}
