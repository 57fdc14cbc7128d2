package zensavo.com.shoppinglist.ui.base;

import android.support.v4.app.DialogFragment;
import android.support.v7.appcompat.R;
import android.support.v7.widget.Toolbar;

/**
 * Base of the module's dialogs: a toolbar whose navigation button closes them.
 */
public abstract class ShoppingListBaseDialogFragment extends DialogFragment {

    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> onNavigationButtonClick());
    }

    protected void onNavigationButtonClick() {
        dismiss();
    }
}
