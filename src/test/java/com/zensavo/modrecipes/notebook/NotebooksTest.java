/*
 * A signed-in user's notebooks are driven end to end through My universe, recipe details and the
 * notebook detail screen. notebookWithTwoRecipes signs in a user with an address made unique by
 * nanoTime, so notebooks from earlier runs do not show. It then creates the notebook, bookmarks
 * two recipes into it via addFromDetail and opens it. action opens the toolbar's edit sheet and
 * clicks one of its rows; name fills and confirms the name dialog; titles reads the notebook list
 * by its title views. Every step waits on visible state, because answers from the test server
 * arrive asynchronously.
 */
package com.zensavo.modrecipes.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.cookeat.myuniverse.MyUniverseActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.detail.NotebookDetailActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in user creates a notebook in My universe, adds two recipes of two variants each from their details,
 * opens it (each recipe once), removes one, renames it (an empty name is refused) and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotebooksTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void aNotebookIsCreatedFilledOpenedRenamedAndDeleted() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // Recipes 101 and 105 are bookmarked into the notebook before it is opened.
        NotebookDetailActivity detail = notebookWithTwoRecipes(home, "Weeknight");
        Toolbar toolbar = detail.findViewById(R.id.tb_notebook_detail);
        RecyclerView recipes = detail.findViewById(R.id.frv_home);
        TextView count = detail.findViewById(R.id.tv_notebook_detail_header_recipes_count);
        // The header count and the list fill independently, so both are awaited before reading
        // them.
        AppTestSupport.await(() -> count.isShown() && AppTestSupport.texts(recipes, R.id.tv_item_recipes_recipe_name).size() > 1);
        assertEquals("2 recipes", count.getText().toString());
        // The list order is fixed, chicken before salmon.
        assertEquals(List.of("Chicken curry with rice", "Salmon with lemon butter"), AppTestSupport.texts(recipes, R.id.tv_item_recipes_recipe_name));
        assertEquals("Weeknight", toolbar.getTitle().toString());

        // The recipe-deletion row starts a selection mode; tapping a row selects it and the delete
        // action removes it.
        action(detail, toolbar, R.id.cl_notebook_bottom_sheet_recipes_deletion);
        AppTestSupport.tap(recipes, R.id.tv_item_recipes_recipe_name, "Salmon with lemon butter");
        detail.findViewById(R.id.action_delete).performClick();
        // The list must end up exactly as the chicken recipe alone, and the header must follow
        // with the singular form.
        AppTestSupport.await(() -> AppTestSupport.texts(recipes, R.id.tv_item_recipes_recipe_name).equals(List.of("Chicken curry with rice")));
        assertEquals("1 recipe", count.getText().toString());

        action(detail, toolbar, R.id.cl_notebook_bottom_sheet_renaming);
        // The empty name is confirmed and the dialog closes, yet the title stays the same, so the
        // empty name was refused.
        name("");
        assertEquals("Weeknight", toolbar.getTitle().toString());
        action(detail, toolbar, R.id.cl_notebook_bottom_sheet_renaming);
        name("Sunday");
        AppTestSupport.await(() -> toolbar.getTitle().toString().equals("Sunday"));

        // Deleting the notebook finishes its screen; My universe is then opened again from the
        // bottom bar to check that it is gone.
        action(detail, toolbar, R.id.cl_notebook_bottom_sheet_deletion);
        AppTestSupport.await(detail::isFinishing);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        MyUniverseActivity again = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        // The create entry showing means the list has loaded, so the missing Sunday title is
        // meaningful.
        AppTestSupport.await(() -> titles(again).contains(again.getString(R.string.recipes_notebook_create_title)));
        assertFalse(titles(again).contains("Sunday"));
    }

    @Test
    public void closingTheSelectionWhileRecipesAreDeletedKeepsTheNotebookOpen() {
        NotebookDetailActivity detail = notebookWithTwoRecipes(AppTestSupport.launchToHome(), "Brunch");
        RecyclerView recipes = detail.findViewById(R.id.frv_home);
        AppTestSupport.await(() -> AppTestSupport.texts(recipes, R.id.tv_item_recipes_recipe_name).size() > 1);

        action(detail, detail.findViewById(R.id.tb_notebook_detail), R.id.cl_notebook_bottom_sheet_recipes_deletion);
        AppTestSupport.tap(recipes, R.id.tv_item_recipes_recipe_name, "Salmon with lemon butter");
        detail.findViewById(R.id.action_delete).performClick();
        // the user closes the selection before the server answers
        detail.findViewById(android.support.v7.appcompat.R.id.action_mode_close_button).performClick();
        AppTestSupport.await(() -> AppTestSupport.texts(recipes, R.id.tv_item_recipes_recipe_name).equals(List.of("Chicken curry with rice")));
        assertFalse(detail.isFinishing());
    }

    /** A new user creates the notebook in My universe, adds two recipes to it from their details and opens it. */
    private static NotebookDetailActivity notebookWithTwoRecipes(InspirationActivity home, String notebook) {
        // A fresh address on each call gives each test its own empty account.
        AppTestSupport.signIn("chef" + System.nanoTime() + "@example.com");
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        MyUniverseActivity universe = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        AppTestSupport.await(() -> titles(universe).contains(universe.getString(R.string.recipes_notebook_create_title)));
        // Child 0 is clicked as the create entry, which opens the name dialog filled in next.
        list(universe).getChildAt(0).performClick();
        name(notebook);
        AppTestSupport.await(() -> titles(universe).contains(notebook));
        addFromDetail(home, "101", "101001", notebook);
        addFromDetail(home, "105", "105001", notebook);

        // The index among titles is used as a child index, which requires every child, including
        // the create entry, to hold exactly one title view in list order.
        list(universe).getChildAt(titles(universe).indexOf(notebook)).performClick();
        return AppTestSupport.follow(shadowOf(universe).getNextStartedActivity());
    }

    /** Opens the recipe's detail by the app's navigation; its bookmark button's sheet adds it to the notebook. */
    private static void addFromDetail(Activity home, String topRecipeId, String variantId, String notebook) {
        // The detail is opened through the app's navigation with the recipe, the variant and the
        // domain as parameters.
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("topRecipeId", topRecipeId), new NavigationParameter("variantId", variantId),
                new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        CktRecipeDetailActivity detail = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // The detail must show the requested variant and have built its bookmark menu item before
        // it is used.
        AppTestSupport.await(() -> variantId.equals(detail.getCurrentRecipeVariantId()) && toolbar.getMenu().findItem(R.id.action_bookmarks) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_bookmarks, 0);
        // The bookmark action opens a dialog listing the notebooks, and the notebook is tapped
        // there by its title.
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_notebook_list) != null);
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_notebook_list), R.id.tv_notebook_title, notebook);
        // The menu title switching to the remove text shows that the bookmark was saved.
        AppTestSupport.await(() -> toolbar.getMenu().findItem(R.id.action_bookmarks).getTitle().toString()
                .equals(detail.getString(R.string.recipes_detail_remove_recipe_bookmarks_button_accessibility)));
    }

    private static RecyclerView list(MyUniverseActivity universe) {
        return universe.findViewById(R.id.rv_notebook_list);
    }

    private static List<String> titles(MyUniverseActivity universe) {
        RecyclerView list = list(universe);
        // An absent list reads as empty, so wait conditions keep polling instead of throwing.
        return list == null ? List.of() : AppTestSupport.views(list, android.widget.TextView.class).stream()
                .filter(text -> text.getId() == R.id.tv_notebook_title).map(text -> text.getText().toString())
                .collect(Collectors.toList());
    }

    /** The edit button of the toolbar, then a row of its action sheet. */
    private static void action(NotebookDetailActivity detail, Toolbar toolbar, int row) {
        // The edit item is only used once it exists and is visible; the assertion requires the
        // menu to handle it.
        AppTestSupport.await(() -> toolbar.getMenu().findItem(R.id.action_modify) != null
                && toolbar.getMenu().findItem(R.id.action_modify).isVisible());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_modify, 0));
        // The wait looks for any dialog fragment showing the row, but the click goes to the first
        // dialog fragment, so that one must be the sheet holding the row.
        AppTestSupport.await(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().findViewById(row) != null));
        detail.getSupportFragmentManager().getFragments().stream().filter(fragment -> fragment instanceof DialogFragment)
                .map(fragment -> (View) ((DialogFragment) fragment).getDialog().findViewById(row)).findFirst().get().performClick();
    }

    /** Types a name in the notebook name dialog and validates it. */
    private static void name(String name) {
        // The dialog is only filled once it is the latest one shown and is an AlertDialog.
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_notebook_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close also applies to a refused empty name, which closes it
        // too.
        AppTestSupport.await(() -> !dialog.isShowing());
    }
}
