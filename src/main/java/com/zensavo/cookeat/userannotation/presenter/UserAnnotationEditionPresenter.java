/*
 * Drives editing of a user's private annotation on a recipe: the view calls start() and
 * sendAnnotation(), and the presenter turns the trimmed text into a create, update or delete
 * request on the comments data source. Whether an annotation exists is decided by
 * mCommentFunctionalId: non-null means update, or delete when the text is empty; null means
 * create. Request callbacks touch the view only while it is active, and successful creates and
 * updates are reported to the event collector. start() also remembers whether sign-in was already
 * offered, so a second unauthenticated start closes the screen.
 */
package com.zensavo.cookeat.userannotation.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.zensavo.cookeat.userannotation.UserAnnotationEditionContract;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.mod.comment.analytics.AddCommentEvent;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.data.CommentsDataSource;
import com.zensavo.mod.comment.utils.Preconditions;
import com.zensavo.mod.user.api.GSUserManager;

public class UserAnnotationEditionPresenter implements UserAnnotationEditionContract.Presenter {

    /**
     * Content that is empty after trimming marks a request to delete an existing annotation.
     */
    private static final String EMPTY_CONTENT_MEANING_DELETION = "";

    private UserAnnotationEditionContract.View mView;

    @Nullable
    private String mRecipeFunctionalId;
    @Nullable
    private String mCommentFunctionalId;

    @Nullable
    private String mUserAnnotationContent;

    @NonNull
    private GSUserManager mUserManager;
    @NonNull
    private CommentsDataSource mCommentsDataSource;
    @NonNull
    private GSEventCollector mEventCollector;

    /**
     * Kept across start() calls to tell a first unauthenticated start from the return after
     * sign-in was offered.
     */
    private boolean mUserAuthenticationAlreadyShown = false;

    /**
     * Constructor.
     *
     * @param view                    View
     * @param recipeFunctionalId      Recipe id
     * @param commentFunctionalId     Comment id
     * @param commentsDataSource      Mod comments data source
     * @param gsUserManager           Mod user manager
     */
    public UserAnnotationEditionPresenter(@NonNull UserAnnotationEditionContract.View view,
                                          @Nullable String recipeFunctionalId,
                                          @Nullable String commentFunctionalId,
                                          @NonNull CommentsDataSource commentsDataSource,
                                          @NonNull GSUserManager gsUserManager,
                                          @NonNull GSEventCollector eventCollector) {
        mView = view;
        mView.setPresenter(this);
        mRecipeFunctionalId = recipeFunctionalId;
        setCommentFunctionalId(commentFunctionalId);
        mCommentsDataSource = Preconditions.checkNotNull(commentsDataSource, "CommentsRemoteDataSource cannot be null!");
        mUserManager = Preconditions.checkNotNull(gsUserManager);
        mEventCollector = Preconditions.checkNotNull(eventCollector, "GSEventCollector cannot be null!");
    }

    @Override
    public void sendAnnotation(String annotation) {
        // Trimming makes whitespace-only text count as empty, so it becomes a delete or an
        // empty-content error; a null argument throws NullPointerException here.
        annotation = annotation.trim();

        // Annotation already exists so we should update it
        if (mCommentFunctionalId != null) {

            // Delete annotation if empty
            if (EMPTY_CONTENT_MEANING_DELETION.equals(annotation)) {
                deleteComment();
                // Otherwise, update annotation
            } else {
                updateComment(annotation);
            }
        } else {
            createComment(annotation);
        }
    }

    private void updateComment(final String annotation) {
        mCommentsDataSource.updateComment(mRecipeFunctionalId, mCommentFunctionalId,
                annotation, new CommentsApi.CommentCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject data, boolean success, int errorStringRes) {
                        if (success) {
                            if (mView.isActive()) {
                                mView.showUpdateSuccessDialog();
                            }
                            // The event is sent on every successful update, even when the view is
                            // no longer active.
                            sendAnotationEventToEventCollector(annotation);
                        } else {
                            if (mView.isActive()) {
                                mView.showUpdateErrorDialog(errorStringRes);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (mView.isActive()) {
                            // A failure carries no string resource, so -1 is passed as the error
                            // code.
                            mView.showUpdateErrorDialog(-1);
                        }
                    }
                });
    }

