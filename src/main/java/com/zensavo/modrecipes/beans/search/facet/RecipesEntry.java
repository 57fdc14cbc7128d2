/*
 * Holds one top-level entry of a facet, stored by Realm and mapped from JSON by Gson through the
 * keys in @SerializedName. An entry has the same key, value, occurrence count and filter flag as
 * its child nodes. It adds a pictogram string and an externalKey, and owns a list of RecipesChild
 * nodes that form the tree beneath it. Every setter returns the entry so calls can be chained
 * while it is filled.
 */
package com.zensavo.modrecipes.beans.search.facet;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesEntry extends RealmObject {

    //region -> Constants
    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final String PICTOGRAM = "pictogram";
    public static final String OCCURRENCES = "occurrences";
    public static final String APPLIED_FILTER_ON_CHILDREN = "appliedFilterOnChildren";
    public static final String CHILDREN = "children";
    //endregion
    @SerializedName(KEY)
    private String key;
    @SerializedName(VALUE)
    private String value;
    @SerializedName(PICTOGRAM)
    private String pictogram;
    @SerializedName(OCCURRENCES)
    private int occurrences;
    /**
     * Reads false when the JSON has no such key, since Gson then keeps the field's default.
     */
    @SerializedName(APPLIED_FILTER_ON_CHILDREN)
    private boolean appliedFilterOnChildren;
    @SerializedName(CHILDREN)
    private RealmList<RecipesChild> children;
    /**
     * This key is written as a literal rather than a constant, so, like the children key in
     * RecipesChild, it has no public name constant beside the others.
     */
    @SerializedName("externalKey")
    private String externalKey;

    /**
     * Realm needs this public no-argument constructor. Fields start as null, zero or false until a
     * setter or Gson fills them.
     */
    public RecipesEntry() {
    }

    //region -> Getters and setters for Search Engine
    public RecipesEntry setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesEntry setValue(String value) {
        this.value = value;
        return this;
    }

    public String getValue() {
        return value;
    }

    public RecipesEntry setPictogram(String pictogram) {
        this.pictogram = pictogram;
        return this;
    }

    public String getPictogram() {
        return pictogram;
    }

    public RecipesEntry setOccurrences(int occurrences) {
        this.occurrences = occurrences;
        return this;
    }

    public int getOccurrences() {
        return occurrences;
    }

    public RecipesEntry setAppliedFilterOnChildren(boolean appliedFilterOnChildren) {
        this.appliedFilterOnChildren = appliedFilterOnChildren;
        return this;
    }

    public boolean getAppliedFilterOnChildren() {
        return appliedFilterOnChildren;
    }

    public RecipesEntry setChildren(RealmList<RecipesChild> children) {
        this.children = children;
        return this;
    }

    public RealmList<RecipesChild> getChildren() {
        return children;
    }

    public String getExternalKey() {
        return externalKey;
    }

    public RecipesEntry setExternalKey(String externalKey) {
        this.externalKey = externalKey;
        return this;
    }
    //endregion
}
