package com.zensavo.cookeat.dynamiclink.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A short shareable link to a piece of content.
 */
public class Link {

    @SerializedName("link")
    private String link;

    public Link(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
