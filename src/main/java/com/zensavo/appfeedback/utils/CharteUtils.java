/*
 * Builds theme-tinted drawables. A theme attribute is resolved to a resource id, loaded as a color
 * state list, and set as the tint of a wrapped, mutated copy of a drawable resource.
 */
package com.zensavo.appfeedback.utils;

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

public class CharteUtils {

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawable, @AttrRes int color) {
        ColorStateList colorStateList = AppCompatResources.getColorStateList(context, CharteUtils.getResourceId(context, color));
        // mutate() gives this drawable its own state, so the tint is not shared with other
        // drawables loaded from the same resource.
        Drawable wrapDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawable)).mutate();
        DrawableCompat.setTintList(wrapDrawable, colorStateList);
        return wrapDrawable;
    }

    @AnyRes
    public static int getResourceId(Context context, @AttrRes int color) {
        TypedValue tv = new TypedValue();
        // The boolean result of resolveAttribute is ignored. When the attribute is not in the
        // theme, the fresh TypedValue keeps resourceId 0.
        context.getTheme().resolveAttribute(color, tv, true);
        return tv.resourceId;
    }

}
