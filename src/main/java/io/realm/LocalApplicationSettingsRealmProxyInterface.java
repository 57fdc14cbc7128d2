/*
 * Declares the realmGet$/realmSet$ pairs for LocalApplicationSettings, whose fields are a cache
 * date, a cache policy identifier, one LocalDcpSettings object and one LocalRcuSettings object.
 */
package io.realm;

import com.zensavo.mod.settings.data.model.LocalDcpSettings;
import com.zensavo.mod.settings.data.model.LocalRcuSettings;
import java.util.Date;

/**
 * Accessor pairs for LocalApplicationSettings's persisted fields.
 */
public interface LocalApplicationSettingsRealmProxyInterface {
    public Date realmGet$mCacheDate();
    public void realmSet$mCacheDate(Date value);
    public String realmGet$mCachePolicyIdentifier();
    public void realmSet$mCachePolicyIdentifier(String value);
    /**
     * The two settings objects are single links to other Realm objects, and each has its own
     * accessor interface.
     */
    public LocalDcpSettings realmGet$mLocalDcpSettings();
    public void realmSet$mLocalDcpSettings(LocalDcpSettings value);
    public LocalRcuSettings realmGet$mLocalRcuSettings();
    public void realmSet$mLocalRcuSettings(LocalRcuSettings value);
}
