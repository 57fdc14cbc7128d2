/*
 * Immutable bundle of the title, content type and content id that the detail screen is opened
 * with. All three are set once in the constructor and only read afterwards; none is checked, so
 * any may be null.
 */
package com.zensavo.mod.content.navigation.parameters;

import com.zensavo.mod.content.data.model.ContentType;

/**
 * What the content detail screen is opened with.
 */
public class ContentDetailParameter {

    private final String mTitle;
    private final ContentType mContentType;
    private final String mContentId;

    public ContentDetailParameter(String title, ContentType contentType, String contentId) {
        mTitle = title;
        mContentType = contentType;
        mContentId = contentId;
    }

    public String getTitle() {
        return mTitle;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    public String getContentId() {
        return mContentId;
    }
}
