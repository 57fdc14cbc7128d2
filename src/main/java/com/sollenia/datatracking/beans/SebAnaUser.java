package com.sollenia.datatracking.beans;

import com.sollenia.datatracking.realmtools.bean.EventUserRealm;

/**
 * Legacy user identifiers for one event, copied into an EventUserRealm.
 */
public class SebAnaUser {
	/**
	 * Primitive field, so it starts at 0 and getEventId never returns null, unlike getId.
	 */
	private long mEventId; // Relation with the event
	/**
	 * Stays null until setId is called.
	 */
	private Long mId = null;

	private String mAnonymousId;
	private String mRcuId;
	private String mUserId;

	/**
	 * Instanciates a new seb ana user.
	 */
	public SebAnaUser() {
	}

	/**
	 * Instantiates a new seb ana user.
	 *
	 * @param userId
	 *            the user id
	 * @param anonymousId
	 *            the anonymous id
	 */
	public SebAnaUser(String userId, String anonymousId) {
		super();
		// This constructor never sets rcuId, so it stays null until setRcuId is called.
		this.mUserId = userId;
		this.mAnonymousId = anonymousId;
	}

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public Long getId() {
		return mId;
	}

	/**
	 * Sets the id.
	 *
	 * @param mId
	 *            the new id
	 */
	public void setId(Long mId) {
		this.mId = mId;
	}

	/**
	 * @return the mEventId
	 */
	public Long getEventId() {
		return mEventId;
	}

	/**
	 * @param mEventId the mEventId to set
	 */
	public void setEventId(long mEventId) {
		this.mEventId = mEventId;
	}

	/**
	 * Gets the user id.
	 *
	 * @return the userId
	 */
	public String getUserId() {
		return mUserId;
	}

	/**
	 * Sets the user id.
	 *
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	/**
	 * Gets the anonymous id.
	 *
	 * @return the anonymousId
	 */
	public String getAnonymousId() {
		return mAnonymousId;
	}

	/**
	 * Sets the anonymous id.
	 *
	 * @param anonymousId
	 *            the anonymousId to set
	 */
	public void setAnonymousId(String anonymousId) {
		this.mAnonymousId = anonymousId;
	}

	/**
	 * Gets the rcu id.
	 *
	 * @return the rcuId
	 */
	public String getRcuId() {
		return mRcuId;
	}

	/**
	 * Sets the rcu id.
	 *
	 * @param rcuId
	 *            the rcuId to set
	 */
	public void setRcuId(String rcuId) {
		this.mRcuId = rcuId;
	}

	/**
	 * Transform ORM object user events to "realm" format
	 */
	public EventUserRealm transformEventLegacyUserToEventUserRealm(long eventId){
		// Uses the eventId argument, not mEventId. Null identifiers are copied as they are.
		EventUserRealm eventUserRealm = new EventUserRealm();
		eventUserRealm.setEventId(eventId);
		eventUserRealm.setAnonymousId(getAnonymousId());
		eventUserRealm.setUserId(getUserId());
		eventUserRealm.setRcuId(getRcuId());
		return eventUserRealm;
	}
}
