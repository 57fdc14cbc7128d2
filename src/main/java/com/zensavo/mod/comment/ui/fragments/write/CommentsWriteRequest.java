/*
 * Holds the rate, comment and pseudo of one write, used both for the user's input and for the
 * presenter's mirror of server state. The rate starts at 0.0, and because the constructor sets ""
 * and both setters turn null into "", getComment and getPseudo never return null.
 */
package com.zensavo.mod.comment.ui.fragments.write;

import android.support.annotation.NonNull;

public class CommentsWriteRequest {

    private float mRate;

    @NonNull
    private String mComment;

    @NonNull
    private String mPseudo;

    public CommentsWriteRequest() {
        mRate = 0.0f;
        mComment = "";
        mPseudo = "";
    }

    public float getRate() {
        return mRate;
    }

    public void setRate(float rate) {
        mRate = rate;
    }

    @NonNull
    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        if (comment == null) {
            mComment = "";
        } else {
            mComment = comment;
        }
    }

    public String getPseudo() {
        return mPseudo;
    }

    public void setPseudo(String pseudo) {
        if (pseudo == null) {
            mPseudo = "";
        } else {
            mPseudo = pseudo;
        }
    }
}
