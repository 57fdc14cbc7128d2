/*
 * Stores one media resource as a Realm-persisted object with an id, a thumbs string, a cover flag
 * and a resource_uri, each reached through a plain getter and setter; the constants repeat the
 * field names.
 */
package com.zensavo.modnews.beans;

import io.realm.RealmObject;

public class NewsResourceMedias extends RealmObject {

    public static final String ID = "id";
    public static final String THUMBS = "thumbs";
    public static final String IS_COVER_MEDIA = "isCoverMedia";
    public static final String RESOURCE_URI = "resource_uri";

    private String id;

    private String thumbs;
    /**
     * Defaults to false, so a media never marked as cover reads as not the cover.
     */
    private boolean isCoverMedia;
    private String resource_uri;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setIsCoverMedia(boolean isCoverMedia) {
        this.isCoverMedia = isCoverMedia;
    }

    public boolean getIsCoverMedia() {
        return isCoverMedia;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public String getResource_uri() {
        return resource_uri;
    }
}
