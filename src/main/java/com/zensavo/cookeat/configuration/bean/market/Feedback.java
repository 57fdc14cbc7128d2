/*
 * Feedback settings read by Gson: an enabled flag, false when absent, and a mail string, null when
 * absent.
 */
package com.zensavo.cookeat.configuration.bean.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feedback {

    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    @SerializedName("mail")
    @Expose
    private String mail;

    public boolean isEnabled() {
        return enabled;
    }

    public String getMail() {
        return mail;
    }
}
