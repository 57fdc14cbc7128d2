/*
 * Describes a program as Realm-persisted data mapped from JSON: a key, a name, a list of
 * RecipesResourceMedia and a list of cooking preference strings.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesProgram extends RealmObject {

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    @SerializedName(RESOURCE_MEDIAS)
    private RealmList<RecipesResourceMedia> resourceMedias;

    /**
     * Starts as an empty list, so on a new object getCookingPreferences returns a non-null list
     * until setCookingPreferences replaces it. The resourceMedias field has no such default and
     * stays null until it is set.
     */
    @SerializedName(COOKING_PREFERENCES)
    private RealmList<String> cookingPreferences = new RealmList<>();

    public static final String KEY = "key";
    public static final String NAME = "name";
    /**
     * Private, unlike KEY and NAME, so outside code cannot refer to these two names and must spell
     * the strings out itself.
     */
    private static final String RESOURCE_MEDIAS = "resourceMedias";
    private static final String COOKING_PREFERENCES = "cookingPreferences";

    public RecipesProgram() {
    }

    public RecipesProgram setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesProgram setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<RecipesResourceMedia> medias) {
       this.resourceMedias = medias;
    }

    public RealmList<String> getCookingPreferences() {
        return cookingPreferences;
    }

    public RecipesProgram setCookingPreferences(RealmList<String> prefs) {
        this.cookingPreferences = prefs;
        return this;
    }
}
