/*
 * Turns each comment and rating operation into an asynchronous Retrofit call on the service held
 * by the CommentsApi singleton, then relays the outcome to the caller's callback. Every method
 * builds its request and enqueues it. It then passes the response body, success flag and HTTP code
 * to onResponse, or passes the Throwable to onFailure when no usable response arrives. Non-2xx
 * answers still go through onResponse with isSuccessful false, and under Retrofit's rules body()
 * is null in that case.
 */
package com.zensavo.mod.comment.data;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.RetrofitCommentsInterface;
import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Identifier;
import com.zensavo.mod.comment.api.beans.Recipe;
import com.zensavo.mod.comment.api.beans.UpdateCommentBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CommentsRemoteDataSource implements CommentsDataSource {

    private RetrofitCommentsInterface mService;

    /**
     * The service is read once at construction, so CommentsApi.initialize must run first or
     * getInstance throws IllegalStateException. A later resetAndConfigure does not reach an
     * instance that already exists.
     */
    public CommentsRemoteDataSource() {
        mService = CommentsApi.getInstance().getService();
    }

    @Override
    public void loadComments(String recipeId, int index, int pageSize, CommentsApi.Status status, CommentsApi.CommentCallback<CommentsRoot> callback) {
        // The status is sent in its string form, so PUBLISHED becomes "PUBLISHED". A null status
        // throws NullPointerException before any request is made.
        Call<CommentsRoot> call = mService.loadComments(recipeId, index, pageSize, status.toString());
        call.enqueue(new retrofit2.Callback<CommentsRoot>() {
            @Override
            public void onResponse(@NonNull Call<CommentsRoot> call, @NonNull Response<CommentsRoot> response) {
                // enqueue runs the request off the calling thread, and on Android Retrofit
                // delivers this callback on the main thread.
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<CommentsRoot> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void createComment(String recipeId, String content, CommentsApi.Status status, CommentsApi.CommentCallback<JsonObject> callback) {
        // The content and status are handed to the service as a two-entry map keyed content and
        // status.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("status", status.toString());

        Call<JsonObject> call = mService.createComment(recipeId, params);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void updateComment(String recipeId, String commentId, String content, CommentsApi.CommentCallback<JsonObject> callback) {
        // Builds a body that names the recipe by its functional id with source system PRO. It
        // always sets status PRIVATE, whatever status the comment had before.
        Identifier identifier = new Identifier();
        identifier.setFunctionalId(recipeId);
        identifier.setSourceSystem("PRO");
        Recipe recipe = new Recipe();
        recipe.setIdentifier(identifier);
        UpdateCommentBody body = new UpdateCommentBody(recipe, content, CommentsApi.Status.PRIVATE.toString());

        Call<JsonObject> call = mService.updateComment(commentId, body);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void deleteComment(String commentId, CommentsApi.CommentCallback<JsonObject> callback) {
        // Only the comment id is needed, and the result comes back as the same body, success flag
        // and code.
        Call<JsonObject> call = mService.deleteComment(commentId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getRate(String recipeId, CommentsApi.RateCallback<JsonObject> callback) {
        // Fetches the recipe's rating as raw JSON and leaves parsing to the callback.
        Call<JsonObject> call = mService.getRate(recipeId);

        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // This is reached on network or conversion errors, not on HTTP error statuses.
                callback.onFailure(t);
            }
        });
    }


    @Override
    public void sendRate(String recipeId, float rate, CommentsApi.RateCallback<JsonObject> callback) {
        Map<String, String> params = new HashMap<>();
        // Float.toString gives the decimal text, so 4.5f becomes "4.5" and 4f becomes "4.0".
        params.put("rating", Float.toString(rate));

        Call<JsonObject> call = mService.sendRate(recipeId, params);

        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
