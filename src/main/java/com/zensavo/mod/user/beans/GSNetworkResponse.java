/*
 * Copies the URL, HTTP status code, reason phrase and headers of a Retrofit response into final
 * fields, so they can be kept and logged after the call. The headers become a list of
 * GSNetworkResponseHeader name/value pairs.
 */
package com.zensavo.mod.user.beans;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Response;

public class GSNetworkResponse {

    private final String url;

    private final int status;

    private final String reason;

    private final List<GSNetworkResponseHeader> headers;

    public GSNetworkResponse(final Call aRequest, final Response aResponse) {
        url = aRequest.request().url().toString();
        status = aResponse.code();
        reason = aResponse.message();

        // With no headers the list stays null, and getHeaders passes that null on unchanged.
        if (aResponse.headers() != null) {
            final Headers headers = aResponse.headers();

            this.headers = new ArrayList<>(headers.size());
            // Copying by index keeps OkHttp's header order and keeps repeated names as separate
            // entries, e.g. two Set-Cookie headers give two list items.
            for (int i = 0; i < headers.size(); i++) {
                this.headers.add(new GSNetworkResponseHeader(headers.name(i), headers.value(i)));
            }
        } else {
            headers = null;
        }
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    @Nullable
    public List<GSNetworkResponseHeader> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return "GSNetworkResponse{" + "url='" + url + '\'' + ", status=" + status + ", reason='"
                + reason + '\'' + ", headers=" + headers + '}';
    }
}
