package com.zensavo.mod.user.beans.jwt;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a DCP access token: its expiration time, in seconds since the epoch.
 */
public class DcpJWTPayload {

    @SerializedName("exp")
    private long expirationTime;

    public long getExpirationTime() {
        return expirationTime;
    }
}
