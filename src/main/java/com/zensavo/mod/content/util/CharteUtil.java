package com.zensavo.mod.content.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyRes;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.TypedValue;

/**
 * {@link CharteUtil} is a class which contains functions to resolve theme resources (like colors, drawables, ....)
 * and correctly colorize drawables.
 */

public class CharteUtil {

    /**
     * Retrieves the resource id of @param attribute and @param context in Theme.
     *
     * @param context
     * @param attribute
     *
     * @return resourceId
     */
    @AnyRes
    public static int getResourceId(final Context context, @AttrRes final int attribute) {
        // If the theme does not define the attribute, resourceId stays 0. References are followed
        // to the final resource.
        final TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attribute, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Returns a colorized drawable for a given @param baseDrawable and context.
     *
     * @param context
     * @param baseDrawable
     * @param attribute
     *
     * @return tintedDrawable
     */
    public static Drawable getTintedDrawable(final Context context, final Drawable baseDrawable, @AttrRes final int attribute) {
        // The attribute must resolve to a color or color state list resource.
        final ColorStateList colorStateList = AppCompatResources.getColorStateList(context, getResourceId(context, attribute));
        // mutate() stops the tint from spreading to other drawables that share this drawable's
        // state. wrap() allows tinting on older platform versions.
        final Drawable tintedDrawable = DrawableCompat.wrap(baseDrawable).mutate();
        DrawableCompat.setTintList(tintedDrawable, colorStateList);

        return tintedDrawable;
    }

    /**
     * Based on @param drawableRes, @param context and @param attribute, returns a colorized Drawable.
     *
     * @param context
     * @param drawableRes
     * @param attribute
     *
     * @return tintedDrawable
     */
    public static Drawable getTintedDrawable(final Context context, @DrawableRes final int drawableRes, @AttrRes final int attribute) {
        final ColorStateList colorStateList = AppCompatResources.getColorStateList(context, getResourceId(context, attribute));
        // The same as above, but the drawable is loaded from drawableRes first. mutate() keeps the
        // tint off other users of that resource.
        final Drawable tintedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)).mutate();
        DrawableCompat.setTintList(tintedDrawable, colorStateList);

        return tintedDrawable;
    }
}
