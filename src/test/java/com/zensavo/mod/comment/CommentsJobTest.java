/*
 * Drives the comments module through Robolectric screens and through its remote data source, using
 * AppTestSupport to launch, sign in, follow started activities and poll with await. The two screen
 * tests reach recipe 101001 through NavigationManager, open its comments from the detail screen
 * and wait for the loaded screen before acting. The private-note test calls CommentsDataSource
 * directly in the order create, list, update, list, delete, list. Each of those steps waits on a
 * one-element flag array that its callback sets.
 */
package com.zensavo.mod.comment;

import static com.zensavo.cookeat.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.google.gson.JsonObject;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Content;
import com.zensavo.mod.comment.data.CommentsDataSource;
import com.zensavo.mod.comment.ui.CommentsActivity;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementActivity;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Signed out, writing a comment asks to log in; a signed-in cook opens a recipe's comments from its screen (its nickname signs them), rates and comments; the comment is listed. A private note is written, changed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobTest {

    /**
     * Runs after every test so screens started by one test do not stay open into the next.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /**
     * Opens the comments screen from a recipe detail screen and returns it once loaded. A second
     * call on the same recipe opens a new CommentsActivity, which is how the first test sees the
     * screen again after signing in.
     */
    private static CommentsActivity openComments(CktRecipeDetailActivity recipe) {
        View commentsButton = recipe.findViewById(R.id.btn_recipe_detail_comments);
        // The click is inside the awaited condition, so each time the condition is checked the
        // button is clicked again, until the recipe screen has recorded a started activity. Peek
        // leaves that intent in place for the get below.
        await(() -> {
            commentsButton.performClick();
            return shadowOf(recipe).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity consumes the recorded intent, so a later openComments on the same
        // recipe waits for a new one.
        CommentsActivity comments = AppTestSupport.follow(shadowOf(recipe).getNextStartedActivity());
        // The screen is returned only after its no-comments view shows, so callers act on a
        // loaded, empty list.
        await(() -> comments.findViewById(R.id.ll_comments_no_comments_available).getVisibility() == View.VISIBLE);
        return comments;
    }

    @Test
    public void aRatingAndACommentAreWrittenFromTheRecipeThenListed() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // variantId 101001 with the PRO_COO domain picks the recipe every test here works on.
        // NavigationManager starts the detail screen from home, and follow brings up the recorded
        // intent as the running activity.
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", "101001"), new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        CktRecipeDetailActivity recipe = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        // signed out, writing leads to the log-in prompt
        CommentsActivity signedOut = openComments(recipe);
        signedOut.findViewById(R.id.et_comments_write).performClick();
        // The intent is only peeked here and then taken by getNextStartedActivity on the next
        // line, so the signed-out screen has no pending start left.
        await(() -> shadowOf(signedOut).peekNextStartedActivity() != null);
        assertEquals(LogIncitementActivity.class.getName(), AppTestSupport.resolve(shadowOf(signedOut).getNextStartedActivity()));

        // The e-mail carries System.nanoTime so each run signs in a fresh account; the recipe
        // screen stays open and its comments are opened again under the new session.
        AppTestSupport.signIn("cook" + System.nanoTime() + "@example.com");
        CommentsActivity comments = openComments(recipe);
        comments.findViewById(R.id.et_comments_write).performClick();
        // The rating bar appears only once the write form is shown, so its presence marks that the
        // click opened the form rather than the prompt.
        await(() -> comments.findViewById(R.id.rb_comments) != null);
        ((RatingBar) comments.findViewById(R.id.rb_comments)).setRating(4);
        ((EditText) comments.findViewById(R.id.et_comments_write)).setText("Lovely with basil");
        // Submitting goes through the action_submit menu item; the wait that follows needs the
        // comment list view to exist again.
        shadowOf(comments).clickMenuItem(R.id.action_submit);
        await(() -> comments.findViewById(R.id.frv_comments) != null);

        RecyclerView list = comments.findViewById(R.id.frv_comments);
        // Exactly one row is awaited: the recipe's comments started empty, so the only entry is
        // the comment just written, and its text view must carry the submitted words.
        await(() -> list.getChildCount() == 1);
        assertEquals("Lovely with basil", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_text)).getText().toString());
        // the app hands a good rating on to its rating prompt
        assertTrue(FeedbackManager.getInstance().shouldTriggerCustomBehavior());
    }

    @Test
    public void theWriteFormSurvivesARotationAndBackLeadsToTheList() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // Signing in before the recipe opens means the write field opens the form directly.
        AppTestSupport.signIn("turn" + System.nanoTime() + "@example.com");
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", "101001"), new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        CktRecipeDetailActivity recipe = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        View commentsButton = recipe.findViewById(R.id.btn_recipe_detail_comments);
        // Same repeated-click wait as openComments, but the intent is then built into a controller
        // instead of going through follow.
        await(() -> {
            commentsButton.performClick();
            return shadowOf(recipe).peekNextStartedActivity() != null;
        });
        // kept here, so that the screen can be turned
        ActivityController<CommentsActivity> screen = Robolectric.buildActivity(CommentsActivity.class,
                shadowOf(recipe).getNextStartedActivity()).setup();
        // Checks that the opened form outlives a rebuild of the activity and that back closes it,
        // leaving the list.
        try {
            screen.get().findViewById(R.id.et_comments_write).performClick();
            await(() -> screen.get().findViewById(R.id.rb_comments) != null);
            // recreate rebuilds the activity as a configuration change does; screen.get() is read
            // again after it because it then returns the new instance.
            screen.recreate();
            assertNotNull(screen.get().findViewById(R.id.rb_comments));
            screen.get().onBackPressed();
            // Back must both bring the list back and remove the rating bar; the wait requires the
            // two together.
            await(() -> screen.get().findViewById(R.id.frv_comments) != null && screen.get().findViewById(R.id.rb_comments) == null);
        } finally {
            // The controller is ended in finally so the screen is torn down even when an assertion
            // above fails.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Lists the first page (offset 0, up to 10) of recipe 101001's private comments and blocks
     * until the callback has filled the list.
     */
    private static List<Content> privateNotes(CommentsDataSource notes) {
        List<Content> found = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag, since the locals it
        // captures must stay effectively final.
        boolean[] done = new boolean[1];
        // as TipsBlock reads the recipe's private note
        notes.loadComments("101001", 0, 10, CommentsApi.Status.PRIVATE, new CommentsApi.CommentCallback<CommentsRoot>() {
            // done is set after the contents are copied, so the await below does not return before
            // the list is filled.
            @Override public void onResponse(CommentsRoot root, boolean success, int code) { found.addAll(root.getContent()); done[0] = true; }
            // Any transport failure ends the test with its cause attached.
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        });
        await(() -> done[0]);
        return found;
    }

    /**
     * Builds a callback that records whether the server answered with success. A response with
     * success false leaves done[0] false, so the caller's await does not finish on it.
     */
    private static CommentsApi.CommentCallback<JsonObject> answered(boolean[] done) {
        return new CommentsApi.CommentCallback<JsonObject>() {
            @Override public void onResponse(JsonObject response, boolean success, int code) { done[0] = success; }
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        };
    }

    @Test
    public void aPrivateNoteIsWrittenChangedAndDeleted() {
        AppTestSupport.launchToHome();
        AppTestSupport.signIn("note" + System.nanoTime() + "@example.com");
        // the calls UserAnnotationEditionPresenter makes on the app's comments module
        CommentsDataSource notes = CommentsApi.getInstance().getCommentsRemoteDataSource();
        // The note is read back through privateNotes rather than taken from the create response.
        boolean[] created = new boolean[1];
        notes.createComment("101001", "Less salt", CommentsApi.Status.PRIVATE, answered(created));
        await(() -> created[0]);
        // get(0) takes the first private note of the freshly signed-in account, the one just
        // created.
        Content note = privateNotes(notes).get(0);
        assertEquals("Less salt", note.getContent());

        boolean[] updated = new boolean[1];
        // Update and delete address the note by the functional id of its identifier, as returned
        // by the first listing.
        notes.updateComment("101001", note.getIdentifier().getFunctionalId(), "No salt", answered(updated));
        await(() -> updated[0]);
        assertEquals("No salt", privateNotes(notes).get(0).getContent());

        boolean[] deleted = new boolean[1];
        notes.deleteComment(note.getIdentifier().getFunctionalId(), answered(deleted));
        await(() -> deleted[0]);
        // After the delete, the same listing returns no notes at all.
        assertTrue(privateNotes(notes).isEmpty());
    }
}
