/*
 * Realm-stored market record filled from JSON through Gson, with scalar settings plus four
 * RealmLists of the other bean types. getMarketNoRealm walks each list to build a MarketNoRealm,
 * turning default appliances and code prefixes into their own plain objects but reducing languages
 * and authorized appliances to bare strings. The public string constants repeat the Java field
 * names rather than the JSON keys, so they differ from the serialized names wherever the two
 * spellings part.
 */
package com.zensavo.languageselector.api.beans;

import com.google.gson.annotations.SerializedName;
import com.zensavo.languageselector.api.beans.norealm.DefaultApplianceNoRealm;
import com.zensavo.languageselector.api.beans.norealm.MarketNoRealm;
import com.zensavo.languageselector.api.beans.norealm.UniqueCodePrefixeNoRealm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class Market extends RealmObject {

    /**
     * These constants and the ones further down hold Java field names, not JSON keys:
     * AUTHORIZED_APPLIANCES is authorizedAppliance, while the JSON key is authorized_appliances.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String REMOTE_CONTROL_DISABLED = "remote_control_disabled";
    @SuppressWarnings("WeakerAccess")
    public static final String UNIQUE_CODE_ENABLED = "unique_code_enabled";
    @SuppressWarnings("WeakerAccess")
    public static final String AUTHORIZED_APPLIANCES = "authorizedAppliance";
    /**
     * Primary key, so a Realm keeps at most one Market per name.
     */
    @SerializedName("name")
    @PrimaryKey
    private String name;
    /**
     * On an unmanaged instance this list, like the other three lists, stays null until JSON or a
     * setter fills it, yet getMarketNoRealm iterates it without a null check.
     */
    @SuppressWarnings("WeakerAccess")
    @SerializedName("default_appliances")
    private RealmList<DefaultAppliance> defaultAppliance;
    @SerializedName("brand_logo")
    private String brand_logo;
    @SuppressWarnings("WeakerAccess")
    @SerializedName("available_lang")
    private RealmList<AvailableLang> availableLang;
    @SuppressWarnings("WeakerAccess")
    @SerializedName("default_lang")
    private String default_lang;
    /**
     * Kept as an int and passed to MarketNoRealm unchanged.
     */
    @SerializedName("db_timestamp")
    private int db_timestamp;
    @SerializedName("feedback_email")
    private String feedback_email;
    /**
     * Deprecated, but still read by getMarketNoRealm, which passes its value on to MarketNoRealm.
     */
    @Deprecated
    @SerializedName("remote_control_disabled")
    private boolean remote_control_disabled;
    @SerializedName("unique_code_prefixes")
    private RealmList<UniqueCodePrefixe> uniqueCodePrefixe;
    /**
     * A primitive boolean, so it is false when the JSON omits the key.
     */
    @SerializedName("unique_code_enabled")
    private boolean unique_code_enabled;
    @SerializedName("authorized_appliances")
    private RealmList<AuthorizedAppliance> authorizedAppliance;
    /**
     * Has no SerializedName, so Gson matches it by its field name referredMarket; it is not among
     * the values copied by getMarketNoRealm.
     */
    private String referredMarket;

    /**
     * Explicitly clears referredMarket, so a new instance starts with no referred market until
     * JSON or the setter supplies one.
     */
    public Market() {
        setReferredMarket(null);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<DefaultAppliance> getDefaultAppliance() {
        return defaultAppliance;
    }

    public void setDefaultAppliance(RealmList<DefaultAppliance> defaultAppliance) {
        this.defaultAppliance = defaultAppliance;
    }

    public String getBrandLogo() {
        return brand_logo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brand_logo = brandLogo;
    }

    public RealmList<AvailableLang> getAvailableLang() {
        return availableLang;
    }

    public void setAvailableLang(RealmList<AvailableLang> availableLang) {
        this.availableLang = availableLang;
    }

    public String getDefaultLang() {
        return default_lang;
    }

    public void setDefaultLang(String defaultLang) {
        this.default_lang = defaultLang;
    }

    public int getDbTimestamp() {
        return db_timestamp;
    }

    public void setDbTimestamp(int dbTimestamp) {
        this.db_timestamp = dbTimestamp;
    }

    public String getFeedbackEmail() {
        return feedback_email;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedback_email = feedbackEmail;
    }

    /**
     * remote_control_disabled property : DEPRECATED
     *
     * @return remote_control_disabled property value
     */
    @SuppressWarnings({"WeakerAccess", "DeprecatedIsStillUsed"})
    @Deprecated
    public boolean getRemoteControlDisabled() {
        return remote_control_disabled;
    }

    /**
     * remote_control_disabled property : DEPRECATED
     */
    @SuppressWarnings({"WeakerAccess", "DeprecatedIsStillUsed"})
    @Deprecated
    public void setRemoteControlDisabled(boolean remoteControlDisabled) {
        this.remote_control_disabled = remoteControlDisabled;
    }

    public RealmList<UniqueCodePrefixe> getUniqueCodePrefixe() {
        return uniqueCodePrefixe;
    }

    public void setUniqueCodePrefixe(RealmList<UniqueCodePrefixe> uniqueCodePrefixe) {
        this.uniqueCodePrefixe = uniqueCodePrefixe;
    }

    public boolean getUniqueCodeEnabled() {
        return unique_code_enabled;
    }

    public void setUniqueCodeEnabled(boolean uniqueCodeEnabled) {
        this.unique_code_enabled = uniqueCodeEnabled;
    }

    public RealmList<AuthorizedAppliance> getAuthorizedAppliance() {
        return authorizedAppliance;
    }

    public void setAuthorizedAppliance(RealmList<AuthorizedAppliance> authorizedAppliance) {
        this.authorizedAppliance = authorizedAppliance;
    }

    public static final String FEEDBACK_EMAIL = "feedback_email";
    public static final String UNIQUE_CODE_PREFIXES = "uniqueCodePrefixe";
    public static final String BRAND_LOGO = "brand_logo";
    public static final String AVAILABLE_LANG = "availableLang";
    public static final String DEFAULT_LANG = "default_lang";
    public static final String NAME = "name";
    public static final String DEFAULT_APPLIANCES = "defaultAppliance";

    /**
     * Builds a detached copy in four loops, one per list, each keeping list order; every list must
     * be non-null, since a for-each over null throws NullPointerException. A market with languages
     * en and fr, for example, yields the string list [en, fr] rather than wrapper objects.
     */
    public MarketNoRealm getMarketNoRealm() {

        List<DefaultApplianceNoRealm> defaultApplianceNoRealms = new ArrayList<>();
        for (DefaultAppliance defaultAppliance : getDefaultAppliance()) {
            defaultApplianceNoRealms.add(defaultAppliance.getDefaultApplianceNoRealm());
        }

        List<String> availableLangNoRealms = new ArrayList<>();
        for (AvailableLang availableLang : getAvailableLang()) {
            // Wraps each language and immediately reads its name back, so MarketNoRealm receives a
            // List<String> instead of language objects.
            availableLangNoRealms.add(availableLang.getAvailableLangNoRealm().getName());
        }

        List<UniqueCodePrefixeNoRealm> uniqueCodePrefixeNoRealms = new ArrayList<>();
        for (UniqueCodePrefixe uniqueCodePrefixe : getUniqueCodePrefixe()) {
            uniqueCodePrefixeNoRealms.add(uniqueCodePrefixe.getUniqueCodePrefixeNoRealm());
        }

        List<String> authorizedApplianceNoRealms = new ArrayList<>();
        for (AuthorizedAppliance authorizedAppliance : getAuthorizedAppliance()) {
            // Same flattening as the language loop: only the value string of each authorized
            // appliance is kept.
            authorizedApplianceNoRealms
                    .add(authorizedAppliance.getAuthorizedApplianceNoRealm().getValue());
        }

        // Arguments are passed by position and must follow the MarketNoRealm constructor's order;
        // referredMarket is not passed.
        return new MarketNoRealm(getName(),
                defaultApplianceNoRealms,
                getBrandLogo(),
                availableLangNoRealms,
                getDefaultLang(),
                getDbTimestamp(),
                getFeedbackEmail(),
                getRemoteControlDisabled(),
                uniqueCodePrefixeNoRealms,
                getUniqueCodeEnabled(),
                authorizedApplianceNoRealms);
    }

    public String getReferredMarket() {
        return referredMarket;
    }

    public void setReferredMarket(String referredMarket) {
        this.referredMarket = referredMarket;
    }
}
