/*
 * Converts settings between three shapes: the JSON bean returned by the server, the
 * ApplicationSettings bean, and the Realm-backed LocalApplicationSettings. Remote data flows JSON
 * to bean to local, and cached data flows local to bean. All three methods are overloads of
 * transform, so which one runs depends only on the static type of the argument. A bare null
 * literal would not compile, because no overload is more specific. A null input gives null, and a
 * missing nested DCP or RCU block is left unset on the result rather than replaced with an empty
 * object.
 */
package com.zensavo.mod.settings.data.model.mapper;

import android.support.annotation.Nullable;

import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.beans.DcpSettings;
import com.zensavo.mod.settings.beans.RcuSettings;
import com.zensavo.mod.settings.data.model.LocalApplicationSettings;
import com.zensavo.mod.settings.data.model.LocalDcpSettings;
import com.zensavo.mod.settings.data.model.LocalRcuSettings;
import com.zensavo.mod.settings.data.remote.beans.JsonApplicationSettings;
import com.zensavo.mod.settings.data.remote.beans.JsonDcpSettings;
import com.zensavo.mod.settings.data.remote.beans.JsonRcuSettings;

public class ApplicationSettingsMapper {
    /**
     * Builds a new, unmanaged LocalApplicationSettings. It does not write to any Realm, so the
     * caller must still persist the result for it to be cached.
     */
    @Nullable
    public static LocalApplicationSettings transform(@Nullable ApplicationSettings applicationSettings) {
        LocalApplicationSettings localApplicationSettings;
        if (applicationSettings != null) {
            localApplicationSettings = new LocalApplicationSettings();
            // Cache metadata is copied as references. If the bean's cache date is null, the local
            // record's date is null too.
            localApplicationSettings.setCacheDate(applicationSettings.getCacheDate());
            localApplicationSettings.setCachePolicyIdentifier(applicationSettings.getCachePolicyIdentifier());

            // A bean with RCU but no DCP settings yields a record whose DCP link stays null. Only
            // the RCU child is created.
            DcpSettings dcpSettings = applicationSettings.getDcpSettings();
            if (dcpSettings != null) {
                LocalDcpSettings localDcpSettings = new LocalDcpSettings();
                localDcpSettings.setProfilePerimeter(dcpSettings.getProfilePerimeter());
                localDcpSettings.setMarket(dcpSettings.getMarket());
                localDcpSettings.setLang(dcpSettings.getLang());
                localApplicationSettings.setLocalDcpSettings(localDcpSettings);
            }

            RcuSettings rcuSettings = applicationSettings.getRcuSettings();
            if (rcuSettings != null) {
                LocalRcuSettings localRcuSettings = new LocalRcuSettings();
                localRcuSettings.setBrand(rcuSettings.getBrand());
                localRcuSettings.setMarket(rcuSettings.getMarket());
                localRcuSettings.setLang(rcuSettings.getLang());
                localRcuSettings.setBaseUrl(rcuSettings.getBaseUrl());
                localApplicationSettings.setLocalRcuSettings(localRcuSettings);
            }
        } else {
            localApplicationSettings = null;
        }

        return localApplicationSettings;
    }

    /**
     * Reverses the first overload field by field. Bean to local and back therefore keeps the cache
     * date, policy identifier and every nested string, and a null child stays null.
     */
    @Nullable
    public static ApplicationSettings transform(@Nullable LocalApplicationSettings localApplicationSettings) {
        ApplicationSettings applicationSettings;
        if (localApplicationSettings != null) {
            applicationSettings = new ApplicationSettings();
            applicationSettings.setCacheDate(localApplicationSettings.getCacheDate());
            applicationSettings.setCachePolicyIdentifier(localApplicationSettings.getCachePolicyIdentifier());

            // Read through the getter, so a managed record returns its stored link. A missing link
            // leaves the bean's DCP settings unset.
            LocalDcpSettings localDcpSettings = localApplicationSettings.getLocalDcpSettings();
            if (localDcpSettings != null) {
                DcpSettings dcpSettings = new DcpSettings();
                dcpSettings.setProfilePerimeter(localDcpSettings.getProfilePerimeter());
                dcpSettings.setMarket(localDcpSettings.getMarket());
                dcpSettings.setLang(localDcpSettings.getLang());
                applicationSettings.setDcpSettings(dcpSettings);
            }

            LocalRcuSettings localRcuSettings = localApplicationSettings.getLocalRcuSettings();
            if (localRcuSettings != null) {
                RcuSettings rcuSettings = new RcuSettings();
                rcuSettings.setBrand(localRcuSettings.getBrand());
                rcuSettings.setMarket(localRcuSettings.getMarket());
                rcuSettings.setLang(localRcuSettings.getLang());
                rcuSettings.setBaseUrl(localRcuSettings.getBaseUrl());
                applicationSettings.setRcuSettings(rcuSettings);
            }
        } else {
            applicationSettings = null;
        }

        return applicationSettings;
    }

    /**
     * The JSON shape has no cache date or policy identifier, so a bean built here never gets
     * either set. Passing it on to the first overload then gives a LocalApplicationSettings whose
     * cache date and policy identifier are null.
     */
    @Nullable
    public static ApplicationSettings transform(@Nullable JsonApplicationSettings jsonApplicationSettings) {
        ApplicationSettings applicationSettings;
        if (jsonApplicationSettings != null) {
            applicationSettings = new ApplicationSettings();

            // For example, a response with a DCP block and no RCU block gives a bean with DCP
            // settings holding the three copied strings and no RCU settings.
            JsonDcpSettings jsonDcpSettings = jsonApplicationSettings.getDcpSettings();
            if (jsonDcpSettings != null) {
                DcpSettings dcpSettings = new DcpSettings();
                dcpSettings.setProfilePerimeter(jsonDcpSettings.getProfilePerimeter());
                dcpSettings.setMarket(jsonDcpSettings.getMarket());
                dcpSettings.setLang(jsonDcpSettings.getLang());
                applicationSettings.setDcpSettings(dcpSettings);
            }

            // The four RCU strings are copied as-is, including nulls. Nothing here checks that the
            // base URL or brand are present.
            JsonRcuSettings jsonRcuSettings = jsonApplicationSettings.getRcuSettings();
            if (jsonRcuSettings != null) {
                RcuSettings rcuSettings = new RcuSettings();
                rcuSettings.setBrand(jsonRcuSettings.getBrand());
                rcuSettings.setMarket(jsonRcuSettings.getMarket());
                rcuSettings.setLang(jsonRcuSettings.getLang());
                rcuSettings.setBaseUrl(jsonRcuSettings.getBaseUrl());
                applicationSettings.setRcuSettings(rcuSettings);
            }
        } else {
            applicationSettings = null;
        }

        return applicationSettings;
    }
}
