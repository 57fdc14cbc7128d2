/*
 * Describes one media item of a search result by four strings, key, type, original and thumbnail,
 * which Gson fills from the keys in the constants. RecipesCover refers to it through its media
 * field, so in Realm it is stored as a linked object of its own. Setters return this for chaining.
 */
package com.zensavo.modrecipes.beans.search;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Recipe media
 */
public class RecipesSearchMedia extends RealmObject {
    /**
     * Each constant equals both the JSON key and the name of the field it annotates.
     */
    public static final String KEY = "key";
    public static final String TYPE = "type";
    public static final String ORIGINAL = "original";
    public static final String THUMBNAIL = "thumbnail";

    @SerializedName(KEY)
    private String key;

    @SerializedName(TYPE)
    private String type;

    @SerializedName(ORIGINAL)
    private String original;

    @SerializedName(THUMBNAIL)
    private String thumbnail;

    public RecipesSearchMedia setKey(final String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesSearchMedia setType(final String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    public RecipesSearchMedia setOriginal(final String original) {
        this.original = original;
        return this;
    }

    public String getOriginal() {
        return original;
    }

    public RecipesSearchMedia setThumbnail(final String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
