/*
 * Realm-stored brand with a key, a name, a thumbnail URL and a list of resource media, populated
 * from JSON by Gson under the constant names. Every setter returns this for chaining.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesBrand extends RealmObject {

    public static final String KEY = "key";
    public static final String NAME = "name";
    public static final String RESOURCE_MEDIAS = "resourceMedias";
    public static final String THUMBNAIL_URL = "thumbnailUrl";

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    /**
     * Kept as a RealmList so Realm can persist the media list together with the brand; the setter
     * stores the given list instance directly.
     */
    @SerializedName(RESOURCE_MEDIAS)
    private RealmList<RecipesResourceMedia> resourceMedias;

    /**
     * A single URL kept alongside the media list; nothing here derives one from the other.
     */
    @SerializedName(THUMBNAIL_URL)
    private String thumbnailUrl;

    public RecipesBrand setKey(String iKey) {
        key = iKey;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesBrand setName(String iName) {
        name = iName;
        return this;
    }

    public String getName() {
        return name;
    }

    public RecipesBrand setResourceMedias(RealmList<RecipesResourceMedia> iResourceMedias) {
        resourceMedias = iResourceMedias;
        return this;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public RecipesBrand setThumbnailUrl(String iThumbnailUrl) {
        thumbnailUrl = iThumbnailUrl;
        return this;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

}
