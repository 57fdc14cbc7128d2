/*
 * Realm model for one media entry linked from ContentObject's resourceMedias list. It holds a
 * value, thumbnail text, a cover flag, a resource URI and a list of tags wrapped in
 * ContentRealmString. As in ContentObject, public accessors go through realmGet$/realmSet$ so a
 * managed proxy can read and write the database. deleteDependencies removes the tag rows;
 * ContentObject.deleteDependencies calls it for each media before deleting the media rows, because
 * Realm does not delete linked rows on its own.
 */
package com.zensavo.mod.content.data.model;

import io.realm.ContentResourceMediaRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Content media.
 *
 */

public class ContentResourceMedia extends RealmObject implements DeletableObject,
        ContentResourceMediaRealmProxyInterface {

    /**
     * Field-name strings for queries, each equal to its Java field name; IS_COVER_MEDIA is
     * "isCoverMedia" even though the setter is named setCoverMedia.
     */
    public static final String ID = "id";
    public static final String VALUE = "value";
    public static final String TAGS = "tags";
    public static final String THUMBS = "thumbs";
    public static final String IS_COVER_MEDIA = "isCoverMedia";
    public static final String RESOURCE_URI = "resourceUri";

    /**
     * Primary key, so two media with the same id cannot both be stored.
     */
    @PrimaryKey
    private String id;
    private String value;
    private RealmList<ContentRealmString> tags;
    private String thumbs;
    private boolean isCoverMedia;
    private String resourceUri;

    /**
     * Only a Realm proxy instance gets its object context injected; an instance created with new
     * keeps its values in these fields.
     */
    public ContentResourceMedia() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public RealmList<ContentRealmString> getTags() {
        return realmGet$tags();
    }

    public void setTags(RealmList<ContentRealmString> tags) {
        realmSet$tags(tags);
    }

    public String getThumbs() {
        return realmGet$thumbs();
    }

    public void setThumbs(String thumbs) {
        realmSet$thumbs(thumbs);
    }

    /**
     * Reads through realmGet$ so a managed proxy returns the stored flag; an unmanaged instance
     * returns the field, which is false by default.
     */
    public boolean isCoverMedia() {
        return realmGet$isCoverMedia();
    }

    public void setCoverMedia(boolean coverMedia) {
        realmSet$isCoverMedia(coverMedia);
    }

    public String getResourceUri() {
        return realmGet$resourceUri();
    }

    public void setResourceUri(String resourceUri) {
        realmSet$resourceUri(resourceUri);
    }

    @Override
    public void deleteDependencies() {
        realmGet$tags().deleteAllFromRealm();
    }

    /**
     * These methods implement the proxy interface by plain field access; managed proxies replace
     * them.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isCoverMedia() {
        return isCoverMedia;
    }

    @Override
    public String realmGet$resourceUri() {
        return resourceUri;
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
    public String realmGet$value() {
        return value;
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
    public void realmSet$resourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    @Override
    public void realmSet$tags(RealmList tags) {
        this.tags = tags;
    }

    @Override
    public void realmSet$thumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
