package com.zensavo.mod_android_cookeat_charte;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.TypedValue;

/**
 * Reads the design system's theme attributes (gs_*) of the current theme.
 */
public class CharteUtils {

    private CharteUtils() {
    }

    /**
     * The drawable tinted with the color (or color state list) that the theme attribute points to.
     */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawable, @AttrRes int colorAttr) {
        ColorStateList tint = AppCompatResources.getColorStateList(context, getResourceId(context, colorAttr));
        Drawable wrapped = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawable)).mutate();
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }

    /**
     * The same for a drawable already at hand, such as a button's current image.
     */
    public static Drawable getTintedDrawable(Context context, Drawable drawable, @AttrRes int colorAttr) {
        ColorStateList tint = AppCompatResources.getColorStateList(context, getResourceId(context, colorAttr));
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }

    /**
     * The resource that the theme attribute points to, 0 when the theme lacks it.
     */
    @AnyRes
    public static int getResourceId(Context context, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    @ColorInt
    public static int getColor(Context context, @AttrRes int colorAttr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(colorAttr, typedValue, true);
        return typedValue.data;
    }

    @ColorInt
    public static int getAccentColor(Context context) {
        return getColor(context, R.attr.gs_accent_color_main);
    }

    @ColorInt
    public static int getPrimaryTextColor(Context context) {
        return getColor(context, R.attr.gs_content_color_main);
    }
}
