/*
 * Builds a ratings event that carries a recipe variant ID and a rating value. Each setter stores
 * its value through addParam under its own key. Both setters throw IllegalArgumentException on
 * null, so a null never reaches the parameters.
 */
package com.sollenia.datatracking.beans.events.recipe;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class EventAddRating extends AbsEvent
{
    @Override
    public EventType getType()
    {
        return EventType.RATINGS;
    }

    //parameters

    /**
     * Set the recipe ID.
     *
     * @param recipeID : recipe's variant id
     */
    public void setParamRecipeId(String recipeID)
    {
        if (recipeID == null)
            throw new IllegalArgumentException("The recipe's variant ID is not valid");

        addParam(EventParamKey.RATING_RECIPE_ID, recipeID);
    }

    /**
     * Set the rating value.
     *
     * @param ratingValue : rating's value
     */
    public void setParamRatingValue(String ratingValue)
    {
        // Only null is rejected here; an empty string is still stored, since the rating is kept as
        // text.
        if (ratingValue == null)
            throw new IllegalArgumentException("The recipe's rating value is not valid");

        addParam(EventParamKey.RATING_RATING_VALUE, ratingValue);
    }
}
