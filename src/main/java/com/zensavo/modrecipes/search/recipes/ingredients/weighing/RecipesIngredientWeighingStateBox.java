/*
 * A RelativeLayout that shows the weighing status of an ingredient. It inflates its own layout
 * into itself at construction. setIngredientWeighingState changes the icon, label, background and
 * visibility together for each state, and setText and setImage each hide their view when given no
 * content.
 */
package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

public class RecipesIngredientWeighingStateBox extends RelativeLayout {

    private TextView mTvState;
    private ImageView mIvState;

    public RecipesIngredientWeighingStateBox(Context context) {
        super(context);
        init(context);
    }

    public RecipesIngredientWeighingStateBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecipesIngredientWeighingStateBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so the child views exist before any state is set. The
     * layout is attached with this view as its root.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_recipe_weighing_state_box, this, true);
        mIvState = (ImageView) findViewById(R.id.iv_state);
        mTvState = (TextView) findViewById(R.id.tv_state);
    }

    public void setIngredientWeighingState(WEIGHING_STATE weighingState) {
        setIngredientWeighingState(weighingState, null);
    }

    /**
     * weighingState must be non-null, since a switch on a null enum throws. UNSET hides the whole
     * box. SET shows the description in the primary color on a background tinted with that color;
     * a null description hides the text view and leaves only the background.
     */
    public void setIngredientWeighingState(WEIGHING_STATE weighingState, @Nullable CharSequence selectedIngredientDescription) {
        switch (weighingState) {
            case UNSET:
                setImage(0, 0);
                setText(null, 0);
                setVisibility(View.GONE);
                break;
            case SET:
                setImage(0, 0);
                setText(selectedIngredientDescription, R.attr.gs_primary_color);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_recipe_weighing_state_box_set);
                if (drawable != null) {
                    // SRC_IN keeps the drawable's shape but fills it with the primary color.
                    drawable.setColorFilter(CharteUtils.getColor(getContext(), R.attr.gs_primary_color), PorterDuff.Mode.SRC_IN);
                    setBackground(drawable);
                }
                setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * tintId is read only when text is non-null. Hiding the text also resets it to an empty
     * string.
     */
    private void setText(CharSequence text, @AttrRes int tintId) {
        if (text != null) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(text);
            mTvState.setTextColor(CharteUtils.getColor(getContext(), tintId));
        } else {
            mTvState.setVisibility(View.GONE);
            mTvState.setText("");
        }
    }

    /**
     * A resource id of 0 hides the icon. Both states pass 0, so the icon is hidden in each of
     * them.
     */
    private void setImage(@DrawableRes int drawableResId, @AttrRes int tintId) {
        if (drawableResId != 0) {
            mIvState.setVisibility(View.VISIBLE);
            mIvState.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), drawableResId, tintId));
        } else {
            mIvState.setVisibility(View.GONE);
        }
    }

    public enum WEIGHING_STATE {
        UNSET,
        SET
    }
}
