/*
 * Frame layout that inflates the pack-and-yield row and offers setters to fill it. initView keeps
 * references to the yield and pack sub-views. setYieldValueDescription writes the label, quantity
 * and accessibility text, and setIsYieldEnabled switches the quantity colour and the arrow.
 * setPack shows or hides the pack row. getYieldView hands out the quantity text so callers can
 * attach their own click handling.
 */
package com.zensavo.modrecipes.recipe.detail.block.packyield;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

/**
 * Recipe Detail layout for displaying Pack and Yield.
 */
public class PackYieldWidget extends FrameLayout {

    private LinearLayout mLlYield;
    private TextView mTvYield;
    private TextView mTvYieldQuantity;
    private ImageView mIvYieldArrow;
    private LinearLayout mLlPack;
    private TextView mTvPackName;

    public PackYieldWidget(Context context) {
        super(context);
        initView();
    }

    public PackYieldWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PackYieldWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and attached by addView below, so every setter can rely on the
        // fields found here.
        View view = inflate(getContext(), R.layout.view_recipe_detail_pack_yield, null);
        mLlYield = view.findViewById(R.id.ll_recipe_detail_yield);
        mTvYield = view.findViewById(R.id.tv_recipe_detail_yield);
        mTvYieldQuantity = view.findViewById(R.id.tv_recipe_detail_yield_quantity);
        mIvYieldArrow = view.findViewById(R.id.iv_recipe_detail_yield_arrow);
        mLlPack = view.findViewById(R.id.ll_recipe_detail_pack);
        mTvPackName = view.findViewById(R.id.tv_recipe_detail_pack_name);
        addView(view);
    }

    /**
     * Type of creator for a recipe.
     */
    public enum CREATOR {
        UGC,
        BRAND,
    }

    /**
     * Populate the yield block with formatted quantity.
     */
    public void setYieldValueDescription(@Nullable String course, String yieldQuantityDescription) {
        String yieldDescription = "";
        // With a course, the label is the course name, a space and the
        // recipes_detail_yield_quantity_for string; without one, it is that string alone.
        if (!TextUtils.isEmpty(course)) {
            yieldDescription += course + " " + getContext().getString(R.string.recipes_detail_yield_quantity_for);
        } else {
            yieldDescription += getContext().getString(R.string.recipes_detail_yield_quantity_for);
        }

        // Upper first letter
        if (yieldDescription.length() >= 2) {
            yieldDescription = yieldDescription.substring(0, 1).toUpperCase() + yieldDescription.substring(1);
        }

        mTvYield.setText(yieldDescription);

        mTvYieldQuantity.setText(yieldQuantityDescription);

        // Screen readers get the whole row as one text: the label followed by the quantity.
        mLlYield.setContentDescription(yieldDescription + " " + yieldQuantityDescription);
    }

    /**
     * Manage visibility and color for an enabled or disabled yield item.
     */
    public void setIsYieldEnabled(boolean isEnabled) {
        if (isEnabled) {
            mTvYieldQuantity.setTextColor(CharteUtils.getAccentColor(getContext()));
            mIvYieldArrow.setVisibility(VISIBLE);
        } else {
            mTvYieldQuantity.setTextColor(CharteUtils.getColor(getContext(), R.attr.gs_content_color_light));
            // INVISIBLE rather than GONE keeps the arrow's space, so the quantity does not shift
            // when the selector toggles.
            mIvYieldArrow.setVisibility(INVISIBLE);
        }
    }

    /**
     * Expose yield view for customizing appearance or for setting any listener on it.
     */
    public TextView getYieldView() {
        return mTvYieldQuantity;
    }

    /**
     * Populate the pack block with a name and add an optional click listener.
     */
    public void setPack(@Nullable String packName, @Nullable View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(packName)) {
            mLlPack.setVisibility(VISIBLE);
            mTvPackName.setText(packName);
            if (onClickListener != null) {
                // A null listener leaves any listener set earlier in place.
                mLlPack.setOnClickListener(onClickListener);
            }
        } else {
            // A null or empty name hides the whole pack row.
            mLlPack.setVisibility(GONE);
        }
    }
}
