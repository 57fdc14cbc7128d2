/*
 * One media entry in the resourceMedias list of a SavObjects record, with an id, a cover flag, a
 * resource_uri, a thumbs string and a list of tags. Gson fills it from the keys in the constants,
 * and sync copies it into Realm together with its parent. Accessors go through
 * realmGet$/realmSet$, so they work on both plain and managed instances.
 */
package com.zensavo.mod_android_sav.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SavResourceMediasRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SavResourceMedias extends RealmObject implements SavResourceMediasRealmProxyInterface {

    // region Constructors

    public SavResourceMedias() {
        // Injects the object context only into a Realm proxy instance.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // endregion

    // region JSON Property

    public static final String ID = "id";

    public static final String IS_COVER_MEDIA = "isCoverMedia";

    public static final String RESOURCE_URI = "resource_uri";

    public static final String TAGS = "tags";

    public static final String THUMBS = "thumbs";

    // endregion

    // region SETTERS

    public void setId(String id) {
        this.realmSet$id(id);
    }

    /**
     * Tags are parsed by SavApi's adapter, so ["x", "y"] arrives as two SavRealmString with val
     * "x" and "y".
     */
    public void setTags(RealmList<SavRealmString> tags) {
        this.realmSet$tags(tags);
    }

    public void setThumbs(String thumbs) {
        this.realmSet$thumbs(thumbs);
    }

    /**
     * On a managed instance this write needs an open Realm transaction.
     */
    public void setIsCoverMedia(boolean isCoverMedia) {
        this.realmSet$isCoverMedia(isCoverMedia);
    }

    public void setResource_uri(String resource_uri) {
        this.realmSet$resource_uri(resource_uri);
    }

    // endregion

    // region GETTERS

    public String getId() {
        return this.realmGet$id();
    }

    public RealmList<SavRealmString> getTags() {
        return this.realmGet$tags();
    }

    public String getThumbs() {
        return this.realmGet$thumbs();
    }

    public boolean getIsCoverMedia() {
        return this.realmGet$isCoverMedia();
    }

    public String getResource_uri() {
        return this.realmGet$resource_uri();
    }

    // endregion

    // region Fields

    @SerializedName(value = ID)
    private String id;

    /**
     * Primitive, so a missing key leaves false, while the string fields and tags stay null when
     * their key is absent.
     */
    @SerializedName(value = IS_COVER_MEDIA)
    private boolean isCoverMedia;

    @SerializedName(value = RESOURCE_URI)
    private String resource_uri;

    @SerializedName(value = TAGS)
    private RealmList<SavRealmString> tags;

    @SerializedName(value = THUMBS)
    private String thumbs;

    // endregion

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isCoverMedia() {
        return isCoverMedia;
    }

    @Override
    public String realmGet$resource_uri() {
        return resource_uri;
    }

    @Override
    public RealmList realmGet$tags() {
        return tags;
    }

    @Override
    public String realmGet$thumbs() {
        return thumbs;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isCoverMedia(boolean isCoverMedia) {
        this.isCoverMedia = isCoverMedia;
    }

    @Override
    public void realmSet$resource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    @Override
    public void realmSet$tags(RealmList tags) {
        this.tags = tags;
    }

    @Override
    public void realmSet$thumbs(String thumbs) {
        this.thumbs = thumbs;
    }
}
