/*
 * Activity base class that sends an EventMobilePageLoad to the SebAnaTracker singleton each time
 * it starts. The event is built from the section label, the element type and an optional label and
 * id, which subclasses set through the protected setters. These must be set before onStart for
 * that start to be tracked. Each tracked start generates a fresh page uuid, which
 * getUniqueNavigationIdentifier then returns.
 */
package com.sollenia.datatracking.helpers;

import android.support.v7.app.AppCompatActivity;

import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.beans.events.navigation.EventMobilePageLoad;

/**
 * @deprecated This class is deprecated.
 */
@Deprecated
public class SebAnaTrackedActionBarActivity extends AppCompatActivity {

	/**
	 * All fields stay null until a subclass sets them.
	 */
	private String mSebAnaElementType = null;
	private String mSebAnaElementLabel = null;
	private String mSebAnaElementId = null;
	private String mSebAnaSectionLabel = null;
	private String mSebAnaPageUuid = null;

	@Override
	protected void onStart() {
		super.onStart();
		// Section label and element type are both required; if either is null no event is sent and
		// mSebAnaPageUuid keeps its previous value, which is null on the first start.
		if (mSebAnaSectionLabel != null && mSebAnaElementType != null) {
			mSebAnaPageUuid = SebAnaTracker.generateUuid();
			EventMobilePageLoad event = new EventMobilePageLoad(mSebAnaSectionLabel, mSebAnaElementType, mSebAnaPageUuid);
			// Label and id are added only when set, so a cleared id is left out of the event.
			if (mSebAnaElementLabel != null) {
				event.setParamElementLabel(mSebAnaElementLabel);
			}
			if (mSebAnaElementId != null) {
				event.setParamElementId(mSebAnaElementId);
			}
			SebAnaTracker.getInstance().addEvent(event);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected String getUniqueNavigationIdentifier() {
		return mSebAnaPageUuid;
	}

	protected String getSebAnaElementType() {
		return mSebAnaElementType;
	}

	protected String getSebAnaElementLabel() {
		return mSebAnaElementLabel;
	}

    protected String getSebAnaElementId() {
        return mSebAnaElementId;
    }

	protected String getSebAnaSectionLabel() {
		return mSebAnaSectionLabel;
	}

	protected void setSebAnaElementType(String elementType) {
		this.mSebAnaElementType = elementType;
	}

	protected void setSebAnaElementLabel(String elementLabel) {
		this.mSebAnaElementLabel = elementLabel;
	}

	protected void setSebAnaSectionLabel(String sectionLabel) {
		this.mSebAnaSectionLabel = sectionLabel;
	}

    protected void setSebAnaElementId(String mSebAnaElementId) {
        this.mSebAnaElementId = mSebAnaElementId;
    }

    /**
     * An int id is stored as its decimal text, so 42 becomes "42".
     */
    protected void setSebAnaElementId(int mSebAnaElementId) {
        setSebAnaElementId(String.valueOf(mSebAnaElementId));
    }

    /**
     * A null Long clears the id, so it is left out of the event.
     */
    protected void setSebAnaElementId(Long mSebAnaElementId) {
        setSebAnaElementId(mSebAnaElementId == null ? null : String.valueOf(mSebAnaElementId));
    }
}
