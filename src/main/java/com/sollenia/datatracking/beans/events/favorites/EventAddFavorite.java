/*
 * Tracking event for a recipe added to favorites: getType reports ADDFAVORITE, and setRecipeId
 * records the recipe ID under ADD_FAVORITE_RECIPE_ID through the inherited addParam.
 */
package com.sollenia.datatracking.beans.events.favorites;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class EventAddFavorite extends AbsEvent{

    @Override
    public EventType getType() {
        return EventType.ADDFAVORITE;
    }


    /**
     * Set the Recipe ID
     * @param recipeId the recipe ID
     */
    public void setRecipeId(String recipeId){
        // Only null is refused; an empty ID is still accepted.
        if(recipeId == null){
            throw new IllegalArgumentException("The recipe ID can not be null");
        }
        this.addParam(EventParamKey.ADD_FAVORITE_RECIPE_ID, recipeId);
    }


}
