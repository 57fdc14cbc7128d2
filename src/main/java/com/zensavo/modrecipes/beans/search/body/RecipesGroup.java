/*
 * Realm-persistable, Gson-mapped wrapper around one RecipesSort stored under "sort".
 */
package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class RecipesGroup extends RealmObject implements Serializable {

    @SerializedName("sort")
    private RecipesSort sort;

    /**
     * Matches the Java field name, so it must change if the field is renamed.
     */
    public static final String SORT = "sort";

    public RecipesSort getSort() {
        return sort;
    }

    public void setSort(RecipesSort sort) {
        this.sort = sort;
    }
}
