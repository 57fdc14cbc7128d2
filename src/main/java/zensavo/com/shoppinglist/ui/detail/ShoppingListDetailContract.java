/*
 * Pairs the detail screen's view and presenter. The presenter changes the list, its items and its
 * title, and tells the view what to show through the refresh methods, backToMaster and
 * showNoShoppingListSelected. Through isActive the presenter can check whether the view is still
 * attached.
 */
package zensavo.com.shoppinglist.ui.detail;

import android.app.Activity;
import android.support.annotation.Nullable;

import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

public interface ShoppingListDetailContract {

    interface View {
        void setPresenter(Presenter presenter);

        boolean isActive();

        void backToMaster();

        void refreshHeaderTitle(String title);

        void refreshNumberIngredients(int count);

        void refreshView(ShoppingListObject shoppingList);

        void showNoShoppingListSelected();

        void clearShoppingItemCreationName();
    }

    interface Presenter {
        void startShoppingListDetail();

        String getShoppingListId();

        void addShoppingItem(String itemName);

        void removeShoppingItem(String itemId);

        void checkShoppingItem(String itemId, boolean isChecked);

        void deleteShoppingList();

        void shareShoppingList(Activity activity);

        void loadShoppingItems(@Nullable String shoppingListId);

        void markCurrentShoppingListsAsConsulted();

        void updateShoppingListTitle(String title);

        void updateShoppingListItemName(String itemId, String title);
    }
}
