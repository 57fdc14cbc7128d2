/*
 * Binds one ingredient row of the fridge summary list. It sets the row background from a theme
 * attribute, the ingredient name, and whether the separator shows. It also sets a delete tap that
 * passes the bound item to the adapter's delete listener.
 */
package com.zensavo.modrecipes.myfridge.summary.adapter.viewholders;

import android.support.annotation.AttrRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryAdapter;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryItem;

public class MyFridgeSummaryItemViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvIngredientName;
    private ImageView mIvDelete;
    private View mSeparator;
    private ConstraintLayout mClRoot;

    public MyFridgeSummaryItemViewHolder(View itemView) {
        super(itemView);
        mClRoot = itemView.findViewById(R.id.cl_root);
        mTvIngredientName = itemView.findViewById(R.id.tv_ingredient_name);
        mIvDelete = itemView.findViewById(R.id.iv_ingredient_delete);
        mSeparator = itemView.findViewById(R.id.v_separator);
    }

    /**
     * A null item leaves every view untouched, so a recycled holder keeps its previous background,
     * name, separator and delete handler.
     */
    public void bind(@Nullable final MyFridgeSummaryItem myFridgeSummaryItem, @AttrRes int rowBackground, boolean showSeparator, final MyFridgeSummaryAdapter.OnItemDeleteClickListener onItemDeleteClickListener) {
        if (myFridgeSummaryItem != null) {
            // rowBackground is an attribute id, not a drawable id, so it goes through
            // CharteUtils.getResourceId with the view's context first; only the returned id is
            // used as the background resource.
            mClRoot.setBackgroundResource(CharteUtils.getResourceId(itemView.getContext(),  rowBackground));
            mTvIngredientName.setText(myFridgeSummaryItem.getName());
            if (showSeparator) {
                mSeparator.setVisibility(View.VISIBLE);
            } else {
                mSeparator.setVisibility(View.GONE);
            }
            // The lambda captures the item passed to this bind, so a tap reports the item bound at
            // that moment. A null listener turns the tap into a no-op instead of a crash.
            mIvDelete.setOnClickListener(view -> {
                if (onItemDeleteClickListener != null) {
                    onItemDeleteClickListener.onItemDeleteClickListener(myFridgeSummaryItem);
                }
            });
        }
    }
}
