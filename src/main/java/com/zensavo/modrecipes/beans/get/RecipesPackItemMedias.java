/*
 * Links a pack item to one media: it wraps a RecipesPackItemMedia together with an identifier and
 * an isCover flag, and a RecipesPackItem holds a list of these. Gson fills it through the empty
 * constructor. Code can also build it with the three-argument constructor or with the chaining
 * with-methods.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipesPackItemMedias {

    @SerializedName("media")
    @Expose
    private RecipesPackItemMedia media;
    /**
     * A primitive, so an entry whose JSON lacks isCover reads as false. Nothing in this class
     * limits how many entries of a list set it.
     */
    @SerializedName("isCover")
    @Expose
    private boolean isCover;
    @SerializedName("identifier")
    @Expose
    private String identifier;

    /**
     * No args constructor for use in serialization
     * 
     */
    public RecipesPackItemMedias() {
    }

    /**
     * Arguments run identifier, isCover, media, the reverse of the order in which the fields are
     * declared.
     */
    public RecipesPackItemMedias(String identifier, boolean isCover, RecipesPackItemMedia media) {
        this.identifier = identifier;
        this.isCover = isCover;
        this.media = media;
    }

    /**
     * 
     * @return
     *     The media
     */
    public RecipesPackItemMedia getMedia() {
        return media;
    }

    /**
     * 
     * @param media
     *     The media
     */
    public void setMedia(RecipesPackItemMedia media) {
        this.media = media;
    }

    public RecipesPackItemMedias withMedia(RecipesPackItemMedia media) {
        this.media = media;
        return this;
    }

    /**
     * 
     * @return
     *     The isCover
     */
    public boolean isIsCover() {
        return isCover;
    }

    /**
     * 
     * @param isCover
     *     The isCover
     */
    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }

    public RecipesPackItemMedias withIsCover(boolean isCover) {
        this.isCover = isCover;
        return this;
    }

    /**
     * 
     * @return
     *     The identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * 
     * @param identifier
     *     The identifier
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public RecipesPackItemMedias withIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

}
