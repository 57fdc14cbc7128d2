// Stand-in for FamiliarRecyclerView (cn.iwgang, not served by any registry here): a RecyclerView
// that shows header views above the adapter's items and reports item clicks and long clicks with
// the item's position in the adapter.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's FamiliarRecyclerView, which also takes footer views and an empty view, this
 * stub wraps the item adapter with header views only, and nothing else is added around the items.
 */
public class FamiliarRecyclerView extends RecyclerView {
    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;

    private final List<View> mHeaderViews = new ArrayList<>();
    private Adapter mItemAdapter;
    private WrapperAdapter mWrapperAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public FamiliarRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mItemAdapter != null) {
            mItemAdapter.unregisterAdapterDataObserver(mWrapperAdapter.mObserver);
        }
        mItemAdapter = adapter;
        mWrapperAdapter = adapter == null ? null : new WrapperAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mWrapperAdapter.mObserver);
        }
        super.setAdapter(mWrapperAdapter);
    }

    public void addHeaderView(View view) {
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyItemInserted(mHeaderViews.size() - 1);
        }
    }

    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOf(view);
        if (index < 0) {
            return;
        }
        mHeaderViews.remove(index);
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyItemRemoved(index);
        }
    }

    private static boolean isHeader(int viewType) {
        return viewType < HEADER_VIEW_TYPE + 1000;
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    /** Puts the header views before the item adapter's rows and passes item calls on to it. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mItemAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < mHeaderViews.size() ? HEADER_VIEW_TYPE + position
                    : mItemAdapter.getItemViewType(position - mHeaderViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (isHeader(viewType)) {
                // Each header sits in its own frame, so a header view can move between rows.
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(frame) {
                };
            }
            return mItemAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < mHeaderViews.size()) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                View header = mHeaderViews.get(position);
                frame.removeAllViews();
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                frame.addView(header);
                return;
            }
            mItemAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int itemPosition = holder.getAdapterPosition() - mHeaderViews.size();
                    if (itemPosition >= 0) {
                        mOnItemClickListener.onItemClick(FamiliarRecyclerView.this, v, itemPosition);
                    }
                });
            }
            if (mOnItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int itemPosition = holder.getAdapterPosition() - mHeaderViews.size();
                    return itemPosition >= 0
                            && mOnItemLongClickListener.onItemLongClick(FamiliarRecyclerView.this, v, itemPosition);
                });
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!isHeader(holder.getItemViewType())) {
                mItemAdapter.onViewAttachedToWindow(holder);
            } else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                // A header spans every column of a staggered grid.
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!isHeader(holder.getItemViewType())) {
                mItemAdapter.onViewRecycled(holder);
            }
        }
    }
}
