/*
 * Drives the shopping-list screens as a user would under Robolectric, reaching them from the home
 * screen and from a recipe screen, and checks both the views and what ends up in the Realm store.
 * Each test follows one ordered path: an action on a view is followed by AppTestSupport.await on a
 * view or dialog condition before the next step reads it. The helpers serve those steps: add types
 * into the trailing creation row, saveFromRecipe goes through the recipe's save view and list
 * picker, and stored reads the lists back. The tablet test holds its own ActivityController so it
 * can recreate the recipe screen partway through.
 */
package zensavo.com.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import io.realm.Realm;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailActivity;
import zensavo.com.shoppinglist.ui.detail.savedialog.ShoppingListDetailDialogFragment;
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterActivity;

/** From the bottom bar's shopping tab: a list filled, checked, renamed, shared, a recipe's ingredients saved into it and as a new list, and the list deleted. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListJobTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /**
     * copyFromRealm hands back unmanaged copies, so an assertion sees the store as it was at this
     * call, and later writes don't change the list it holds.
     */
    private static List<ShoppingListObject> stored() {
        Realm realm = ShoppingListApi.getInstance().getRealm();
        return realm.copyFromRealm(realm.where(ShoppingListObject.class).findAll());
    }

    /**
     * The creation row is taken to be the last laid-out child. After the click the helper waits
     * for the child count to grow by one: for example, 2 children (Eggs and the creation row)
     * become 3 once Milk is added.
     */
    private static void add(RecyclerView items, String name) {
        View creation = items.getChildAt(items.getChildCount() - 1);
        ((EditText) creation.findViewById(R.id.et_item_shopping_list_name)).setText(name);
        creation.findViewById(R.id.ib_item_shopping_list_creation_add).performClick();
        int rows = items.getChildCount();
        AppTestSupport.await(() -> items.getChildCount() == rows + 1);
    }

    /** The recipe's ingredients, the first unchecked, saved to the picker's choice; returns how many were saved. */
    private static int saveFromRecipe(CktRecipeDetailActivity recipe, int choice) {
        // isShown is true only when the control and every ancestor are visible, so this waits
        // until the control can actually be clicked.
        AppTestSupport.await(() -> recipe.findViewById(R.id.ll_add_to_shopping_lists) != null
                && recipe.findViewById(R.id.ll_add_to_shopping_lists).isShown());
        recipe.findViewById(R.id.ll_add_to_shopping_lists).performClick();
        AppTestSupport.await(() -> recipe.findViewById(R.id.bt_save) != null);
        RecyclerView ingredients = recipe.findViewById(R.id.rv_shopping_list_items);
        ((CheckBox) ingredients.getChildAt(0).findViewById(R.id.cb_item_shopping_list_done)).setChecked(false);
        recipe.findViewById(R.id.bt_save).performClick();
        // The picker is the newest dialog. Waiting for a showing AlertDialog skips the save view,
        // which on a tablet is itself a dialog.
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 holds the list made in the main test, so existing lists come after position
        // 0, which the main test uses to make a new list.
        assertEquals("Weekend", picker.getListView().getAdapter().getItem(1));
        picker.getListView().setItemChecked(choice, true);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // bt_save vanishing marks the save view as closed. The count is then read from the adapter
        // reference taken before it closed.
        AppTestSupport.await(() -> recipe.findViewById(R.id.bt_save) == null);
        return ingredients.getAdapter().getItemCount() - 1;
    }

    @Test
    public void aListIsFilledCheckedRenamedSharedGetsARecipesIngredientsAndIsDeleted() {
        InspirationActivity home = AppTestSupport.launchToHome();
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        // setCurrentItem(4) above selects the fifth tab, counted from 0. That starts the master
        // screen, taken here from the home screen's started activities.
        ShoppingListMasterActivity master = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        // The empty-state text shows because no list has been stored yet.
        assertEquals(View.VISIBLE, master.findViewById(R.id.tv_description_list_empty).getVisibility());

        master.findViewById(R.id.fab).performClick();
        AppTestSupport.await(() -> shadowOf(master).peekNextStartedActivity() != null);
        ShoppingListDetailActivity detail = AppTestSupport.follow(shadowOf(master).getNextStartedActivity());
        EditText title = detail.findViewById(R.id.et_shopping_list_title);
        AppTestSupport.await(() -> title.getText().toString().equals(detail.getString(R.string.shoppinglist_master_default_list_name)));

        RecyclerView items = detail.findViewById(R.id.rv_shopping_list_items);
        // an item without a name is not added
        items.getChildAt(0).findViewById(R.id.ib_item_shopping_list_creation_add).performClick();
        AppTestSupport.await(() -> true);
        // The only row is still the creation row, so nothing was added.
        assertEquals(1, items.getAdapter().getItemCount());
        add(items, "Eggs");
        add(items, "Milk");
        add(items, "Flour");
        // The rows are now Eggs, Milk, Flour and the creation row. Child 2 is Flour; once it is
        // gone, 3 children remain and the counter reads 2.
        items.getChildAt(2).findViewById(R.id.bt_item_shopping_list_delete).performClick();
        AppTestSupport.await(() -> items.getChildCount() == 3);
        assertEquals(detail.getString(R.string.shoppinglist_detail_number_ingredients, 2),
                ((TextView) detail.findViewById(R.id.tv_detail_number_ingredients)).getText().toString());

        ((CheckBox) items.getChildAt(0).findViewById(R.id.cb_item_shopping_list_done)).setChecked(true);
        EditText milk = items.getChildAt(1).findViewById(R.id.et_item_shopping_list_name);
        // Each text is typed while its field has focus, then focus moves away: from milk to the
        // title, then from the title back to milk. Both edits are therefore left before the store
        // is read below.
        milk.requestFocus();
        milk.setText("Oat milk");
        title.requestFocus();
        title.setText("Weekend");
        milk.requestFocus();
        AppTestSupport.await(() -> true);
        // get(0) is the only list stored so far.
        ShoppingListObject list = stored().get(0);
        assertEquals("Weekend", list.getName());
        assertEquals(2, list.getItems().size());
        assertTrue(list.getItems().get(0).isChecked());
        assertEquals("Oat milk", list.getItems().get(1).getName());

        detail.findViewById(R.id.bt_share).performClick();
        // The started activity wraps the send intent in EXTRA_INTENT, as Intent.createChooser
        // builds it.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Both items appear under the title, one per line after "- ", with the checked Eggs
        // included.
        assertEquals("Weekend\n- Eggs\n- Oat milk", share.getStringExtra(Intent.EXTRA_TEXT));

        // a recipe's ingredients, all but the first, go into that list, then into a new one
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", "101001"), new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        CktRecipeDetailActivity recipe = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        // Position 1 is the Weekend list, so its item count grows from 2 by the number saved.
        int saved = saveFromRecipe(recipe, 1);
        assertEquals(2 + saved, stored().get(0).getItems().size());
        // The same recipe screen is used again. Position 0 makes a new list, stored second, whose
        // name and items are checked next.
        saveFromRecipe(recipe, 0);
        ShoppingListObject fromRecipe = stored().get(1);
        assertEquals("Chicken curry with rice", fromRecipe.getName());
        assertEquals(saved, fromRecipe.getItems().size());
        assertFalse(fromRecipe.getItems().get(0).isChecked());

        detail.findViewById(R.id.bt_delete).performClick();
        // Only the Weekend list is deleted; the recipe's list stays, and the master screen under
        // the detail screen stays open.
        AppTestSupport.await(detail::isFinishing);
        assertEquals(List.of("Chicken curry with rice"), stored().stream().map(ShoppingListObject::getName).collect(Collectors.toList()));
        assertFalse(master.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void onATabletARecipesIngredientsAreSavedAsANewListAfterTheScreenTurns() {
        InspirationActivity home = AppTestSupport.launchToHome();
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", "101001"), new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        // kept here, so that the screen can be turned
        ActivityController<CktRecipeDetailActivity> screen = Robolectric.buildActivity(CktRecipeDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        try {
            AppTestSupport.await(() -> screen.get().findViewById(R.id.ll_add_to_shopping_lists) != null
                    && screen.get().findViewById(R.id.ll_add_to_shopping_lists).isShown());
            screen.get().findViewById(R.id.ll_add_to_shopping_lists).performClick();
            // On this qualifier the save view opens as a dialog, found as the newest dialog that
            // holds bt_save.
            AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_save) != null);
            // recreate destroys and rebuilds the activity, as a configuration change would.
            // screen.get() now returns the new instance, and the save view is reached through the
            // fragment restored under its tag.
            screen.recreate();
            screen.get().getSupportFragmentManager().findFragmentByTag(ShoppingListDetailDialogFragment.TAG).getView()
                    .findViewById(R.id.bt_save).performClick();
            // The positive button is pressed next with no position checked; the store check below
            // shows this still ends in a new list.
            AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The fragment leaving the manager marks the save as done.
            AppTestSupport.await(() -> screen.get().getSupportFragmentManager().findFragmentByTag(ShoppingListDetailDialogFragment.TAG) == null);
            assertEquals(List.of("Chicken curry with rice"), stored().stream().map(ShoppingListObject::getName).collect(Collectors.toList()));
        } finally {
            // The controller's activity is taken through pause, stop and destroy even when an
            // assertion above fails.
            screen.pause().stop().destroy();
        }
    }
}
