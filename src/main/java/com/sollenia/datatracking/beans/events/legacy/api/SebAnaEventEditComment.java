/*
 * Describes an EDIT_COMMENT tracking event that carries five string parameters about a comment and
 * its recipe. Each setter and getter pairs with one key constant, so a value written by setParamX
 * is read back by getParamX through the inherited setParam and getParam.
 */
package com.sollenia.datatracking.beans.events.legacy.api;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventEditComment extends SebAnaEvent {

    private static final String TYPE = "EDIT_COMMENT";
    private static final String PARAM_RECIPE_ID = "recipe_id";
    private static final String PARAM_COMMENT_ID = "comment_id";
    private static final String PARAM_COMMENT_TEXT = "comment_text";
    private static final String PARAM_COMMENT_TYPE = "comment_type";
    /**
     * The visibility setter and getter share this key, so the value travels under the name
     * comment_privacy.
     */
    private static final String PARAM_COMMENT_IS_VISIBLE = "comment_privacy";

    /**
     * All five keys are passed null in turn, so setParam is called for every key even if the
     * caller sets nothing more.
     */
    public SebAnaEventEditComment(Context context) {
        super(context);
        setParamRecipeId(null);
        setParamCommentId(null);
        setParamCommentText(null);
        setParamCommentType(null);
        setParamCommentIsVisible(null);
    }

    public void setParamRecipeId(String val) {
        setParam(PARAM_RECIPE_ID, val);
    }

    public void setParamCommentId(String val) {
        setParam(PARAM_COMMENT_ID, val);
    }

    public void setParamCommentText(String val) {
        setParam(PARAM_COMMENT_TEXT, val);
    }

    public void setParamCommentType(String val) {
        setParam(PARAM_COMMENT_TYPE, val);
    }

    /**
     * The flag is a String, so a caller holding a boolean must convert it first, for example true
     * becomes "true".
     */
    public void setParamCommentIsVisible(String val) {
        setParam(PARAM_COMMENT_IS_VISIBLE, val);
    }

    public String getParamRecipeId() {
        return getParam(PARAM_RECIPE_ID);
    }

    public String getParamCommentId() {
        return getParam(PARAM_COMMENT_ID);
    }

    public String getParamCommentText() {
        return getParam(PARAM_COMMENT_TEXT);
    }

    public String getParamCommentType() {
        return getParam(PARAM_COMMENT_TYPE);
    }

    public String getParamCommentIsVisible() {
        return getParam(PARAM_COMMENT_IS_VISIBLE);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
