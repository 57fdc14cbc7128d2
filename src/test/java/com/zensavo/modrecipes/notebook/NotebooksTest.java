package com.zensavo.modrecipes.notebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.mod.user.api.Builder;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.navigation.AbsUserNavigatorImpl;
import com.zensavo.mod.user.ui.legacy.signup.SignUpRequest;
import com.zensavo.mod.user.wrapper.UserTermsOfUseWrapper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailActivity;
import com.zensavo.modrecipes.notebook.list.NotebookListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** J14: a signed-in user creates a notebook, and its detail lists the recipe added to it. */
@RunWith(RobolectricTestRunner.class)
public class NotebooksTest {

    /** Signs a new user up through the app's user module, as the sign-up screen does. */
    private static void signUp() throws InterruptedException {
        GSUserManager users = new Builder(RuntimeEnvironment.getApplication(), RecipesModules.baseUrl(), "GS_US", "en",
                "apiKey", "PRO", "Cookeat")
                .setActivityTheme(R.style.GSCookeatTheme)
                .setUserNavigator(new AbsUserNavigatorImpl() {
                    @Override
                    public UserTermsOfUseWrapper getTermsOfUseWrapper() {
                        return null;
                    }
                })
                .build();
        AtomicReference<Profile> profile = new AtomicReference<>();
        users.createAccount(new SignUpRequest("Chef", "chef" + System.nanoTime() + "@example.com", "Password1", true)
                .createProfile(), new UserDataSource.GetProfileCallback() {
                    @Override
                    public void onProfileLoaded(Profile loaded) {
                        profile.set(loaded);
                    }

                    @Override
                    public void onProfileLoadedError(UserError error, int code) {
                        throw new AssertionError(error + " " + code);
                    }
                });
        RecipesModules.waitFor(() -> profile.get() != null);
    }

    @Test
    public void aCreatedNotebookHoldsTheRecipeAddedToIt() throws Exception {
        RecipesModules.start();
        signUp();
        NotebookListActivity notebooks = RecipesModules.goTo(NotebookListActivity.class, RecipeNavigationDictionary.NotebookListPath.TAG);
        RecyclerView list = notebooks.findViewById(R.id.rv_notebook_list);
        RecipesModules.waitFor(() -> RecipesModules.texts(list, R.id.tv_notebook_title).contains(notebooks.getString(R.string.recipes_notebook_create_title)));
        list.getChildAt(0).performClick();
        RecipesModules.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_notebook_name)).setText("Weeknight");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecipesModules.waitFor(() -> RecipesModules.texts(list, R.id.tv_notebook_title).contains("Weeknight"));
        assertEquals("Weeknight", RecipesModules.texts(list, R.id.tv_notebook_title).get(0));

        // the recipe's bookmark opens the notebooks; the one tapped receives the recipe
        RecipeDetailActivity detail = RecipesModules.goTo(RecipeDetailActivity.class, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("topRecipeId", "101"), new NavigationParameter("variantId", "101001"),
                new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        RecipesModules.waitFor(() -> "101001".equals(detail.getCurrentRecipeVariantId()));
        shadowOf(detail).clickMenuItem(R.id.action_bookmarks);
        RecipesModules.waitFor(() -> detail.findViewById(R.id.fl_bottomsheet_child_container) != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_notebook_list) != null);
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rv_notebook_list);
        RecipesModules.waitFor(() -> RecipesModules.texts(sheet, R.id.tv_notebook_title).contains("Weeknight"));
        sheet.getChildAt(0).performClick();

        AtomicReference<Boolean> in = new AtomicReference<>();
        RecipesModules.waitFor(() -> {
            NotebookApi.getInstance().isRecipeInNotebook(new NotebookDataSource.OnIsRecipeInNotebookCallback() {
                @Override
                public void onSuccess(boolean inNotebook) {
                    in.set(inNotebook);
                }

                @Override
                public void onFailure(Throwable error) {
                }
            }, "101");
            return Boolean.TRUE.equals(in.get());
        });
    }
}
