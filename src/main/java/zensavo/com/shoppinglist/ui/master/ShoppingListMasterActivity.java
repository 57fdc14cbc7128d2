/*
 * Sets up the shopping list master screen: after the base activity setup it inflates the master
 * layout, then passes itself to ShoppingListMvpController.createShoppingListMasterView.
 */
package zensavo.com.shoppinglist.ui.master;

import android.os.Bundle;
import android.support.annotation.Nullable;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.ui.ShoppingListMvpController;
import zensavo.com.shoppinglist.ui.base.ShoppingListBaseActivity;

public class ShoppingListMasterActivity extends ShoppingListBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        ShoppingListMvpController.createShoppingListMasterView(this);
    }

}
