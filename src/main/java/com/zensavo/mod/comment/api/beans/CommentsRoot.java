package com.zensavo.mod.comment.api.beans;

import java.util.List;

/**
 * A page of comments, with the total count of comments.
 */
public class CommentsRoot {

    private Page page;
    private List<Content> content;

    public Page getPage() {
        return page;
    }

    public List<Content> getContent() {
        return content;
    }

    public static class Page {

        private long totalElements;

        public long getTotalElements() {
            return totalElements;
        }
    }
}
