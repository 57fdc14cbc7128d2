/*
 * Drives the comment-writing screen: start() checks authentication, and when the user is signed in
 * it loads the user's current rating and pseudo into mRemoteCommentWriteRequest, which mirrors
 * what the server already holds. sendRatingComment first saves a pseudo if none is known yet, then
 * prepareAndSendRatingComment compares the local request with that mirror to decide whether to
 * send the rate, the comment, or both. Each asynchronous callback records its outcome in its own
 * RequestStatus, and notifyViewWhenEverythingSubmitted tells the view only once every request that
 * was started has finished. Callbacks return early when the view is no longer active.
 */
package com.zensavo.mod.comment.ui.fragments.write;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.data.CommentsDataSource;
import com.zensavo.mod.comment.ui.fragments.RequestStatus;
import com.zensavo.mod.comment.utils.Preconditions;

public class CommentsWritePresenter implements CommentsWriteContract.Presenter {

    private final CommentsWriteContract.View mView;

    private OnRateSentWithSuccessListener mOnRateSentWithSuccessListener;

    /**
     * Alternates across start() calls while the user is not authenticated: the first call shows
     * authentication and sets it, and the next call clears it and exits, so returning from the
     * authentication screen still signed out closes the screen.
     */
    private boolean mAuthenticationDialogAlreadyShown = false;

    private String mVariantId;

    /**
     * One status per request kind; notifyViewWhenEverythingSubmitted combines the two to decide
     * when and how to report the result.
     */
    private RequestStatus mRequestCommentSending = new RequestStatus();
    private RequestStatus mRequestRateSending = new RequestStatus();

    private CommentsDataSource mCommentsDataSource;

    /**
     * Holds the rate and pseudo loaded from or accepted by the server, and is compared with the
     * request the view builds to detect what changed.
     */
    @VisibleForTesting
    CommentsWriteRequest mRemoteCommentWriteRequest;

    private final OnUserInformationListener mUserInformationListener;

    public interface OnSaveUserPseudoInformationCallback {
        void onSuccess();

        void onFailure(String message, int codeError);
    }

    public interface GetUserPseudoInformationCallback {
        void onSuccess(String userPseudo);

        void onFailure();
    }

    public interface OnUserInformationListener {
        boolean isUserAuthenticated();

        void showAuthenticationScreen(@NonNull AppCompatActivity activity);

        void getUserPseudo(@NonNull GetUserPseudoInformationCallback callback);

        void saveUserPseudo(@NonNull String userPseudo, @NonNull OnSaveUserPseudoInformationCallback callback);
    }

    public interface OnRateSentWithSuccessListener {
        void onRateSentWithSuccess(float rate);
    }

