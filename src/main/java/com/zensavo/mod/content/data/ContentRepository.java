/*
 * Cache-first access to content objects. Each public getter first reads the local data source and
 * returns the result directly when the newest sync time is within the refresh interval. Otherwise
 * it syncs every object of that content type from the remote source, stamps and saves them, then
 * reads the local source again through a wrapper that passes the data on when the sync succeeded
 * or the data is still younger than the expiration interval. Anything older fails with
 * ContentFailOrCacheUnavailableException. Local errors are passed straight to the caller without
 * any remote call.
 */
package com.zensavo.mod.content.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.content.data.exceptions.ContentFailOrCacheUnavailableException;
import com.zensavo.mod.content.data.exceptions.EmptyContentException;
import com.zensavo.mod.content.data.exceptions.UnknownNullContentException;
import com.zensavo.mod.content.data.local.ContentLocalDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.data.remote.ContentRemoteDataSource;
import com.zensavo.mod.content.util.Preconditions;

import java.util.List;

import org.joda.time.Instant;

import timber.log.Timber;

/**
 * Concrete implementation to load ContentObjects from the data sources into a cache.
 */
public class ContentRepository implements ContentDataSource {

    /**
     * Message given to UnknownNullContentException when a single-object lookup returns null.
     */
    private static final String NULL_CONTENT_OBJECT_EXCEPTION_MESSAGE
            = "Realmquery returned a null object";

    @NonNull
    private final ContentLocalDataSource mContentsLocalDataSource;
    @NonNull
    private final ContentRemoteDataSource mContentsRemoteDataSource;

    /**
     * Both intervals are milliseconds, compared with the age of a stored timestamp; refresh
     * decides when to sync, expiration decides whether stale data may still be served after a
     * failed sync.
     */
    private long mRefreshInterval;
    private long mExpirationInterval;

    public ContentRepository(@NonNull ContentLocalDataSource contentsLocalDataSource,
                             @NonNull ContentRemoteDataSource contentsRemoteDataSource,
                             long refreshInterval, long expirationInterval) {
        mContentsLocalDataSource = Preconditions.checkNotNull(contentsLocalDataSource);
        mContentsRemoteDataSource = Preconditions.checkNotNull(contentsRemoteDataSource);

        mRefreshInterval = refreshInterval;
        mExpirationInterval = expirationInterval;
    }

    @Override
    public void getContentsByType(final ContentType contentType, @Nullable final String type,
                                  @Nullable final List<String> applianceIds,
                                  @NonNull final LoadContentsCallback callback) {
        // Delegates with the enum constant's name, so the String overload holds the logic.
        getContentsByType(contentType.name(), type, applianceIds, callback);
    }

    @Override
    public void getContentsByType(final String contentType, @Nullable final String type,
                                  @Nullable final List<String> applianceIds,
                                  @NonNull final LoadContentsCallback callback) {
        Preconditions.checkNotNull(callback);

        getContentsByTypeFromLocalDataSource(contentType, type, applianceIds,
                new LoadContentsCallback() {
                    @Override
                    public void onContentsLoaded(final List<ContentObject> contentObjects) {
                        // Only the first object's age is checked; saveContents stamps every object
                        // of one sync with the same instant, so the first stands for the batch.
                        if (contentObjects.isEmpty()
                                || !isDataCacheUpToDate(contentObjects.get(0))) {
                            //if database empty or data cache is out of date, sync it
                            syncAllContentsByType(contentType, new OnRequestFinishListener() {
                                @Override
                                public void onRequestFinished(boolean success) {
                                    // The re-read runs whether or not the sync succeeded;
                                    // LoadAvailableContentsCallback decides what the caller
                                    // receives.
                                    getContentsByTypeFromLocalDataSource(contentType, type, applianceIds,
                                            new LoadAvailableContentsCallback(success, callback));
                                }
                            });
                        } else {
                            callback.onContentsLoaded(contentObjects);
                        }
                    }

                    @Override
                    public void onDataNotAvailable(Throwable e) {
                        callback.onDataNotAvailable(e);
                    }
                });
    }

    @Override
    public void getContentsByTypeAndDomain(ContentType contentType, @Nullable String domain,
                                           @Nullable String type, @Nullable List<String> applianceIds,
                                           LoadContentsCallback callback) {
        getContentsByTypeAndDomain(contentType.name(), domain, type, applianceIds, callback);
    }

