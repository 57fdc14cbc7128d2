package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the DCP reset-password request.
 */
public class ResetPasswordBody {

    @SerializedName("login")
    private String login;

    public ResetPasswordBody(String login) {
        this.login = login;
    }
}
