/*
 * Holds the add-ingredient button of the fridge summary list footer and, on bind, connects its
 * click to the adapter's add listener. A null listener is allowed and makes the button do nothing.
 */
package com.zensavo.modrecipes.myfridge.summary.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryAdapter;

public class MyFridgeSummaryFooterViewHolder extends RecyclerView.ViewHolder {
    private Button mButtonAdd;

    public MyFridgeSummaryFooterViewHolder(View itemView) {
        super(itemView);
        mButtonAdd = itemView.findViewById(R.id.bt_my_fridge_add_ingredient);
    }

    /**
     * Each bind replaces the button's previous click handler, so a recycled footer only calls the
     * listener from its latest bind.
     */
    public void bind(final MyFridgeSummaryAdapter.OnButtonAddListener onButtonAddListener) {
        mButtonAdd.setOnClickListener(view -> {
            if (onButtonAddListener != null) {
                onButtonAddListener.onButtonAddListener();
            }
        });
    }
}