    @Override
    public void getContentsByTypeAndDomain(final String contentType, @Nullable final String domain,
                                           @Nullable final String type,
                                           @Nullable final List<String> applianceIds,
                                           @NonNull final LoadContentsCallback callback) {
        Preconditions.checkNotNull(callback);

        getContentsByTypeAndDomainFromLocalDataSource(contentType, domain, type, applianceIds,
                new LoadContentsCallback() {
                    @Override
                    public void onContentsLoaded(List<ContentObject> contentObjects) {
                        // Same freshness rule and sync path as getContentsByType, with the domain
                        // also used as a local filter.
                        if (contentObjects.isEmpty() || !isDataCacheUpToDate(contentObjects.get(0))) {
                            syncAllContentsByType(contentType, new OnRequestFinishListener() {
                                @Override
                                public void onRequestFinished(boolean success) {
                                    getContentsByTypeAndDomainFromLocalDataSource(contentType,
                                            domain, type, applianceIds,
                                            new LoadAvailableContentsCallback(success, callback));
                                }
                            });
                        } else {
                            callback.onContentsLoaded(contentObjects);
                        }
                    }

                    @Override
                    public void onDataNotAvailable(Throwable e) {
                        callback.onDataNotAvailable(e);
                    }
                });
    }

    @Override
    public void getContentById(final String contentId, final GetContentCallback callback) {
        getContentByIdFromLocalDataSource(contentId, new GetContentCallback() {
            @Override
            public void onContentLoaded(final ContentObject contentObject) {
                // A null object carries no content type to sync, so it fails at once with
                // UnknownNullContentException.
                if (contentObject != null && isDataCacheUpToDate(contentObject)) {
                    callback.onContentLoaded(contentObject);
                } else if (contentObject != null) {
                    // ContentType.valueOf throws IllegalArgumentException if the stored type
                    // string is not a constant of the enum.
                    syncAllContentsByType(ContentType.valueOf(contentObject.getContentType()),
                            new OnRequestFinishListener() {
                                @Override
                                public void onRequestFinished(boolean success) {
                                    getContentByIdFromLocalDataSource(contentId,
                                            new GetAvailableContentCallback(success, callback));
                                }
                            });
                } else {
                    callback.onDataNotAvailable(new UnknownNullContentException(
                            NULL_CONTENT_OBJECT_EXCEPTION_MESSAGE));
                }
            }

            @Override
            public void onDataNotAvailable(Throwable e) {
                callback.onDataNotAvailable(e);
            }
        });
    }

