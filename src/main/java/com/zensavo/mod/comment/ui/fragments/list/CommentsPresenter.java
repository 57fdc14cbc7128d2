/*
 * Loads a variant's published comments page by page from a data source and turns each entry into a
 * CommentData for the view. The constructor registers the presenter on the view. start loads page
 * 0 only while the view is empty. Each callback first checks that the view is still active, then
 * either passes on the mapped comments or asks for the empty state. mTotalElements holds the
 * server's total from the last non-empty page, and the view reads it for its toolbar title.
 */
package com.zensavo.mod.comment.ui.fragments.list;

import android.support.annotation.NonNull;

import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Content;
import com.zensavo.mod.comment.data.CommentsDataSource;
import com.zensavo.mod.comment.ui.beans.CommentData;
import com.zensavo.mod.comment.utils.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Comment List Presenter Implementation
 */
public class CommentsPresenter implements CommentsContract.Presenter {

    private String mVariantId;
    private CommentsContract.View mCommentsView;
    /**
     * Every request asks for 50 comments. The page index from the scroll listener is passed
     * through unchanged.
     */
    private static final int DEFAULT_PAGE_SIZE = 50;
    private static final int FIRST_PAGE = 0;
    private CommentsDataSource mCommentsDataSource;
    private long mTotalElements = 0;

    public CommentsPresenter(@NonNull final CommentsContract.View commentsView,
                             @NonNull final String variantId,
                             @NonNull final CommentsDataSource commentsDataSource) {
        mCommentsView = Preconditions.checkNotNull(commentsView, "commentsView cannot be null!");
        mVariantId = Preconditions.checkNotNull(variantId, "mVariantId cannot be null!");
        // Registering here gives the view the presenter it calls start and loadComments on.
        mCommentsView.setPresenter(this);
        mCommentsDataSource = Preconditions.checkNotNull(commentsDataSource, "CommentsDataSource cannot be null!");
    }

    @Override
    public void start() {
        // Stops the list from loading again when the view resumes with comments already shown.
        if (!mCommentsView.hasContent()) {
            loadComments(mVariantId, FIRST_PAGE);
        }
    }

    @Override
    public void loadComments(final String variantId, final int page) {
        // Only comments with PUBLISHED status are requested.
        mCommentsDataSource.loadComments(variantId, page, DEFAULT_PAGE_SIZE,
                CommentsApi.Status.PUBLISHED, new CommentsApi.CommentCallback<CommentsRoot>() {
                    @Override
                    public void onResponse(final CommentsRoot data, final boolean success,
                                           final int statusCode) {
                        if (success) {
                            if (!mCommentsView.isActive()) {
                                return;
                            }

                            // A missing page object or a total of 0 or less counts as no comments,
                            // even if content came back.
                            if (data == null || data.getPage() == null || data.getPage().getTotalElements() <= 0) {
                                mCommentsView.showNoCommentsAvailable();
                                return;
                            }

                            final List<Content> contents = data != null ? data.getContent() :
                                    Collections.emptyList();
                            // A positive total with an empty content list, such as a page past the
                            // end, leaves the view unchanged.
                            if (contents.isEmpty()) {
                                return;
                            }

                            final List<CommentData> comments = new ArrayList<>();
                            for (final Content content : contents) {
                                CommentData comment = new CommentData();
                                // Missing fields get fallbacks: text becomes "", author becomes
                                // null, and creation date becomes 0; otherwise the date is taken
                                // from getTime().
                                comment.setText(content.getContent() == null ? "" : content.getContent());
                                comment.setAuthor(content.getCreator() == null ? null :
                                        content.getCreator().getNickname());
                                comment.setCreationDate(content.getCreationDate() == null ? 0 :
                                        content.getCreationDate().getTime());
                                comments.add(comment);
                            }

                            // data and its page were checked above, so the server total is always
                            // used here. It is set before showComments because the view reads it
                            // for the title right away.
                            mTotalElements = data != null && data.getPage() != null ?
                                    data.getPage().getTotalElements() :
                                    contents.size();

                            mCommentsView.showComments(comments);
                        } else {
                            if (!mCommentsView.isActive()) {
                                return;
                            }

                            // A response without success is shown as the empty state, which the
                            // view ignores while it already shows comments.
                            mCommentsView.showNoCommentsAvailable();
                        }
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        if (!mCommentsView.isActive()) {
                            return;
                        }

                        // A thrown failure goes to the error path. The view shows it as the empty
                        // state, again only when it has no content.
                        mCommentsView.showLoadingCommentsError();
                    }
                });
    }

    @Override
    public long getTotalElements() {
        // Stays 0 until a page with content arrives, and the title has no count until then.
        return mTotalElements;
    }
}
