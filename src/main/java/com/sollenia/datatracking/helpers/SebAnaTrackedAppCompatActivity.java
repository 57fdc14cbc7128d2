package com.sollenia.datatracking.helpers;

import android.support.v7.app.AppCompatActivity;

import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.beans.events.navigation.EventMobilePageLoad;

/**
 * Derived from AppCompatActivity to support automatic navigation tracking.<br/>
 * To enable {@link com.sollenia.datatracking.beans.events.navigation.EventMobilePageLoad EventMobilePageLoad} as described in the documentation, you have to set {@link #mSebAnaElementType} in your {@link android.app.Activity Activity}'s {@link android.support.v7.app.AppCompatActivity#onCreate(android.os.Bundle) onCreate(Bundle)} method.
 */
public class SebAnaTrackedAppCompatActivity extends AppCompatActivity {

    /**
     * All start null. Both the section label and the element type must be set before onStart to
     * get a page-load event. The label and id may stay null.
     */
    private String mSebAnaElementType = null;
    private String mSebAnaElementLabel = null;
    private String mSebAnaElementId = null;
    private String mSebAnaSectionLabel = null;
    private String mSebAnaPageUuid = null;

    @Override
    protected void onStart() {
        super.onStart();
        // Evaluated on every start, including a return from the background. Each pass sends a
        // separate event with its own UUID.
        if (mSebAnaSectionLabel != null && mSebAnaElementType != null) {
            mSebAnaPageUuid = SebAnaTracker.generateUuid();
            // The UUID is generated before the event is built and kept in a field, so subclasses
            // can read it from getUniqueNavigationIdentifier after start.
            EventMobilePageLoad event = new EventMobilePageLoad(mSebAnaSectionLabel, mSebAnaElementType, mSebAnaPageUuid);
            if (mSebAnaElementLabel != null) {
                event.setParamElementLabel(mSebAnaElementLabel);
            }
            if (mSebAnaElementId != null) {
                event.setParamElementId(mSebAnaElementId);
            }
            // Each event is added to the tracker singleton. This class keeps no reference to it
            // afterwards.
            SebAnaTracker.getInstance().addEvent(event);
        }
    }

    @Override
    protected void onStop() {
        // Stopping sends nothing. Only the start side of the lifecycle is tracked.
        super.onStop();
    }

    /**
     * Returns the uniqueNavigationIdentifier which has been generated and sent to our
     * analytics backend automatically.
     *
     * @return the unique navigation identifier
     */
    protected String getUniqueNavigationIdentifier() {
        // Null before a tracked start. Otherwise it is the UUID of the most recent page-load
        // event.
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
        // Stores the value as given. A null id just leaves it out of the next event.
        this.mSebAnaElementId = mSebAnaElementId;
    }

    /**
     * Sets the element id.
     *
     * @param mSebAnaElementId the id of the element
     */
    protected void setSebAnaElementId(int mSebAnaElementId) {
        // Converted to decimal text. For example, 1234 becomes "1234".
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
