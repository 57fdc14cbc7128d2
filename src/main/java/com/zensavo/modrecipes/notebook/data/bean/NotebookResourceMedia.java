/*
 * Links a notebook to one media item, with a cover flag, stored by Realm and read from JSON.
 * Notebook keeps a list of these and reads each media's URL through getNotebookMedia.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class NotebookResourceMedia extends RealmObject {
    @Expose(deserialize = true)
    @SerializedName("identifier")
    private String identifier;

    @Expose(deserialize = true)
    @SerializedName("isCover")
    private boolean isCover;

    @Expose(deserialize = true)
    @SerializedName("media")
    private NotebookMedia media;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Reports the isCover value exactly as it was parsed from JSON.
     */
    public boolean isIsCover() {
        return isCover;
    }

    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }

    /**
     * Notebook.getUrlsFromResourcesMedias calls this and then reads the original URL from the
     * result.
     */
    public NotebookMedia getNotebookMedia() {
        return media;
    }

    public void setNotebookMedia(NotebookMedia media) {
        this.media = media;
    }
}
