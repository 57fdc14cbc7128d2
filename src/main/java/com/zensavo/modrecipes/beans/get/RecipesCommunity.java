/*
 * Realm-stored community counters for a recipe: views, comments, raters and collectors as ints,
 * plus a float rating, read from JSON through Gson. Every setter returns this for chaining.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesCommunity extends RealmObject {

    public static final String VIEWS = "views";
    public static final String COMMENTS = "comments";
    public static final String RATERS = "raters";
    public static final String RATING = "rating";
    public static final String COLLECTORS = "collectors";

    /**
     * Primitive ints default to 0 when the JSON omits a counter, so an absent counter and a zero
     * counter look the same.
     */
    @SerializedName(VIEWS)
    private int views;

    @SerializedName(COMMENTS)
    private int comments;

    @SerializedName(RATERS)
    private int raters;

    /**
     * Only rating is fractional; if the JSON holds a fractional number for one of the int
     * counters, Gson fails to parse it.
     */
    @SerializedName(RATING)
    private float rating;

    @SerializedName(COLLECTORS)
    private int collectors;

    public RecipesCommunity setViews(int iViews) {
        views = iViews;
        return this;
    }

    public int getViews() {
        return views;
    }

    public RecipesCommunity setComments(int iComments) {
        comments = iComments;
        return this;
    }

    public int getComments() {
        return comments;
    }

    public RecipesCommunity setRaters(int iRaters) {
        raters = iRaters;
        return this;
    }

    public int getRaters() {
        return raters;
    }

    public RecipesCommunity setRating(float iRating) {
        rating = iRating;
        return this;
    }

    public float getRating() {
        return rating;
    }

    public RecipesCommunity setCollectors(int iCollectors) {
        collectors = iCollectors;
        return this;
    }

    public int getCollectors() {
        return collectors;
    }

}
