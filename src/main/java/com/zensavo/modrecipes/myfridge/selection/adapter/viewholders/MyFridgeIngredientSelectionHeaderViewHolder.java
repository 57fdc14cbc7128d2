package com.zensavo.modrecipes.myfridge.selection.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

/**
 * ViewHolder of the MyFridge ingredient selection header.
 */
public class MyFridgeIngredientSelectionHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView mHeaderName;

    public MyFridgeIngredientSelectionHeaderViewHolder(View itemView) {
        super(itemView);

        // Get views
        mHeaderName = (TextView) itemView.findViewById(R.id.tv_header_name);
    }

    /**
     * Show the header name to the user.
     *
     * @param headerName The header name
     */
    public void bind(String headerName) {
        // The adapter passes the item's getHeaderName(), so this shows one upper-case letter, or
        // nothing for an empty name.
        mHeaderName.setText(headerName);
    }
}
