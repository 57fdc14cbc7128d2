/*
 * Screen that shows a list in an editable detail view and saves its checked items into a new list
 * or into an existing stored list. newInstance puts the list in the fragment arguments;
 * onCreateView embeds a ShoppingListDetailFragment and gives it a
 * ShoppingListDetailDialogPresenter, so edits change that list object in memory. The save button
 * applies pending edits, reads every stored list, and then opens a single-choice picker in which
 * position 0 means a new list and position n means the nth stored list. After saving it calls the
 * API's dialog callback and closes itself, either by dismissing the dialog or by popping the back
 * stack.
 */
package zensavo.com.shoppinglist.ui.detail.savedialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.modcore.component.CompatibilityUtil;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.base.ShoppingListBaseDialogFragment;
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailFragment;

import java.util.LinkedList;
import java.util.List;

public class ShoppingListDetailDialogFragment extends ShoppingListBaseDialogFragment {

    public static final String TAG = "ShoppingListDetailDialogFragment";
    /**
     * Bundle key under which the list is stored as a Parcelable.
     */
    private static final String ARG_SHOPPING_LIST_OBJECT = "ARG_SHOPPING_LIST_OBJECT";

    // Set to true when the fragment is shown as a dialog (tablet), false otherwise
    private boolean mIsTablet = false;
    /**
     * Manager used by show(); only the two-argument newInstance sets it.
     */
    private FragmentManager mDialogFragmentManager;

    public static ShoppingListDetailDialogFragment newInstance(ShoppingListObject shoppingListObject) {
        ShoppingListDetailDialogFragment shoppingListDetailDialogFragment = new ShoppingListDetailDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SHOPPING_LIST_OBJECT, shoppingListObject);
        shoppingListDetailDialogFragment.setArguments(args);

