package com.zensavo.mod.content.ui.contents;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.util.Preconditions;
import com.zensavo.mod.content.util.StringUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import timber.log.Timber;

/**
 * <b>Description:</b> Presenter of the contents navigation<br>
 */
public class ContentsPresenter implements ContentsContract.Presenter {

    private static final String TAG = "ContentsPresenter";

    @NonNull
    private final ContentDataSource mContentDataSource;

    @NonNull
    private final ContentsContract.View mContentsView;

    @NonNull
    private final ContentType mContentType;

    @Nullable
    private List<String> mApplianceIds;

    private String mContentId;

    /**
     * Must be keep during process lifecycle (if activity view is destroyed onSave / resume)
     */
    private LinkedList<String> mContentsStack = new LinkedList<>();

    public ContentsPresenter(@NonNull ContentDataSource contentsRepository,
                             @NonNull ContentsContract.View contentsView, @NonNull ContentType contentType, @Nullable List<String> applianceIds, @Nullable String contentId) {

        mContentDataSource = Preconditions.checkNotNull(contentsRepository);
        mContentsView = Preconditions.checkNotNull(contentsView);
        mContentsView.setPresenter(this);

        mContentType = Preconditions.checkNotNull(contentType);

        mContentId = contentId;
        mApplianceIds = applianceIds;
    }

    /**
     * Group the consecutive contents sharing the same domain into a tree map keyed by domain
     *
     * @param contentObjects the list of contents sorted by domain
     * @return tree map with the domain as key, or the index range of a group when it has no domain
     */
    private static Map<String, List<ContentObject>> createContentObjectMapByDomain(List<ContentObject> contentObjects) {

        Map<String, List<ContentObject>> sortedContentObjectMapByDomain = new TreeMap<>(); // TreeMap keeps the keys sorted

        // Split the list into runs of consecutive contents with the same domain
        int startSubIndex = 0;
        int endSubIndex = 0;
        String currentDomain = null;
        for (ContentObject contentObject : contentObjects) {

            if (!StringUtil.equals(currentDomain, contentObject.getDomain())) {
                if (endSubIndex > startSubIndex) {
                    List<ContentObject> dataSublist = contentObjects.subList(startSubIndex, endSubIndex);
                    sortedContentObjectMapByDomain.put(currentDomain != null ? currentDomain : startSubIndex + "-" + endSubIndex, dataSublist);
                    startSubIndex = endSubIndex;
                }

                currentDomain = contentObject.getDomain();
            }
            endSubIndex++;
        }
        // always add the last run, keyed by its index range when it has no domain

        if (currentDomain == null) {
            currentDomain = startSubIndex + "-" + endSubIndex;
        }

        List<ContentObject> dataSublist = contentObjects.subList(startSubIndex, endSubIndex);
        sortedContentObjectMapByDomain.put(currentDomain, dataSublist);


        return sortedContentObjectMapByDomain;
    }

    @VisibleForTesting
    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    private void getData() {

        if (mContentId != null) {

            mContentDataSource.getContentDetail(mContentId, new ContentDataSource.GetContentCallback() {
                @Override
                public void onContentLoaded(final ContentObject content) {

                    mContentDataSource.getSonContents(content.getId(), new ContentDataSource.LoadContentsCallback() {
                        @Override
                        public void onContentsLoaded(List<ContentObject> contentObjects) {
                            showContentIfAvailable(content, contentObjects);
                        }

                        @Override
                        public void onDataNotAvailable(Throwable error) {
                            Timber.i(error);
                            showNoContent();
                        }
                    });
                }

                @Override
                public void onDataNotAvailable(Throwable error) {
                    Timber.i(error);

                    showNoContent();
                }
            });


        } else {

            //Get all the root contents of the type
            mContentDataSource.getContentsByType(mContentType, ContentType.FAQ.equals(mContentType) ? "SECTION_1" : null, mApplianceIds, new ContentDataSource.LoadContentsCallback() {
                @Override
                public void onContentsLoaded(List<ContentObject> contentList) {
                    showContentIfAvailable(null, contentList);
                }

                @Override
                public void onDataNotAvailable(Throwable error) {
                    Timber.i(error);
                    showNoContent();
                }
            });
        }

    }

    private void showContentIfAvailable(@Nullable ContentObject currentContent, @Nullable List<ContentObject> contentList) {
        //If the view is not added, don't do anything
        if (!mContentsView.isActive()) {
            return;
        }

        mContentsView.showLoadingIndicator(false);

        //If there is no data to show, show empty screen
        if (contentList == null || contentList.isEmpty()) {
            mContentsView.showNoContent();
            //If there is data we can show, refresh the page
        } else {

            String firstContentDomain = contentList.get(0).getDomain();
            String lastContentDomain = contentList.get(contentList.size() - 1).getDomain();

            mContentsView.showContents(currentContent, createContentObjectMapByDomain(contentList), !StringUtil.equals(firstContentDomain, lastContentDomain));
        }
    }

    private void showNoContent() {
        showContentIfAvailable(null, null);   //Show that we don't have data to show ...
    }

    @Override
    public void loadContents(boolean clear) {
        getData();
    }

    @Override
    public void openContentDetail(ContentObject content) {
        if (content != null) { // ignore clicks without content
            if ("DOCUMENT".equals(content.getType()) || "MANUAL".equals(content.getType())) {
                mContentsView.showContentDetail(content);
            } else {
                mContentsStack.push(mContentId);
                mContentId = content.getId();
                loadContents(false);
            }
        }
    }

    @Override
    public String getCurrentContentId() {
        return mContentId;
    }

    @Override
    public List<String> getContentStack() {
        return mContentsStack;
    }

    @Override
    public void setContentStack(List<String> contentStack) {
        if (contentStack != null) {
            mContentsStack = new LinkedList<>(contentStack);
        } else {
            mContentsStack = new LinkedList<>();
        }
    }

    @Override
    public boolean backToPreviousContent() {
        if (!mContentsStack.isEmpty()) {
            mContentId = mContentsStack.poll();
            loadContents(false);
            return true;
        }

        return false;
    }

}
