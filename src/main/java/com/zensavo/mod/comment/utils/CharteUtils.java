/*
 * Resolves theme attributes to resources or colors and tints drawables with them.
 * getTintedDrawable resolves a color attribute to a resource id through getResourceId, loads it as
 * a ColorStateList, and applies it as a tint to a wrapped, mutated copy of the drawable.
 */
package com.zensavo.mod.comment.utils;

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

public class CharteUtils {

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawable, @AttrRes int color) {
        ColorStateList colorAccent = AppCompatResources.getColorStateList(context, CharteUtils.getResourceId(context, color));
        // mutate() gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable wrappedSelectIcon = DrawableCompat.wrap(ContextCompat.getDrawable(
                context, drawable)).mutate();

        DrawableCompat.setTintList(wrappedSelectIcon, colorAccent);

        return wrappedSelectIcon;
    }

    @AnyRes
    public static int getResourceId(Context context, @AttrRes int colorAttr) {
        TypedValue typedValue = new TypedValue();
        android.content.res.Resources.Theme theme = context.getTheme();
        // Passing true makes the theme follow references, so resourceId points at the final
        // resource the attribute resolves to.
        theme.resolveAttribute(colorAttr, typedValue, true);
        return typedValue.resourceId;
    }

    @ColorInt
    public static int getColor(Context context, @AttrRes int colorAttr) {
        TypedValue typedValue = new TypedValue();
        android.content.res.Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(colorAttr, typedValue, true);
        // Returns the raw data of the resolved value, which is the color int when the attribute
        // resolves to a literal color.
        return typedValue.data;
    }


}
