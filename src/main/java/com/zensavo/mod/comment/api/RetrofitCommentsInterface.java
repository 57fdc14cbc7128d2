/*
 * Retrofit endpoints for a recipe's comments and ratings: a paged listing filtered by status,
 * creation, update and deletion by comment id, and reading and sending a rating. Each method
 * returns a Retrofit Call that the caller must execute or enqueue.
 */
package com.zensavo.mod.comment.api;

import com.google.gson.JsonObject;
import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.UpdateCommentBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitCommentsInterface {

    /**
     * The paths start with a slash, so Retrofit resolves them from the base URL's host root and
     * drops any path in the base URL; page and size go out as query parameters.
     */
    @GET("/common-api/comments/recipes/{recipeId}")
    Call<CommentsRoot> loadComments(@Path("recipeId") String recipeId, @Query("page") int page,
                                    @Query("size") int size, @Query("status") String status);

    @POST("/common-api/comments/recipes/{recipeId}")
    Call<JsonObject> createComment(@Path("recipeId") String recipeId, @Body Map<String, String> body);

    @PUT("/common-api/comments/{commentId}")
    Call<JsonObject> updateComment(@Path("commentId") String commentId, @Body UpdateCommentBody body);

    @DELETE("/common-api/comments/{commentId}")
    Call<JsonObject> deleteComment(@Path("commentId") String commentId);

    @GET("/common-api/ratings/recipes/{recipeId}")
    Call<JsonObject> getRate(@Path("recipeId") String recipeId);

    @POST("/common-api/ratings/recipes/{recipeId}")
    Call<JsonObject> sendRate(@Path("recipeId") String recipeId, @Body Map<String, String> body);
}
