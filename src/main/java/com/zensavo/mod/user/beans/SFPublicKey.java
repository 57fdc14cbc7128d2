package com.zensavo.mod.user.beans;

import com.google.gson.annotations.SerializedName;

/**
 * One RSA public key of the sign-in service (JSON Web Key): key id, URL-safe base64 modulus and
 * exponent.
 */
public class SFPublicKey {

    @SerializedName("kid")
    private String id;

    @SerializedName("n")
    private String modulus;

    @SerializedName("e")
    private String exponent;

    public String getId() {
        return id;
    }

    public String getModulus() {
        return modulus;
    }

    public String getExponent() {
        return exponent;
    }
}
