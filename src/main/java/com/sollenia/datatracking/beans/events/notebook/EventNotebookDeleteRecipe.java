package com.sollenia.datatracking.beans.events.notebook;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * Delete a recipe from the notebook tracking events.
 */
public class EventNotebookDeleteRecipe extends AbsEvent
{

    @Override
    public EventType getType()
    {
        return EventType.DELETE_FROM_NOTEBOOK;
    }

    //parameters

    /**
     * Set the Notebook ID.
     *
     */
    public void setNotebookId(String notebookId)
    {
        // Null is skipped silently rather than rejected, so the key is simply absent; empty
        // strings are still added.
        if (notebookId != null)
            addParam(EventParamKey.NOTEBOOK_ID, notebookId);
    }

    /**
     * Set the recipe list.
     *
     */
    public void setRecipeList(String recipeList)
    {
        // Same null rule as the notebook ID.
        if (recipeList != null)
            addParam(EventParamKey.NOTEBOOK_RECIPE_LIST, recipeList);
    }
}
