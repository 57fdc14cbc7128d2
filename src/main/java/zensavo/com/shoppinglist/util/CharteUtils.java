/*
 * Turns density-independent sizes into pixels and looks up resources named by theme attributes.
 * getTintedDrawable uses getResourceId to turn a color attribute into a color list and tints a
 * drawable with it.
 */
package zensavo.com.shoppinglist.util;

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
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class CharteUtils {

    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi over the default density, then rounds. For example, at 480 dpi the
        // factor is 3, so 16 dp gives 48 px.
        return Math.round(dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    @AnyRes
    public static int getResourceId(Context context, @AttrRes int attrRes) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, references are followed down to the final resource. If the theme
        // lacks the attribute, resourceId keeps its default value of 0.
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        return typedValue.resourceId;
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawable, @AttrRes int tintColor) {
        ColorStateList colors = AppCompatResources.getColorStateList(context, getResourceId(context, tintColor));
        // mutate() gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource.
        Drawable wrapDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawable)).mutate();
        DrawableCompat.setTintList(wrapDrawable, colors);
        return wrapDrawable;
    }
}
