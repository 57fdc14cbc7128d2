package com.zensavo.mod.user.data.model;

import io.realm.RealmObject;

/**
 * One of the profile's accounts: a login and its type.
 */
public class Account extends RealmObject {

    private String login;
    private String type;

    public Account() {
    }

    public Account(String login, String type) {
        this.login = login;
        this.type = type;
    }

    public String getLogin() {
        return login;
    }

    public String getType() {
        return type;
    }
}
