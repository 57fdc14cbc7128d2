/*
 * Holds one pack record that Gson fills from JSON and Realm can persist, since the class extends
 * RealmObject. Besides a key and a name, it owns two Realm lists: one of RecipesBinary and one of
 * RecipesResourceMedia entries.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesPack extends RealmObject {

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    @SerializedName(BINARIES)
    private RealmList<RecipesBinary> binaries;

    @SerializedName(RESOURCE_MEDIAS)
    private RealmList<RecipesResourceMedia> resourceMedias;

    /**
     * Each constant is both the JSON name in the annotations above and the exact name of the
     * field, so the same string can name that field in a Realm query.
     */
    public static final String KEY = "key";
    public static final String NAME = "name";
    public static final String BINARIES = "binaries";
    public static final String RESOURCE_MEDIAS = "resourceMedias";

    public RecipesPack() {
    }

    public RecipesPack setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesPack setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public RealmList<RecipesBinary> getBinaries() {
        return binaries;
    }

    /**
     * Unlike setKey and setName, this setter and setResourceMedias return nothing, so a chain of
     * setters has to end before them.
     */
    public void setBinaries(RealmList<RecipesBinary> binaries) {
        this.binaries = binaries;
    }

    public void setResourceMedias(RealmList<RecipesResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return resourceMedias;
    }
}
