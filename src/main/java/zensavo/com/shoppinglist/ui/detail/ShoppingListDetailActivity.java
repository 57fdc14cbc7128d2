/*
 * Shows a saved shopping list. onCreate inflates the layout and reuses or adds an editable
 * ShoppingListDetailFragment in fl_container. It then binds the fragment to a
 * ShoppingListDetailPresenter built with the list id read from the launching intent through the
 * navigator.
 */
package zensavo.com.shoppinglist.ui.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.ui.base.ShoppingListBaseActivity;
import zensavo.com.shoppinglist.util.ActivityUtils;

/**
 * The screen of one saved shopping list, opened from the master list.
 */
public class ShoppingListDetailActivity extends ShoppingListBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppinglist_activity_detail);
        // After recreation the fragment manager already holds the fragment, so a second one is not
        // added.
        ShoppingListDetailFragment fragment =
                (ShoppingListDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment == null) {
            fragment = ShoppingListDetailFragment.newInstance(true);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_container);
        }
        ShoppingListApi api = ShoppingListApi.getInstance();
        // The presenter must be set here, before the fragment's onResume calls it; the id may be
        // null when the intent carries none.
        fragment.setPresenter(new ShoppingListDetailPresenter(fragment,
                api.getShoppingListNavigator().getShoppingListId(getIntent()), api));
    }
}
