/*
 * Card built from the scale declaration layout, with a tinted icon and a dismiss button. The card
 * does not hide itself; it only passes the button click to the listener the host registers. Each
 * constructor runs init, which inflates the layout into the card, tints the icon from the theme's
 * reverse accent attribute and wires the button.
 */
package com.zensavo.modrecipes.recipe.detail.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

public class ScaleDeclarationTile extends CardView {

    private OnDismissListener mOnDismissListener;

    public ScaleDeclarationTile(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ScaleDeclarationTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScaleDeclarationTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's views straight to the card, so the
        // findViewById calls below search them.
        inflate(context, R.layout.view_scale_declaration, this);

        // Get views
        ImageView scaleDeclarationIV = (ImageView) findViewById(R.id.iv_scale_declaration);
        ImageButton dismissIB = (ImageButton) findViewById(R.id.ib_dismiss_scale_declaration);
        TextView scaleDeclarationTV = (TextView) findViewById(R.id.tv_scale_declaration);

        // Tint image view
        scaleDeclarationIV.setImageDrawable(CharteUtils.getTintedDrawable(context,
                R.drawable.ic_grameez, R.attr.gs_accent_color_reverse));

        // A click made before any listener is set, or after null is passed, does nothing.
        dismissIB.setOnClickListener(view -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns the dismiss callback off.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * Called once for each click on the dismiss button while a listener is registered.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
