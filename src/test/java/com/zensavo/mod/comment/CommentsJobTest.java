package com.zensavo.mod.comment;

import static com.zensavo.content.ContentModules.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zensavo.content.ContentModules;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.google.gson.JsonObject;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Content;
import com.zensavo.mod.comment.data.CommentsDataSource;
import com.zensavo.mod.comment.navigation.CommentNavigationDictionary;
import com.zensavo.mod.comment.ui.CommentsActivity;
import com.zensavo.mod.comment.ui.fragments.write.CommentsWritePresenter;
import com.zensavo.mod.user.api.Builder;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.remote.interceptors.HeaderInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.ResponseInterceptor;
import com.zensavo.mod.user.navigation.AbsUserNavigatorImpl;
import com.zensavo.mod.user.wrapper.UserTermsOfUseWrapper;
import com.zensavo.mod.user.ui.legacy.signup.SignUpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** J16: a recipe's comments screen, reached by its path; a rating and a comment are written and listed. */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobTest {

    private final List<Float> ratesSent = new ArrayList<>();

    private static void signIn() {
        // a signed-in cook: the app's user module (InitHelper) and the HTTP client that carries its token
        // (GSModulesHelper.getOkHttpClientBuilder)
        new Builder(RuntimeEnvironment.getApplication(), StubServer.shared().baseUrl(), "GS_US", "en", "key", "PRO", "Cookeat")
                .setUserNavigator(new AbsUserNavigatorImpl() {
                    @Override public UserTermsOfUseWrapper getTermsOfUseWrapper() { return null; }
                }).build();
        Profile[] signedUp = new Profile[1];
        GSUserManager.getInstance().createAccount(new SignUpRequest("Chef", "cook" + System.nanoTime() + "@example.com",
                "Password1", true).createProfile(), new UserDataSource.GetProfileCallback() {
            @Override public void onProfileLoaded(Profile profile) { signedUp[0] = profile; }
            @Override public void onProfileLoadedError(UserError error, int code) { throw new AssertionError(error); }
        });
        await(() -> signedUp[0] != null);
        // as InitHelper.initModComments does, with GSModulesHelper.getCommentsApiConfig()
        CommentsApi.initialize(RuntimeEnvironment.getApplication(), ContentModules.config().setAPIVersion("v2")
                .setOkHttpClient(ContentModules.mainThreadClient().newBuilder().addInterceptor(new ResponseInterceptor())
                        .addInterceptor(new HeaderInterceptor("key", false)).build()).build());
    }

    @Test
    public void aRatingAndACommentAreWrittenThenListed() {
        signIn();
        CommentsApi api = CommentsApi.getInstance();
        api.setOnCommentsClickListener(ratesSent::add);
        // the app hands in its account's answers (CookeatCommentUserInformationListener): a signed-in cook
        api.setOnUserInformationListener(new CommentsWritePresenter.OnUserInformationListener() {
            @Override public boolean isUserAuthenticated() { return true; }
            @Override public void showAuthenticationScreen(@NonNull AppCompatActivity activity) { }
            @Override public void getUserPseudo(@NonNull CommentsWritePresenter.GetUserPseudoInformationCallback callback) { callback.onSuccess("Chef"); }
            @Override public void saveUserPseudo(@NonNull String pseudo, @NonNull CommentsWritePresenter.OnSaveUserPseudoInformationCallback callback) { callback.onSuccess(); }
        });

        // as the recipe screen's comments button does (InitHelper)
        AppCompatActivity recipe = ContentModules.start(AppCompatActivity.class, null);
        NavigationManager.getInstance().goTo(recipe, CommentNavigationDictionary.CommentPath.TAG,
                new NavigationParameter("extra_variantId", "RECIPE_COMMENTS_TEST"),
                new NavigationParameter("extra_rate", 0f), new NavigationParameter("extra_raters", 0));
        Intent opened = shadowOf(recipe).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        CommentsActivity comments = ContentModules.start(CommentsActivity.class, opened);
        await(() -> comments.findViewById(R.id.ll_comments_no_comments_available).getVisibility() == View.VISIBLE);

        comments.findViewById(R.id.et_comments_write).performClick();
        await(() -> comments.findViewById(R.id.rb_comments) != null);
        ((RatingBar) comments.findViewById(R.id.rb_comments)).setRating(4);
        ((EditText) comments.findViewById(R.id.et_comments_write)).setText("Lovely with basil");
        shadowOf(comments).clickMenuItem(R.id.action_submit);
        await(() -> comments.findViewById(R.id.frv_comments) != null);
        assertEquals(List.of(4f), ratesSent);

        RecyclerView list = comments.findViewById(R.id.frv_comments);
        await(() -> list.getChildCount() == 1);
        assertEquals("Lovely with basil", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_text)).getText().toString());
    }

    private static List<Content> privateNotes(CommentsDataSource notes) {
        List<Content> found = new ArrayList<>();
        boolean[] done = new boolean[1];
        // as TipsBlock reads the recipe's private note
        notes.loadComments("RECIPE_NOTE_TEST", 0, 10, CommentsApi.Status.PRIVATE, new CommentsApi.CommentCallback<CommentsRoot>() {
            @Override public void onResponse(CommentsRoot root, boolean success, int code) { found.addAll(root.getContent()); done[0] = true; }
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        });
        await(() -> done[0]);
        return found;
    }

    private static CommentsApi.CommentCallback<JsonObject> answered(boolean[] done) {
        return new CommentsApi.CommentCallback<JsonObject>() {
            @Override public void onResponse(JsonObject response, boolean success, int code) { done[0] = success; }
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        };
    }

    @Test
    public void aPrivateNoteIsWrittenChangedAndDeleted() {
        signIn();
        // the calls UserAnnotationEditionPresenter makes on the module's data source
        CommentsDataSource notes = CommentsApi.getInstance().getCommentsRemoteDataSource();
        boolean[] created = new boolean[1];
        notes.createComment("RECIPE_NOTE_TEST", "Less salt", CommentsApi.Status.PRIVATE, answered(created));
        await(() -> created[0]);
        Content note = privateNotes(notes).get(0);
        assertEquals("Less salt", note.getContent());

        boolean[] updated = new boolean[1];
        notes.updateComment("RECIPE_NOTE_TEST", note.getIdentifier().getFunctionalId(), "No salt", answered(updated));
        await(() -> updated[0]);
        assertEquals("No salt", privateNotes(notes).get(0).getContent());

        boolean[] deleted = new boolean[1];
        notes.deleteComment(note.getIdentifier().getFunctionalId(), answered(deleted));
        await(() -> deleted[0]);
        assertTrue(privateNotes(notes).isEmpty());
    }
}
