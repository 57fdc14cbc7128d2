/*
 * Realm-persisted record that attaches a caption title, caption text, an identifier and a cover
 * flag to one linked UserMedia object; it holds only fields and plain accessors.
 */
package com.zensavo.mod.user.data.model;

import io.realm.RealmObject;

public class ResourceMedia extends RealmObject {

    private String identifier;
    private String captionTitle;
    private String captionText;
    private UserMedia media;
    private boolean isCover;

    /**
     * Realm requires a public no-argument constructor on RealmObject subclasses so it can create
     * instances when reading from the database.
     */
    public ResourceMedia() {

    }

    /**
     * Fills every field at once, with no null checks; media holds a reference to the given
     * UserMedia object.
     */
    public ResourceMedia(String identifier, String captionTitle, String captionText, UserMedia media,
            boolean isCover) {
        this.identifier = identifier;
        this.captionTitle = captionTitle;
        this.captionText = captionText;
        this.media = media;
        this.isCover = isCover;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getCaptionTitle() {
        return captionTitle;
    }

    public void setCaptionTitle(String captionTitle) {
        this.captionTitle = captionTitle;
    }

    public String getCaptionText() {
        return captionText;
    }

    public void setCaptionText(String captionText) {
        this.captionText = captionText;
    }

    public UserMedia getMedia() {
        return media;
    }

    public void setMedia(UserMedia media) {
        this.media = media;
    }

    public boolean isCover() {
        return isCover;
    }

    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }
}
