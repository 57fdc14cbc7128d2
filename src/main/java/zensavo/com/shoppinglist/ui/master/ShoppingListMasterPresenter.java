/*
 * Drives the master screen by fetching all lists through the ShoppingListApi singleton and pushing
 * results to the view, but only while the view reports itself active. The mIsAlreadyDisplayed flag
 * makes startShoppingListMaster load once. Opening or creating a list clears the flag, so the next
 * resume reloads. Deleting a list reloads whether the delete succeeded or failed. Creating a list
 * builds a default-named object and opens its detail screen on success.
 */
package zensavo.com.shoppinglist.ui.master;

import android.content.Context;
import android.support.annotation.NonNull;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListMasterPresenter implements ShoppingListMasterContract.Presenter {

    private ShoppingListMasterContract.View mView;
    private Context mContext;
    /**
     * Set after the first load; cleared when the user leaves for a detail screen, so only the
     * resume after that reloads.
     */
    private boolean mIsAlreadyDisplayed = false;

    public ShoppingListMasterPresenter(@NonNull final ShoppingListMasterContract.View view, final Context context) {
        mView = Preconditions.checkNotNull(view);
        mContext = context;
    }

    @Override
    public void startShoppingListMaster() {
        if (!mIsAlreadyDisplayed) {
            loadShoppingLists();
            mIsAlreadyDisplayed = true;
        }
    }

    @Override
    public void onShoppingListSelect(final String shoppingListId) {
        highlightShoppingListItem(shoppingListId);
        if (mView.isActive()) {
            mView.showShoppingListDetail(shoppingListId);
        }
        // Cleared so that coming back from the detail screen triggers a fresh load.
        mIsAlreadyDisplayed = false;
    }

    @Override
    public void loadShoppingLists() {
        ShoppingListApi.getInstance().getAllShoppingLists(new ShoppingListApi.ShoppingListCallback<ShoppingListObject>() {
            @Override
            public void onSuccess(List<ShoppingListObject> response) {
                // The callback may arrive after the fragment is detached; isActive guards every
                // view call.
                if (mView.isActive()) {
                    mView.displayShoppingLists(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mView.isActive()) {
                    // A failed load is shown as an empty list, which switches the view to its
                    // empty state.
                    mView.displayShoppingLists(new ArrayList<ShoppingListObject>());
                }
            }
        });
        // Runs right after the request is issued, without waiting for the callback.
        ShoppingListApi.getInstance().markAllShoppingListsAsDiscovered();
    }

    @Override
    public void createNewShoppingList() {

        final ShoppingListObject shoppingList = new ShoppingListObject();
        // The default name comes from resources, so mContext must be non-null here even though the
        // constructor does not check it.
        shoppingList.setName(mContext.getString(R.string.shoppinglist_master_default_list_name));
        shoppingList.setAlreadyDiscovered(true);
        shoppingList.setHasBeenFocusedByUser(false);

        ShoppingListApi.getInstance().createShoppingList(shoppingList, new ShoppingListApi.ShoppingListCallback<ShoppingListObject>() {
            @Override
            public void onSuccess(List<ShoppingListObject> response) {
                if (mView.isActive()) {
                    // The new list is taken as the first element of the response and opened
                    // directly.
                    mView.showShoppingListDetail(response.get(0).getId());
                }
                mIsAlreadyDisplayed = false;
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void deleteShoppingList(final String shoppingId) {
        ShoppingListApi.getInstance().deleteShoppingList(shoppingId, new ShoppingListApi.ShoppingListCallback<ShoppingListObject>() {
            @Override
            public void onSuccess(List<ShoppingListObject> response) {
                // Both outcomes reload, so the shown lists follow the stored state either way.
                loadShoppingLists();
            }

            @Override
            public void onFailure(Throwable t) {
                loadShoppingLists();
            }
        });
    }

    @Override
    public void highlightShoppingListItem(final String shoppingList) {
        if (mView.isActive()) {
            mView.highlightShoppingListItem(shoppingList);
        }
    }

    @Override
    public void displayFirstList(final String shoppingListId) {
    }

    public Context getContext() {
        return mContext;
    }
}
