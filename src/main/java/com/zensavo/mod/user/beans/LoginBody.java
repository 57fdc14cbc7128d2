/*
 * Login and password of a DCP sign-in, which Gson writes as the JSON fields "login" and
 * "password"; only the login can be read back.
 */
package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the DCP login request.
 */
public class LoginBody {

    @SerializedName("login")
    private String login;

    @SerializedName("password")
    private String password;

    public LoginBody(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }
}
