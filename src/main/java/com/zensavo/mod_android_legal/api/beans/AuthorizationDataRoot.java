package com.zensavo.mod_android_legal.api.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The asset authorizations.json: the cookies and trackers the user is asked about.
 */
public class AuthorizationDataRoot {

    @SerializedName("objects")
    private List<AuthorizationObject> authorizationObjects;

    public List<AuthorizationObject> getAuthorizationObjects() {
        return authorizationObjects;
    }
}
