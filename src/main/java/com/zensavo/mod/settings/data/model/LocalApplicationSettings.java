/*
 * Stores one set of application settings as a Realm record, together with the cache date and cache
 * policy identifier that CacheObject requires. It links to at most one LocalDcpSettings and one
 * LocalRcuSettings, and either link may be null. Each public getter and setter goes through the
 * matching realmGet$/realmSet$ accessor rather than touching the field. On a plain instance those
 * accessors read and write the fields below, and a Realm-managed proxy subclass can override them
 * to use the database instead.
 */
package com.zensavo.mod.settings.data.model;

import com.zensavo.mod.cache.contract.CacheObject;

import io.realm.LocalApplicationSettingsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class LocalApplicationSettings extends RealmObject implements CacheObject,
        LocalApplicationSettingsRealmProxyInterface {
    private LocalDcpSettings mLocalDcpSettings;

    private LocalRcuSettings mLocalRcuSettings;

    private Date mCacheDate;
    private String mCachePolicyIdentifier;

    /**
     * The instanceof test is true only for a Realm-generated proxy subclass, so a plain "new
     * LocalApplicationSettings()" skips the context injection and stays an ordinary unmanaged
     * object.
     */
    public LocalApplicationSettings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Going through realmGet$ instead of returning the field means a managed proxy that overrides
     * the accessor returns the stored link, not the unused Java field.
     */
    public LocalDcpSettings getLocalDcpSettings() {
        return realmGet$mLocalDcpSettings();
    }

    public void setLocalDcpSettings(LocalDcpSettings localDcpSettings) {
        realmSet$mLocalDcpSettings(localDcpSettings);
    }

    public LocalRcuSettings getLocalRcuSettings() {
        return realmGet$mLocalRcuSettings();
    }

    public void setLocalRcuSettings(LocalRcuSettings localRcuSettings) {
        realmSet$mLocalRcuSettings(localRcuSettings);
    }

    /**
     * The cache date and policy identifier come from CacheObject. They are stored like any other
     * column, and this class never fills or checks them itself.
     */
    @Override
    public Date getCacheDate() {
        return realmGet$mCacheDate();
    }

    @Override
    public void setCacheDate(Date cacheDate) {
        realmSet$mCacheDate(cacheDate);
    }

    @Override
    public String getCachePolicyIdentifier() {
        return realmGet$mCachePolicyIdentifier();
    }

    @Override
    public void setCachePolicyIdentifier(String cachePolicyIdentifier) {
        realmSet$mCachePolicyIdentifier(cachePolicyIdentifier);
    }

    /**
     * For an unmanaged instance these accessors are the real storage. Each is a direct field read
     * or write with no copy or null check.
     */
    @Override
    public Date realmGet$mCacheDate() {
        return mCacheDate;
    }

    @Override
    public String realmGet$mCachePolicyIdentifier() {
        return mCachePolicyIdentifier;
    }

    @Override
    public LocalDcpSettings realmGet$mLocalDcpSettings() {
        return mLocalDcpSettings;
    }

    @Override
    public LocalRcuSettings realmGet$mLocalRcuSettings() {
        return mLocalRcuSettings;
    }

    @Override
    public void realmSet$mCacheDate(Date cacheDate) {
        this.mCacheDate = cacheDate;
    }

    @Override
    public void realmSet$mCachePolicyIdentifier(String cachePolicyIdentifier) {
        this.mCachePolicyIdentifier = cachePolicyIdentifier;
    }

    @Override
    public void realmSet$mLocalDcpSettings(LocalDcpSettings localDcpSettings) {
        this.mLocalDcpSettings = localDcpSettings;
    }

    @Override
    public void realmSet$mLocalRcuSettings(LocalRcuSettings localRcuSettings) {
        this.mLocalRcuSettings = localRcuSettings;
    }
}
