/*
 * Shows the header of the fridge summary list as either a plural count of selected ingredients or,
 * when there are none, an empty-state layout. Bind switches which of the two is visible.
 */
package com.zensavo.modrecipes.myfridge.summary.adapter.viewholders;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

public class MyFridgeSummaryHeaderViewHolder extends RecyclerView.ViewHolder{
    private TextView mTvIngredientsNumber;
    private final ConstraintLayout mRlEmpty;

    public MyFridgeSummaryHeaderViewHolder(View itemView) {
        super(itemView);
        mTvIngredientsNumber = itemView.findViewById(R.id.tv_itemCount);
        mRlEmpty = itemView.findViewById(R.id.rl_empty);
    }

    /**
     * Zero and negative counts both show the empty state. For 3, the plural string is chosen for
     * quantity 3 and also gets 3 as its format argument; the count text is then shown and the
     * empty layout is removed from layout.
     */
    public void bind(int ingredientNumber) {
        if (ingredientNumber > 0) {
            mTvIngredientsNumber.setText(itemView.getContext().getResources().getQuantityString(R.plurals.recipes_myfridge_summary_ingredients_selected_count, ingredientNumber, ingredientNumber));
            mTvIngredientsNumber.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        } else {
            mTvIngredientsNumber.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }
}
