/*
 * Represents one facet of a search result, stored by Realm and deserialized by Gson. It holds a
 * facet name, a type string and a list of RecipesEntry items, each of which may own RecipesChild
 * nodes. Setters return the facet for chaining.
 */
package com.zensavo.modrecipes.beans.search.facet;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesFacets extends RealmObject {

    //region -> Constants
    public static final String FACET = "facet";
    public static final String TYPE = "type";
    /**
     * Unlike its neighbours, this constant names no field; it is a string that a type value can be
     * compared with.
     */
    public static final String TYPE_HIERARCHICAL = "hierarchical";
    public static final String ENTRIES = "entries";
    //endregion
    @SerializedName(FACET)
    private String facet;
    @SerializedName(TYPE)
    private String type;
    @SerializedName(ENTRIES)
    private RealmList<RecipesEntry> entries;

    public RecipesFacets() {
    }

    //region -> Getters and setters for Search Engine
    public RecipesFacets setFacet(String facet) {
        this.facet = facet;
        return this;
    }

    public String getFacet() {
        return facet;
    }

    public RecipesFacets setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    public RecipesFacets setEntries(RealmList<RecipesEntry> entries) {
        this.entries = entries;
        return this;
    }

    public RealmList<RecipesEntry> getEntries() {
        return entries;
    }
    //endregion
}
