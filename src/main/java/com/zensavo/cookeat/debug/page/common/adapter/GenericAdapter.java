/*
 * Shows a list of title and subtitle items in a RecyclerView. Each row is inflated from one
 * layout, and its holder finds the two text views once. bind then copies an item's title, subtitle
 * and optional click listener into that row. The adapter reads straight from the list it was given
 * rather than from a copy.
 */
package com.zensavo.cookeat.debug.page.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;

import java.util.List;

public class GenericAdapter extends RecyclerView.Adapter<GenericAdapter.ViewHolderGeneric> {

    /**
     * Kept by reference and read by size and get on every layout pass, so it must not be null.
     */
    private List<GenericItem> mDataSet;

    public GenericAdapter(List<GenericItem> dataSet) {
        super();
        mDataSet = dataSet;
    }

    @NonNull
    @Override
    public ViewHolderGeneric onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving attachment to it.
        View v = inflater.inflate(R.layout.viewholder_debug_generic_item, parent, false);
        return new GenericAdapter.ViewHolderGeneric(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderGeneric holder, int position) {
        holder.bind(mDataSet.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    class ViewHolderGeneric extends RecyclerView.ViewHolder {
        TextView mTvInfoName;
        TextView mTvInfoValue;
        View mRootView;

        ViewHolderGeneric(View v) {
            super(v);

            mRootView = v;
            // Both ids must exist in viewholder_debug_generic_item, or bind fails when it calls
            // setText.
            mTvInfoName = (TextView) v.findViewById(R.id.tv_title);
            mTvInfoValue = (TextView) v.findViewById(R.id.tv_subtitle);
        }

        void bind(GenericItem item) {
            mTvInfoName.setText(item.getTitle());
            mTvInfoValue.setText(item.getSubtitle());

            View.OnClickListener onClickListener = item.getOnClickListener();
            // The root view gets a listener only when the item supplies one; otherwise whatever
            // listener the view already has is left in place.
            if (onClickListener != null) {
                mRootView.setOnClickListener(onClickListener);
            }
        }
    }
}
