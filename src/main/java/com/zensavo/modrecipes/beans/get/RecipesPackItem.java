/*
 * Carries one pack item as Gson reads it from JSON: a key, a domain, a list of localized names
 * (RecipesPackItemName) and a list of media links (RecipesPackItemMedias). Each field has a plain
 * void setter and a with-method that returns this. Values can therefore be chained onto an
 * instance made with the empty or the four-argument constructor.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecipesPackItem {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("name")
    @Expose
    private List<RecipesPackItemName> name = null;
    @SerializedName("domain")
    @Expose
    private String domain;
    @SerializedName("medias")
    @Expose
    private List<RecipesPackItemMedias> medias = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public RecipesPackItem() {
    }

    /**
     * Stores the given lists by reference with no copy, so later changes to them show through
     * getName and getMedias.
     */
    public RecipesPackItem(String key, List<RecipesPackItemName> name, String domain, List<RecipesPackItemMedias> medias) {
        this.key = key;
        this.name = name;
        this.domain = domain;
        this.medias = medias;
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

    public RecipesPackItem withKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * 
     * @return
     *     The name
     */
    public List<RecipesPackItemName> getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(List<RecipesPackItemName> name) {
        this.name = name;
    }

    public RecipesPackItem withName(List<RecipesPackItemName> name) {
        this.name = name;
        return this;
    }

    /**
     * 
     * @return
     *     The domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * 
     * @param domain
     *     The domain
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public RecipesPackItem withDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
     * 
     * @return
     *     The medias
     */
    public List<RecipesPackItemMedias> getMedias() {
        return medias;
    }

    /**
     * 
     * @param medias
     *     The medias
     */
    public void setMedias(List<RecipesPackItemMedias> medias) {
        this.medias = medias;
    }

    public RecipesPackItem withMedias(List<RecipesPackItemMedias> medias) {
        this.medias = medias;
        return this;
    }

}
