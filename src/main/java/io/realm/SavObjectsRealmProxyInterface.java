/*
 * Declares the realmGet$/realmSet$ pairs for SavObjects: six string fields and one list of
 * SavResourceMedias.
 */
package io.realm;

import com.zensavo.mod_android_sav.api.beans.SavResourceMedias;

/**
 * Accessor pairs for SavObjects's persisted fields.
 */
public interface SavObjectsRealmProxyInterface {
    public String realmGet$body();
    public void realmSet$body(String value);
    public String realmGet$domain();
    public void realmSet$domain(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Media are a list of linked SavResourceMedias objects rather than ids, so each entry is
     * reached through its own accessor interface.
     */
    public RealmList<SavResourceMedias> realmGet$resourceMedias();
    public void realmSet$resourceMedias(RealmList<SavResourceMedias> value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
