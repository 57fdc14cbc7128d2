/*
 * Acts as the one presenter for both panes of the tablet layout, forwarding list calls to a
 * ContentsPresenter and detail calls to a ContentDetailPresenter. When an item is opened, its type
 * string decides which pane handles it. The detail presenter arrives through a setter after
 * construction, so it must be set before any detail call or before a DOCUMENT or MANUAL item is
 * opened.
 */
package com.zensavo.mod.content.ui;

import android.support.annotation.NonNull;

import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.ui.contentdetail.ContentDetailContract;
import com.zensavo.mod.content.ui.contentdetail.ContentDetailPresenter;
import com.zensavo.mod.content.ui.contents.ContentsContract;
import com.zensavo.mod.content.ui.contents.ContentsPresenter;
import com.zensavo.mod.content.util.Preconditions;

import java.util.List;

/**
 * Presenter which allows to show list and webview at the same time
 *
 */
public class ContentsTabletPresenter implements ContentsContract.Presenter,
        ContentDetailContract.Presenter {

    /**
     * Source of the current id, the stack and back navigation for both panes.
     */
    private ContentsPresenter mContentsPresenter;
    /**
     * Null until setContentDetailPresenter is called.
     */
    private ContentDetailPresenter mContentDetailPresenter;

    public ContentsTabletPresenter(@NonNull ContentsPresenter contentsPresenter) {
        mContentsPresenter = Preconditions.checkNotNull(contentsPresenter);
    }

    /**
     * Set content detail presenter to be shown on right side
     */
    public void setContentDetailPresenter(ContentDetailPresenter presenter) {
        mContentDetailPresenter = presenter;
    }

    @Override
    public void loadContents(boolean startNavigation) {
        mContentsPresenter.loadContents(startNavigation);
    }

    @Override
    public void openContentDetail(ContentObject contentObject) {
        // A null item is ignored rather than forwarded.
        if (contentObject == null) {
            return;
        }

        // Only these two type strings stay on this screen: an item of type DOCUMENT with id 12
        // sets the detail id to 12 and reloads the right pane, while any other type goes to the
        // list presenter's own handling.
        if ("DOCUMENT".equals(contentObject.getType())
                || "MANUAL".equals(contentObject.getType())) {
            // show the content in the detail pane
            mContentDetailPresenter.setContentDetailId(contentObject.getId());
            mContentDetailPresenter.loadContentDetail();
        } else {
            mContentsPresenter.openContentDetail(contentObject);
        }
    }

    @Override
    public String getCurrentContentId() {
        return mContentsPresenter.getCurrentContentId();
    }

    @Override
    public void setContentStack(List<String> contentIdStack) {
        mContentsPresenter.setContentStack(contentIdStack);
    }

    @Override
    public List<String> getContentStack() {
        return mContentsPresenter.getContentStack();
    }

    @Override
    public void loadContentDetail() {
        mContentDetailPresenter.loadContentDetail();
    }

    @Override
    public void setContentDetailId(String categoryId) {
        mContentDetailPresenter.setContentDetailId(categoryId);
    }

    @Override
    public boolean backToPreviousContent() {
        // Back navigation uses only the list's stack; the detail pane is not consulted.
        return mContentsPresenter.backToPreviousContent();
    }
}
