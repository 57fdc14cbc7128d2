package zensavo.com.shoppinglist.ui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the module's screens.
 */
public abstract class ShoppingListBaseActivity extends AppCompatActivity {
}
