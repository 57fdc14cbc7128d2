/*
 * Analytics event of type ADD_COMMENT that carries a recipe id, comment id, comment text, comment
 * type and privacy. Each setter writes one fixed key of the inherited map, and each getter reads
 * that same key back as a string.
 */
package com.zensavo.mod.comment.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class AddCommentEvent extends GSEvent {

    public static final String TYPE = "ADD_COMMENT";
    private static final String RECIPE_ID = "recipe_id";
    private static final String COMMENT_ID = "comment_id";
    private static final String COMMENT_TEXT = "comment_text";
    private static final String COMMENT_TYPE = "comment_type";
    private static final String COMMENT_PRIVACY = "comment_privacy";

    public AddCommentEvent() { super(TYPE); }

    public String getRecipeId() { return map.get(RECIPE_ID); }

    public void setRecipeId(String recipeId) { map.put(RECIPE_ID, recipeId); }

    public String getCommentId() { return map.get(COMMENT_ID); }

    public void setCommentId(String commentId) { map.put(COMMENT_ID, commentId); }

    public String getCommentText() { return map.get(COMMENT_TEXT); }

    public void setCommentText(String commentText) { map.put(COMMENT_TEXT, commentText); }

    public String getCommentType() { return map.get(COMMENT_TYPE); }

    /**
     * Stores the enum's lower-case label rather than its constant name, so after setting
     * SUGGESTION the getter returns "suggestion".
     */
    public void setCommentType(COMMENT_TYPE_VALUE commentType) { map.put(COMMENT_TYPE, commentType.toString()); }

    public String getCommentPrivacy() { return map.get(COMMENT_PRIVACY); }

    public void setCommentPrivacy(String commentPrivacy) { map.put(COMMENT_PRIVACY, commentPrivacy); }

    public enum COMMENT_TYPE_VALUE {
        ANNOTATION("annotation"),
        COMMENT("comment"),
        SUGGESTION("suggestion");

        private final String stringValue;

        COMMENT_TYPE_VALUE(final String value) {
            stringValue = value;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }
}
