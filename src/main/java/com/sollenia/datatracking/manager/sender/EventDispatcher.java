/*
 * Posts a batch of stored events to the back end as one JSON array and reports whether the back
 * end accepted it. The constructor derives the endpoint URL once from the configured environment
 * and records the verbose flag in a static field. sendEventsRealm then serializes each event,
 * sends the array with OkHttp and logs the outcome, turning every failure into false.
 */
package com.sollenia.datatracking.manager.sender;

import android.content.Context;

import com.sollenia.datatracking.SebAnaTrackerModuleConfig;
import com.sollenia.datatracking.manager.sender.beans.KibanaErrorObject;
import com.sollenia.datatracking.realmtools.bean.EventRealm;
import com.sollenia.datatracking.utils.SebAnaLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends stored events in one POST to the events endpoint of the back end whose base URL is the
 * tracker's environment. Called on the tracker's worker thread.
 */
public class EventDispatcher {
    private static final String TAG = "EventDispatcher";
    private static final String EVENTS_PATH = "common-api/events";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Static, so isVerboseMode reports the flag of the most recently constructed dispatcher.
     */
    private static boolean sVerboseMode;

    private final String mEventsUrl;
    private final OkHttpClient mClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();

    public EventDispatcher(Context context, SebAnaTrackerModuleConfig config) {
        sVerboseMode = config.isVerboseModeEnabled();
        String baseUrl = config.getEnvironment();
        mEventsUrl = (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + EVENTS_PATH;
    }

    public static boolean isVerboseMode() {
        return sVerboseMode;
    }

    /**
     * @return true when the back end accepted the events, which may then be deleted
     */
    public boolean sendEventsRealm(List<EventRealm> events) {
        try {
            JSONArray body = new JSONArray();
            for (EventRealm event : events) {
                body.put(event.toJson());
            }
            // An empty list still sends a request, with the body [].
            Request request = new Request.Builder().url(mEventsUrl).post(RequestBody.create(JSON, body.toString())).build();
            // Try-with-resources closes the response on every path, including the early return.
            try (Response response = mClient.newCall(request).execute()) {
                // isSuccessful covers codes 200 to 299; any other code falls through to logging
                // and a false result.
                if (response.isSuccessful()) {
                    SebAnaLogger.d(TAG, events.size() + " events sent");
                    return true;
                }
                ResponseBody errorBody = response.body();
                String error = errorBody != null ? errorBody.string() : "";
                // Only a body that starts with a brace is parsed as an error object; if that parse
                // throws, the outer catch logs it and false is returned.
                KibanaErrorObject kibanaError = error.startsWith("{") ? KibanaErrorObject.fromJson(new JSONObject(error)) : null;
                SebAnaLogger.e(TAG, "events refused: " + response.code() + " " + (kibanaError != null ? kibanaError.getMessage() : error));
            }
        } catch (Exception e) {
            SebAnaLogger.e(TAG, "events not sent: " + e.getMessage());
        }
        return false;
    }
}
