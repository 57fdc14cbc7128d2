package com.sollenia.datatracking.beans;

import com.sollenia.datatracking.realmtools.bean.EventContextRealm;

/**
 * Legacy per-event app and device context, copied into an EventContextRealm by
 * transformEventLegacyContextToEventContextRealm.
 */
public class SebAnaContext {
	private static final String RESOURCE_APPLICATION_NAME_KEY = "sebanalytics_application_name";

	/**
	 * Null until set_id is called; get_id unboxes it to long, so it must not be called before
	 * set_id.
	 */
	private Long _id = null;
	/**
	 * The realm conversion never reads this field; it uses the eventId passed to it instead.
	 */
	private Long eventId; // Relation with the event

	private String applicationName;
	private String applicationVersion;
	private String locale;
	private String applicationLangMarket;
	private String model;
	private String osVersion;
	private String platform;
	private String deviceType;

	/**
	 * Leaves every field null; the realm conversion copies those nulls as they are.
	 */
	public SebAnaContext() {
	}

	/**
	 * Instanciates a new seb ana context.
	 *
	 * @param app
	 * @param appVersion
	 * @param locale
	 * @param appLangMar
	 * @param model
	 * @param osVersion
	 * @param platform
	 * @param deviceType
	 */
	public SebAnaContext(String app, String appVersion, String locale,
						 String appLangMar, String model, String osVersion, String platform,
						 String deviceType) {
		super();

		applicationName = app;
		applicationVersion = appVersion;
		this.locale = locale;
		applicationLangMarket = appLangMar;
		this.model = model;
		this.osVersion = osVersion;
		this.platform = platform;
		this.deviceType = deviceType;
	}

	/**
	 * Throws NullPointerException while _id is still null, because the Long is unboxed to long.
	 */
	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	/**
	 * Gets the application name.
	 *
	 * @return the application name
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * Sets the application name.
	 *
	 * @param applicationName
	 *            the applicationName to set
	 */
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/**
	 * Gets the application version.
	 *
	 * @return the applicationVersion
	 */
	public String getApplicationVersion() {
		return applicationVersion;
	}

	/**
	 * Sets the application version.
	 *
	 * @param applicationVersion
	 *            the applicationVersion to set
	 */
	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	/**
	 * Gets the locale.
	 *
	 * @return the locale
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * Sets the locale.
	 *
	 * @param locale
	 *            the new locale
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	/**
	 * Gets the application lang market.
	 *
	 * @return the applicationLangMarket
	 */
	public String getApplicationLangMarket() {
		return applicationLangMarket;
	}

	/**
	 * Sets the application lang market.
	 *
	 * @param applicationLangMarket
	 *            the applicationLangMarket to set
	 */
	public void setApplicationLangMarket(String applicationLangMarket) {
		this.applicationLangMarket = applicationLangMarket;
	}

	/**
	 * Gets the model.
	 *
	 * @return the model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * Sets the model.
	 *
	 * @param model
	 *            the new model
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * Gets the os version.
	 *
	 * @return the os version
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * Sets the os version.
	 *
	 * @param osVersion
	 *            the new os version
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * Gets the platform.
	 *
	 * @return the platform
	 */
	public String getPlatform() {
		return platform;
	}

	/**
	 * Sets the platform.
	 *
	 * @param platform
	 *            the new platform
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Transform ORM object context events to "realm" format
	 */
	public EventContextRealm transformEventLegacyContextToEventContextRealm(long eventId){
		// The eventId argument, not the stored eventId field, links the result to its event.
		// Fields are copied one to one, nulls included.
		EventContextRealm eventContextRealm = new EventContextRealm();
		eventContextRealm.setEventId(eventId);
		eventContextRealm.setAppName(getApplicationName());
		eventContextRealm.setApplicationLangMarket(getApplicationLangMarket());
		eventContextRealm.setAppLocale(getLocale());
		eventContextRealm.setAppModel(getModel());
		eventContextRealm.setAppPlatform(getPlatform());
		eventContextRealm.setAppVersion(getApplicationVersion());
		eventContextRealm.setOsVersion(getOsVersion());
		eventContextRealm.setDeviceType(getDeviceType());
		return eventContextRealm;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

}
