package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the OAuth 2 refresh-token request.
 */
public class SFRefreshTokenResponseBody {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
