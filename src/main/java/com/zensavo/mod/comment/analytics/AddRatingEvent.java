/*
 * Analytics event of type RATINGS_RECIPE holding a recipe id and a rating, each kept as a string
 * in the inherited map under its own key.
 */
package com.zensavo.mod.comment.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class AddRatingEvent extends GSEvent {

    public static final String TYPE = "RATINGS_RECIPE";
    private static final String RATING_RECIPE_ID = "recipe_id";
    private static final String RATING_RATING_VALUE = "rating";

    public AddRatingEvent() { super(TYPE); }

    public String getRecipeId() {
        return map.get(RATING_RECIPE_ID);
    }

    public void setRecipeId(String recipeId) {
        map.put(RATING_RECIPE_ID, recipeId);
    }

    public String getRatingValue() { return map.get(RATING_RATING_VALUE); }

    /**
     * The rating arrives as text, so the caller decides how the number is formatted.
     */
    public void setRatingValue(String value) { map.put(RATING_RATING_VALUE, value); }
}
