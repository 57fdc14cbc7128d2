/*
 * Presenter for the detail screen of one stored shopping list, which it reaches through
 * ShoppingListApi. It keeps two pieces of shared state: shoppingListId, the list to act on, and
 * currentShoppingList, the last list fetched for that id. Loads fill the cache and then call
 * refreshView, which pushes the name, the item count and the list to the view. Adding, removing
 * and deleting go through API callbacks; title, name and check updates go to the API with no
 * callback. startShoppingListDetail runs the first load only once, and loadShoppingItems can
 * switch the presenter to another id.
 */
package zensavo.com.shoppinglist.ui.detail;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;

import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.util.Preconditions;

import java.util.List;

public class ShoppingListDetailPresenter implements ShoppingListDetailContract.Presenter {

    private ShoppingListDetailContract.View view;
    private String shoppingListId;
    private ShoppingListObject currentShoppingList;
    /**
     * Guards startShoppingListDetail so the first load happens once per presenter instance;
     * nothing resets it.
     */
    private boolean mIsAlreadyDisplayed = false;

    private final ShoppingListApi shoppingListApi;

    public ShoppingListDetailPresenter(@NonNull ShoppingListDetailContract.View view,
                                       @Nullable String shoppingListId,
                                       @NonNull ShoppingListApi shoppingListApi) {
        this.view = Preconditions.checkNotNull(view);
        this.shoppingListId = shoppingListId;
        this.shoppingListApi = Preconditions.checkNotNull(shoppingListApi);
    }

    @Override
    public void startShoppingListDetail() {
        // Only load the items the first time the presenter is started
        if (!mIsAlreadyDisplayed) {
            // Null reuses the id given to the constructor; if that is null too, loadShoppingItems
            // only calls refreshView, which draws nothing until a list is cached.
            this.loadShoppingItems(null);
            mIsAlreadyDisplayed = true;
        }
    }

    @Override
    public String getShoppingListId() {
        return shoppingListId;
    }

    @Override
    public void addShoppingItem(final String itemName) {
        // With no id there is no list to add to, so the call is skipped; a failed add leaves the
        // view as it was.
        if (shoppingListId != null) {
            shoppingListApi.addItemToShoppingList(shoppingListId,
                    itemName,
                    new ShoppingListApi.ShoppingListCallback<ShoppingListItem>() {
                        @Override
                        public void onSuccess(List<ShoppingListItem> itemList) {
                            // Redraws the view from currentShoppingList, the cached list.
                            refreshView();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                        }
                    });
        }
    }

    @Override
    public void removeShoppingItem(String itemId) {
        shoppingListApi.deleteShoppingListItem(itemId, new ShoppingListApi.ShoppingListCallback<ShoppingListItem>() {
            @Override
            public void onSuccess(List<ShoppingListItem> itemList) {
                refreshView();
            }
            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    @Override
    public void checkShoppingItem(String itemId, boolean isChecked) {
        // No callback is passed, so the view is not refreshed from here.
        shoppingListApi.updateShoppingListItemChecked(itemId, isChecked);
    }

    @Override
    public void deleteShoppingList() {
        if (shoppingListId != null) {
            shoppingListApi.deleteShoppingList(shoppingListId, new ShoppingListApi.ShoppingListCallback<ShoppingListObject>() {
                @Override
                public void onSuccess(List<ShoppingListObject> shoppingListObjects) {
                    // Clearing the id makes later adds, title updates and id-less loads do nothing
                    // until a new id is loaded.
                    shoppingListId = null;
                    if (view.isActive()) {
                        view.backToMaster();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Reloads the still-current id so the view shows what is stored after the
                    // failed delete.
                    loadShoppingItems(null);
                }
            });
        }
    }

    @Override
    public void shareShoppingList(Activity activity) {
        // Sharing needs a loaded list, so it does nothing before the first successful load or
        // after an empty result.
        if (currentShoppingList == null) {
            return;
        }
        ShareCompat.IntentBuilder
                .from(activity)
                .setText(currentShoppingList.toString())
                .setType("text/plain")
                .setChooserTitle(currentShoppingList.getName())
                .startChooser();
    }

    /**
     * Load Shopping Items
     * @param newShoppingListId : the id of the shopping list.
     */
    @Override
    public void loadShoppingItems(@Nullable String newShoppingListId) {
        // Example: stored id "A". loadShoppingItems("B") stores and fetches "B";
        // loadShoppingItems(null) fetches "A"; with no stored id, null only runs refreshView.
        if (newShoppingListId != null) {
            shoppingListId = newShoppingListId;
        }
        if (newShoppingListId != null || shoppingListId != null) {
            shoppingListApi.getShoppingList(
                    newShoppingListId != null ? newShoppingListId : shoppingListId,
                    new ShoppingListApi.ShoppingListCallback<ShoppingListObject>() {
                        @Override
                        public void onSuccess(List<ShoppingListObject> shoppingLists) {
                            // The first element of the result is taken as the list; an empty
                            // result clears the cache, so refreshView then skips all updates.
                            if (!shoppingLists.isEmpty()) {
                                currentShoppingList = shoppingLists.get(0);
                            } else {
                                currentShoppingList = null;
                            }
                            refreshView();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // On failure the previous cache is kept and drawn again.
                            refreshView();
                        }
                    });
        } else {
            refreshView();
        }
    }

    @Override
    public void markCurrentShoppingListsAsConsulted() {
        shoppingListApi.markCurrentShoppingListsAsConsulted(shoppingListId);
    }

    /**
     * Refresh View
     */
    private void refreshView() {
        // The view must be active and a list cached, or all three updates are skipped.
        if (view.isActive() && currentShoppingList != null) {
            view.refreshHeaderTitle(currentShoppingList.getName());
            // This is the total number of items, checked or not.
            view.refreshNumberIngredients(currentShoppingList.getItems().size());
            view.refreshView(currentShoppingList);
        }
    }

    @Override
    public void updateShoppingListTitle(String title) {
        if (shoppingListId != null) {
            shoppingListApi.updateShoppingListTitle(shoppingListId, title);
        }
    }

    @Override
    public void updateShoppingListItemName(String itemId, String title) {
        shoppingListApi.updateShoppingListItemName(itemId, title);
    }
    /**
     * Show no Shopping list selected in the detail view.
     */
    public void showNoShoppingListSelected() {
        // Like a successful delete, clearing the id turns adds, title updates and id-less loads
        // into no-ops.
        shoppingListId = null;
        if (view.isActive()) {
            view.showNoShoppingListSelected();
        }
    }

    public void clearShoppingItemCreationName() {
        if (view.isActive()) {
            view.clearShoppingItemCreationName();
        }
    }
}
