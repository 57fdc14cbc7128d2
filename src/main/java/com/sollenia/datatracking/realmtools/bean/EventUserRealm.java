/*
 * Stores the user identifiers attached to one event, keyed by the event id, and serializes them as
 * the event's "user" block.
 */
package com.sollenia.datatracking.realmtools.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUserRealm extends RealmObject {

    /**
     * Public keys, each equal to the serialized name of its field.
     */
    public static final String USER_ID_KEY      = "userid";
    public static final String RCU_ID_KEY       = "rcuid";
    public static final String ANONYMOUS_ID_KEY = "anonymousid";

    @PrimaryKey
    @SerializedName("eventId")
    private long   eventId;

    @SerializedName("userid")
    private String userId;

    @SerializedName("rcuid")
    private String rcuId;

    @SerializedName("anonymousid")
    private String anonymousId;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public String getRcuId() {
        return rcuId;
    }

    public void setRcuId(String rcuId) {
        this.rcuId = rcuId;
    }

    public JSONObject toJson() throws JSONException{
        JSONObject json = new JSONObject();

        // A null userid or rcuid is written as an empty string, so those two keys are always
        // present in the block.
        if(getUserId() != null) {
            json.put(USER_ID_KEY, getUserId());
        } else {
            json.put(USER_ID_KEY, "");
        }
        if(getRcuId() != null) {
            json.put(RCU_ID_KEY, getRcuId());
        } else {
            json.put(RCU_ID_KEY, "");
        }

        // There is no fallback here: a null anonymous id makes put drop the key, and the block
        // then holds only userid and rcuid.
        json.put(ANONYMOUS_ID_KEY, getAnonymousId());

        return json;
    }
}
