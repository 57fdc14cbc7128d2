/*
 * Shows a list of shopping lists in a RecyclerView, one row per list with a name and a delete
 * button, and keeps one selected list id that the adapter and its view holders share. A click on a
 * row's name or delete button is passed to the callback as the list's id; on tablets a name click
 * also records that id as the selection. While binding on a tablet, the first row can take the
 * selection if no id has been chosen yet. Both setSelectedItemId and setItems rebind every visible
 * row.
 */
package zensavo.com.shoppinglist.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.util.CharteUtils;

import java.util.List;

public class ShoppingListMasterAdapter extends RecyclerView.Adapter<ShoppingListMasterAdapter.ViewHolderItemMaster> {

    /**
     * View holders read and write this field; null means nothing is chosen, which on tablets lets
     * row 0 take the selection when it is bound.
     */
    private String mSelectedItemId = null;
    private boolean mIsTablet;
    private List<ShoppingListObject> mData;
    private GSShoppingListAdapterCallback mCallback;
    private Context mContext;

    public ShoppingListMasterAdapter(Context context, List<ShoppingListObject> listOfGroceries, GSShoppingListAdapterCallback callback, boolean isTablet) {
        mContext = context;
        mData = listOfGroceries;
        mCallback = callback;
        mIsTablet = isTablet;
    }

    /**
     * Returns the position of the selected item, or the item count if it is not in the list.
     */
    public int setSelectedItemId(String id) {
        mSelectedItemId = id;
        notifyDataSetChanged();
        // Scans for the first item whose id matches. For example, with ids a, b, c and id "b" it
        // returns 1, while "z" or null returns 3, which is the list size.
        int i = 0;
        for (ShoppingListObject item: mData) {
            if (item.getId() != null && item.getId().equals(mSelectedItemId)) return i;
            i++;
        }
        return i;
    }

    public void setItems(List<ShoppingListObject> listOfGroceries) {
        mData = listOfGroceries;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolderItemMaster onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_master, viewGroup, false);
        return new ViewHolderItemMaster(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderItemMaster viewHolderItemMaster, int position) {
        ShoppingListObject item = mData.get(position);
        // A null entry is left unbound, so a recycled holder keeps the text and position from its
        // previous item.
        if (item != null) {
            viewHolderItemMaster.bind(item, position);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolderItemMaster extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView delete;
        View divider;
        /**
         * The holder saves its position at bind time and onClick reads it back. That is why the
         * clicks check it against the current list size, since setItems can replace the list
         * before the rows are bound again.
         */
        int position;

        ViewHolderItemMaster(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_item_shopping_list_name);
            delete = itemView.findViewById(R.id.bt_item_shopping_list_delete);
            divider = itemView.findViewById(R.id.v_divider);
        }

        void bind(ShoppingListObject item, int position) {
            this.position = position;
            name.setText(item.getName());
            // On tablets the first item is selected by default when nothing is selected yet
            boolean isSelected = (item.getId() != null && item.getId().equals(mSelectedItemId)) || (mSelectedItemId == null && position == 0 && mIsTablet);
            name.setSelected(isSelected);
            // Writing the id back turns a row 0 that got the selection by default into the real
            // selection, so it no longer depends on position. If that row's id is null, the
            // selection stays null.
            if (isSelected) mSelectedItemId = item.getId();
            name.setOnClickListener(this);
            delete.setOnClickListener(this);
            // The last row hides its divider. With 3 items, only the row at position 2 gets GONE.
            boolean isLastItem = position == getItemCount() - 1;
            divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
            if (!isLastItem)
                divider.setBackground(AppCompatResources.getDrawable(mContext, CharteUtils.getResourceId(mContext, R.attr.gs_list_item_divider)));
        }

        @Override
        public void onClick(View view) {
            if (view == delete) {
                // This skips a saved position that is past the end of a shorter list, and it never
                // reports a null id.
                if (position >= mData.size() || mCallback == null) return;
                String itemId = mData.get(position).getId();
                if (itemId != null) mCallback.onDeleteItemClicked(itemId);
            } else if (view == name) {
                if (position >= mData.size()) return;
                String itemId = mData.get(position).getId();
                // Only tablets record the selection. Nothing calls notifyDataSetChanged here, so
                // the highlight changes only when the rows are bound again.
                if (mIsTablet) mSelectedItemId = itemId;
                if (mCallback != null && itemId != null) {
                    mCallback.onItemClicked(itemId);
                }
            }
        }
    }

    /**
     * Both methods receive list ids, not positions, and the adapter calls them only with non-null
     * ids.
     */
    public interface GSShoppingListAdapterCallback {
        void onItemClicked(String id);
        void onDeleteItemClicked(String id);
    }
}
