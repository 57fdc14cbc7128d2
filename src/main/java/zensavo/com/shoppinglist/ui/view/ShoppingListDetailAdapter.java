/*
 * Binds a shopping list's items into a RecyclerView with two row kinds. Existing items get an
 * editable name, a checkbox and swipe-to-delete. In editable mode there is also a trailing
 * creation row with an empty field and an add button. In editable mode mItems ends with a
 * placeholder ShoppingListItem that backs the creation row: addCreationItem appends it on
 * construction and in setItems, and getItems leaves it out. Name edits, checks, deletions,
 * creation requests and focus requests go out through GSShoppingItemAdapterCallbacks; only
 * deletion also changes mItems locally. Both row kinds limit their name field to one line with a
 * text watcher.
 */
package zensavo.com.shoppinglist.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to display the shopping list detail
 */
@SuppressWarnings("FieldCanBeLocal")
public class ShoppingListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Numeric view-type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private enum ADAPTER_MODEL_TYPES {
        VIEW_TYPE_ITEM_CREATED(0),
        VIEW_TYPE_ITEM_CREATION(1);

        private final int value;

        ADAPTER_MODEL_TYPES(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * In editable mode the last element is the creation placeholder, so the size is one more than
     * the real item count.
     */
    private List<ShoppingListItem> mItems;
    /**
     * Watcher most recently built in bindCreationItem; it is removed from the field being bound
     * before a new one is made, so rebinding the same creation row does not stack watchers.
     */
    private TextWatcher mTextWatcherCreated;
    /**
     * Watcher most recently built in bindCreatedItem; each created-row holder keeps its own
     * reference in textWatcher, and that reference is what gets removed on rebind.
     */
    private TextWatcher mTextWatcherCreation;
    private Context mContext;
    private boolean mIsEditableList;
    /**
     * Set after a creation request clears the field; the next bind of the creation row requests
     * focus, reports its position, then resets the flag.
     */
    private boolean haveToFocusCreation = false;
    private GSShoppingItemAdapterCallbacks mCallbacks;

    public ShoppingListDetailAdapter(final Context context, final GSShoppingItemAdapterCallbacks callbacks,
                                     final boolean isEditableList) {
        // A fresh ArrayList, because setItems and addCreationItem mutate the list in place.
        this(context, callbacks, new ArrayList<ShoppingListItem>(), isEditableList);
    }

    public ShoppingListDetailAdapter(final Context context, final GSShoppingItemAdapterCallbacks callback, final List<ShoppingListItem> items,
                                     final boolean isEditableList) {
        mContext = context;
        mCallbacks = callback;
        mIsEditableList = isEditableList;
        // The given list is stored, not copied, so appending the placeholder and later setItems
        // calls change the caller's list too.
        mItems = items;
        addCreationItem();
    }


    private class ViewHolderItemCreated extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        LinearLayout bottomView;
        EditText etName;
        CheckBox checkBox;
        TextView endView;
        TextWatcher textWatcher;

        ViewHolderItemCreated(View v) {
            super(v);
            swipeLayout = (SwipeLayout) v.findViewById(R.id.sl_shopping_master);
            bottomView = (LinearLayout) v.findViewById(R.id.ll_bottom_wrapper);
            etName = (EditText) v.findViewById(R.id.et_item_shopping_list_name);
            checkBox = (CheckBox) v.findViewById(R.id.cb_item_shopping_list_done);
            endView = (TextView) v.findViewById(R.id.bt_item_shopping_list_delete);
            // getAdapterPosition can be -1 while the row is detached or mid-layout; the bounds
            // check rejects that. The callback is told the id before the local removal. Nothing is
            // removed when no callbacks are set.
            endView.setOnClickListener(v1 -> {
                int position = getAdapterPosition();
                if (mCallbacks != null && position < mItems.size() && position >= 0) {
                    mCallbacks.removeItem(mItems.get(position).getId());
                    mItems.remove(position);
                    notifyItemRemoved(position);
                }
            });

        }

    }

    public class ViewHolderItemCreation extends RecyclerView.ViewHolder {

        ImageButton addButton;
        EditText etName;

