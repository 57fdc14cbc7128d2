/*
 * Pairs the master screen's view and presenter. The presenter loads, creates and deletes lists and
 * handles a selection. The view displays the lists, opens a chosen list's detail and highlights
 * one list by id.
 */
package zensavo.com.shoppinglist.ui.master;

import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

import java.util.List;

public interface ShoppingListMasterContract {

    interface View {
        void setPresenter(Presenter presenter);

        boolean isActive();

        void showShoppingListDetail(String shoppingListId);

        void displayShoppingLists(List<ShoppingListObject> shoppingListObjects);

        void highlightShoppingListItem(String shoppingListId);
    }

    interface Presenter {
        void startShoppingListMaster();

        void onShoppingListSelect(String shoppingListId);

        void loadShoppingLists();

        void createNewShoppingList();

        void deleteShoppingList(String shoppingId);

        void highlightShoppingListItem(String shoppingList);

        void displayFirstList(String shoppingListId);
    }
}
