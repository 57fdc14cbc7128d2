/*
 * Contract for starting the contents and content-detail screens and for reading their arguments
 * back from the launching intent. In the shown implementation, initNavigator registers the path
 * dictionary whose tags the start methods use.
 */
package com.zensavo.mod.content.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.navigation.parameters.ContentDetailParameter;
import com.zensavo.mod.content.navigation.parameters.ContentsParameter;

import java.util.List;

public interface ContentNavigator {
    void initNavigator(Context context);
    void startContentsActivity(Activity context, @NonNull ContentType type, String contentId, List<String> applianceIdList, String title);
    /**
     * Throws IllegalStateException when the intent lacks a usable URI or content type.
     */
    ContentsParameter getContentsParameter(Intent intent) throws IllegalStateException;
    void startContentDetailActivity(Activity context, @NonNull ContentType type, String contentId, String title);
    ContentDetailParameter getContentDetailParameter(Intent intent);
}
