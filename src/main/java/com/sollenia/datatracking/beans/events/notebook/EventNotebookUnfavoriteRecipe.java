package com.sollenia.datatracking.beans.events.notebook;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * Unfavorite a recipe of the notebook tracking events.
 */
public class EventNotebookUnfavoriteRecipe extends AbsEvent
{

    @Override
    public EventType getType()
    {
        return EventType.UNFAVORITE_NOTEBOOK;
    }

    //parameters

    /**
     * Set the Notebook list.
     */
    public void setNotebookList(String notebookList)
    {
        // Null is skipped silently rather than rejected, so the key is simply absent; empty
        // strings are still added.
        if (notebookList != null)
            addParam(EventParamKey.NOTEBOOK_LIST, notebookList);
    }

    /**
     * Set the recipe ID.
     *
     */
    public void setRecipeId(String recipeId)
    {
        // Same null rule as the notebook list.
        if (recipeId != null)
            addParam(EventParamKey.NOTEBOOK_RECIPE_ID, recipeId);
    }
}
