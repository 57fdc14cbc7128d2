/*
 * Describes one market read from configuration JSON: brand, default language, offered languages,
 * feature sections, a "coachingAuthorizedAppliances" string list and default appliances keyed by
 * string. getDefaultAppliances turns the raw DefaultAppliance entries into UserAppliance objects
 * on every call, so each call yields a fresh map.
 */
package com.zensavo.cookeat.configuration.bean.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceCapacity;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Market {
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("defaultLang")
    @Expose
    private String defaultLang;
    @SerializedName("features")
    @Expose
    private Features features;

    private String name;
    @SerializedName("defaultAppliances")
    @Expose
    private Map<String, DefaultAppliance> defaultAppliances = new HashMap<>();
    /**
     * Left null, not empty, when the JSON lacks this key, so callers of
     * getCoachingAuthorizedAppliances must handle null; availableLang below behaves the same way.
     */
    @SerializedName("coachingAuthorizedAppliances")
    @Expose
    private List<String> coachingAuthorizedAppliances = null;
    @SerializedName("availableLang")
    @Expose
    private List<String> availableLang = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds a new map on each call by creating an Appliance that carries only the configured id,
     * passing it to a new UserAppliance, and setting a selected capacity when one is configured.
     * The result is not backed by defaultAppliances, so changes to it never reach this Market.
     */
    public Map<String, UserAppliance> getDefaultAppliances() {
        Map<String, UserAppliance> userAppliances = new HashMap<>();

        // Keys are copied unchanged into the result; a null map value would fail on
        // getValue().getId(), and a null defaultAppliances set through the setter would fail at
        // the loop itself.
        for (Map.Entry<String, DefaultAppliance> entry : defaultAppliances.entrySet()) {
            Appliance appliance = new Appliance().setId(entry.getValue().getId());
            UserAppliance userAppliance = new UserAppliance(appliance);
            Capacity capacity = entry.getValue().getCapacity();
            // Capacity is optional per entry; when absent, setSelectedCapacity is skipped. The
            // quantity is a string parsed with Float.parseFloat, so "1.5" with unit "L" becomes
            // ApplianceCapacity(1.5f, "L"). A null quantity throws NullPointerException and a
            // non-numeric one such as "large" throws NumberFormatException, which aborts the whole
            // call rather than just that entry.
            if (capacity != null) {
                userAppliance.setSelectedCapacity(new ApplianceCapacity(Float.parseFloat(capacity.getQuantity()), capacity.getUnit()));
            }
            userAppliances.put(entry.getKey(), userAppliance);
        }
        return userAppliances;
    }

    public void setDefaultAppliances(Map<String, DefaultAppliance> defaultAppliances) {
        this.defaultAppliances = defaultAppliances;
    }

    public List<String> getCoachingAuthorizedAppliances() {
        return coachingAuthorizedAppliances;
    }

    public void setCoachingAuthorizedAppliances(List<String> coachingAuthorizedAppliances) {
        this.coachingAuthorizedAppliances = coachingAuthorizedAppliances;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public List<String> getAvailableLang() {
        return availableLang;
    }

    public void setAvailableLang(List<String> availableLang) {
        this.availableLang = availableLang;
    }

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }
}
