/*
 * Realm model for one received news payload: its metadata, its list of news objects and a list of
 * deleted entries held as NewsRealmString. The public getters and setters go through the realmGet$
 * and realmSet$ methods. A managed Realm proxy can override those to reach the database, while an
 * unmanaged instance uses the plain fields.
 */
package com.zensavo.modnews.beans;

import io.realm.NewsDataRootRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Root class
 */
public class NewsDataRoot extends RealmObject implements NewsDataRootRealmProxyInterface {

    // Field name
    public static final String META = "meta";
    public static final String DELETED = "deleted";
    public static final String OBJECTS = "objects";

    private RealmList<NewsRealmString> deleted;

    private NewsMeta meta;

    private RealmList<NewsObjects> objects;

    /**
     * Only an instance that Realm creates as a proxy takes the injection branch. A plain new
     * NewsDataRoot skips it and stays unmanaged, with null fields until they are set.
     */
    public NewsDataRoot() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setDeleted(RealmList<NewsRealmString> deleted) {
        realmSet$deleted(deleted);
    }

    public RealmList<NewsRealmString> getDeleted() {
        return realmGet$deleted();
    }

    public void setMeta(NewsMeta meta) {
        realmSet$meta(meta);
    }

    public NewsMeta getMeta() {
        return realmGet$meta();
    }

    public void setObjects(RealmList<NewsObjects> objects) {
        realmSet$objects(objects);
    }

    public RealmList<NewsObjects> getObjects() {
        return realmGet$objects();
    }

    @Override
    public RealmList realmGet$deleted() {
        return deleted;
    }

    @Override
    public NewsMeta realmGet$meta() {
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
    public void realmSet$meta(NewsMeta meta) {
        this.meta = meta;
    }

    @Override
    public void realmSet$objects(RealmList objects) {
        this.objects = objects;
    }
}
