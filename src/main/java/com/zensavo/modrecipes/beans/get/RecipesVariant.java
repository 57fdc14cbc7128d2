/*
 * Realm-persisted variant that pairs an fid with a status string and a yield, which holds the
 * amount and unit the variant makes. Fields map to JSON through the constants and setters return
 * this for chaining.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesVariant extends RealmObject {
    public static final String FID = "fid";

    public static final String STATUS = "status";

    public static final String YIELD = "yield";

    @SerializedName(FID)
    private RecipesFid fid;

    /**
     * Kept as free text; nothing here limits which values it takes.
     */
    @SerializedName(STATUS)
    private String status;

    @SerializedName(YIELD)
    private RecipesYield yield;

    public RecipesVariant setFid(RecipesFid fid) {
        this.fid = fid;
        return this;
    }

    public RecipesFid getFid() {
        return this.fid;
    }

    public RecipesVariant setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getStatus() {
        return this.status;
    }

    public RecipesVariant setYield(RecipesYield yield) {
        this.yield = yield;
        return this;
    }

    public RecipesYield getYield() {
        return this.yield;
    }
}
