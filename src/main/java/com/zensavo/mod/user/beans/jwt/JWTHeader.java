package com.zensavo.mod.user.beans.jwt;

import com.google.gson.annotations.SerializedName;

/**
 * Header of a JWT: the id of the key that signed it.
 */
public class JWTHeader {

    @SerializedName("kid")
    private String keyId;

    public String getKeyId() {
        return keyId;
    }
}
