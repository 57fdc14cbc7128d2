/*
 * Carries the appliance module's settings on top of the generic module config: the domain-name
 * string resources by domain code, the default appliances by domain code, and the manual router.
 * ApplianceBuilder collects them through chained setters, starting from empty maps and no router.
 * build() hands the builder to the constructor, which stores the three references after the parent
 * constructor has read its own part.
 */
package com.zensavo.gsmodappliance.api;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modcore.GSModuleConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration of the appliance module: the names of the appliance domains, the appliances a
 * market selects by default, and the router to the appliances' manuals.
 */
public class ApplianceModuleConfig extends GSModuleConfig {

    /**
     * Held by reference, so the config and the builder share this map, and later changes to the
     * map passed in show through the getter.
     */
    private final Map<String, Integer> mApplianceDomainKeyNameResId;
    private final Map<String, UserAppliance> mDefaultUserAppliances;
    private final ApplianceManualRouter mApplianceManualRouter;

    /**
     * Reads the builder's state at the moment it is called, so calling build() twice gives two
     * configs that share the same maps.
     */
    public ApplianceModuleConfig(ApplianceBuilder builder) {
        super(builder);
        mApplianceDomainKeyNameResId = builder.applianceDomainKeyNameResId;
        mDefaultUserAppliances = builder.defaultUserAppliances;
        mApplianceManualRouter = builder.applianceManualRouter;
    }

    /**
     * @return the string resource of each domain's name, by domain code
     */
    public Map<String, Integer> getApplianceDomainKeyNameResId() {
        return mApplianceDomainKeyNameResId;
    }

    /**
     * @return the appliances selected when the user has none, by domain code
     */
    public Map<String, UserAppliance> getDefaultUserAppliances() {
        return mDefaultUserAppliances;
    }

    public ApplianceManualRouter getApplianceManualRouter() {
        return mApplianceManualRouter;
    }

    public static class ApplianceBuilder extends GSModuleConfig.GenericBuilder<ApplianceBuilder> {

        private Map<String, Integer> applianceDomainKeyNameResId = new HashMap<>();
        private Map<String, UserAppliance> defaultUserAppliances = new HashMap<>();
        /**
         * Stays null unless setApplianceManualRouter is called, so getApplianceManualRouter can
         * return null.
         */
        private ApplianceManualRouter applianceManualRouter;

        public ApplianceBuilder(@NonNull String baseUrl, @NonNull String sourceSystem, @NonNull String market,
                                @NonNull String lang, @NonNull String apiKey) {
            super(baseUrl, sourceSystem, market, lang, apiKey);
        }

        /**
         * Replaces the default empty map; passing null makes the config's getter return null.
         */
        public ApplianceBuilder setApplianceDomainKeyNameResId(Map<String, Integer> applianceDomainKeyNameResId) {
            this.applianceDomainKeyNameResId = applianceDomainKeyNameResId;
            return this;
        }

        public ApplianceBuilder setDefaultUserAppliances(Map<String, UserAppliance> defaultUserAppliances) {
            this.defaultUserAppliances = defaultUserAppliances;
            return this;
        }

        public ApplianceBuilder setApplianceManualRouter(ApplianceManualRouter applianceManualRouter) {
            this.applianceManualRouter = applianceManualRouter;
            return this;
        }

        @Override
        public ApplianceModuleConfig build() {
            return new ApplianceModuleConfig(this);
        }

        @Override
        public ApplianceBuilder getThis() {
            return this;
        }
    }
}
