/*
 * Describes a DELETE_COMMENT tracking event whose only parameter, the comment id, is kept under
 * the key comment_id through the inherited parameter methods.
 */
package com.sollenia.datatracking.beans.events.legacy.api;

import android.content.Context;

import com.sollenia.datatracking.beans.SebAnaEvent;

public class SebAnaEventDeleteComment extends SebAnaEvent {

    private static final String TYPE = "DELETE_COMMENT";
    private static final String PARAM_COMMENT_ID = "comment_id";

    /**
     * The id is first passed as null, and callers set the real value afterwards.
     */
    public SebAnaEventDeleteComment(Context context) {
        super(context);
        setParamCommentId(null);
    }

    public void setParamCommentId(String val) {
        setParam(PARAM_COMMENT_ID, val);
    }

    public String getParamCommentId() {
        return getParam(PARAM_COMMENT_ID);
    }

    @Override
    public String getEventType() {
        return TYPE;
    }
}
