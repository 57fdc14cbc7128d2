package zensavo.com.shoppinglist.api;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/** The shopping-list store's upgrade from schema version 0: lists kept from before count as already focused. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListMigrationTest {

    @Test
    public void listsKeptFromVersionZeroAreFocusedAfterTheUpgrade() {
        // the store as a version-0 install left it
        RealmConfiguration versionZero = new RealmConfiguration.Builder().name("shoppinglist.realm")
                .modules(new ShoppingListRealmModule()).schemaVersion(0).build();
        // the app opened its store at start: put a version-0 one in its place, as a device upgraded from it holds
        Realm.deleteRealm(versionZero);
        Realm old = Realm.getInstance(versionZero);
        old.beginTransaction();
        ShoppingListObject list = new ShoppingListObject();
        list.setName("Groceries");
        old.copyToRealm(list);
        old.commitTransaction();
        old.close();

        // the app's shopping-list module opens it again
        Realm upgraded = ShoppingListApi.getInstance().getRealm();

        assertTrue(upgraded.where(ShoppingListObject.class).equalTo("name", "Groceries").findFirst().hasBeenFocusedByUser());
    }
}
