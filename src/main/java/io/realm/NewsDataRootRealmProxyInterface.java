/*
 * Declares the realmGet$/realmSet$ pairs for NewsDataRoot, which holds one linked NewsMeta object
 * and two lists: NewsObjects entries, and deleted entries wrapped one string at a time as
 * NewsRealmString.
 */
package io.realm;

import com.zensavo.modnews.beans.NewsMeta;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.beans.NewsRealmString;

/**
 * Accessor pairs for NewsDataRoot's persisted fields.
 */
public interface NewsDataRootRealmProxyInterface {
    public RealmList<NewsRealmString> realmGet$deleted();
    public void realmSet$deleted(RealmList<NewsRealmString> value);
    public NewsMeta realmGet$meta();
    public void realmSet$meta(NewsMeta value);
    public RealmList<NewsObjects> realmGet$objects();
    public void realmSet$objects(RealmList<NewsObjects> value);
}
