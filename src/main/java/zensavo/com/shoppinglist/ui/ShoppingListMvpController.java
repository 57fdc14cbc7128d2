/*
 * Sets up the master screen in a FragmentActivity whose layout has the fl_container frame. It
 * reuses the fragment the fragment manager already holds there, as after the activity is
 * recreated, or adds a new one. It then gives that fragment a fresh ShoppingListMasterPresenter.
 */
package zensavo.com.shoppinglist.ui;

import android.support.v4.app.FragmentActivity;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterFragment;
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterPresenter;
import zensavo.com.shoppinglist.util.ActivityUtils;

/**
 * Puts the master screen's fragment into its activity and joins it to its presenter.
 */
public final class ShoppingListMvpController {

    private ShoppingListMvpController() {
    }

    public static void createShoppingListMasterView(FragmentActivity activity) {
        ShoppingListMasterFragment fragment =
                (ShoppingListMasterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment == null) {
            fragment = ShoppingListMasterFragment.newInstance();
            ActivityUtils.addFragmentToActivity(activity.getSupportFragmentManager(), fragment, R.id.fl_container);
        }
        // A new presenter is made on every call, even when the fragment was reused.
        fragment.setPresenter(new ShoppingListMasterPresenter(fragment, activity));
    }
}
