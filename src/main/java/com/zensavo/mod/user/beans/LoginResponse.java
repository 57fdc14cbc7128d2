package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the DCP login and refresh-token requests: the access token (a JWT).
 */
public class LoginResponse {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
