/*
 * Compound banner view that inflates its own layout, tints its images from the current theme's
 * accent colours, and lets callers switch between a one-appliance look and a multi-appliance look.
 * Every constructor funnels into init, so the two cached child views are set before
 * setMultiApplianceState can be used. That method shows exactly one of the two views and hides the
 * other with GONE, so the hidden one takes no layout space.
 */
package com.zensavo.cookeat.inspiration.block.suggestion.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensavo.cookeat.R;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

public class SuggestionBannerWidget extends RelativeLayout {

    /**
     * Group holding the appliance ring and icon; shown only in MULTI_APPLIANCE.
     */
    private RelativeLayout mRlMultiAppliances;
    /**
     * Left rectangle; shown only in ONE_APPLIANCE, so it and the group above are never visible
     * together.
     */
    private ImageView mIvRectangleLeft;

    public enum APPLIANCE_STATE {
        ONE_APPLIANCE,
        MULTI_APPLIANCE
    }

    public SuggestionBannerWidget(Context context) {
        super(context);
        init(context);
    }

    public SuggestionBannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuggestionBannerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setMultiApplianceState(APPLIANCE_STATE state) {
        // ONE_APPLIANCE hides the appliance group and shows the left rectangle; MULTI_APPLIANCE
        // does the reverse.
        switch (state) {
            case ONE_APPLIANCE:
                mRlMultiAppliances.setVisibility(GONE);
                mIvRectangleLeft.setVisibility(VISIBLE);
                break;

            case MULTI_APPLIANCE:
                mRlMultiAppliances.setVisibility(VISIBLE);
                mIvRectangleLeft.setVisibility(GONE);
                break;

        }
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this RelativeLayout,
        // which is why the findViewById calls on this view below find them.
        LayoutInflater.from(context).inflate(R.layout.view_inspiration_suggestion_banner, this, true);

        mRlMultiAppliances = (RelativeLayout) findViewById(R.id.rl_banner_appliance);
        mIvRectangleLeft = (ImageView) findViewById(R.id.iv_banner_rectangle_left);
        // Both rectangles are tinted with the dark accent theme attribute, while the ring and
        // appliance icon below use the main accent attribute.
        mIvRectangleLeft.setImageDrawable(com.zensavo.mod_android_cookeat_charte.CharteUtils.getTintedDrawable(getContext(), R.drawable.rectangle_left, R.attr.gs_accent_color_dark));
        ((AppCompatImageView) findViewById(R.id.iv_banner_rectangle_right)).setImageDrawable(com.zensavo.mod_android_cookeat_charte.CharteUtils.getTintedDrawable(getContext(), R.drawable.rectangle_right, R.attr.gs_accent_color_dark));
        ((AppCompatImageView) findViewById(R.id.iv_banner_appliance_background)).setImageDrawable(com.zensavo.mod_android_cookeat_charte.CharteUtils.getTintedDrawable(getContext(), R.drawable.suggestion_multi_appliances_ring, R.attr.gs_accent_color_main));
        ((AppCompatImageView) findViewById(R.id.iv_banner_appliance_type)).setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_appliance_onair_button, R.attr.gs_accent_color_main));
    }
}
