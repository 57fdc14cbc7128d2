package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the DCP refresh-token request; the current token travels in the Authorization header.
 */
public class RefreshTokenBody {

    @SerializedName("login")
    private String login;

    public RefreshTokenBody(String login) {
        this.login = login;
    }
}
