/*
 * Builds a clickable, focusable weighing button as a ConstraintLayout that inflates its own layout
 * into itself. Its floating action button shows a tinted weight icon. Every constructor calls one
 * initializer. That initializer inflates the children, applies the theme's selectable-item
 * background for touch feedback, and tints the icon with the theme's reverse accent color.
 */
package com.zensavo.modrecipes.widget.button;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

/**
 * A widget : Weighing button
 */
public class WeighingButton extends ConstraintLayout {

    /**
     * Default constructor
     */
    public WeighingButton(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Weighing button constructor with an attributeSet
     */
    public WeighingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Weighing button constructor with an attributeSet and a style
     */
    public WeighingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * init the view with his layout
     */
    private void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root with attach set to true adds the inflated children straight into
        // the button.
        inflater.inflate(R.layout.widget_button_weighing, this, true);

        final TypedValue selectableItemBackgroundeValue = new TypedValue();
        // Passing true resolves references, so resourceId points at the final drawable rather than
        // at another attribute.
        getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, selectableItemBackgroundeValue, true);
        setBackgroundResource(selectableItemBackgroundeValue.resourceId);

        setClickable(true);
        setFocusable(true);

        // This lookup only works after the inflation above, since the inflated layout holds the
        // floating action button.
        FloatingActionButton icon = (FloatingActionButton) findViewById(R.id.fab_weighing);
        icon.setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.ic_weight, R.attr.gs_accent_color_reverse));
    }
}