    @Override
    public void getSonContents(final String contentId, final LoadContentsCallback callback) {
        getSonContentsFromLocalDataSource(contentId, new LoadContentsCallback() {
            @Override
            public void onContentsLoaded(final List<ContentObject> contentObjects) {
                // An empty result fails at once with EmptyContentException, because with no object
                // there is no content type to sync.
                if (contentObjects.isEmpty()) {
                    callback.onDataNotAvailable(new EmptyContentException());
                } else if (isDataCacheUpToDate(contentObjects.get(0))) {
                    callback.onContentsLoaded(contentObjects);
                } else {
                    syncAllContentsByType(ContentType.valueOf(contentObjects.get(0)
                            .getContentType()), new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinished(boolean success) {
                            getSonContentsFromLocalDataSource(contentId,
                                    new LoadAvailableContentsCallback(success, callback));
                        }
                    });
                }
            }

            @Override
            public void onDataNotAvailable(Throwable e) {
                callback.onDataNotAvailable(e);
            }
        });
    }

    @Override
    public void getContentDetail(final String contentId, final GetContentCallback callback) {
        getContentDetailFromLocal(contentId, new GetContentCallback() {
            @Override
            public void onContentLoaded(final ContentObject contentObject) {
                // Same three cases as getContentById: fresh is returned, stale triggers a sync of
                // the object's type, and null fails.
                if (contentObject != null && isDataCacheUpToDate(contentObject)) {
                    callback.onContentLoaded(contentObject);
                } else if (contentObject != null) {
                    syncAllContentsByType(ContentType.valueOf(contentObject.getContentType()),
                            new OnRequestFinishListener() {
                                @Override
                                public void onRequestFinished(boolean success) {
                                    getContentDetailFromLocal(contentId,
                                            new GetAvailableContentCallback(success, callback));
                                }
                            });
                } else {
                    callback.onDataNotAvailable(new UnknownNullContentException(
                            NULL_CONTENT_OBJECT_EXCEPTION_MESSAGE));
                }
            }

            @Override
            public void onDataNotAvailable(Throwable e) {
                callback.onDataNotAvailable(e);
            }
        });
    }

    private static long currentTimeMillis() {
        // Current time as epoch milliseconds, the same scale as the stored timestamps.
        return Instant.now().getMillis();
    }

    /**
     * Strict comparison: with refresh 300000 ms, an object 100000 ms old is fresh, and one exactly
     * 300000 ms old is not.
     */
    private boolean isDataCacheUpToDate(ContentObject content) {
        return currentTimeMillis() - content.getTimestamp() < mRefreshInterval;
    }

    /**
     * Same test against the expiration interval; with expiration 3600000 ms, an object 7200000 ms
     * old is no longer available.
     */
    private boolean isDataCacheAvailable(ContentObject content) {
        return currentTimeMillis() - content.getTimestamp() < mExpirationInterval;
    }

    private void saveContents(String contentType, List<ContentObject> contentObjects) {
        // Stamped before saving, so the stored rows carry the time of this sync.
        setSavedInstant(contentObjects, currentTimeMillis());
        mContentsLocalDataSource.saveContents(contentType, contentObjects);
    }

    /**
     * Recurses into son contents so a whole tree gets one timestamp; a null list ends the
     * recursion.
     */
    private static void setSavedInstant(List<ContentObject> contentObjects, long currentTimeMillis) {
        if (contentObjects != null) {
            for (ContentObject tile : contentObjects) {
                setSavedInstant(tile.getSonContents(), currentTimeMillis);
                tile.setTimestamp(currentTimeMillis);
            }
        }
    }

    private void getContentsByTypeFromLocalDataSource(String contentType, String type,
                                                      List<String> applianceIds, LoadContentsCallback callback) {
        mContentsLocalDataSource.getContentsByType(contentType, type, applianceIds, callback);
    }

    private void getContentsByTypeAndDomainFromLocalDataSource(String contentType, String domain,
                                                               String type, List<String> applianceIds,
                                                               LoadContentsCallback callback) {
        mContentsLocalDataSource.getContentsByTypeAndDomain(contentType, domain,
                type, applianceIds, callback);
    }

    private void getContentByIdFromLocalDataSource(String contentId, GetContentCallback callback) {
        mContentsLocalDataSource.getContentById(contentId, callback);
    }

    private void getSonContentsFromLocalDataSource(String contentId, LoadContentsCallback callback) {
        mContentsLocalDataSource.getSonContents(contentId, callback);
    }

    private void getContentDetailFromLocal(String contentId, GetContentCallback callback) {
        mContentsLocalDataSource.getContentDetail(contentId, callback);
    }

    private boolean isSuccessOrDataCacheAvailable(boolean success, List<ContentObject> contentObject) {
        // A successful sync or an empty list is always passed on; otherwise the first object must
        // still be within the expiration interval.
        return success || contentObject.isEmpty() || isDataCacheAvailable(contentObject.get(0));
    }

    private void syncAllContentsByType(ContentType contentType,
                                       final OnRequestFinishListener listener) {
        syncAllContentsByType(contentType.name(), listener);
    }

    private void syncAllContentsByType(final String contentType,
                                       final OnRequestFinishListener listener) {
        // Null type and appliance ids request every object of the content type.
        mContentsRemoteDataSource.getContentsByType(contentType, null, null,
                new LoadContentsCallback() {
                    @Override
                    public void onContentsLoaded(List<ContentObject> contentObjects) {
                        // Saved before the listener fires, so the local re-read started by the
                        // listener sees the new data.
                        saveContents(contentType, contentObjects);
                        listener.onRequestFinished(true);
                    }

                    @Override
                    public void onDataNotAvailable(Throwable error) {
                        // The error is logged and reduced to false; the caller later sees either
                        // stale data or ContentFailOrCacheUnavailableException, not this error.
                        Timber.i(error);
                        listener.onRequestFinished(false);
                    }
                });
    }

    public interface OnRequestFinishListener {
        /**
         * Method to check if the request succeed
         *
         * @param success will be true if the request succeeded
         */
        void onRequestFinished(boolean success);
    }

    /**
     * Wraps the caller's callback for the re-read after a sync and applies
     * isSuccessOrDataCacheAvailable to the result.
     */
    private class LoadAvailableContentsCallback implements LoadContentsCallback {
        private final boolean success;
        private final LoadContentsCallback callback;

        LoadAvailableContentsCallback(boolean success, LoadContentsCallback callback) {
            this.success = success;
            this.callback = callback;
        }

        @Override
        public void onContentsLoaded(List<ContentObject> contentObjects) {
            if (isSuccessOrDataCacheAvailable(success, contentObjects)) {
                callback.onContentsLoaded(contentObjects);
            } else {
                callback.onDataNotAvailable(new ContentFailOrCacheUnavailableException());
            }
        }

        @Override
        public void onDataNotAvailable(Throwable e) {
            callback.onDataNotAvailable(e);
        }
    }

    private class GetAvailableContentCallback implements ContentDataSource.GetContentCallback {
        private final boolean success;
        private final GetContentCallback callback;

        GetAvailableContentCallback(boolean success, GetContentCallback callback) {
            this.success = success;
            this.callback = callback;
        }

        @Override
        public void onContentLoaded(ContentObject contentObject) {
            // After a successful sync the object is passed on even if it is null; after a failed
            // sync it must be non-null and within the expiration interval.
            if (success || (contentObject != null && isDataCacheAvailable(contentObject))) {
                callback.onContentLoaded(contentObject);
            } else {
                callback.onDataNotAvailable(new ContentFailOrCacheUnavailableException());
            }
        }


        @Override
        public void onDataNotAvailable(Throwable e) {
            callback.onDataNotAvailable(e);
        }
    }
}
