/*
 * Holds a piece of kitchenware as a Realm object read from JSON by Gson: a key, a name, a default
 * flag and a RealmList of RecipesResourceMedia. Every setter returns this, so an instance can be
 * built in one chain.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesKitchenware extends RealmObject {

    public static final String KEY = "key";
    public static final String NAME = "name";
    public static final String RESOURCE_MEDIAS = "resourceMedias";
    public static final String IS_DEFAULT = "isDefault";

    @SerializedName(KEY) private String key;
    @SerializedName(NAME) private String name;
    /**
     * A RealmList rather than a plain List, because Realm persists to-many links only through
     * RealmList. It stays null when the JSON has no resourceMedias key.
     */
    @SerializedName(RESOURCE_MEDIAS) private RealmList<RecipesResourceMedia> resourceMedias;
    /**
     * A primitive boolean, so a missing isDefault key reads back as false.
     */
    @SerializedName(IS_DEFAULT) private boolean isDefault;

    public RecipesKitchenware setKey(String key) {

        this.key = key;
        return this;
    }

    public String getKey() {

        return key;
    }

    public RecipesKitchenware setName(String name) {

        this.name = name;
        return this;
    }

    public String getName() {

        return name;
    }

    /**
     * Replaces the whole list in one step and returns this.
     */
    public RecipesKitchenware setResourceMedias(RealmList<RecipesResourceMedia> resourceMedias) {

        this.resourceMedias = resourceMedias;
        return this;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {

        return resourceMedias;
    }

    public RecipesKitchenware setIsDefault(boolean isDefault) {

        this.isDefault = isDefault;
        return this;
    }

    public boolean getIsDefault() {

        return isDefault;
    }
}