    public CommentsWritePresenter(@NonNull CommentsWriteContract.View view,
                                  @NonNull String variantId,
                                  @NonNull CommentsDataSource communityRemoteDataSource,
                                  @NonNull OnRateSentWithSuccessListener onRateSentWithSuccessListener,
                                  @Nullable OnUserInformationListener userInformationListener) {

        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mVariantId = Preconditions.checkNotNull(variantId, "mVariantId cannot be null!");
        mOnRateSentWithSuccessListener = Preconditions.checkNotNull(onRateSentWithSuccessListener, "OnRateSentWithSuccessListener cannot be null!");
        mCommentsDataSource = Preconditions.checkNotNull(communityRemoteDataSource, "CommentsRemoteDataSource cannot be null!");

        this.mUserInformationListener = userInformationListener;

        mRemoteCommentWriteRequest = new CommentsWriteRequest();

        // Registers this presenter with the view so the view can call back into it.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        if (!mUserInformationListener.isUserAuthenticated()) {
            if (!mAuthenticationDialogAlreadyShown) {
                mAuthenticationDialogAlreadyShown = true;
                mView.showAuthentication();
            } else {
                // Reset so that a later start() while still unauthenticated shows authentication
                // again instead of exiting straight away.
                mAuthenticationDialogAlreadyShown = false;

                mView.exitCommentWrite();
            }

        } else {
            mAuthenticationDialogAlreadyShown = false;

            // The rating load and the pseudo lookup both run asynchronously, and their results
            // arrive in no fixed order.
            getUserRating(mVariantId);

            managePseudoCreation();
        }
    }

    @VisibleForTesting
    void managePseudoCreation() {
        // A found pseudo hides the creation view and is stored in the mirror; a failed lookup
        // shows the creation view, so the user can type a pseudo that sendRatingComment will save.
        mUserInformationListener.getUserPseudo(new GetUserPseudoInformationCallback() {
            @Override
            public void onSuccess(String userPseudo) {
                if (!mView.isActive()) {
                    return;
                }

                mView.showPseudoCreationView(false);

                mRemoteCommentWriteRequest.setPseudo(userPseudo);
            }

            @Override
            public void onFailure() {
                if (!mView.isActive()) {
                    return;
                }

                mView.showPseudoCreationView(true);
            }
        });
    }

    @Override
    public void sendRatingComment(final String variantId,
                                  final CommentsWriteRequest localCommentWriteRequest) {
        // Nothing is sent for a signed-out user or an inactive view, and the sending indicator is
        // left untouched.
        if (!mUserInformationListener.isUserAuthenticated() || !mView.isActive()) {
            return;
        }

        mView.hideSoftKeyboard();
        mView.showCommentSendingIndicator(true);

        //Need to create pseudo ?
        if (mRemoteCommentWriteRequest.getPseudo().isEmpty()) {
            // An empty mirror pseudo means none is known yet, so the local pseudo is saved first
            // and the rate and comment are sent only after that save succeeds.
            mUserInformationListener.saveUserPseudo(localCommentWriteRequest.getPseudo(), new OnSaveUserPseudoInformationCallback() {
                @Override
                public void onSuccess() {
                    // Storing the pseudo in the mirror means later sends skip the save step.
                    mRemoteCommentWriteRequest.setPseudo(localCommentWriteRequest.getPseudo());
                    prepareAndSendRatingComment(variantId, localCommentWriteRequest);
                }

                @Override
                public void onFailure(String defaulMessage, int codeError) {
                    if (!mView.isActive()) {
                        return;
                    }

                    mView.showCommentSendingIndicator(false);
                    mView.showSaveUserPseudoError();
                }
            });
        } else {
            prepareAndSendRatingComment(variantId, localCommentWriteRequest);
        }
    }

    private void prepareAndSendRatingComment(String variantId, CommentsWriteRequest localCommentWriteRequest) {
        //Need to send the rate ?
        if (localCommentWriteRequest.getRate() != mRemoteCommentWriteRequest.getRate()) {
            mRequestRateSending.startSending();
        }

        //Need to send a comment ?
        if (!localCommentWriteRequest.getComment().isEmpty()) {
            mRequestCommentSending.startSending();
        }

        // Both statuses are marked before either request is issued, so a quick callback from the
        // rate request already sees the comment as requested and waits for it.
        if (mRequestRateSending.isSending()) {
            sendUserRating(variantId, localCommentWriteRequest.getRate());
        }

        if (mRequestCommentSending.isSending()) {
            sendComment(variantId, localCommentWriteRequest.getComment());
        }
    }

    /**
     * Load the user rate for this variant
     *
     * @param variantId
     */
    @Override
    public void getUserRating(String variantId) {
        mCommentsDataSource.getRate(variantId,
                new CommentsApi.RateCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response, boolean success, int code) {
                        // A response that succeeded but carries no "rating" field is treated the
                        // same as a failed one.
                        if (!success || response == null || response.get("rating") == null) {

                            if (!mView.isActive()) {
                                return;
                            }

                            mView.showUserRatingError();
                            return;
                        }
                        if (!mView.isActive()) {
                            return;
                        }

                        // The loaded rating becomes the baseline that prepareAndSendRatingComment
                        // and isReadyToSend compare against.
                        mRemoteCommentWriteRequest.setRate(response.get("rating").getAsFloat());
                        mView.showUserRating(mRemoteCommentWriteRequest.getRate());

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (!mView.isActive()) {
                            return;
                        }

                        mView.showUserRatingError();
                    }
                });
    }

    @Override
    public boolean isReadyToSend(CommentsWriteRequest localCommentWriteRequest) {
        // True only when something changed and a pseudo is available from either side. For
        // example, remote rate 3 and local rate 3 with an empty comment gives false; adding the
        // comment "Nice" gives true only if either pseudo is non-empty.
        return (!(mRemoteCommentWriteRequest.getRate() == localCommentWriteRequest.getRate() && localCommentWriteRequest.getComment().isEmpty()))
                && (!mRemoteCommentWriteRequest.getPseudo().isEmpty() || !localCommentWriteRequest.getPseudo().isEmpty());
    }

    /**
     * Insert the comment
     *
     * @param variantId
     * @param comment
     */
    private void sendComment(String variantId, String comment) {
        // The comment is created with the PENDING status.
        mCommentsDataSource.createComment(
                variantId,
                comment,
                CommentsApi.Status.PENDING,
                new CommentsApi.CommentCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response, boolean sucess, int code) {
                        if (!mView.isActive()) {
                            return;
                        }

                        //After a send, reset the comment request text
                        mRemoteCommentWriteRequest.setComment(null);

                        // Update the comment was submitted
                        mRequestCommentSending.finishSending(sucess);


                        notifyViewWhenEverythingSubmitted();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (!mView.isActive()) {
                            return;
                        }

                        mRequestCommentSending.finishSending(false);
                        notifyViewWhenEverythingSubmitted();
                    }
                }
        );
    }

    /**
     * Insert the rate
     *
     * @param variantId
     * @param rate
     */
    private void sendUserRating(final String variantId,
                                final float rate) {
        mCommentsDataSource.sendRate(
                variantId,
                rate,
                new CommentsApi.RateCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response, boolean success, int code) {

                        if (success) {

                            // The listener is told about a successful rate before the view check,
                            // so it hears about the rate even when the view is gone.
                            mOnRateSentWithSuccessListener.onRateSentWithSuccess(rate);

                            if (!mView.isActive()) {
                                return;
                            }

                            // Only a successful send updates the baseline, so after a failure the
                            // same rate still differs and is sent again on the next attempt.
                            mRemoteCommentWriteRequest.setRate(rate);
                            mRequestRateSending.finishSending(true);

                            notifyViewWhenEverythingSubmitted();
                        } else {
                            if (!mView.isActive()) {
                                return;
                            }

                            mRequestRateSending.finishSending(false);
                            notifyViewWhenEverythingSubmitted();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (!mView.isActive()) {
                            return;
                        }

                        mRequestRateSending.finishSending(false);
                        notifyViewWhenEverythingSubmitted();
                    }
                });

    }

    private void notifyViewWhenEverythingSubmitted() {
        // When both were requested, nothing is reported until neither is still sending, and
        // success requires both to succeed; otherwise the one finished request decides the result.
        if (mRequestCommentSending.isRequested() && mRequestRateSending.isRequested()) {
            // Case both comment and rate were submitted
            if (mRequestCommentSending.isSending() || mRequestRateSending.isSending()) {
                return;
            }

            notifyViewRequestFinished(mRequestCommentSending.hasRespondedWithSuccess() && mRequestRateSending.hasRespondedWithSuccess());
        } else {
            if (mRequestCommentSending.isRequested() && !mRequestCommentSending.isSending()) {
                notifyViewRequestFinished(mRequestCommentSending.hasRespondedWithSuccess());
            } else if (mRequestRateSending.isRequested() && !mRequestRateSending.isSending()) {
                notifyViewRequestFinished(mRequestRateSending.hasRespondedWithSuccess());
            }
        }
    }

    private void notifyViewRequestFinished(boolean success) {
        if (success) {
            mView.showSubmitSuccess();
        } else {
            mView.showSubmitRateAndCommentError();
        }

        // The sending indicator is hidden on success and on error alike.
        mView.showCommentSendingIndicator(false);
    }
}
