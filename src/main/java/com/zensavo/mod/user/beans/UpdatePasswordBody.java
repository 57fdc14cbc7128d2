package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the DCP password change of one account (login and type) of the profile.
 */
public class UpdatePasswordBody {

    @SerializedName("login")
    private String login;

    @SerializedName("password")
    private String password;

    @SerializedName("type")
    private String type;

    public UpdatePasswordBody(String login, String password, String type) {
        this.login = login;
        this.password = password;
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
