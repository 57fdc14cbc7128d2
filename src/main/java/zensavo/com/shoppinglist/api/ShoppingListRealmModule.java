/*
 * Groups ShoppingListObject and ShoppingListItem as one Realm library module that a Realm
 * configuration can include.
 */
package zensavo.com.shoppinglist.api;

import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {ShoppingListObject.class, ShoppingListItem.class}, library = true)
public class ShoppingListRealmModule {
}
