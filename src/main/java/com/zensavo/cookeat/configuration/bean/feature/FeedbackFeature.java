/*
 * Holds integer feedback thresholds bound by Gson from snake_case JSON keys such as "min_launches"
 * and "min_rating". Every field starts at -1, and because the class has only the implicit
 * no-argument constructor, that -1 survives for any key the JSON omits. A stored -1 therefore
 * means the key was absent or explicitly set to -1, while an explicit 0 is kept as 0. Getters and
 * setters read and write the fields with no range check, so a negative value from JSON or a setter
 * is kept as given.
 */
package com.zensavo.cookeat.configuration.bean.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackFeature {

    /**
     * These fields are plain int, so a JSON value with a fraction, such as 2.5, cannot be stored
     * and Gson fails the parse instead of rounding it.
     */
    @SerializedName("min_launches")
    @Expose
    private int mMinLaunches = -1;

    @SerializedName("min_launches_interval")
    @Expose
    private int mMinLaunchesInterval = -1;

    /**
     * Same -1 default as the others; JSON null for this key is not turned into -1, since Gson
     * skips null only by leaving the initialiser in place.
     */
    @SerializedName("min_time_watching")
    @Expose
    private int mMinTimeWatching = -1;

    @SerializedName("min_rating")
    @Expose
    private int mMinRating = -1;

    @SerializedName("min_recipes_watched")
    @Expose
    private int mMinRecipesWatched = -1;

    @SerializedName("min_recipe_launches")
    @Expose
    private int mMinRecipeLaunches = -1;

    @SerializedName("min_shopping_list_created")
    @Expose
    private int mMinShoppingListCreated = -1;

    @SerializedName("min_collection_size")
    @Expose
    private int mMinCollectionSize = -1;

    /**
     * This key lacks the min_ prefix of the others but follows the same -1 default and the same
     * lack of validation.
     */
    @SerializedName("feedback_position_list")
    @Expose
    private int mFeedbackPositionList = -1;

    public int getMinLaunches() {
        return mMinLaunches;
    }

    public void setMinLaunches(int minLaunches) {
        mMinLaunches = minLaunches;
    }

    public int getMinLaunchesInterval() {
        return mMinLaunchesInterval;
    }

    public void setMinLaunchesInterval(int minLaunchesInterval) {
        mMinLaunchesInterval = minLaunchesInterval;
    }

    public int getMinTimeWatching() {
        return mMinTimeWatching;
    }

    public void setMinTimeWatching(int minTimeWatching) {
        mMinTimeWatching = minTimeWatching;
    }

    public int getMinRating() {
        return mMinRating;
    }

    public void setMinRating(int minRating) {
        mMinRating = minRating;
    }

    public int getMinRecipesWatched() {
        return mMinRecipesWatched;
    }

    public void setMinRecipesWatched(int minRecipesWatched) {
        mMinRecipesWatched = minRecipesWatched;
    }

    public int getMinRecipeLaunches() {
        return mMinRecipeLaunches;
    }

    public void setMinRecipeLaunches(int minRecipeLaunches) {
        mMinRecipeLaunches = minRecipeLaunches;
    }

    public int getMinShoppingListCreated() {
        return mMinShoppingListCreated;
    }

    public void setMinShoppingListCreated(int minShoppingListCreated) {
        mMinShoppingListCreated = minShoppingListCreated;
    }

    public int getMinCollectionSize() {
        return mMinCollectionSize;
    }

    public void setMinCollectionSize(int minCollectionSize) {
        mMinCollectionSize = minCollectionSize;
    }

    public int getFeedbackPositionList() {
        return mFeedbackPositionList;
    }

    public void setFeedbackPositionList(int feedbackPositionList) {
        mFeedbackPositionList = feedbackPositionList;
    }

}
