/*
 * Media URLs for one notebook image, stored by Realm and read from JSON;
 * Notebook.getUrlsFromResourcesMedias reads the original field.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class NotebookMedia extends RealmObject {
    @Expose(deserialize = true)
    @SerializedName("type")
    private String type;

    /**
     * Read by Notebook.getUrlsFromResourcesMedias for every resource media.
     */
    @Expose(deserialize = true)
    @SerializedName("original")
    private String original;

    @Expose(deserialize = true)
    @SerializedName("thumbnail")
    private String thumbnail;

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
