/*
 * A circular alert view that inflates its own layout and, when given a color, tints a background
 * drawable inside its image child instead of coloring the layout itself.
 */
package com.zensavo.cookeat.optigrill.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensavo.cookeat.R;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

public class OptigrillCookingAlertView extends RelativeLayout{

    private ImageView mIvBackground;

    public OptigrillCookingAlertView(Context context) {
        super(context);
        init(context);
    }

    public OptigrillCookingAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OptigrillCookingAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the image child exists before setBackgroundColor can use
     * it.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_dashboard_cooking_alert_circle, this, true);
        mIvBackground = findViewById(R.id.iv_dashboard_cooking_alert_background);
    }

    @SuppressLint("ResourceType")
    @Override
    public void setBackgroundColor(int color) {
        mIvBackground.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.onair_background, color));
    }
}
