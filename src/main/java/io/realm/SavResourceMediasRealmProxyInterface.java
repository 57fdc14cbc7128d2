/*
 * Declares the realmGet$/realmSet$ pairs for SavResourceMedias. It mirrors ContentResourceMedia
 * except for three points: the resource_uri spelling, its SavRealmString tags, and having no value
 * field.
 */
package io.realm;

import com.zensavo.mod_android_sav.api.beans.SavRealmString;

/**
 * Accessor pairs for SavResourceMedias's persisted fields.
 */
public interface SavResourceMediasRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public boolean realmGet$isCoverMedia();
    public void realmSet$isCoverMedia(boolean value);
    public String realmGet$resource_uri();
    public void realmSet$resource_uri(String value);
    public RealmList<SavRealmString> realmGet$tags();
    public void realmSet$tags(RealmList<SavRealmString> value);
    public String realmGet$thumbs();
    public void realmSet$thumbs(String value);
}
