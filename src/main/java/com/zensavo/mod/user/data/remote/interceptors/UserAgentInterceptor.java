/*
 * Rebuilds each outgoing OkHttp request with a User-Agent header set to the string fixed at
 * construction, then passes it down the chain.
 */
package com.zensavo.mod.user.data.remote.interceptors;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the given User-Agent on every request.
 */
public final class UserAgentInterceptor implements Interceptor {

    private static final String USER_AGENT = "User-Agent";

    private final String mUserAgent;

    public UserAgentInterceptor(@NonNull String userAgent) {
        mUserAgent = userAgent;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // header() replaces any User-Agent already on the request rather than adding a second one.
        return chain.proceed(chain.request().newBuilder().header(USER_AGENT, mUserAgent).build());
    }
}
