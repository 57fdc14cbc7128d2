/*
 * Root of the sync response: Gson fills deleted, meta and objects from the JSON keys named by the
 * constants, and SavApi's sync then copies the objects and meta into Realm. Public getters and
 * setters pass through the realmGet$/realmSet$ accessors. On an unmanaged instance these touch the
 * plain fields, and on a managed one Realm's proxy subclass can override them.
 */
package com.zensavo.mod_android_sav.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SavDataRootRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SavDataRoot extends RealmObject implements SavDataRootRealmProxyInterface {

    // region Constructors

    public SavDataRoot() {
        // Only a Realm proxy instance gets its object context injected; an instance built with new
        // or by Gson stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // endregion

    // region JSON Property
    
    public static final String DELETED = "deleted";
    
    public static final String META = "meta";
    
    public static final String OBJECTS = "objects";
    
    // endregion

    // region SETTERS

    
    public void setDeleted(RealmList<SavRealmString> deleted) {
        // Entries come from SavApi's adapter, so a JSON array ["a", "b"] becomes two
        // SavRealmString with val "a" and "b".
        this.realmSet$deleted(deleted);
    }
    
    public void setMeta(SavMeta meta) {
        this.realmSet$meta(meta);
    }
    
    public void setObjects(RealmList<SavObjects> objects) {
        this.realmSet$objects(objects);
    }
    
    // endregion

    // region GETTERS

    
    public RealmList<SavRealmString> getDeleted() {
        return this.realmGet$deleted();
    }
    
    public SavMeta getMeta() {
        return this.realmGet$meta();
    }
    
    public RealmList<SavObjects> getObjects() {
        return this.realmGet$objects();
    }
    
    // endregion

    // region Fields

    
    @SerializedName(value = DELETED)
    private RealmList<SavRealmString> deleted;
    
    @SerializedName(value = META)
    private SavMeta meta;
    
    @SerializedName(value = OBJECTS)
    private RealmList<SavObjects> objects;
    
    // endregion

    @Override
    public RealmList realmGet$deleted() {
        return deleted;
    }

    @Override
    public SavMeta realmGet$meta() {
        return meta;
    }

    @Override
    public RealmList realmGet$objects() {
        return objects;
    }

    @Override
    public void realmSet$deleted(RealmList deleted) {
        this.deleted = deleted;
    }

    @Override
    public void realmSet$meta(SavMeta meta) {
        this.meta = meta;
    }

    @Override
    public void realmSet$objects(RealmList objects) {
        this.objects = objects;
    }
}
