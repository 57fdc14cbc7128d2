/*
 * Declares the realmGet$/realmSet$ accessor pair for each persisted field of ContentResourceMedia,
 * through which Realm reads and writes a managed media entry.
 */
package io.realm;

import com.zensavo.mod.content.data.model.ContentRealmString;

/**
 * Accessor pairs for ContentResourceMedia's persisted fields.
 */
public interface ContentResourceMediaRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public boolean realmGet$isCoverMedia();
    public void realmSet$isCoverMedia(boolean value);
    public String realmGet$resourceUri();
    public void realmSet$resourceUri(String value);
    /**
     * Tags are a list of ContentRealmString wrappers, the same string holder that ContentObject
     * uses.
     */
    public RealmList<ContentRealmString> realmGet$tags();
    public void realmSet$tags(RealmList<ContentRealmString> value);
    public String realmGet$thumbs();
    public void realmSet$thumbs(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
