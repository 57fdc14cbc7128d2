/*
 * Declares how the shopping-list screens are opened and how the detail screen reads back the list
 * id it was started with.
 */
package zensavo.com.shoppinglist.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

public interface ShoppingListNavigator {
    void initNavigator(Context context);

    void startShoppingListMasterActivity(Activity activity);

    void startShoppingListDetailActivity(Activity activity, String shoppingListId);

    /**
     * Null when the intent holds no list id.
     */
    @Nullable
    String getShoppingListId(Intent intent);
}
