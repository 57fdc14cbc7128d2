/*
 * Describes one media entry as Gson reads it: a key, a type, original and thumbnail strings, a
 * creation date and a disabled flag. It is the object that each RecipesPackItemMedias wraps. Like
 * the other beans, it offers getters, void setters and with-methods that return this for chaining.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipesPackItemMedia {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("original")
    @Expose
    private String original;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * Kept as the raw string from the JSON; nothing here parses it as a date, so any conversion is
     * left to the caller.
     */
    @SerializedName("creationDate")
    @Expose
    private String creationDate;
    /**
     * A primitive, so it reads false when the JSON has no isDisabled field.
     */
    @SerializedName("isDisabled")
    @Expose
    private boolean isDisabled;

    /**
     * No args constructor for use in serialization
     * 
     */
    public RecipesPackItemMedia() {
    }

    /**
     * Parameters follow the field order; type, original, thumbnail and creationDate are all
     * String, so a call with two of them swapped still compiles.
     */
    public RecipesPackItemMedia(String key, String type, String original, String thumbnail, String creationDate, boolean isDisabled) {
        this.key = key;
        this.type = type;
        this.original = original;
        this.thumbnail = thumbnail;
        this.creationDate = creationDate;
        this.isDisabled = isDisabled;
    }

    /**
     * 
     * @return
     *     The key
     */
    public String getKey() {
        return key;
    }

    /**
     * 
     * @param key
     *     The key
     */
    public void setKey(String key) {
        this.key = key;
    }

    public RecipesPackItemMedia withKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    public RecipesPackItemMedia withType(String type) {
        this.type = type;
        return this;
    }

    /**
     * 
     * @return
     *     The original
     */
    public String getOriginal() {
        return original;
    }

    /**
     * 
     * @param original
     *     The original
     */
    public void setOriginal(String original) {
        this.original = original;
    }

    /**
     * The original and thumbnail values are stored as given, with no check of their form.
     */
    public RecipesPackItemMedia withOriginal(String original) {
        this.original = original;
        return this;
    }

    /**
     * 
     * @return
     *     The thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * 
     * @param thumbnail
     *     The thumbnail
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public RecipesPackItemMedia withThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    /**
     * 
     * @return
     *     The creationDate
     */
    public String getCreationDate() {
        return creationDate;
    }

    /**
     * 
     * @param creationDate
     *     The creationDate
     */
    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public RecipesPackItemMedia withCreationDate(String creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    /**
     * 
     * @return
     *     The isDisabled
     */
    public boolean isIsDisabled() {
        // The accessor is isIsDisabled, the field name with a second "is" prefix; no method named
        // isDisabled() exists.
        return isDisabled;
    }

    /**
     * 
     * @param isDisabled
     *     The isDisabled
     */
    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public RecipesPackItemMedia withIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
        return this;
    }

}
