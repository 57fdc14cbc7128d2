/*
 * Tints drawables with a color taken from the current theme: getResourceId resolves a theme
 * attribute to the resource it references, and getTintedDrawable loads that color state list and
 * applies it to a wrapped, mutated copy of the drawable.
 */
package com.zensavo.languageselector.presenter.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyRes;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.TypedValue;

public class CharteUtils {

    /**
     * Tint icons
     * @return The tinted Drawable
     */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableId,
                                               @AttrRes int attrColor) {
        ColorStateList colorStates = AppCompatResources.getColorStateList(context,
                getResourceId(context, attrColor));
        Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context,
                drawableId));
        // Mutating first keeps the tint from spreading to other drawables that share the same
        // constant state.
        wrappedDrawable = wrappedDrawable.mutate();
        DrawableCompat.setTintList(wrappedDrawable, colorStates);
        return wrappedDrawable;
    }

    @AnyRes
    public static int getResourceId(Context context, @AttrRes int res) {
        TypedValue outValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Passing true follows attribute references to the final resource; if the attribute isn't
        // found, outValue stays untouched and 0 is returned.
        theme.resolveAttribute(res, outValue, true);
        return outValue.resourceId;
    }
}
