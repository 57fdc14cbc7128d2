/*
 * Describes one node in a tree of facet values. Realm stores each node and Gson fills it from
 * JSON. A node holds a key, a value string, an occurrence count, a flag for filters applied on its
 * children, and a list of child nodes of its own class, so the tree can nest to any depth. Setters
 * return the node so calls can be chained; setChildren is the exception.
 */
package com.zensavo.modrecipes.beans.search.facet;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesChild extends RealmObject {

    //region -> Constants
    public static final String VALUE = "value";
    public static final String OCCURRENCES = "occurrences";
    public static final String KEY = "key";
    public static final String APPLIED_FILTER_ON_CHILDREN = "appliedFilterOnChildren";
    //endregion

    @SerializedName(KEY)
    private String key;
    @SerializedName(VALUE)
    private String value;
    /**
     * Stays 0 when the JSON has no occurrences key, because Gson leaves the default set by the
     * constructor.
     */
    @SerializedName(OCCURRENCES)
    private int occurrences;
    @SerializedName(APPLIED_FILTER_ON_CHILDREN)
    private boolean appliedFilterOnChildren;
    /**
     * No constant names this key, unlike the other fields. The list holds nodes of this same
     * class, which makes the structure recursive.
     */
    @SerializedName("children")
    private RealmList<RecipesChild> children;

    /**
     * Realm requires a public no-argument constructor, and Gson can use it when it builds nodes
     * from JSON.
     */
    public RecipesChild() {
    }

    //region -> Getters and setters for Search Engine
    public RecipesChild setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesChild setValue(String value) {
        this.value = value;
        return this;
    }

    public String getValue() {
        return value;
    }

    public RecipesChild setOccurrences(int occurrences) {
        this.occurrences = occurrences;
        return this;
    }

    public int getOccurrences() {
        return occurrences;
    }

    public RecipesChild setAppliedFilterOnChildren(boolean appliedFilterOnChildren) {
        this.appliedFilterOnChildren = appliedFilterOnChildren;
        return this;
    }

    public boolean getAppliedFilterOnChildren() {
        return appliedFilterOnChildren;
    }

    public RealmList<RecipesChild> getChildren() {
        return children;
    }

    /**
     * Returns nothing, so unlike the other setters it cannot be chained.
     */
    public void setChildren(RealmList<RecipesChild> children) {
        this.children = children;
    }
    //endregion
}
