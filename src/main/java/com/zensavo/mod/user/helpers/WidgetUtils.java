package com.zensavo.mod.user.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavo.mod.user.R;

/**
 * This class is here to help developers to make their widgets look consistent with Seb's design specifications.
 */
public final class WidgetUtils {

    /**
     * Mandatory marker added to text.
     */
    private static final String REQUIRED_FIELD = "*";

    /**
     * A custom Snackbar duration in milliseconds, for use as the createSnackbar duration.
     */
    public static final int SNACKBAR_LENGTH_EXTRA_LONG = 5000;

    /**
     * Applies the checked look to both the top drawable and the text. Both use the accent color
     * when checked and the medium content color otherwise.
     */
    public static void setRadioButtonChecked(RadioButton radioButton, @DrawableRes int drawableRes, boolean checked) {
        setRadioButtonDrawableChecked(radioButton, drawableRes, checked);
        setRadioButtonTextChecked(radioButton, checked);
    }

    public static void setRadioButtonDrawableChecked(RadioButton radioButton, @DrawableRes int drawableRes, boolean checked) {
        @AttrRes int color = checked ? R.attr.gs_color_accent : R.attr.gs_content_color_medium;
        // The tinted drawable goes in the top slot; start, end and bottom are cleared.
        radioButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getTintedDrawable(radioButton.getContext(), drawableRes, color),
                null,
                null);
    }

    public static void setRadioButtonTextChecked(RadioButton radioButton, boolean checked) {
        radioButton.setTextColor(getColor(radioButton.getContext(), checked ? R.attr.gs_color_accent : R.attr.gs_content_color_medium));
    }

    /**
     * Creates a Snackbar with given message and duration.
     *
     * @param view The view to be used to find a parent view for the Snackbar.
     * @param textRes The text to display in the Snackbar.
     * @param duration How long to display the message. Either Snackbar#LENGTH_SHORT or Snackbar#LENGTH_LONG
     * @return Returns the created snackbar.
     */
    public static Snackbar createSnackbar(View view, @StringRes int textRes, int duration) {
        Snackbar snackbar = Snackbar.make(view, textRes, duration);
        // Looks up the design library's own message view by id to restyle it. Both overloads apply
        // the same styling: at most four lines and the theme's inverse primary text color.
        TextView snackbarText = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        snackbarText.setMaxLines(4);
        snackbarText.setTextColor(getColor(view.getContext(), R.attr.gs_text_primary_color_inverse));
        return snackbar;
    }

    /**
     * Creates a Snackbar with given message and duration.
     *
     * @param view The view to be used to find a parent view for the Snackbar.
     * @param text The text to display in the Snackbar.
     * @param duration How long to display the message. Either Snackbar#LENGTH_SHORT or Snackbar#LENGTH_LONG.
     * @return Returns the created Snackbar.
     */
    public static Snackbar createSnackbar(View view, String text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        TextView snackbarText = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        snackbarText.setMaxLines(4);
        snackbarText.setTextColor(getColor(view.getContext(), R.attr.gs_text_primary_color_inverse));
        return snackbar;
    }

    /**
     * Colorize the given text with the given highlightedText with Seb's accent color.
     * Replacement is done using Java String format syntax.
     * <p>
     * For example colorizeText(myTextView, "a sentence with %s", "colored text inside");
     * will replace colored text inside with the Seb's accent color inside the sentence "a sentence with ".
     * </p>
     *
     * @param text            The text to update the color.
     * @param format          The format String for replacement.
     * @param highlightedText The highlighted text in Seb's accent color.
     */
    public static void colorizeText(TextView text, String format, String highlightedText) {
        // The span covers the whole highlighted string. StringUtils.format keeps it only where
        // format places the value through %s, because other conversions go through String.format.
        SpannableString spanString = new SpannableString(highlightedText);
        ForegroundColorSpan span = new ForegroundColorSpan(
                getColor(text.getContext(), R.attr.gs_color_accent));
        spanString.setSpan(span, 0, highlightedText.length(), 0);
        text.setText(StringUtils.format(format, spanString), TextView.BufferType.SPANNABLE);
    }

    /**
     * Adds the mandatory marker to the text: before it when mandatory, after it otherwise.
     */
    private static SpannableStringBuilder createRequiredText(String input, boolean isMandatory) {
        // Example: input "Name" gives "* Name" when mandatory and "Name *" otherwise.
        SpannableStringBuilder result = new SpannableStringBuilder();
        return result
                .append(isMandatory ? REQUIRED_FIELD : input)
                .append(" ")
                .append(isMandatory ? input : REQUIRED_FIELD);
    }

    /**
     * Gets a vector tinted {@link Drawable} from resources with the given tint color resource id.
     *
     * @param context      The context of this {@link Drawable}.
     * @param drawableId The drawable resource id.
     * @param tintColorId  The tint color resource id.
     * @return The tinted {@link Drawable}.
     */
    private static Drawable getTintedDrawable(Context context, @DrawableRes int drawableId, @AttrRes int tintColorId) {
        // The theme attribute is resolved to a resource id first, because getColorStateList takes
        // a resource id, not an attribute.
        ColorStateList csl = AppCompatResources.getColorStateList(context, getResourceId(context, tintColorId));
        // mutate() gives this drawable its own state, so tinting it does not recolor other uses of
        // the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId)).mutate();
        DrawableCompat.setTintList(drawable, csl);
        return drawable;
    }

    @AnyRes
    private static int getResourceId(Context context, @AttrRes int resourceId) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so references are followed to the final resource. resourceId is 0
        // when the attribute resolves to a literal value.
        context.getTheme().resolveAttribute(resourceId, typedValue, true);
        return typedValue.resourceId;
    }

    @ColorInt
    private static int getColor(Context context, @AttrRes int colorId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(colorId, typedValue, true);
        // data is read as a packed ARGB color, so the attribute must resolve to a color value.
        return typedValue.data;
    }
}
