/*
 * Captures a failed Retrofit call as one value: the request URL, a message, and, when the server
 * sent an error body, a snapshot of the response plus that body parsed by Gson into a GSDcpError.
 * The second constructor covers calls that failed with a throwable, so only the URL and the
 * exception message are set there.
 */
package com.zensavo.mod.settings.data.error.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.zensavo.mod.user.beans.GSDcpError;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Class containing information about an http error.
 *
 */

public class NetworkError {
    private static final String TAG = NetworkError.class.getSimpleName();
    private final String mUrl;
    private final NetworkResponse mResponse;
    private final String mMessage;
    private GSDcpError mError;

    public NetworkError(@NonNull Call call, @NonNull Response response) {
        mUrl = call.request().url().toString();
        // The response snapshot is kept only when an error body exists; a response without one
        // leaves getResponse() null.
        if (response.errorBody() != null) {
            mResponse = new NetworkResponse(call, response);
        } else {
            mResponse = null;
        }
        mMessage = response.message();

        if (response.errorBody() != null) {
            Gson gson = new Gson();
            try {
                // string() reads the whole body and can be taken only once; if reading fails, the
                // parsed error stays null and a warning is logged.
                mError = gson.fromJson(response.errorBody().string(), GSDcpError.class);
            } catch (IOException | NullPointerException e) {
                mError = null;
                Log.w(TAG, "Get unexpected error response when trying to parse NetworkError: " + response.toString());
            }
        }
    }

    public NetworkError(@NonNull Call call, @NonNull Throwable e) {
        mUrl = call.request().url().toString();
        mResponse = null;
        mMessage = e.getMessage();
        mError = null;
    }

    public String getUrl() {
        return mUrl;
    }

    @Nullable
    public NetworkResponse getResponse() {
        return mResponse;
    }

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    @Nullable
    public GSDcpError getDcpError() {
        return mError;
    }
}
