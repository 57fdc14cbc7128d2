/*
 * Captures a failed network call in one of three forms: a Retrofit response, a call plus a
 * throwable, or a throwable alone. Only the response constructor can fill mResponse and mError;
 * the other two leave them null, and the bare-throwable form also leaves mUrl null. With a
 * response, the constructor keeps a GSNetworkResponse snapshot of status and headers when an error
 * body exists, and it parses the body JSON into a GSDcpError.
 */
package com.zensavo.mod.user.beans;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class GSNetworkError {

    private static final String TAG = "GSNetworkError";

    private final String mUrl;

    @Nullable
    private final GSNetworkResponse mResponse;

    private final String mMessage;

    private GSDcpError mError;

    public GSNetworkError(final Call aRequest, final Response aResponse) {
        mUrl = aRequest.request().url().toString();
        // mResponse is set only when an error body exists, so a failure that comes with a normal
        // body has no snapshot.
        if (aResponse.errorBody() != null) {
            mResponse = new GSNetworkResponse(aRequest, aResponse);
        } else {
            mResponse = null;
        }
        mMessage = aResponse.message();

        // The raw OkHttp body is tried first when a converted body exists; if neither body exists,
        // mError stays null.
        if (aResponse.body() != null) {
            mError = buildErrorFromResponseBody(aResponse.raw().body());
        } else if (aResponse.errorBody() != null) {
            mError = buildErrorFromResponseBody(aResponse.errorBody());
        } else {
            mError = null;
        }
    }

    public GSNetworkError(final Call aRequest, final Throwable aThrowable) {
        mUrl = aRequest.request().url().toString();
        mResponse = null;
        mMessage = aThrowable.getMessage();
        mError = null;
    }

    public GSNetworkError(final Throwable aThrowable) {
        mUrl = null;
        mResponse = null;
        mMessage = aThrowable.getMessage();
        mError = null;
    }

    public String getUrl() {
        return mUrl;
    }

    @Nullable
    public GSNetworkResponse getResponse() {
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

    @Nullable
    private static GSDcpError buildErrorFromResponseBody(final ResponseBody aErrorBody) {
        final Gson gson = new Gson();
        GSDcpError dcpError = null;
        try {
            // string() reads the whole body; any read, syntax, null or state failure yields null,
            // and Gson also returns null for an empty body.
            dcpError = gson.fromJson(aErrorBody.string(), GSDcpError.class);
        } catch (final IOException | JsonSyntaxException | NullPointerException
                | IllegalStateException ex) {
            Log.w(TAG, "Get unexpected error response when trying to parse NetworkError : "
                    + aErrorBody);
            dcpError = null;
        }
        return dcpError;
    }
}