        ViewHolderItemCreation(View v) {
            super(v);
            addButton = (ImageButton) v.findViewById(R.id.ib_item_shopping_list_creation_add);
            etName = (EditText) v.findViewById(R.id.et_item_shopping_list_name);
        }

        public void clearName() {
            etName.setText("");
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null only for a view type that matches neither constant.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATED.getValue()) {
            View cell = inflater.inflate(R.layout.item_detail_created, parent, false);
            viewHolder = new ViewHolderItemCreated(cell);
        } else if (viewType == ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATION.getValue()) {
            View cell = inflater.inflate(R.layout.item_detail_creation, parent, false);
            viewHolder = new ViewHolderItemCreation(cell);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position in editable mode is the creation row. E.g. editable with 3 real
        // items gives size 4: positions 0 to 2 are items and 3 is creation. Non-editable lists
        // have only item rows.
        return (position == mItems.size() - 1 && mIsEditableList) ? ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATION.getValue() :
                ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATED.getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATED.getValue()) {
            bindCreatedItem((ViewHolderItemCreated) holder, position);
        } else if (holder.getItemViewType() == ADAPTER_MODEL_TYPES.VIEW_TYPE_ITEM_CREATION.getValue()) {
            bindCreationItem((ViewHolderItemCreation) holder, position);
        }
    }

