/*
 * Drives the recipe detail screen under Robolectric. Each test starts from the home screen, goes
 * to the recipe module's detail path with a variant id and a domain, and follows the started
 * intent into the app's own detail activity. One test waits for the tips text, asks the recipe
 * API's share listener for a link through a callback that fills an AtomicReference, and checks the
 * comments intent. The other signs in, writes a private note from the tips block and waits for the
 * note to show.
 */
package com.zensavo.cookeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.comment.ui.CommentsActivity;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailFragment;

import java.util.concurrent.atomic.AtomicReference;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recipe detail and step by step as the app hosts them: the recipe screen with the app's tips block, share link and comments. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so cleanup always goes
     * through the shared support class.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void recipeScreenShowsTipsSharesALinkAndOpensComments() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // the recipe module's screen is the app's own (InitHelper replaces the path)
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", "101001"), new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        // The navigation manager starts the detail screen from the home activity, so the intent is
        // taken from home's shadow and then followed into a live activity.
        CktRecipeDetailActivity detail = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());

        // The tips block fills in once the recipe has loaded, so the test polls until the view
        // exists and holds the expected text before it checks the block's title.
        AppTestSupport.await(() -> detail.findViewById(R.id.tv_recipe_detail_tips_tips) != null
                && ((TextView) detail.findViewById(R.id.tv_recipe_detail_tips_tips)).getText().toString().contains("green salad"));
        assertEquals(detail.getString(R.string.common_annotations_title_android),
                ((TextView) detail.findViewById(R.id.tv_recipe_detail_tips_title)).getText().toString());

        // share: the app asks the back end for the recipe's link
        AtomicReference<String> link = new AtomicReference<>();
        // The recipe passed to the share and comments listeners is the one held by the fragment in
        // fragment_container.
        RecipeDetailFragment fragment = (RecipeDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecipesApi.getInstance().getOnShareRecipeClickListener().onRecipeShareLinkRequested(fragment.getRecipe(),
                new RecipeDetailFragment.OnShareRecipeCallback() {
                    @Override
                    public void onShareUriReady(String uri) {
                        // Both callbacks set the reference, so the await below ends on success or
                        // on failure. On failure, the contains check then fails with the value
                        // "error".
                        link.set(uri);
                    }

                    @Override
                    public void onShareUriError() {
                        link.set("error");
                    }
                });
        AppTestSupport.await(() -> link.get() != null);
        // The first argument is the assertion message, so a failure shows the link that was
        // actually received.
        assertTrue(link.get(), link.get().contains("recipes/101001"));

        // comments open the comment module's screen for this variant
        RecipesApi.getInstance().getOnCommentsClickListener().onCommentsClicked(detail, fragment.getRecipe());
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), AppTestSupport.resolve(comments));
        // The variant reaches the comments screen as a query parameter of the intent's data URI,
        // not as an intent extra.
        assertEquals("101001", comments.getData().getQueryParameter("extra_variantId"));
    }

    @Test
    public void privateNoteIsWrittenFromTheTipsBlockAndShownThere() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // A nanoTime-based address gives each run a distinct user.
        AppTestSupport.signIn("note" + System.nanoTime() + "@example.com");
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", "101001"), new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        CktRecipeDetailActivity detail = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        TextView add = detail.findViewById(R.id.tv_add_user_annotation);
        // Waiting for the add-note label means the signed-in annotation state has loaded before
        // the block is tapped.
        AppTestSupport.await(() -> add.getText().toString().equals(detail.getString(R.string.common_annotations_add_personal_note_button_android)));

        detail.findViewById(R.id.ll_recipe_detail_annotations_add_tips).performClick();
        // The note editor appears only after the tap, so the test waits for its view before
        // typing.
        AppTestSupport.await(() -> detail.findViewById(R.id.et_annotation_edition) != null);
        ((EditText) detail.findViewById(R.id.et_annotation_edition)).setText("Less salt next time");
        detail.findViewById(R.id.bt_annotation_validate).performClick();

        TextView note = detail.findViewById(R.id.tv_recipe_detail_annotations_content);
        AppTestSupport.await(() -> note.getText().toString().contains("Less salt next time"));
        // Once a note exists, the same button changes its label from add to edit.
        assertEquals(detail.getString(R.string.common_annotations_edit_personal_note_button_android), add.getText().toString());
    }
}
