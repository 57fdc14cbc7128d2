/*
 * Handles navigation for the content module. initNavigator registers the
 * ContentNavigationDictionary with the shared NavigationManager. The start methods pass a path tag
 * and named parameters to NavigationManager.goTo, and the get methods parse the same names back
 * out of the started intent's data URI. The keys come from the ContentsPath and ContentDetailPath
 * constants, so writer and reader stay in step. A missing URI, a missing type, or a type that
 * ContentType.asContentType cannot map throws IllegalStateException, while a missing title
 * defaults to an empty string and a missing content id to null.
 */
package com.zensavo.mod.content.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.navigation.ContentNavigationDictionary.ContentDetailPath;
import com.zensavo.mod.content.navigation.ContentNavigationDictionary.ContentsPath;
import com.zensavo.mod.content.navigation.parameters.ContentDetailParameter;
import com.zensavo.mod.content.navigation.parameters.ContentsParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of content navigator which helps to navigate between activity with an navigation intent,
 * Also retrieve parameter used for the target activity
 */
public final class ContentNavigatorImpl implements ContentNavigator {

    /**
     * Adds a new dictionary on each call; the start methods address its paths by tag.
     */
    public void initNavigator(Context context) {
        NavigationManager.getInstance().addNavigationDictionary(new ContentNavigationDictionary(context));
    }

    @Override
    public void startContentsActivity(Activity context, @NonNull ContentType type, String contentId, List<String> applianceIdList, String title) {
        // The type is sent as the enum name, which the get method turns back into a ContentType.
        List<NavigationParameter> parameters = new ArrayList<>();
        parameters.add(new NavigationParameter(ContentsPath.EXTRA_CONTENT_TYPE, type.name()));
        parameters.add(new NavigationParameter(ContentsPath.EXTRA_TITLE, title));
        parameters.add(new NavigationParameter(ContentsPath.EXTRA_CONTENT_ID, contentId));
        // A null list adds no appliance parameters. Each id becomes a separate parameter under the
        // same key, e.g. ids a and b give two APPLIANCE_ID entries.
        if (applianceIdList != null) {
            for (String applianceId : applianceIdList) {
                parameters.add(new NavigationParameter(ContentsPath.EXTRA_APPLIANCE_ID, applianceId));
            }
        }
        // Parameters go in insertion order: type, title, content id, then the appliance ids.
        NavigationManager.getInstance().goTo(
                context,
                ContentNavigationDictionary.ContentsPath.TAG,
                parameters.toArray(new NavigationParameter[0])
        );
    }

    /**
     * Reads back the values written by startContentsActivity from the intent's data URI.
     */
    public ContentsParameter getContentsParameter(Intent intent) {

        Uri extraUriData = intent.getData();

        if( extraUriData != null ){
            // An absent title becomes "", while an absent type or content id becomes null.
            String title = UriQueryParameterHelper.getStringQueryParameter(extraUriData, ContentsPath.EXTRA_TITLE, "");
            String type = UriQueryParameterHelper.getStringQueryParameter(extraUriData,ContentsPath.EXTRA_CONTENT_TYPE,null);
            String contentId = UriQueryParameterHelper.getStringQueryParameter(extraUriData,ContentsPath.EXTRA_CONTENT_ID,null);
            // Gathers every APPLIANCE_ID value, matching the repeated parameters written by
            // startContentsActivity.
            List<String> applianceIdList = UriQueryParameterHelper.getStringQueryParameters(extraUriData,ContentsPath.EXTRA_APPLIANCE_ID);

            // The checks run in order: the URI, then whether a type is present, then whether it is
            // valid, each with its own message. contentId may stay null without error.
            if( type != null ){
                ContentType contentType = ContentType.asContentType(type);

                if ( contentType != null) {
                    return new ContentsParameter(title, contentType, contentId, applianceIdList);
                } else {
                    throw new IllegalStateException("ContentsActivity must be started with a valid content type.");
                }
            }else {
                throw new IllegalStateException("ContentsActivity must be started with a ContentType.");
            }
        }else {
            throw new IllegalStateException("ContentsActivity must be started with a valid URI.");
        }
    }

    @Override
    public void startContentDetailActivity(Activity context, @NonNull ContentType type, String contentId, String title) {
        // Sends exactly three parameters; no appliance ids are passed to the detail screen.
        NavigationManager.getInstance().goTo(
                context,
                ContentNavigationDictionary.ContentDetailPath.TAG,
                new NavigationParameter[]{
                        new NavigationParameter(ContentDetailPath.EXTRA_CONTENT_TYPE, type.name()),
                        new NavigationParameter(ContentDetailPath.EXTRA_CONTENT_ID, contentId),
                        new NavigationParameter(ContentDetailPath.EXTRA_TITLE, title)
                }
        );
    }

    @Override
    public ContentDetailParameter getContentDetailParameter(Intent intent) {

        // Applies the same checks as getContentsParameter but uses the detail path's keys, where
        // the content id key is "id".
        Uri extraUriData = intent.getData();

        if( extraUriData != null ){
            String title = UriQueryParameterHelper.getStringQueryParameter(extraUriData, ContentDetailPath.EXTRA_TITLE, "");
            String type = UriQueryParameterHelper.getStringQueryParameter(extraUriData,ContentDetailPath.EXTRA_CONTENT_TYPE,null);
            String contentId = UriQueryParameterHelper.getStringQueryParameter(extraUriData, ContentDetailPath.EXTRA_CONTENT_ID, null);

            if( type != null ){
                ContentType contentType = ContentType.asContentType(type);

                if ( contentType != null) {
                    return new ContentDetailParameter(title, contentType, contentId);
                } else {
                    throw new IllegalStateException("ContentDetailActivity must be started with a valid ContentType.");
                }
            }else {
                throw new IllegalStateException("ContentDetailActivity must be started with a ContentType.");
            }
        }else {
            throw new IllegalStateException("ContentDetailActivity must be started with a valid URI.");
        }
    }
}
