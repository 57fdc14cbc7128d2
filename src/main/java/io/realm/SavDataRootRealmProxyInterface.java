/*
 * Declares the realmGet$/realmSet$ pairs for SavDataRoot, which has the same shape as
 * NewsDataRoot: one linked SavMeta object, a list of SavObjects and a deleted list of
 * SavRealmString wrappers.
 */
package io.realm;

import com.zensavo.mod_android_sav.api.beans.SavMeta;
import com.zensavo.mod_android_sav.api.beans.SavObjects;
import com.zensavo.mod_android_sav.api.beans.SavRealmString;

/**
 * Accessor pairs for SavDataRoot's persisted fields.
 */
public interface SavDataRootRealmProxyInterface {
    public RealmList<SavRealmString> realmGet$deleted();
    public void realmSet$deleted(RealmList<SavRealmString> value);
    public SavMeta realmGet$meta();
    public void realmSet$meta(SavMeta value);
    public RealmList<SavObjects> realmGet$objects();
    public void realmSet$objects(RealmList<SavObjects> value);
}