        return shoppingListDetailDialogFragment;
    }

    /**
     * Reuses a fragment already registered under TAG, so repeated calls do not add a second one; a
     * reused fragment keeps its old arguments, and the list passed in is only used when a new one
     * is built.
     */
    public static ShoppingListDetailDialogFragment newInstance(FragmentManager fragmentManager,
                                                       ShoppingListObject shoppingListObject) {

        ShoppingListDetailDialogFragment fragmentDialog =
                (ShoppingListDetailDialogFragment) fragmentManager.findFragmentByTag(TAG);

        if (fragmentDialog == null) {
            fragmentDialog = newInstance(shoppingListObject);
        }

        // Set on reused instances too, so show() always has this manager to use.
        fragmentDialog.mDialogFragmentManager = fragmentManager;

        return fragmentDialog;
    }

    /**
     * Requires an instance from the two-argument newInstance, since that is the only place
     * mDialogFragmentManager is set.
     */
    public void show() {
        // If the show is called then set it to true
        mIsTablet = true;
        show(mDialogFragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_detail_save, container, false);

        setupToolbar((Toolbar) rootView.findViewById(R.id.tb_shoppinglist));

        Bundle args = getArguments();
        ShoppingListObject currentShoppingListObject = null;

        // Arguments can be missing when the fragment is built without newInstance; the list then
        // stays null.
        if (args != null && args.containsKey(ARG_SHOPPING_LIST_OBJECT)) {
            currentShoppingListObject = args.getParcelable(ARG_SHOPPING_LIST_OBJECT);
        }

        // Shopping list detail view
        ShoppingListDetailFragment shoppingListDetailFragment =
                (ShoppingListDetailFragment) getChildFragmentManager().findFragmentById(R.id.fl_container);

        // Create the detail fragment if it is not already attached
        if (shoppingListDetailFragment == null) {

            shoppingListDetailFragment = ShoppingListDetailFragment.newInstance(false);

            // The child container is searched first, so a child restored after recreation is
            // reused instead of a second one being added on top.
            getChildFragmentManager().beginTransaction().add(R.id.fl_container,
                    shoppingListDetailFragment).commit();
        }

        // Presenter
        final ShoppingListDetailDialogPresenter shoppingListDetailDialogPresenter = new ShoppingListDetailDialogPresenter(shoppingListDetailFragment,
                currentShoppingListObject);

        // A fresh presenter is made on each onCreateView, even for a restored child, and it always
        // wraps the list from the arguments, so edits land in that object.
        shoppingListDetailFragment.setPresenter(shoppingListDetailDialogPresenter);

        final ShoppingListDetailFragment detailFragment = shoppingListDetailFragment;

        ((Button) rootView.findViewById(R.id.bt_save)).setOnClickListener(v -> {

            // Focus is cleared and the title taken from the edit text before the API read starts,
            // so the save below works on the list as the user last left it.
            detailFragment.clearRecyclerFocus();

            detailFragment.updateTitleWithEditTextContent();

            ShoppingListApi
                    .getInstance()
                    .readAllShoppingLists(new ShoppingListApi.ShoppingListCallback<ShoppingListObject>() {
                        @Override
                        public void onSuccess(List<ShoppingListObject> shoppingListObjects) {

                            // Label index 0 is the new-list entry and index i+1 is
                            // shoppingListObjects.get(i); showAlert relies on this order.
                            List<String> shoppingListString = new LinkedList<String>();

                            shoppingListString.add(getString(R.string.shoppinglist_detail_save_picker_new_list));

                            for (ShoppingListObject shoppingListObject : shoppingListObjects) {
                                shoppingListString.add(shoppingListObject.getName());
                            }

                            showAlert(shoppingListString, shoppingListDetailDialogPresenter.getCurrentShoppingList(), shoppingListObjects);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {

                            List<String> shoppingListString = new LinkedList<String>();

                            // Existing lists could not be loaded, so only the new-list entry is
                            // offered.
                            shoppingListString.add(getString(R.string.shoppinglist_detail_save_picker_new_list));

                            // An empty object list keeps the label mapping consistent, so only
                            // position 0 can be chosen.
                            showAlert(shoppingListString, shoppingListDetailDialogPresenter.getCurrentShoppingList(), new LinkedList<ShoppingListObject>());
                        }
                    });
        });

        return rootView;
    }

    private void showAlert(List<String> shoppingListStrings,
                           ShoppingListObject currentShoppingList,
                           List<ShoppingListObject> shoppingListObjects) {

        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.shoppinglist_detail_save_picker_title_android))
                .setSingleChoiceItems(shoppingListStrings.toArray(new String[shoppingListStrings.size()]), 0, null)
                .setPositiveButton(R.string.shoppinglist_detail_save_picker_save_android, (dialog, which) -> {

                    // Example: labels ["New list", "Groceries", "Party"]; choosing "Party" gives
                    // 2, which maps to shoppingListObjects.get(1).
                    int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();

                    // 'Add as new list' case
                    if (selectedPosition == 0) {

                        // The new list takes the name and the focus flag of the edited list, plus
                        // its checked items only.
                        ShoppingListObject newShoppingListObject = new ShoppingListObject();

                        newShoppingListObject.setName(currentShoppingList.getName());
                        newShoppingListObject.setHasBeenFocusedByUser(currentShoppingList.hasBeenFocusedByUser());

                        for (ShoppingListItem item : currentShoppingList.getItems()) {

                            if (item.isChecked()) {
                                // The same item objects are moved into the new list, so unchecking
                                // them also changes them inside currentShoppingList.
                                item.setChecked(false);
                                newShoppingListObject.getItems().add(item);
                            }
                        }

                        // The null callback means the result is not awaited before the dialog
                        // closes.
                        ShoppingListApi.getInstance().createShoppingList(newShoppingListObject, null);

                    // 'Add to list x' case
                    } else {

                        // Subtract one because position 0 corresponds to create new shopping list
                        ShoppingListObject shoppingListObject = shoppingListObjects.get(selectedPosition - 1);

                        for (ShoppingListItem item : currentShoppingList.getItems()) {

                            if (item.isChecked()) {
                                // Only the names are sent, one API call per checked item; check
                                // state and ids are not carried over.
                                ShoppingListApi.getInstance().addItemToShoppingList(shoppingListObject.getId(), item.getName());
                            }
                        }
                    }

                    // Api callback
                    if (ShoppingListApi.getInstance().getOnShoppingListDetailDialogCallback() != null &&
                            getActivity() instanceof AppCompatActivity) {

                        ShoppingListApi.getInstance().getOnShoppingListDetailDialogCallback().onShoppingListCreated((AppCompatActivity) getActivity());
                    }

                    // Closes the picker; the screen behind it is closed next.
                    dialog.dismiss();

                    // show() sets mIsTablet and the dialog mode survives recreation, so it was
                    // opened as a dialog. Otherwise it was pushed as a fragment and is removed by
                    // popping the back stack.
                    if (mIsTablet || getShowsDialog()) {
                        dismiss();
                    } else {
                        getFragmentManager().popBackStack();
                    }
                })
                .setCancelable(true)
                .show();
    }

    @Override
    protected void onNavigationButtonClick() {
        Activity activity = getActivity();
        // On phones the navigation button acts as a back press; on tablets, or with no activity,
        // the base class handles it.
        if (!CompatibilityUtil.isTablet(getContext()) && activity != null) {
            activity.onBackPressed();
        } else {
            super.onNavigationButtonClick();
        }
    }
}
