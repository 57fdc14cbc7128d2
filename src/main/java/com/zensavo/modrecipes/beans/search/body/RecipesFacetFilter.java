/*
 * Gson-mapped facet filter with three string fields that Realm can also persist, since it extends
 * RealmObject.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class RecipesFacetFilter extends RealmObject implements Serializable {

    @SerializedName("facet")
    private String facet;

    @SerializedName("key")
    private String key;

    @SerializedName("type")
    private String type;

    /**
     * Each constant equals the Java field name it matches, so renaming a field means updating its
     * constant too.
     */
    public static final String FACET = "facet";
    public static final String KEY = "key";
    public static final String TYPE = "type";

    /**
     * Setters return this so calls can chain, e.g. new
     * RecipesFacetFilter().setFacet(f).setKey(k).setType(t). On a Realm-managed instance, these
     * setters must run inside a write transaction.
     */
    public RecipesFacetFilter setFacet(String facet) {
        this.facet = facet;

        return this;
    }

    public String getFacet() {
        return facet;
    }

    public RecipesFacetFilter setKey(String key) {
        this.key = key;

        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesFacetFilter setType(String type) {
        this.type = type;

        return this;
    }

    public String getType() {
        return type;
    }
}
