/*
 * Rebuilds each OkHttp request with JSON Accept and Content-type headers and an ApiKey header
 * taken from the constructor, then forwards it down the chain.
 */
package com.zensavo.modcore;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the JSON Accept and Content-type headers and the module's ApiKey to every request.
 */
public class GSHeaderInterceptor implements Interceptor {
    private static final String APPLICATION_JSON = "application/json";

    private final String mApiKey;

    public GSHeaderInterceptor(String apiKey) {
        mApiKey = apiKey;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // header() replaces earlier values of the same name; a null key is sent as an empty
        // ApiKey, since OkHttp rejects null header values.
        return chain.proceed(chain.request().newBuilder()
                .header("Accept", APPLICATION_JSON)
                .header("Content-type", APPLICATION_JSON)
                .header("ApiKey", mApiKey == null ? "" : mApiKey)
                .build());
    }
}