    private void bindCreationItem(@NonNull ViewHolderItemCreation vHolder, int position) {
        // The lambda reads the field's text at click time, not at bind time.
        vHolder.addButton.setOnClickListener((View.OnClickListener) v -> shoppingItemCreationRequest(vHolder.etName));

        if (mTextWatcherCreated != null) {
            vHolder.etName.removeTextChangedListener(mTextWatcherCreated);
        }

        // Limit the number of lines to one
        mTextWatcherCreated = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text wraps to a second line, the last character is deleted and the text
                // is reset with the cursor at the end. setText fires this watcher again, and that
                // repeats until the text fits on one line.
                if (vHolder.etName.getLayout() != null &&
                        vHolder.etName.getLayout().getLineCount() > 1) {
                    Editable content = vHolder.etName.getText().delete(vHolder.etName.getText().length() - 1, vHolder.etName.getText().length());
                    vHolder.etName.setText(content.toString());
                    vHolder.etName.setSelection(vHolder.etName.getText().length());
                }
            }
        };

        vHolder.etName.addTextChangedListener(mTextWatcherCreated);

        vHolder.etName.setOnEditorActionListener((v, actionId, event) -> {
            // Done with an empty field submits nothing.
            if (actionId == EditorInfo.IME_ACTION_DONE && v.getText().length() > 0) {
                shoppingItemCreationRequest(vHolder.etName);
            }
            // Always consume the editor action
            return true;
        });

        if (haveToFocusCreation) {
            vHolder.etName.requestFocus();
            if (mCallbacks != null) {
                // The position passed is the creation row's bind position, which is the last
                // index.
                mCallbacks.focusPosition(position, true);
            }
            haveToFocusCreation = false;
        }
    }


    private void bindCreatedItem(@NonNull ViewHolderItemCreated vHolder, int position) {

        ShoppingListItem item = mItems.get(position);
        if (item != null) {
            String name = item.getName();
            if (name != null) {
                vHolder.etName.setText(name);
            } else {
                vHolder.etName.setText("");
            }

            if (!mIsEditableList) {
                // Disable the swipe
                vHolder.swipeLayout.setSwipeEnabled(false);
            } else {
                // Drag from the end edge to reveal the delete action
                if (mContext.getResources().getConfiguration().getLayoutDirection() ==
                        View.LAYOUT_DIRECTION_LTR) {
                    // The opposite edge is removed first so only the end edge reveals the delete
                    // view; in right-to-left layouts the edges are mirrored.
                    vHolder.swipeLayout.getDragEdgeMap().remove(SwipeLayout.DragEdge.Left);
                    vHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, vHolder.bottomView);
                } else {
                    vHolder.swipeLayout.getDragEdgeMap().remove(SwipeLayout.DragEdge.Right);
                    vHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, vHolder.bottomView);
                }
            }

            vHolder.etName.setOnEditorActionListener((view, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE &&
                        view.getText().length() > 0) {
                    // Clearing focus fires the focus listener below, which saves the name through
                    // updateIngredientName.
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager)
                            mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Returning false lets the default editor action still run.
                return false;
            });
            // Recycled holders would otherwise keep every watcher from earlier binds.
            if (vHolder.textWatcher != null) {
                vHolder.etName.removeTextChangedListener(vHolder.textWatcher);
            }

            // Limit the number of lines to one
            mTextWatcherCreation = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (vHolder.etName.getLayout() != null &&
                            vHolder.etName.getLayout().getLineCount() > 1) {
                        Editable content = vHolder.etName.getText().delete(vHolder.etName.getText().length() - 1, vHolder.etName.getText().length());
                        vHolder.etName.setText(content.toString());
                        vHolder.etName.setSelection(vHolder.etName.getText().length());
                    }
                }

            };
            vHolder.etName.addTextChangedListener(mTextWatcherCreation);
            vHolder.textWatcher = mTextWatcherCreation;

            vHolder.etName.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && mCallbacks != null) {
                    // Captures the item bound in this call, so a recycled row reports the id of
                    // its current item.
                    mCallbacks.updateIngredientName(item.getId(), vHolder.etName.getText().toString());
                }
            });

            // Cleared before setChecked so restoring the model's state on a recycled row does not
            // fire checkPosition.
            vHolder.checkBox.setOnCheckedChangeListener(null);
            vHolder.checkBox.setChecked(item.isChecked());
            crossItemOut(vHolder, item.isChecked());
            // Checked items use the main colour, unchecked ones the light colour.
            vHolder.etName.setTextColor(CharteUtils.getColor(mContext, item.isChecked() ? R.attr.gs_content_color_main : R.attr.gs_content_color_light));

            vHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mCallbacks != null) {
                    // Strike-through only follows the checkbox when callbacks exist, while the
                    // colour below always changes.
                    mCallbacks.checkPosition(item.getId(), isChecked);
                    crossItemOut(vHolder, isChecked);
                }
                if (isChecked) {
                    vHolder.etName.setTextColor(CharteUtils.getColor(mContext, R.attr.gs_content_color_main));
                } else {
                    vHolder.etName.setTextColor(CharteUtils.getColor(mContext, R.attr.gs_content_color_light));
                }
            });
        }
    }

    private void shoppingItemCreationRequest(EditText text) {
        if (mCallbacks != null) {
            // Empty text is ignored. The adapter does not insert the new item itself; it appears
            // only when setItems is called with new data.
            if (!TextUtils.equals("", text.getText().toString())) {
                mCallbacks.shoppingItemCreationRequest(text.getText().toString());
                text.setText("");
                haveToFocusCreation = true;
            }
        }
    }

    private void crossItemOut(ViewHolderItemCreated vHolder, boolean checked) {
        if (!mIsEditableList) {
            // Read-only lists mark checked items through the selected state; editable ones set or
            // clear only the strike-through bit, keeping the other paint flags.
            vHolder.etName.setSelected(checked);
        } else if (checked) {
            vHolder.etName.setPaintFlags(vHolder.etName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            vHolder.etName.setPaintFlags(vHolder.etName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
    }

    @Override
    public int getItemCount() {
        // Includes the creation placeholder in editable mode.
        return mItems.size();
    }

    public List<ShoppingListItem> getItems() {
        // A view backed by mItems without the placeholder; e.g. 4 entries in editable mode returns
        // the first 3.
        return mIsEditableList ? mItems.subList(0, mItems.size() - 1) : mItems;
    }

    public void setItems(List<ShoppingListItem> items) {
        // Cleared and refilled in place, then the placeholder is appended again so it stays last.
        mItems.clear();
        mItems.addAll(items);
        addCreationItem();
        notifyDataSetChanged();
    }

    private void addCreationItem() {
        if (mIsEditableList) {
            // A default-constructed item stands behind the creation row and is never bound as a
            // real item.
            mItems.add(new ShoppingListItem());
        }
    }

    public interface GSShoppingItemAdapterCallbacks {
        void updateIngredientName(String id, String newName);

        void shoppingItemCreationRequest(String creationName);

        void checkPosition(String id, boolean isChecked);

        void removeItem(String id);

        void focusPosition(int position, boolean focus);
    }

}
