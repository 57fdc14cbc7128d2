/*
 * Adds a parsed body to the Retrofit call and response that GSNetworkResponse holds; GSDCPCallback
 * receives it.
 */
package com.zensavo.mod.user.beans;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A successful response with its parsed body.
 */
public class GSResponse<T> extends GSNetworkResponse {

    private final T body;

    public GSResponse(T body, Call call, Response response) {
        super(call, response);
        this.body = body;
    }

    @Override
    public String toString() {
        // Prints the body through its own toString, then the parent's text.
        return "GSResponse{" + "body=" + body + ", " + super.toString() + '}';
    }
}
