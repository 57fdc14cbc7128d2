package com.sollenia.datatracking.helpers;

import android.app.Activity;

import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.beans.events.navigation.EventMobilePageLoad;

/**
 * Derived from Activity to support automatic navigation tracking
 */
public abstract class SebAnaTrackedActivity extends Activity {

	/**
	 * Subclasses fill these through the setters. The section label and element type must both be
	 * set before onStart, for example in onCreate, or nothing is tracked.
	 */
	private String mSebAnaElementType = null;
	private String mSebAnaElementLabel = null;
	private String mSebAnaElementId = null;
	private String mSebAnaSectionLabel = null;
	private String mSebAnaPageUuid = null;

	@Override
	protected void onStart() {
		super.onStart();
		// Checked on every start. A new UUID is generated each time, so one instance can send
		// several page-load events over its life.
		if (mSebAnaSectionLabel != null && mSebAnaElementType != null) {
			mSebAnaPageUuid = SebAnaTracker.generateUuid();
			// Section label, element type and UUID are required constructor values. The label and
			// id below are optional and added only when non-null.
			EventMobilePageLoad event = new EventMobilePageLoad(mSebAnaSectionLabel, mSebAnaElementType, mSebAnaPageUuid);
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
		// Nothing is sent when the activity stops. Only starts are tracked.
		super.onStop();
	}

	/**
	 * Returns the uniqueNavigationIdentifier which has been generated and sent to our
	 * analytics backend automatically.
	 *
	 * @return the unique navigation identifier
	 */
	protected String getUniqueNavigationIdentifier() {
		// Null until a start has sent an event. A later start replaces it with a new UUID.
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
		this.mSebAnaElementId = mSebAnaElementId;
	}

	/**
	 * Sets the element id.
	 *
	 * @param mSebAnaElementId the id of the element
	 */
	protected void setSebAnaElementId(int mSebAnaElementId) {
		// An int id is stored as its decimal text. For example, 42 becomes "42".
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
