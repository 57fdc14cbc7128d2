package zensavo.com.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.modcore.GSModuleConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import org.robolectric.shadows.ShadowDialog;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.ui.detail.savedialog.ShoppingListDetailDialogFragment;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailActivity;
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterActivity;

/** J18: shopping lists from the master screen: create, add, check, rename, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListJobTest {

    @Before
    public void setUp() {
        // as InitHelper.initNavigation, then initModShoppingList do, with GSModulesHelper's generic configuration
        com.zensavo.content.ContentModules.initNavigation();
        ShoppingListApi.initialize(RuntimeEnvironment.getApplication(),
                new GSModuleConfig.Builder("http://127.0.0.1:47811/", "PRO", "US", "en", "key").build());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(R.style.GSCookeatTheme);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<ShoppingListObject> stored() {
        Realm realm = ShoppingListApi.getInstance().getRealm();
        return realm.copyFromRealm(realm.where(ShoppingListObject.class).findAll());
    }

    @Test
    public void aListIsCreatedFilledCheckedRenamedSharedAndDeleted() {
        ShoppingListMasterActivity master = start(ShoppingListMasterActivity.class, null);
        assertEquals(View.VISIBLE, master.findViewById(R.id.tv_description_list_empty).getVisibility());

        master.findViewById(R.id.fab).performClick();
        idle();
        Intent opened = shadowOf(master).getNextStartedActivity();
        assertEquals(ShoppingListDetailActivity.class.getName(), opened.getComponent().getClassName());

        ShoppingListDetailActivity detail = start(ShoppingListDetailActivity.class, opened);
        EditText title = detail.findViewById(R.id.et_shopping_list_title);
        assertEquals("My shopping list", title.getText().toString());

        RecyclerView items = detail.findViewById(R.id.rv_shopping_list_items);
        View creation = items.getChildAt(items.getChildCount() - 1);
        ((EditText) creation.findViewById(R.id.et_item_shopping_list_name)).setText("Eggs");
        creation.findViewById(R.id.ib_item_shopping_list_creation_add).performClick();
        idle();
        assertEquals("1 items", ((TextView) detail.findViewById(R.id.tv_detail_number_ingredients)).getText().toString());

        ((CheckBox) items.getChildAt(0).findViewById(R.id.cb_item_shopping_list_done)).setChecked(true);
        title.setText("Weekend");
        title.requestFocus();
        title.clearFocus();
        idle();
        ShoppingListObject list = stored().get(0);
        assertEquals("Weekend", list.getName());
        assertEquals("Eggs", list.getItems().get(0).getName());
        assertTrue(list.getItems().get(0).isChecked());
        assertTrue(list.hasBeenFocusedByUser());

        detail.findViewById(R.id.bt_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Weekend\n- Eggs", share.getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.bt_delete).performClick();
        idle();
        assertTrue(detail.isFinishing());
        assertTrue(stored().isEmpty());
        assertFalse(master.isFinishing());
    }

    private static ShoppingListObject recipeList(String... ingredients) {
        // as CktRecipeDetailActivity.createRecipeShoppingList does: every ingredient checked
        ShoppingListObject list = new ShoppingListObject();
        list.setName("Pasta");
        list.setHasBeenFocusedByUser(true);
        RealmList<ShoppingListItem> items = new RealmList<>();
        for (String ingredient : ingredients) {
            ShoppingListItem item = new ShoppingListItem();
            item.setName(ingredient);
            item.setChecked(true);
            items.add(item);
        }
        list.setItems(items);
        return list;
    }

    private static void save(ShoppingListMasterActivity host, ShoppingListObject recipe, int choice, int uncheck) {
        ShoppingListDetailDialogFragment dialog =
                ShoppingListDetailDialogFragment.newInstance(host.getSupportFragmentManager(), recipe);
        dialog.show();
        idle();
        View view = dialog.getView();
        RecyclerView items = view.findViewById(R.id.rv_shopping_list_items);
        ((CheckBox) items.getChildAt(uncheck).findViewById(R.id.cb_item_shopping_list_done)).setChecked(false);
        view.findViewById(R.id.bt_save).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().setItemChecked(choice, true);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void theCheckedIngredientsOfARecipeAreSavedToANewOrAnExistingList() {
        ShoppingListMasterActivity host = start(ShoppingListMasterActivity.class, null);
        save(host, recipeList("Pasta", "Salt", "Basil"), 0, 1);
        List<ShoppingListObject> lists = stored();
        assertEquals(1, lists.size());
        assertEquals("Pasta", lists.get(0).getName());
        assertEquals(2, lists.get(0).getItems().size());
        assertEquals("Basil", lists.get(0).getItems().get(1).getName());
        assertFalse(lists.get(0).getItems().get(0).isChecked());

        save(host, recipeList("Tomato", "Onion"), 1, 0);
        lists = stored();
        assertEquals(1, lists.size());
        assertEquals(3, lists.get(0).getItems().size());
        assertEquals("Onion", lists.get(0).getItems().get(2).getName());
    }
}
