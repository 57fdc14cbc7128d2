/*
 * Resolves theme colors, styles rating bars and builds rating text for accessibility.
 * getAccentColor and getContentColorLight read fixed theme attributes through getColor, which
 * returns the resolved value's raw data.
 */
package com.zensavo.mod.comment.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.widget.RatingBar;

import com.zensavo.mod.comment.R;

public class CommentUtils {

    @ColorInt
    public static int getColor(Context context, @AttrRes int colorAttr) {
        TypedValue typedValue = new TypedValue();
        android.content.res.Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(colorAttr, typedValue, true);
        return typedValue.data;
    }

    @ColorInt
    public static int getAccentColor(Context context) {
        return getColor(context, R.attr.gs_color_accent);
    }

    @ColorInt
    public static int getContentColorLight(Context context) {
        return getColor(context, R.attr.gs_content_color_light);
    }

    @SuppressWarnings("deprecation")
    public static void stylizeRatingBar(Context context, RatingBar ratingBar) {
        // The progress drawable is cast to LayerDrawable and its layers are addressed by index:
        // layer 2 gets the accent color, and layers 1 and 0 get the light content color.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // From Lollipop on the layers are tinted; earlier versions get an SRC_IN color filter with
        // the same colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(stars.getDrawable(2), getAccentColor(context));
            DrawableCompat.setTint(stars.getDrawable(1), getContentColorLight(context));
            DrawableCompat.setTint(stars.getDrawable(0), getContentColorLight(context));
        } else {
            stars.getDrawable(2).setColorFilter(getAccentColor(context), PorterDuff.Mode.SRC_IN);
            stars.getDrawable(1).setColorFilter(getContentColorLight(context), PorterDuff.Mode.SRC_IN);
            stars.getDrawable(0).setColorFilter(getContentColorLight(context), PorterDuff.Mode.SRC_IN);
        }
    }

    public static String getRatingForAccessibility(Context context, float rating) {
        // A positive rating is capped at 5 before formatting, so 7 is read out as 5 out of 5,
        // while zero or a negative rating uses the "none" text.
        String accessibilityText = (rating > 0) ? context.getString(R.string.comment_list_accessibility_rating_android, Math.min(rating, 5), 5) : context.getString(R.string.comment_list_accessibility_rating_none_android);
        // Removes every ",0" from the result, so a text containing "4,0" reads "4" instead.
        return accessibilityText.replace(",0", "");
    }
}
