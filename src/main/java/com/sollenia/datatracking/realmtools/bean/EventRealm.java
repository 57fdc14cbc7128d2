/*
 * Persists one tracked event in Realm together with its context, flags, user and parameter rows,
 * and builds the JSON sent for it. toJson collects the formatted date, the context and user
 * blocks, and the parameter array. It then writes either the flags block or the tracking_accepted
 * key, based on the module configuration read at call time. The linked objects carry the same
 * event id. The isAlreadySent field holds a per-event sending state that toJson leaves out.
 */
package com.sollenia.datatracking.realmtools.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.beans.events.internal.EventParam;
import com.sollenia.datatracking.manager.mapper.AbsEventMapper;
import com.sollenia.datatracking.manager.mapper.EventSAMapper;
import com.sollenia.datatracking.utils.SebAnaPrefHelper;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRealm extends RealmObject {

    private static final String DATE_KEY                    = "date";
    private static final String CONTEXT_KEY                 = "context";
    private static final String PARAMS_KEY                  = "params";
    private static final String TYPE_KEY                    = "type";
    private static final String LIB_VERSION_KEY             = "libVersion";
    private static final String TRACKING_ACCEPTED_KEY       = "tracking_accepted";
    private static final String FLAGS_KEY                   = "flags";
    private static final String SSID_KEY                    = "ssid";
    private static final String USER_KEY                    = "user";

    /**
     * These hold Java field names, not JSON keys; for example, DATE is "eventDate" while the JSON
     * key is "date".
     */
    public static final String ID                           = "eventId";
    public static final String DATE                         = "eventDate";
    public static final String TYPE                         = "eventType";


    @PrimaryKey
    @SerializedName("eventId")
    private long                        eventId; // key

    @SerializedName("date")
    private long                        eventDate;

    @SerializedName("context")
    private EventContextRealm           eventContext;

    @SerializedName("params")
    private RealmList<EventParamRealm>  eventParam;

    @SerializedName("type")
    private String                      eventType;

    @SerializedName("libVersion")
    private String                      eventLibVersion;

    /**
     * Stored for each event, but toJson takes tracking_accepted from SebAnaPrefHelper at
     * serialization time, not from this field.
     */
    @SerializedName("tracking_accepted")
    private String                      eventTrackingAccepted;

    @SerializedName("flags")
    private EventFlagRealm              eventFlags;

    @SerializedName("ssid")
    private String                      eventSsid;

    @SerializedName("user")
    private EventUserRealm eventUser;

    /**
     * Has no serialized name, and toJson does not write it.
     */
    private boolean                     isAlreadySent;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getEventDate() {
        return eventDate;
    }

    public void setEventDate(long eventDate) {
        this.eventDate = eventDate;
    }


    public String getEventLibVersion() {
        return eventLibVersion;
    }

    public void setEventLibVersion(String eventLibVersion) {
        this.eventLibVersion = eventLibVersion;
    }

    public String getEventSsid() {
        return eventSsid;
    }

    public void setEventSsid(String eventSsid) {
        this.eventSsid = eventSsid;
    }

    public String getEventTrackingAccepted() {
        return eventTrackingAccepted;
    }

    public void setEventTrackingAccepted(String eventTrackingAccepted) {
        this.eventTrackingAccepted = eventTrackingAccepted;
    }

    public boolean getIsAlreadySent() {
        return isAlreadySent;
    }

    public void setIsAlreadySent(boolean isAlreadySent) {
        this.isAlreadySent = isAlreadySent;
    }

    public EventContextRealm getEventContext() {
        return eventContext;
    }

    public void setEventContext(EventContextRealm eventContext) {
        this.eventContext = eventContext;
    }

    public EventFlagRealm getEventFlags() {
        return eventFlags;
    }

    public void setEventFlags(EventFlagRealm eventFlags) {
        this.eventFlags = eventFlags;
    }

    public EventUserRealm getEventUser() {
        return eventUser;
    }

    public void setEventUser(EventUserRealm eventUser) {
        this.eventUser = eventUser;
    }

    public RealmList<EventParamRealm> getEventParam() {
        return eventParam;
    }

    public void setEventParam(RealmList<EventParamRealm> eventParam) {
        this.eventParam = eventParam;
    }

    /**
     * Converts the stored rows to EventParam in RealmList order. Each stored name is mapped
     * through EventParamKey.fromStringValue and the raw value string is kept. eventParam must be
     * set, because the loop iterates it directly.
     */
    public List<EventParam> getParametersEventParam(){
        List<EventParam> params = new ArrayList<>();

        for(EventParamRealm realmParam:getEventParam()) {
            params.add(new EventParam(EventParamKey.fromStringValue(realmParam.getParamName()),realmParam.getParamValue()));
        }

        return params;
    }

    /**
     * eventType, eventContext, eventUser and eventParam must be set, and eventFlags too when flags
     * are enabled, because each is dereferenced without a check.
     */
    public JSONObject toJson() throws JSONException {

        JSONArray paramArray = new JSONArray();
        // Profile updates pass the typed EventParam list to EventSAMapper, which builds the whole
        // params array; every other type serializes each stored row on its own.
        if(getEventType().equals(EventType.UPDATEPROFILE.toString())){
            paramArray = EventSAMapper.transformUpdateProfileEventParamsToJson(getParametersEventParam());
        }else {
            for (EventParamRealm param : getEventParam()) {
                // Rows whose name is null or empty are skipped, so a row with name "" and value
                // "x" never reaches the output.
                if (!TextUtils.isEmpty(param.getParamName())) {
                    paramArray.put(param.toJson());
                }
            }
        }

        JSONObject eventJson = new JSONObject();
        // eventDate holds epoch milliseconds; it is wrapped in a Date and rendered by
        // AbsEventMapper's formatter.
        eventJson.put(DATE_KEY, AbsEventMapper.getFormattedDate(new Date(getEventDate())));
        eventJson.put(CONTEXT_KEY, getEventContext().toJson());
        eventJson.put(PARAMS_KEY, paramArray);
        eventJson.put(TYPE_KEY, getEventType());
        eventJson.put(LIB_VERSION_KEY, getEventLibVersion());
        // The configuration is read on every call, so the same stored event can come out with
        // flags on one call and with tracking_accepted on another if the setting changes. Exactly
        // one of the two keys is written.
        boolean isFlagsEnabled = SebAnaTracker.getInstance().getModuleConfig().isFlagsEnabled();
        if(isFlagsEnabled) {
            eventJson.put(FLAGS_KEY, getEventFlags().toJson());
        }
        else{
            eventJson.put(TRACKING_ACCEPTED_KEY, SebAnaPrefHelper.getInstance().getUserTrackingPolicyAcceptance());
        }
        // A null ssid makes put drop the key, so "ssid" is then absent.
        eventJson.put(SSID_KEY, getEventSsid());
        eventJson.put(USER_KEY, getEventUser().toJson());

        return eventJson;
    }



}
