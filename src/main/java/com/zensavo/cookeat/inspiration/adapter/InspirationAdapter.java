/*
 * Shows a RecyclerView list of inspiration blocks followed by one footer row. The footer is an
 * error row with a retry button, a loader, or a static bottom frame. Block rows use their type's
 * ordinal as view type, and onCreateViewHolder asks the first block of that type to inflate its
 * own holder. startLoading, stopLoading and getItemViewType share the loading and error flags, and
 * those methods refresh only the footer position, which equals mItems.size().
 */
package com.zensavo.cookeat.inspiration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.block.InspirationBlock;
import com.zensavo.cookeat.utils.CollectionUtil;
import com.zensavo.modrecipes.core.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class InspirationAdapter extends RecyclerView.Adapter<InspirationViewHolder> {

    /**
     * Footer view types; they must stay outside 0–5, the ordinals of InspirationBlock.TYPE, or a
     * block row and a footer row would share a view type.
     */
    private static final int VIEW_TYPE_ERROR = 0xc4;
    private static final int VIEW_TYPE_COOKING_FRAME = 0x255;
    private static final int VIEW_TYPE_LOADER = 0x28d;

    /**
     * addItem keeps at most one block per TYPE here; setItems copies the given list without that
     * check.
     */
    private final List<InspirationBlock> mItems = new ArrayList<>();
    private boolean mLoadingIndicatorEnabled;
    private boolean mErrorEnabled;

    private OnRetryClickListener mOnRetryClickListener;
    private OnGoToActivityListener mOnGoToActivityListener;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public InspirationAdapter(OnRetryClickListener onRetryClickListener, OnGoToActivityListener onGoToActivityListener) {
        mOnRetryClickListener = onRetryClickListener;
        mOnGoToActivityListener = onGoToActivityListener;
    }

    private static int blockTypeToPrimitive(@NonNull InspirationBlock block) {
        return block.getType().ordinal();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public InspirationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_ERROR:
                return new ErrorInspirationViewHolder(inflater.inflate(R.layout.view_inspiration_error, parent, false));
            case VIEW_TYPE_COOKING_FRAME:
                return new BasicInspirationViewHolder(inflater.inflate(R.layout.view_inspiration_bottom, parent, false));
            case VIEW_TYPE_LOADER:
                return new BasicInspirationViewHolder(inflater.inflate(R.layout.view_inspiration_loader, parent, false));
        }

        // Any other view type is a TYPE ordinal, e.g. a FRIDGE block gives 3, so the first block
        // of that type inflates the holder; if no block matches, the precondition fails.
        InspirationBlock block = CollectionUtil.find(mItems, b -> viewType == blockTypeToPrimitive(b));

        Preconditions.checkNotNull(block);

        return block.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull InspirationViewHolder holder, int position) {
        // The error holder gets a wrapper that reads mOnRetryClickListener at click time, so a
        // null listener makes the button do nothing.
        if (holder instanceof ErrorInspirationViewHolder) {
            ((ErrorInspirationViewHolder) holder).bind(() -> {
                if (mOnRetryClickListener != null) {
                    mOnRetryClickListener.onRetryClick();
                }
            });
        } else if (holder instanceof BasicInspirationViewHolder) {
            // Static views have nothing to bind
        } else {
            // Reached only for block rows, since footer rows get error or basic holders, so
            // position is below mItems.size().
            holder.bind(mItems.get(position).getData(), mOnGoToActivityListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row one past the last block, e.g. position 2 with two blocks, is the footer; an
        // error takes precedence over the loader.
        if (position == mItems.size()) {
            if (mErrorEnabled) {
                return VIEW_TYPE_ERROR;
            } else if (mLoadingIndicatorEnabled) {
                return VIEW_TYPE_LOADER;
            }

            return VIEW_TYPE_COOKING_FRAME;
        }

        InspirationBlock block = mItems.get(position);
        return blockTypeToPrimitive(block);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows one row.
        return mItems.size() + 1;
    }

    @Override
    public void onViewRecycled(@NonNull InspirationViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets block holders release work such as pending image loads.
        holder.recycle();
    }

    public void setItems(List<InspirationBlock> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(InspirationBlock item) {
        // A block whose TYPE is already present is dropped without notifying.
        if (!isUniqueItem(item)) {
            return;
        }

        mItems.add(item);

        // The new block takes the old footer position and the footer moves down one.
        notifyItemInserted(mItems.size() - 1);
    }

    public void startLoading() {
        if (mLoadingIndicatorEnabled) {
            return;
        }

        // Loading clears any error so the footer switches to the loader row.
        mLoadingIndicatorEnabled = true;
        boolean wasErrorEnabled = mErrorEnabled;
        mErrorEnabled = false;

        if (wasErrorEnabled) {
            notifyItemChanged(mItems.size());
        } else {
            notifyItemChanged(mItems.size());
        }
    }

    public void stopLoading(boolean errorEnabled) {
        // Skips the refresh when not loading and the error state would not change.
        if (!mLoadingIndicatorEnabled && mErrorEnabled == errorEnabled) {
            return;
        }

        mLoadingIndicatorEnabled = false;
        mErrorEnabled = errorEnabled;

        notifyItemChanged(mItems.size());
    }

    private boolean isUniqueItem(final InspirationBlock item) {
        return CollectionUtil.find(mItems, i -> i.getType() == item.getType()) == null;
    }

}
