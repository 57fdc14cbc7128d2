/*
 * Parses an error response JSON into a code, a message and a list of per-item errors, and keeps
 * the source JSONObject alongside them. The fields are filled only by fromJson, since there are no
 * setters. toString renders the code, the message and each nested error on its own line.
 */
package com.sollenia.datatracking.manager.sender.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KibanaErrorObject {

    private int code;
    private String message;
    private List<KibanaError> errors;
    /**
     * Holds the exact object passed to fromJson. It is set before any key is read, so it is
     * available even when parsing stops early.
     */
    private JSONObject jsonObject;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<KibanaError> getKibanaError() {
        return errors;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * Reads the keys in the order code, message, errors. A missing or mistyped key throws
     * JSONException, which is printed and swallowed, so the result keeps only the fields read
     * before that point.
     */
    public static KibanaErrorObject fromJson(JSONObject jsonObject) {
        KibanaErrorObject errorObject = new KibanaErrorObject();

        try {
            errorObject.jsonObject = jsonObject;
            errorObject.code = jsonObject.getInt("code");
            errorObject.message = jsonObject.getString("message");

            JSONArray jsonArray = jsonObject.getJSONArray("errors");

            List<KibanaError> kibanaErrorArrayList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                KibanaError kibanaError = new KibanaError();
                kibanaError.code = object.getInt("code");
                kibanaError.type = object.getString("type");
                kibanaError.message = object.getString("message");
                kibanaError.path = object.getString("path");
                kibanaErrorArrayList.add(kibanaError);
            }

            // Assigned only after every element has parsed, so a failure in the third element
            // leaves errors null rather than holding two items.
            errorObject.errors = kibanaErrorArrayList;

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return errorObject;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        String NEW_LINE = System.getProperty("line.separator");

        result.append("KibanaErrorObject{" + "code=" + code + ", message='" + message + '\'' + ", errors=");

        // A null list, as left by a failed parse, prints no entries instead of throwing.
        for (KibanaError kibanaError : errors != null ? errors : new ArrayList<KibanaError>()) {
            result.append(kibanaError.toString());
            result.append(NEW_LINE);
        }

        return result.toString();
    }


    static class KibanaError {

        String type;
        int code;
        String path;
        String message;

        @Override
        public String toString() {
            return "KibanaError{" + "type='" + type + '\'' + ", code=" + code + ", path='" + path + '\'' + ", message='" + message + '\'' + '}';
        }
    }
}
