package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of id/keys: the sign-in service's public keys.
 */
public class SFPublicKeysResponseBody {

    @SerializedName("keys")
    private List<SFPublicKey> keys;

    public List<SFPublicKey> getKeys() {
        return keys;
    }
}
