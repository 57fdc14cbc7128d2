package com.zensavo.mod.comment.api.beans;

/**
 * The body of a comment update: its recipe, its new text and its status.
 */
public class UpdateCommentBody {

    private final Recipe recipe;
    private final String content;
    private final String status;

    public UpdateCommentBody(Recipe recipe, String content, String status) {
        this.recipe = recipe;
        this.content = content;
        this.status = status;
    }
}
