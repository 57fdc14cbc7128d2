/*
 * Shows a filter as an icon and a label inside this LinearLayout, and recolours both when its
 * selection changes. setFilterNameAndIcon sets the text and keeps the icon resource, and
 * setSelected later re-tints that same resource: with the main accent colour when selected, or the
 * light content colour otherwise. setFilterNameAndIcon should therefore run before setSelected.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

/**
 * View for element with filter image and text
 * This view change aspect between selected state and not selected state
 */
public class SearchFilterItemLayout extends LinearLayout {

    private TextView mTvFilterName;
    private ImageView mIvFilterIcon;

    /**
     * Icon resource saved by setFilterNameAndIcon so that setSelected can tint it again.
     */
    @DrawableRes int iconRes;

    /**
     * Selection is kept only in this field. setSelected does not call the View implementation, so
     * the view's own selected state is not changed by it.
     */
    private boolean isSelected;

    public SearchFilterItemLayout(Context context) {
        super(context);
        initView();
    }
    public SearchFilterItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public SearchFilterItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchFilterItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Init view and internal view elements
     */
    private void initView() {
        // Inflating with no parent and then adding the result means the layout_ attributes of the
        // inflated root are not applied. The child gets this LinearLayout's default layout params
        // instead.
        View rootView = inflate(getContext(), R.layout.item_search_with_icon, null);
        mTvFilterName = (TextView) rootView.findViewById(R.id.tv_item_filter_name);
        mIvFilterIcon = (ImageView) rootView.findViewById(R.id.iv_item_filter_image);
        addView(rootView);
    }

    /**
     * Set text name of filter element
     * @param filterName text name of filter
     * @param filterImage drawable resource of icon of filter
     */
    public void setFilterNameAndIcon(String filterName, @DrawableRes int filterImage) {
        iconRes = filterImage;
        mTvFilterName.setText(filterName);
        // The first tint uses the medium accent colour, which differs from both tints setSelected
        // applies, and stays until setSelected is called.
        mIvFilterIcon.setImageDrawable(
                CharteUtils.getTintedDrawable(getContext(), filterImage, R.attr.gs_accent_color_medium)
        );
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        if (isSelected) {
            mTvFilterName.setTextColor(CharteUtils.getAccentColor(getContext()));
            mIvFilterIcon.setImageDrawable(
                    CharteUtils.getTintedDrawable(getContext(), iconRes, R.attr.gs_accent_color_main)
            );
        } else {
            mTvFilterName.setTextColor(CharteUtils.getColor(getContext(), R.attr.gs_content_color_light));
            mIvFilterIcon.setImageDrawable(
                    CharteUtils.getTintedDrawable(getContext(), iconRes, R.attr.gs_content_color_light)
            );
        }
    }
}
