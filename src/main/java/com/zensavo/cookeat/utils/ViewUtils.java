package com.zensavo.cookeat.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Class to add helper's functionnalities to Cookeat Application.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Set given view width proportiol to its parent width.
     *
     * @param viewGroup the view's parent group
     * @param view      the view to update
     * @param ratio     percent of parent width, must be between 0(included) and 1
     * @param maxWidth  maximum width, useful for big screens behaviors to avoid large views,
     *                  -1 for no limit
     */
    public static void setItemViewWidthProportional(@NonNull ViewGroup viewGroup,
                                                    @NonNull View view,
                                                    float ratio,
                                                    int maxWidth) {
        // The listener stays registered and runs before every draw of the parent, so the width
        // follows later changes of the parent's width.
        viewGroup.getViewTreeObserver().addOnPreDrawListener(() -> {

            // New width for child view in pixels
            final RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            // E.g. a 1080 px parent with ratio 0.8 gives 864 px; with maxWidth 600 the width
            // becomes 600.
            int newWidth = Math.round(viewGroup.getMeasuredWidth() * ratio);
            // Any maxWidth of 0 or less means no limit.
            if(maxWidth > 0) {
                newWidth = Math.min(newWidth, maxWidth);
            }

            // A parent not yet measured gives 0, and an unchanged width needs no new layout, so
            // the layout is left unchanged until the width changes.
            if (newWidth > 0 && newWidth != layoutParams.width) {
                layoutParams.width = newWidth;
                view.setLayoutParams(layoutParams);
            }
            // Returning true lets the current draw go ahead.
            return true;
        });
    }

}
