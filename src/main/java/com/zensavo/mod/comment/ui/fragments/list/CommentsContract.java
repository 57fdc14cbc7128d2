/*
 * Pairs the comment list screen with its presenter: the presenter loads a variant's comments page
 * by page and reports back through the view's show methods, while hasContent lets it skip loading
 * again.
 */
package com.zensavo.mod.comment.ui.fragments.list;

import com.zensavo.mod.comment.ui.BasePresenter;
import com.zensavo.mod.comment.ui.BaseView;
import com.zensavo.mod.comment.ui.beans.CommentData;

import java.util.List;

/**
 * Comment List Contract Interface
 */
public interface CommentsContract {

    interface View extends BaseView<Presenter> {

        void showComments(List<CommentData> comments);

        void showLoadingCommentsError();

        void showNoCommentsAvailable();

        boolean hasContent();
    }

    interface Presenter extends BasePresenter {

        void loadComments(String variantId, int page);

        long getTotalElements();
    }
}
