/*
 * Shows one shopping list and forwards each user action to its presenter, which answers through
 * the refresh methods. The title field saves when it loses focus. The share and delete buttons and
 * the adapter's add, rename, check and remove callbacks each map to one presenter call. The
 * editable flag from newInstance decides three things: whether share and delete show, what the
 * adapter allows, and whether resuming marks lists as consulted. setPresenter must run before
 * onResume, since onResume and every click use mPresenter.
 */
package zensavo.com.shoppinglist.ui.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.view.ShoppingListDetailAdapter;

/**
 * One shopping list: its title, its items with their check boxes, and the field that adds one.
 * Editable, it shows a saved list; else it shows a list still to be saved (from a recipe).
 */
public class ShoppingListDetailFragment extends Fragment implements ShoppingListDetailContract.View,
        ShoppingListDetailAdapter.GSShoppingItemAdapterCallbacks {

    private static final String ARG_IS_EDITABLE = "ARG_IS_EDITABLE";

    private ShoppingListDetailContract.Presenter mPresenter;
    private ShoppingListDetailAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EditText mEtTitle;
    private TextView mTvNumberIngredients;
    private boolean mIsEditable;

    public static ShoppingListDetailFragment newInstance(boolean isEditable) {
        ShoppingListDetailFragment fragment = new ShoppingListDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_EDITABLE, isEditable);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shoppinglist_fragment_detail, container, false);
        // Missing arguments give false, so a fragment not made by newInstance behaves as not
        // editable.
        mIsEditable = getArguments() != null && getArguments().getBoolean(ARG_IS_EDITABLE);
        mEtTitle = view.findViewById(R.id.et_shopping_list_title);
        // Leaving the title field, for example by tapping into the list, sends the typed title to
        // the presenter.
        mEtTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                updateTitleWithEditTextContent();
            }
        });
        mTvNumberIngredients = view.findViewById(R.id.tv_detail_number_ingredients);
        mRecyclerView = view.findViewById(R.id.rv_shopping_list_items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same editable flag, and this fragment as its callbacks.
        mAdapter = new ShoppingListDetailAdapter(getContext(), this, mIsEditable);
        mRecyclerView.setAdapter(mAdapter);
        View share = view.findViewById(R.id.bt_share);
        View delete = view.findViewById(R.id.bt_delete);
        share.setOnClickListener(v -> mPresenter.shareShoppingList(getActivity()));
        delete.setOnClickListener(v -> mPresenter.deleteShoppingList());
        // A list that is not editable hides both buttons, so their click handlers cannot fire.
        if (!mIsEditable) {
            share.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter's start runs again each time the screen returns
        // to the foreground.
        mPresenter.startShoppingListDetail();
        if (mIsEditable) {
            mPresenter.markCurrentShoppingListsAsConsulted();
        }
    }

    @Override
    public void setPresenter(ShoppingListDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void backToMaster() {
        // Expects the fragment to be attached, since it finishes the hosting activity.
        getActivity().finish();
    }

    @Override
    public void refreshHeaderTitle(String title) {
        mEtTitle.setText(title);
    }

    @Override
    public void refreshNumberIngredients(int count) {
        // The count fills the placeholder of the shoppinglist_detail_number_ingredients string.
        mTvNumberIngredients.setText(getString(R.string.shoppinglist_detail_number_ingredients, count));
    }

    @Override
    public void refreshView(ShoppingListObject shoppingList) {
        mAdapter.setItems(shoppingList.getItems());
    }

    @Override
    public void showNoShoppingListSelected() {
        mEtTitle.setText("");
        // A new ShoppingListObject has an empty item list, so the adapter is cleared without being
        // handed null.
        mAdapter.setItems(new ShoppingListObject().getItems());
    }

    @Override
    public void clearShoppingItemCreationName() {
        // Only removes focus from the list, the same call as clearRecyclerFocus.
        mRecyclerView.clearFocus();
    }

    public void clearRecyclerFocus() {
        mRecyclerView.clearFocus();
    }

    public void updateTitleWithEditTextContent() {
        // Sends the current text of the title field, possibly empty, to the presenter; the focus
        // listener calls this too.
        mPresenter.updateShoppingListTitle(mEtTitle.getText().toString());
    }

    /**
     * Each adapter callback from here down passes its arguments unchanged to one presenter method.
     */
    @Override
    public void updateIngredientName(String id, String newName) {
        mPresenter.updateShoppingListItemName(id, newName);
    }

    @Override
    public void shoppingItemCreationRequest(String creationName) {
        mPresenter.addShoppingItem(creationName);
    }

    @Override
    public void checkPosition(String id, boolean isChecked) {
        mPresenter.checkShoppingItem(id, isChecked);
    }

    @Override
    public void removeItem(String id) {
        mPresenter.removeShoppingItem(id);
    }

    @Override
    public void focusPosition(int position, boolean focus) {
        // Scrolls the list so the row at this position comes into view.
        mRecyclerView.scrollToPosition(position);
    }
}
