/*
 * A compound view that inflates its own layout with an icon and a text, and shows one of four
 * weighing states by swapping the icon, text, text color and tinted background together. All three
 * constructors run init, which looks up both child views and leaves the box in UNSET, so the views
 * exist before any caller reaches setState.
 */
package com.zensavo.cookeat.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

public class WeighingStateBox extends RelativeLayout {

    private ImageView mIvState;
    private TextView mTvState;

    public WeighingStateBox(Context context) {
        super(context);
        init(context);
    }

    public WeighingStateBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeighingStateBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Passes no text, so LOWER and HIGHER set through this overload hide the text view.
     */
    public void setState(WEIGHING_STATE stateToApply) {
        setState(stateToApply, null);
    }

    /**
     * Each case sets the icon, the text and the background so nothing from the previous state
     * stays on screen. Only LOWER and HIGHER show textStateToApply; UNSET and VALID drop it, and
     * VALID is the only state with an icon. A null stateToApply throws NullPointerException at the
     * switch.
     */
    public void setState(WEIGHING_STATE stateToApply, @Nullable CharSequence textStateToApply) {
        switch (stateToApply) {
            case UNSET:
                setImage(0, 0);
                setText(null, 0);
                setBackground(CharteUtils.getTintedDrawable(getContext(), R.drawable.bg_weighing_state_box_unset, R.attr.gs_content_color_light));
                break;
            case LOWER:
                setImage(0, 0);
                setText(textStateToApply, R.attr.gs_primary_color);
                setBackground(CharteUtils.getTintedDrawable(getContext(), R.drawable.bg_weighing_state_box_lower, R.attr.gs_primary_color));
                break;
            case HIGHER:
                setImage(0, 0);
                setText(textStateToApply, R.attr.gs_content_color_reverse);
                setBackground(CharteUtils.getTintedDrawable(getContext(), R.drawable.bg_weighing_state_box_higher, R.attr.gs_primary_color));
                break;
            case VALID:
                setImage(R.drawable.ic_weighing_box_check, R.attr.gs_content_color_main);
                setText(null, 0);
                setBackground(CharteUtils.getTintedDrawable(getContext(), R.drawable.bg_weighing_state_box_valid, R.attr.gs_content_color_main));
                break;
            // No current constant reaches this branch; a constant added to the enum without a case
            // here would leave the box as it was.
            default:
                // do nothing
                break;
        }
    }

    private void init(Context context) {
        // Passing this with attachToRoot true makes the inflated views children of this
        // RelativeLayout, which findViewById then searches.
        LayoutInflater.from(context).inflate(R.layout.view_weighing_state_box, this, true);
        mIvState = (ImageView) findViewById(R.id.iv_state);
        mTvState = (TextView) findViewById(R.id.tv_state);

        setState(WEIGHING_STATE.UNSET);
    }

    /**
     * A null text hides the view and empties it; the color attribute is resolved only when text is
     * shown, so the 0 passed alongside null is never looked up.
     */
    private void setText(CharSequence text, @AttrRes int textColorRes) {
        if (text != null) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(text);
            mTvState.setTextColor(CharteUtils.getColor(getContext(), textColorRes));
        } else {
            mTvState.setVisibility(View.GONE);
            mTvState.setText("");
        }
    }

    /**
     * A drawable of 0 means no icon: the view is hidden but keeps its previous drawable.
     */
    private void setImage(@DrawableRes int imageDrawableRes, @AttrRes int colorRes) {
        if (imageDrawableRes != 0){
            mIvState.setVisibility(View.VISIBLE);
            mIvState.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), imageDrawableRes, colorRes));
        } else {
            mIvState.setVisibility(View.GONE);
        }
    }

    public enum WEIGHING_STATE {
        UNSET,
        LOWER,
        HIGHER,
        VALID
    }
}
