/*
 * Splits the comment-writing screen into a View that shows results, errors, progress, the pseudo
 * field and navigation, and a Presenter that checks, sends and loads a user's rating for a variant
 * id.
 */
package com.zensavo.mod.comment.ui.fragments.write;

import com.zensavo.mod.comment.ui.BasePresenter;
import com.zensavo.mod.comment.ui.BaseView;

/**
 * Comments write contract
 */
public interface CommentsWriteContract {

    interface View extends BaseView<Presenter> {

        void hideSoftKeyboard();

        void showSubmitSuccess();

        void showSubmitRateAndCommentError();

        void showSaveUserPseudoError();

        void exitCommentWrite();

        void showCommentSendingIndicator(boolean show);

        void showPseudoCreationView(boolean show);

        void showUserRating(float rating);

        void showUserRatingError();

        void showAuthentication();
    }

    interface Presenter extends BasePresenter {

        /**
         * The fragment calls this after each rate or text change to decide whether its submit item
         * is enabled.
         */
        boolean isReadyToSend(CommentsWriteRequest commentsWriteRequest);

        void sendRatingComment(String variantId, CommentsWriteRequest commentsWriteRequest);

        void getUserRating(String variantId);
    }
}
