package com.zensavo.mod.comment;

import static com.zensavo.content.ContentModules.await;
import static org.junit.Assert.assertEquals;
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
import com.zensavo.mod.comment.api.CommentsApi;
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

    @Test
    public void aRatingAndACommentAreWrittenThenListed() {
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
}
