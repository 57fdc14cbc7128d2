package com.sollenia.datatracking.helpers;

import android.support.v4.app.FragmentActivity;

import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.beans.events.navigation.EventMobilePageLoad;

/**
 * Derived from {@link android.support.v4.app.FragmentActivity FragmentActivity} to support automatic navigation tracking.<br/>
 * To enable {@link com.sollenia.datatracking.beans.events.navigation.EventMobilePageLoad EventMobilePageLoad} as described in the documentation, you have to set {@link #mSebAnaElementType} in the {@link android.support.v4.app.FragmentActivity FragmentActivity}'s {@link android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle) onCreate(Bundle)} method.
 */

public abstract class SebAnaTrackedFragmentActivity extends FragmentActivity {

    /**
     * Subclasses set these. The section label and element type must both be non-null by onStart,
     * or no page-load event is sent. The label and id are optional.
     */
    private String mSebAnaElementType = null;
    private String mSebAnaElementLabel = null;
    private String mSebAnaElementId = null;
    private String mSebAnaSectionLabel = null;
    private String mSebAnaPageUuid = null;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity starts, so coming back to it sends another event. Each event
        // gets a new UUID, overwriting the previous one.
        if (mSebAnaSectionLabel != null && mSebAnaElementType != null) {
            mSebAnaPageUuid = SebAnaTracker.generateUuid();
            // Only the section label, element type and UUID are required here. The label and id
            // are added below only when they are set.
            EventMobilePageLoad event = new EventMobilePageLoad(mSebAnaSectionLabel, mSebAnaElementType, mSebAnaPageUuid);
            if (mSebAnaElementLabel != null) {
                event.setParamElementLabel(mSebAnaElementLabel);
            }
            if (mSebAnaElementId != null) {
                event.setParamElementId(mSebAnaElementId);
            }
            // The event is handed to the tracker singleton and not kept by this class.
            SebAnaTracker.getInstance().addEvent(event);
        }
    }

    @Override
    protected void onStop() {
        // Nothing is tracked when the activity stops.
        super.onStop();
    }

    /**
     * Returns the uniqueNavigationIdentifier which has been generated and sent to our
     * analytics backend automatically.
     *
     * @return the unique navigation identifier
     */
    protected String getUniqueNavigationIdentifier() {
        // Null until a start has produced an event. Afterwards it is the UUID of the latest one.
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
        // Stored as given. Passing null removes the id from later events but not from ones already
        // sent.
        this.mSebAnaElementId = mSebAnaElementId;
    }

    /**
     * Sets the element id.
     *
     * @param mSebAnaElementId the id of the element
     */
    protected void setSebAnaElementId(int mSebAnaElementId) {
        // The int is stored as its decimal text. For example, 7 becomes "7".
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
