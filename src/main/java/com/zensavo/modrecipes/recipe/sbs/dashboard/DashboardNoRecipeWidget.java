/*
 * Frame layout shown when no recipe is running: each constructor inflates the same layout and adds
 * it as a child, keeping a reference to its button so callers can attach a click handler through
 * setOnShowMeButtonClickListener.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zensavo.modrecipes.R;

/**
 * Dashboard displayed in case no recipe launched
 */
public class DashboardNoRecipeWidget extends FrameLayout {

    /**
     * Set in initView, which each constructor calls, so it is available as soon as construction
     * returns.
     */
    private Button mBtShowMe;

    public DashboardNoRecipeWidget(Context context) {
        super(context);

        // Inflate views
        initView();
    }

    public DashboardNoRecipeWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflate views
        initView();
    }

    public DashboardNoRecipeWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflate views
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DashboardNoRecipeWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflate views
        initView();
    }

    /**
     * Init view, inflate & fill views
     */
    private void initView() {
        // Inflated without a parent and then added through addView, so the layout sits as a child
        // inside this frame.
        View inflatedView = inflate(getContext(), R.layout.view_dashboard_no_recipe_widget, null);

        mBtShowMe = inflatedView.findViewById(R.id.bt_dashboard_no_recipe_widget_show_me);

        addView(inflatedView);
    }

    /**
     * Replaces any listener previously set on the button.
     */
    public void setOnShowMeButtonClickListener(OnClickListener listener) {
        mBtShowMe.setOnClickListener(listener);
    }
}
