/*
 * Holds the cover entry of a recipe search result: an identifier string, an isCover flag and a
 * nested RecipesSearchMedia, which Gson fills from the JSON keys named in the constants and Realm
 * can store. Setters return this, so a cover can be built in one chained expression such as new
 * RecipesCover().setIdentifier(id).setMedia(media).
 */
package com.zensavo.modrecipes.beans.search;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Cover bean corresponding to the Cover received in response of the request for recipe search
 */
public class RecipesCover extends RealmObject {
    public static final String IDENTIFIER = "identifier";
    public static final String IS_COVER = "isCover";
    public static final String MEDIA = "media";

    @SerializedName(IDENTIFIER)
    private String identifier;

    /**
     * A primitive, so it reads false when the JSON has no isCover key, never null.
     */
    @SerializedName(IS_COVER)
    private boolean isCover;

    @SerializedName(MEDIA)
    private RecipesSearchMedia media;

    public RecipesCover setIdentifier(final String identifier) {
        this.identifier = identifier;
        return this;
    }

    public String getIdentifier() {
        return identifier;
    }

    public RecipesCover setIsCover(final boolean isCover) {
        this.isCover = isCover;
        return this;
    }

    public boolean getIsCover() {
        return isCover;
    }

    public RecipesCover setMedia(final RecipesSearchMedia media) {
        this.media = media;
        return this;
    }

    public RecipesSearchMedia getMedia() {
        return media;
    }
}
