/*
 * Stores the device and application context of one tracked event as a Realm object keyed by the
 * event id, and turns it into the JSON "context" block that EventRealm.toJson embeds. Gson takes
 * its names from the @SerializedName annotations, while toJson uses the private key constants, so
 * the two must spell the same eight keys. The trackingAccepted value is stored with the rest, but
 * toJson does not write it.
 */
package com.sollenia.datatracking.realmtools.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class EventContextRealm extends RealmObject {

    private static final String APPLICATION_NAME_KEY         = "application_name";
    private static final String APPLICATION_VERSION_KEY      = "application_version";
    private static final String LOCALE_KEY                   = "locale";
    private static final String APPLICATION_LANG_MARKET_KEY  = "application_lang_market";
    private static final String MODEL_KEY                    = "model";
    private static final String OS_VERSION_KEY               = "os_version";
    private static final String PLATFORM_KEY                 = "platform";
    private static final String DEVICE_TYPE_KEY              = "device_type";


    /**
     * Primary key equal to the owning event's id, so there is one context row per event id.
     */
    @PrimaryKey
    @SerializedName("eventId")
    private long   eventId;

    @SerializedName("application_name")
    private String appName;

    @SerializedName("application_version")
    private String appVersion;

    @SerializedName("locale")
    private String appLocale;

    @SerializedName("application_lang_market")
    private String applicationLangMarket;

    @SerializedName("model")
    private String appModel;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("platform")
    private String appPlatform;

    @SerializedName("device_type")
    private String deviceType;


    /**
     * Wrapper type, so an unset value stays distinct from false in storage; it has no serialized
     * name and toJson does not emit it.
     */
    private Boolean trackingAccepted;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppLocale() {
        return appLocale;
    }

    public void setAppLocale(String appLocale) {
        this.appLocale = appLocale;
    }

    public String getApplicationLangMarket() {
        return applicationLangMarket;
    }

    public void setApplicationLangMarket(String applicationLangMarket) {
        this.applicationLangMarket = applicationLangMarket;
    }

    public String getAppModel() {
        return appModel;
    }

    public void setAppModel(String appModel) {
        this.appModel = appModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Nullable
    public boolean isTrackingAccepted() {
        // An unset value reads as false, because Boolean.TRUE.equals(null) is false, so callers
        // never see the null state.
        return Boolean.TRUE.equals(trackingAccepted);
    }

    /**
     * The parameter is a primitive, so after any call the stored wrapper holds a boxed true or
     * false and is never null.
     */
    public void setTrackingAccepted(@Nullable boolean trackingAccepted) {
        this.trackingAccepted = trackingAccepted;
    }

    /**
     * Android's org.json removes a key when put is given a null value, so any field still null
     * here, such as an unset os version, is left out of the object rather than written as null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject contextJson = new JSONObject();
        contextJson.put(APPLICATION_NAME_KEY, getAppName());
        contextJson.put(APPLICATION_VERSION_KEY, getAppVersion());
        contextJson.put(LOCALE_KEY, getAppLocale());
        contextJson.put(APPLICATION_LANG_MARKET_KEY, getApplicationLangMarket());
        contextJson.put(MODEL_KEY, getAppModel());
        contextJson.put(OS_VERSION_KEY, getOsVersion());
        contextJson.put(PLATFORM_KEY, getAppPlatform());
        contextJson.put(DEVICE_TYPE_KEY, getDeviceType());

        return contextJson;
    }
}
