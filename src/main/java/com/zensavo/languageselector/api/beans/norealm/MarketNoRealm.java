/*
 * A plain Gson bean for one market in the settings: its name, default appliances, brand logo,
 * available and default languages, a database timestamp, a feedback address, remote-control and
 * unique-code switches, unique-code prefixes and authorized appliance ids. Only the name, the
 * available languages and the timestamp setter have accessors, so the other fields are set through
 * Gson or the full constructor.
 */
package com.zensavo.languageselector.api.beans.norealm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketNoRealm {

    public static final String NAME = "name";
    @SerializedName(NAME)
    private String name;

    /**
     * DEFAULT_APPLIANCES holds the Java field name, not the JSON key default_appliances; the same
     * is true of AVAILABLE_LANG, UNIQUE_CODE_PREFIXES and AUTHORIZED_APPLIANCES, so these
     * constants do not match keys in the raw JSON.
     */
    public static final String DEFAULT_APPLIANCES = "defaultAppliance";
    @SerializedName("default_appliances")
    private List<DefaultApplianceNoRealm> defaultAppliance;

    public static final String BRAND_LOGO = "brand_logo";
    @SerializedName(BRAND_LOGO)
    private String brand_logo;

    public static final String AVAILABLE_LANG = "availableLang";
    @SerializedName("available_lang")
    private List<String> availableLang;

    public static final String DEFAULT_LANG = "default_lang";
    @SerializedName(DEFAULT_LANG)
    private String default_lang;

    public static final String DB_TIMESTAMP = "db_timestamp";
    @SerializedName(DB_TIMESTAMP)
    private int db_timestamp;

    public static final String FEEDBACK_EMAIL = "feedback_email";
    @SerializedName(FEEDBACK_EMAIL)
    private String feedback_email;

    public static final String REMOTE_CONTROL_DISABLED = "remote_control_disabled";
    @SerializedName(REMOTE_CONTROL_DISABLED)
    private boolean remote_control_disabled;

    public static final String UNIQUE_CODE_PREFIXES = "uniqueCodePrefixe";
    @SerializedName("unique_code_prefixes")
    private List<UniqueCodePrefixeNoRealm> uniqueCodePrefixe;

    public static final String UNIQUE_CODE_ENABLED = "unique_code_enabled";
    @SerializedName(UNIQUE_CODE_ENABLED)
    private boolean unique_code_enabled;

    public static final String AUTHORIZED_APPLIANCES = "authorizedAppliance";
    @SerializedName("authorized_appliances")
    private List<String> authorizedAppliance;

    /**
     * Read from the remoteControl key, separately from remote_control_disabled; the full
     * constructor does not set it, so a market built that way has it as false.
     */
    @SerializedName("remoteControl")
    private boolean remoteControl;

    public MarketNoRealm() {
        // Constructor for Gson
    }

    /**
     * Copies each argument straight into its field and keeps the list references rather than
     * copying them, so later changes to a passed list show up in this market.
     */
    public MarketNoRealm(String name, List<DefaultApplianceNoRealm> defaultAppliance, String brand_logo, List<String> availableLang, String default_lang, int db_timestamp, String feedback_email,
                         boolean remote_control_disabled, List<UniqueCodePrefixeNoRealm> uniqueCodePrefixe, boolean unique_code_enabled, List<String> authorizedAppliance) {
        this.name = name;
        this.defaultAppliance = defaultAppliance;
        this.brand_logo = brand_logo;
        this.availableLang = availableLang;
        this.default_lang = default_lang;
        this.db_timestamp = db_timestamp;
        this.feedback_email = feedback_email;
        this.remote_control_disabled = remote_control_disabled;
        this.uniqueCodePrefixe = uniqueCodePrefixe;
        this.unique_code_enabled = unique_code_enabled;
        this.authorizedAppliance = authorizedAppliance;
    }

    @SerializedName(NAME)
    public String getName() {
        return name;
    }

    @SerializedName(NAME)
    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("available_lang")
    public List<String> getAvailableLang() {
        return availableLang;
    }

    @SerializedName("db_timestamp")
    public void setDbTimestamp(int db_timestamp) {
        this.db_timestamp = db_timestamp;
    }
}
