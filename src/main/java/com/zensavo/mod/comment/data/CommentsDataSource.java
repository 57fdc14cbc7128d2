/*
 * Asynchronous access to a recipe's comments and rating; each operation reports through a
 * CommentsApi callback instead of returning a value.
 */
package com.zensavo.mod.comment.data;

import com.google.gson.JsonObject;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.beans.CommentsRoot;

/**
 * Where the comments and ratings of the recipes are read and written.
 */
public interface CommentsDataSource {
    /**
     * index selects the page and pageSize its length; status filters which comments come back.
     */
    void loadComments(String recipeId, int index, int pageSize, CommentsApi.Status status,
                      CommentsApi.CommentCallback<CommentsRoot> callback);

    void createComment(String recipeId, String content, CommentsApi.Status status,
                       CommentsApi.CommentCallback<JsonObject> callback);

    void updateComment(String recipeId, String commentId, String content, CommentsApi.CommentCallback<JsonObject> callback);

    void deleteComment(String commentId, CommentsApi.CommentCallback<JsonObject> callback);

    void getRate(String recipeId, CommentsApi.RateCallback<JsonObject> callback);

    /**
     * The rate is a float, so fractional ratings can be sent.
     */
    void sendRate(String recipeId, float rate, CommentsApi.RateCallback<JsonObject> callback);
}
