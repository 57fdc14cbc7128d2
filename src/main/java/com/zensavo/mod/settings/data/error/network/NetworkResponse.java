/*
 * Copies the URL, status code, reason phrase and headers of a Retrofit response into plain fields,
 * so they can still be read once the call is finished; toString prints all four.
 */
package com.zensavo.mod.settings.data.error.network;

import android.support.annotation.Nullable;

import com.zensavo.mod.user.beans.GSNetworkResponseHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Class containing information about an Http Response.
 *
 */

public class NetworkResponse {

    private final String mUrl;
    private final int mStatus;
    private final String mReason;

    private final List<GSNetworkResponseHeader> mHeaders;

    public NetworkResponse(Call call, Response response) {
        mUrl = call.request().url().toString();
        mStatus = response.code();
        mReason = response.message();
        if (response.headers() != null) {
            Headers headers = response.headers();
            // Headers are copied by index, so their order and any repeated names are kept: two
            // Set-Cookie lines become two entries. When the response has no headers object,
            // getHeaders() returns null rather than an empty list.
            mHeaders = new ArrayList<>(headers.size());
            for (int i = 0; i < headers.size(); i++) {
                mHeaders.add(new GSNetworkResponseHeader(headers.name(i), headers.value(i)));
            }
        } else
            mHeaders = null;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getReason() {
        return mReason;
    }

    @Nullable
    public List<GSNetworkResponseHeader> getHeaders() {
        return mHeaders;
    }

    @Override
    public String toString() {
        return "GSNetworkResponse{" +
            "mUrl='" + mUrl + '\'' +
            ", mStatus=" + mStatus +
            ", mReason='" + mReason + '\'' +
            ", mHeaders=" + mHeaders +
            '}';
    }


}