    private void createComment(final String annotation) {
        // When the view is active, empty content shows the error with isEmpty true and returns
        // before any request is made.
        if (EMPTY_CONTENT_MEANING_DELETION.equals(annotation) && mView.isActive()) {
            mView.showCreationErrorDialog(true);
            return;
        }

        // New annotations are created with PRIVATE status.
        mCommentsDataSource.createComment(mRecipeFunctionalId, annotation, CommentsApi.Status.PRIVATE,
                new CommentsApi.CommentCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject data, boolean success, int errorStringRes) {
                        if (success) {
                            if (mView.isActive()) {
                                mView.showCreationSuccessDialog();
                            }
                            sendAnotationEventToEventCollector(annotation);
                        } else {
                            if (mView.isActive()) {
                                // isEmpty false separates a failed request from the empty-content
                                // case.
                                mView.showCreationErrorDialog(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (mView.isActive()) {
                            mView.showCreationErrorDialog(false);
                        }
                    }
                });
    }

    private void deleteComment() {
        mCommentsDataSource.deleteComment(mCommentFunctionalId,
                new CommentsApi.CommentCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject data, boolean success, int errorStringRes) {
                        if (success) {
                            if (mView.isActive()) {
                                mView.showDeleteSuccessDialog();

                                // Clearing the id makes the next sendAnnotation() create a new
                                // annotation instead of updating the deleted one; the id is
                                // cleared only while the view is active.
                                mCommentFunctionalId = null;
                            }
                        } else {
                            if (mView.isActive()) {
                                mView.showDeleteErrorDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (mView.isActive()) {
                            mView.showDeleteErrorDialog();
                        }
                    }
                });
    }

    /**
     * Example: the first start() without a signed-in user shows authentication and sets the flag.
     * If the user comes back still signed out, the next start() exits and resets the flag. Signing
     * in instead takes the else branch, which also resets it. The annotation content is shown in
     * every case, even right after exit is requested.
     */
    @Override
    public void start() {
        if (!mUserManager.isUserAuthenticated()) {
            // First start with user not authenticated, show user authentication
            if (!mUserAuthenticationAlreadyShown) {
                mView.showUserAuthentication();

                mUserAuthenticationAlreadyShown = true;
                // Second start with connexion cancelled, exit annotation edition
            } else {
                mView.exitAnnotationEdition();

                mUserAuthenticationAlreadyShown = false;
            }
        } else {
            mUserAuthenticationAlreadyShown = false;
        }

        // Show annotation content
        mView.showUserAnnotationContent(mUserAnnotationContent);
    }

    public void setCommentFunctionalId(String commentFunctionalId) {
        mCommentFunctionalId = commentFunctionalId;
    }

    public void setRecipeFunctionalId(String recipeFunctionalId) {
        this.mRecipeFunctionalId = recipeFunctionalId;
    }

    /**
     * Sends the annotation event to the event collector.
     *
     * @param annotation The annotation written by the user.
     */
    private void sendAnotationEventToEventCollector(String annotation) {
        if (annotation.isEmpty()) {
            return;
        }
        AddCommentEvent addCommentEvent = new AddCommentEvent();
        // The comment id is whatever the presenter holds when the callback runs; the create path
        // does not set it from the response.
        addCommentEvent.setCommentId(mCommentFunctionalId);
        addCommentEvent.setRecipeId(mRecipeFunctionalId);
        addCommentEvent.setCommentText(annotation);
        addCommentEvent.setCommentType(AddCommentEvent.COMMENT_TYPE_VALUE.ANNOTATION);
        mEventCollector.collectEvent(addCommentEvent);
    }

    /**
     * start() shows this value on each call; it is set only through this setter and may be null.
     */
    public void setUserAnnotationContent(String userAnnotationContent) {
        mUserAnnotationContent = userAnnotationContent;
    }
}
