package com.zensavo.mod.content.data;

import android.support.annotation.Nullable;

import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;

import java.util.List;

/**
 * Main entry point for accessing content data.
 */
public interface ContentDataSource {

    /**
     * Result contract for queries returning several contents. Failures go to onDataNotAvailable.
     */
    interface LoadContentsCallback {
        /**
         * The list can be empty. The repository then syncs, except for son contents, where empty
         * is reported as an error.
         */
        void onContentsLoaded(List<ContentObject> contentObjects);

        void onDataNotAvailable(Throwable error);
    }

    /**
     * Result contract for queries returning a single content.
     */
    interface GetContentCallback {
        /**
         * contentObject can be null when nothing matched. The repository turns that into
         * UnknownNullContentException.
         */
        void onContentLoaded(ContentObject contentObject);

        void onDataNotAvailable(Throwable error);
    }

    /**
     * Get all contentObjects for the given type.
     *
     * @param contentType  the content type of the contentObjects
     * @param type         the optional type
     * @param applianceIds the optional appliance ids
     * @param callback     the async callback
     */
    void getContentsByType(ContentType contentType, @Nullable String type,
                           @Nullable List<String> applianceIds, LoadContentsCallback callback);

    /**
     * Get all the contentObjects fitting with the parameters
     *
     * @param contentType  the content type of the contentObjects
     * @param type         the optional type
     * @param applianceIds the optional appliance ids
     * @param callback     the async callback
     */
    void getContentsByType(String contentType, @Nullable String type,
                           @Nullable List<String> applianceIds, LoadContentsCallback callback);

    /**
     * Get all contentObjects for the given type and the given domain
     *
     * @param contentType  the content type of the contentObjects
     * @param domain       the optional domain
     * @param type         the optional type
     * @param applianceIds the optional appliance ids
     * @param callback     the async callback.
     */
    void getContentsByTypeAndDomain(ContentType contentType, @Nullable String domain,
                                    @Nullable String type, @Nullable List<String> applianceIds,
                                    LoadContentsCallback callback);

    /**
     * Get all the contentObjects fitting with the parameters
     *
     * @param contentType  the content type of the contentObjects
     * @param domain       the optional domain
     * @param type         the optional type
     * @param applianceIds the optional appliance ids
     * @param callback     the async callback.
     */
    void getContentsByTypeAndDomain(String contentType, @Nullable String domain,
                                    @Nullable String type, @Nullable List<String> applianceIds,
                                    LoadContentsCallback callback);

    /**
     * Gets the content with the given contentId
     *
     * @param contentId the contentId to fetch.
     * @param callback  the async callback.
     */
    void getContentById(String contentId, GetContentCallback callback);

    /**
     * Gets the son contents of the content with the given id
     *
     * @param refId    the id of the parent content
     * @param callback the async callback.
     */
    void getSonContents(String refId, LoadContentsCallback callback);

    /**
     * Gets the content detail with the given id
     *
     * @param detailId the id of the content detail
     * @param callback the async callback.
     */
    void getContentDetail(String detailId, GetContentCallback callback);
}
