/*
 * Loads one content item by id from a ContentDataSource and tells its view to show it or an empty
 * state. The id can be replaced with setContentDetailId, and the next loadContentDetail then
 * fetches the new id. Both the request and the callback check that the view is still active, so a
 * result that arrives after the view is gone is dropped.
 */
package com.zensavo.mod.content.ui.contentdetail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.util.Preconditions;
import com.zensavo.mod.content.util.StringUtil;

import timber.log.Timber;

/**
 * Presenter which loads a content detail and shows it in its view.
 *
 */
public class ContentDetailPresenter implements ContentDetailContract.Presenter {

    /**
     * Null or empty means there is nothing to load, and queryContent returns without touching the
     * view.
     */
    @Nullable
    private String mContentId;

    private ContentDataSource mContentDataSource;
    private ContentDetailContract.View mView;

    public ContentDetailPresenter(@NonNull ContentDataSource contentDataSource,
                                  @NonNull ContentDetailContract.View view,
                                  @Nullable String contentId) {
        mContentDataSource = Preconditions.checkNotNull(contentDataSource);
        mView = Preconditions.checkNotNull(view);
        mContentId = contentId;
    }

    /**
     * Query content detail
     */
    private void queryContent() {

        if (!mView.isActive()) {
            return;
        }

        // An empty id triggers neither a request nor the no-content state, so the view keeps what
        // it showed before.
        if (StringUtil.isEmpty(mContentId)) {
            return;
        }

        mView.setLoadingIndicator(true);

        // Results arrive through the callback; a failure is logged and then handled like missing
        // content.
        mContentDataSource.getContentDetail(mContentId,
                new ContentDataSource.GetContentCallback() {
                    @Override
                    public void onContentLoaded(@Nullable ContentObject content) {
                        showContentIfAvailable(content);
                    }

                    @Override
                    public void onDataNotAvailable(@NonNull Throwable throwable) {
                        Timber.i(throwable);
                        showContentIfAvailable(null);
                    }
                });
    }

    /**
     * Called when content detail is loaded
     *
     * @param content loaded content, or null if not available
     */
    private void showContentIfAvailable(ContentObject content) {
        // Checked again because the view may have become inactive while the request was running.
        if (!mView.isActive()) {
            return;
        }

        // Clears the indicator that queryContent switched on, before either outcome is shown.
        mView.setLoadingIndicator(false);
        if (content != null) {
            mView.showContent(content);
        } else {
            mView.showNoContent();
        }
    }

    @Override
    public void loadContentDetail() {
        queryContent();
    }

    @Override
    public void setContentDetailId(@Nullable String contentId) {
        mContentId = contentId;
    }
}
