/*
 * Stores one name/value pair of an event. It has no primary key, so many rows can share an
 * eventId, and EventRealm holds them in a list. toJson nests values that parse as JSON objects.
 */
package com.sollenia.datatracking.realmtools.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import org.json.JSONException;
import org.json.JSONObject;

public class EventParamRealm extends RealmObject{

    public static final String ID               = "eventId";
    private static final String NAME_KEY        = "name";
    private static final String VALUE_KEY       = "value";

    @SerializedName("eventId")
    private long   eventId;

    @SerializedName("name")
    private String paramName;

    @SerializedName("value")
    private String paramValue;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject paramJson = new JSONObject();
        paramJson.put(NAME_KEY, getParamName());
        if (getParamValue()!=null){
            // Values holding JSON are nested as objects, anything else stays a plain string
            try {
                // Only text that parses as an object is nested: "{\"a\":1}" becomes {"a":1}, while
                // "abc", "42" or "[1,2]" fail the JSONObject parse and are kept as strings.
                JSONObject valueJson = new JSONObject(getParamValue());
                paramJson.put(VALUE_KEY, valueJson);
            } catch (Exception e) {
                paramJson.put(VALUE_KEY, getParamValue());
            }
        } else {
            // A missing value is written as explicit JSON null, so the value key is always
            // present; a null name, by contrast, is dropped by put.
            paramJson.put(VALUE_KEY, JSONObject.NULL);
        }
        return paramJson;
    }
}
