/*
 * Immutable holder of what the contents screen is opened with: a title, a content type, a content
 * id and a list of appliance ids. The constructor sets every field once, and nothing is validated.
 */
package com.zensavo.mod.content.navigation.parameters;

import com.zensavo.mod.content.data.model.ContentType;

import java.util.List;

/**
 * What the contents screen is opened with.
 */
public class ContentsParameter {

    private final String mTitle;
    private final ContentType mContentType;
    private final String mContentId;
    private final List<String> mApplianceIds;

    public ContentsParameter(String title, ContentType contentType, String contentId, List<String> applianceIds) {
        mTitle = title;
        mContentType = contentType;
        mContentId = contentId;
        // The list is stored as given, not copied, so later changes the caller makes to it show
        // through getApplianceIds.
        mApplianceIds = applianceIds;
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

    public List<String> getApplianceIds() {
        return mApplianceIds;
    }
}
