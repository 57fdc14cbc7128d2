/*
 * Holds one media item of an FAQ entry: value, id, tags, thumbnail, cover flag and resource URI.
 * It has only getters, and DcpFaqSonContent hands a list of these to ModelUtil for conversion.
 */
package com.zensavo.mod.content.data.remote.bean.faq;

import java.util.List;

/**
 * A media of an FAQ item.
 */
public class DcpFaqResourceMedias {

    private String value;
    private String id;
    private List<String> tags;
    private String thumbs;
    private boolean isCoverMedia;
    private String resource_uri;

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getThumbs() {
        return thumbs;
    }

    /**
     * Gives false when the flag was never set, since a boolean field defaults to false.
     */
    public boolean getIsCoverMedia() {
        return isCoverMedia;
    }

    public String getResource_uri() {
        return resource_uri;
    }
}
