/*
 * Gson-bound settings for the "ugc" section: an enabled flag plus a recipe-creation URL and a
 * report email address. A missing "enabled" key leaves the boolean at its Java default of false,
 * while the two strings stay null.
 */
package com.zensavo.cookeat.configuration.bean.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ugc {

    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    @SerializedName("createRecipeUrl")
    @Expose
    private String createRecipeUrl;
    @SerializedName("reportRecipeEmail")
    @Expose
    private String reportRecipeEmail;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getCreateRecipeUrl() {
        return createRecipeUrl;
    }

    public void setCreateRecipeUrl(String createRecipeUrl) {
        this.createRecipeUrl = createRecipeUrl;
    }

    public String getReportRecipeEmail() {
        return reportRecipeEmail;
    }

    public void setReportRecipeEmail(String reportRecipeEmail) {
        this.reportRecipeEmail = reportRecipeEmail;
    }
}
