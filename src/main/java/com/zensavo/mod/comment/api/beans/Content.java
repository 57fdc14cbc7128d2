/*
 * A comment as read from the server: its identifier, text, author nickname and creation date,
 * exposed through getters only.
 */
package com.zensavo.mod.comment.api.beans;

import java.util.Date;

/**
 * One comment: its id, its text, its author and when it was written.
 */
public class Content {

    private Identifier identifier;
    private String content;
    private Creator creator;
    /**
     * Stays null when not filled in, so readers must check it before use.
     */
    private Date creationDate;

    public Identifier getIdentifier() {
        return identifier;
    }

    public String getContent() {
        return content;
    }

    public Creator getCreator() {
        return creator;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public static class Creator {

        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
