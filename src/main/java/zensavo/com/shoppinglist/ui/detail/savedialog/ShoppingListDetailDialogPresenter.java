/*
 * Presenter for the save dialog that works on one ShoppingListObject held in memory instead of a
 * stored list. Checks, item renames and title edits change that object, and the save dialog reads
 * the result through getCurrentShoppingList. Adding, removing and deleting do nothing, and marking
 * the list as consulted is the only call that reaches ShoppingListApi.
 */
package zensavo.com.shoppinglist.ui.detail.savedialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;

import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailContract;
import zensavo.com.shoppinglist.util.Preconditions;

import java.util.Date;
import java.util.List;

public class ShoppingListDetailDialogPresenter implements ShoppingListDetailContract.Presenter {

    private ShoppingListDetailContract.View mView;
    private ShoppingListObject mCurrentShoppingList;
    /**
     * Makes startShoppingListDetail draw only on its first call.
     */
    private boolean mIsAlreadyDisplayed = false;

    public ShoppingListDetailDialogPresenter(@NonNull ShoppingListDetailContract.View view,
                                             @NonNull ShoppingListObject shoppingListObject) {

        this.mView = Preconditions.checkNotNull(view);
        // The list is required, since every method reads it.
        this.mCurrentShoppingList = Preconditions.checkNotNull(shoppingListObject);
    }

    @Override
    public void startShoppingListDetail() {
        // Only load the items the first time the presenter is started
        if (!mIsAlreadyDisplayed) {
            this.loadShoppingItems(null);
            mIsAlreadyDisplayed = true;
        }
    }

    @Override
    public String getShoppingListId() {
        return mCurrentShoppingList.getId();
    }

    @Override
    public void addShoppingItem(String itemName) { }

    @Override
    public void removeShoppingItem(String itemId) { }

    @Override
    public void checkShoppingItem(String itemId, boolean isChecked) {

        // Linear search by id; only the first match is changed, and an unknown id changes nothing,
        // though the count is still refreshed.
        List<ShoppingListItem> items = mCurrentShoppingList.getItems();

        for (int i = 0; i < items.size(); ++i) {

            if (items.get(i).getId().equals(itemId)) {

                ShoppingListItem shoppingListItem = items.get(i);

                shoppingListItem.setChecked(isChecked);
                // The time is stamped on unchecking as well as checking.
                shoppingListItem.setDateChecked(new Date());

                break;
            }
        }

        if (mView.isActive()) {
            // Here the count is the number of checked items, whereas loadShoppingItems sends the
            // total; with 5 items and 2 checked, a load shows 5 and checking one more shows 3.
            mView.refreshNumberIngredients(getCheckedIngredientsCount());
        }
    }

    @Override
    public void deleteShoppingList() { }

    @Override
    public void shareShoppingList(Activity activity) {

        ShareCompat.IntentBuilder
                .from(activity)
                .setText(mCurrentShoppingList.toString())
                .setType("text/plain")
                .setChooserTitle(mCurrentShoppingList.getName())
                .startChooser();
    }

    @Override
    public void loadShoppingItems(@Nullable String shoppingListId) {

        if (mView.isActive()) {
            mView.refreshView(mCurrentShoppingList);
            mView.refreshHeaderTitle(mCurrentShoppingList.getName());
            mView.refreshNumberIngredients(mCurrentShoppingList.getItems().size());
        }
    }

    @Override
    public void updateShoppingListTitle(String title) {
        // Only the object in memory changes; it is stored when the save dialog creates or fills a
        // list from it.
        mCurrentShoppingList.setName(title);
    }

    @Override
    public void updateShoppingListItemName(String itemId, String title) {

        for (ShoppingListItem shoppingListItem : mCurrentShoppingList.getItems()) {

            if (shoppingListItem.getId().equals(itemId)) {
                shoppingListItem.setName(title);
                break;
            }
        }
    }

    @Override
    public void markCurrentShoppingListsAsConsulted() {
        ShoppingListApi.getInstance().markCurrentShoppingListsAsConsulted(mCurrentShoppingList.getId());
    }

    public ShoppingListObject getCurrentShoppingList() {
        return mCurrentShoppingList;
    }

    /**
     * Counts checked items by a full scan; an empty list gives 0.
     */
    private int getCheckedIngredientsCount() {

        int count = 0;

        for (ShoppingListItem shoppingListItem : mCurrentShoppingList.getItems()) {

            if (shoppingListItem.isChecked()) {
                ++ count;
            }
        }

        return count;
    }
}
