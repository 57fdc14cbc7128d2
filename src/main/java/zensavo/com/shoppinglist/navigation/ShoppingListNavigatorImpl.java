/*
 * Starts the master and detail activities with explicit intents. The detail start puts the list id
 * under one extra key, and getShoppingListId reads it back from that same key.
 */
package zensavo.com.shoppinglist.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailActivity;
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterActivity;

/**
 * Opens the module's own screens.
 */
public final class ShoppingListNavigatorImpl implements ShoppingListNavigator {

    private static final String EXTRA_SHOPPING_LIST_ID = "EXTRA_SHOPPING_LIST_ID";

    /**
     * Needs no setup, so the context is ignored.
     */
    @Override
    public void initNavigator(Context context) {
    }

    @Override
    public void startShoppingListMasterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShoppingListMasterActivity.class));
    }

    @Override
    public void startShoppingListDetailActivity(Activity activity, String shoppingListId) {
        activity.startActivity(new Intent(activity, ShoppingListDetailActivity.class)
                .putExtra(EXTRA_SHOPPING_LIST_ID, shoppingListId));
    }

    @Nullable
    @Override
    public String getShoppingListId(Intent intent) {
        // Returns null when the extra is absent, as for an intent that did not come from
        // startShoppingListDetailActivity.
        return intent.getStringExtra(EXTRA_SHOPPING_LIST_ID);
    }
}
