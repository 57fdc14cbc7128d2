/*
 * Realm-persisted technique identified by a key string, with a display name and a list of resource
 * medias that each carry an id, fid, cover flag and media. Fields map to JSON through the
 * constants, and setters return this for chaining.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesTechnique extends RealmObject {
    public static final String KEY = "key";

    public static final String NAME = "name";

    public static final String RESOURCE_MEDIAS = "resourceMedias";

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    /**
     * Null when the JSON lacks this key, so check before iterating.
     */
    @SerializedName(RESOURCE_MEDIAS)
    private RealmList<RecipesResourceMedia> resourceMedias;

    public RecipesTechnique setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return this.key;
    }

    public RecipesTechnique setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public RecipesTechnique setResourceMedias(RealmList<RecipesResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
        return this;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return this.resourceMedias;
    }
}
