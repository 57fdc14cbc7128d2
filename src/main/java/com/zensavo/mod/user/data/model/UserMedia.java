/*
 * Realm-persisted media entry holding a key, a type and the original and thumbnail strings;
 * ResourceMedia links to it as its media.
 */
package com.zensavo.mod.user.data.model;

import io.realm.RealmObject;

public class UserMedia extends RealmObject {

    private String key;
    private String type;
    private String original;
    private String thumbnail;

    /**
     * Realm requires this public no-argument constructor to instantiate the class when reading
     * stored rows.
     */
    public UserMedia() {

    }

    /**
     * Assigns all four strings as given, with no null checks.
     */
    public UserMedia(String key, String type, String original, String thumbnail) {
        this.key = key;
        this.type = type;
        this.original = original;
        this.thumbnail = thumbnail;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
