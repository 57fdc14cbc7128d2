/*
 * Holds the three consent flags of one event, keyed by the event id, and serializes them as the
 * event's "flags" block. EventRealm writes that block only when flags are enabled in the module
 * configuration.
 */
package com.sollenia.datatracking.realmtools.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class EventFlagRealm extends RealmObject {
    public static final String FLAG_AUDIENCE_KEY = "flag_audience";
    public static final String FLAG_CUSTOM_KEY = "flag_custom";
    public static final String FLAG_ADVERTISING_KEY = "flag_advertising";


    @PrimaryKey
    @SerializedName("eventId")
    private long eventId;

    @SerializedName("flag_audience")
    private boolean flagAudience;

    @SerializedName("flag_custom")
    private boolean flagCustom;

    @SerializedName("flag_advertising")
    private boolean flagAdvertising;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public boolean isFlagAudience() {
        return flagAudience;
    }

    public void setFlagAudience(boolean flagAudience) {
        this.flagAudience = flagAudience;
    }

    public boolean isFlagCustom() {
        return flagCustom;
    }

    public void setFlagCustom(boolean flagCustom) {
        this.flagCustom = flagCustom;
    }

    public boolean isFlagAdvertising() {
        return flagAdvertising;
    }

    public void setFlagAdvertising(boolean flagAdvertising) {
        this.flagAdvertising = flagAdvertising;
    }

    /**
     * Each flag is written as text, so a set audience flag gives "flag_audience":"true" rather
     * than the JSON boolean true, and readers must compare strings.
     */
    public JSONObject toJson() throws JSONException{
        JSONObject flagsJson = new JSONObject();
        flagsJson.put(FLAG_AUDIENCE_KEY, Boolean.toString(isFlagAudience()));
        flagsJson.put(FLAG_CUSTOM_KEY, Boolean.toString(isFlagCustom()));
        flagsJson.put(FLAG_ADVERTISING_KEY, Boolean.toString(isFlagAdvertising()));
        return flagsJson;
    }
}
