package com.sollenia.datatracking.beans.events.recipe;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * Comment event. Only the recipe ID is validated; ID, text, type and privacy go to addParam
 * unchecked, null included.
 */
public class EventAddComment extends AbsEvent
{
    @Override
    public EventType getType()
    {
        return EventType.ADDCOMMENT;
    }

    //parameters

    /**
     * Set the recipe ID.
     *
     * @param recipeID : recipe's variant id
     */
    public void setParamRecipeId(String recipeID)
    {
        // Only null is rejected; an empty ID passes.
        if (recipeID == null)
            throw new IllegalArgumentException("The recipe's variant ID is not valid");

        addParam(EventParamKey.ADD_COMMENT_RECIPE_ID, recipeID);
    }

    /**
     * Set the comment ID.
     * can be null
     *
     * @param commentId : comment's id
     */
    public void setCommentId(String commentId)
    {
        // Null is passed through to addParam, not skipped.
        addParam(EventParamKey.ADD_COMMENT_ID, commentId);
    }

    /**
     * Set the comment text.
     * can be null
     *
     * @param commentText : comment's text
     */
    public void setCommentText(String commentText)
    {
        addParam(EventParamKey.ADD_COMMENT_TEXT, commentText);
    }

    /**
     * Set the comment type.
     * can be null
     *
     * @param commentType : comment's type
     */
    public void setCommentType(String commentType)
    {
        addParam(EventParamKey.ADD_COMMENT_TYPE, commentType);
    }

    /**
     * Set the comment privacy ex: "public",
     * can be null.
     *
     * @param commentPrivacy : comment's privacy
     */
    public void setCommentPrivacy(String commentPrivacy)
    {
        addParam(EventParamKey.ADD_COMMENT_PRIVACY, commentPrivacy);
    }
}
