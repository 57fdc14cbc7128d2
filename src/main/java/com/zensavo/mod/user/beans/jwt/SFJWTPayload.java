package com.zensavo.mod.user.beans.jwt;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of an RCU id token: its custom attributes carry the account id.
 */
public class SFJWTPayload {

    @SerializedName("custom_attributes")
    private CustomAttributes customAttributes;

    public CustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public static class CustomAttributes {

        @SerializedName("accountId")
        private String accountId;

        public String getAccountId() {
            return accountId;
        }
    }
}
