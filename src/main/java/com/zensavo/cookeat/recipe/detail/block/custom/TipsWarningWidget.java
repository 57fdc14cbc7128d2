/*
 * Small view that shows one recipe warning as an icon next to a text. Every constructor inflates
 * the same layout once, and setWarningDescription picks the string and icon for the given warning
 * type.
 */
package com.zensavo.cookeat.recipe.detail.block.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;

public class TipsWarningWidget extends FrameLayout {

    private TextView mTvWarningDescription;
    private ImageView mIvWarningDescription;

    public TipsWarningWidget(Context context) {
        super(context);
        initView();
    }

    public TipsWarningWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TipsWarningWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and then added as the single child of this
        // frame.
        View view = inflate(getContext(), R.layout.view_recipe_detail_warning, null);
        mTvWarningDescription = (TextView) view.findViewById(R.id.tv_recipe_detail_warning_description);
        mIvWarningDescription = (ImageView) view.findViewById(R.id.iv_recipe_detail_warning_description);

        addView(view);
    }

    /**
     * A null warning type throws as soon as the switch runs.
     */
    public void setWarningDescription(WARNING_TYPE warningType) {
        String warningDescription = null;
        // Every WARNING_TYPE value sets both fields. The initial null and -1 would reach the views
        // only for a value with no case.
        int imageResource = -1;
        switch (warningType) {
            case SPECIFIC_KITCHEN_WARES:
                warningDescription = getContext().getString(R.string.recipes_detail_warning_specific_kitchen_wares_description);
                imageResource = R.drawable.ic_infos;
                break;
            case UGC_WITHOUT_BINARY:

                warningDescription = getContext().getString(R.string.common_detail_warning_specific_cookeo_ugc_no_binary_label);
                imageResource = R.drawable.ic_infos;
                break;
            case SMART_RECIPE:
                warningDescription = getContext().getString(R.string.recipes_detail_warning_smart_recipe_description);
                imageResource = R.drawable.ic_infos;
                break;
            case CAPACITY_LOWER_THAN_MIN_LIMIT:
                warningDescription = getContext().getString(R.string.recipes_detail_warning_capacity_lower_than_6L_description);
                // The capacity warning uses the alert icon, while the other three types share the
                // info icon.
                imageResource = R.drawable.ic_alerte;
                break;
        }
        mTvWarningDescription.setText(warningDescription);
        mIvWarningDescription.setImageResource(imageResource);
    }

    public enum WARNING_TYPE {
        SPECIFIC_KITCHEN_WARES, UGC_WITHOUT_BINARY, SMART_RECIPE, CAPACITY_LOWER_THAN_MIN_LIMIT
    }
}
