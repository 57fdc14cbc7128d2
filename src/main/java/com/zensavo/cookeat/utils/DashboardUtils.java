package com.zensavo.cookeat.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.zensavo.cookeat.R;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

import java.util.concurrent.TimeUnit;

public class DashboardUtils {

    /**
     * Zero-width split at every boundary between digits and non-digits, e.g. "12h30" gives "12",
     * "h", "30"; spaces stay with the adjacent unit text.
     */
    private static final String SPLIT_DIGIT_CHAR_REGEX = "(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)";

    /**
     * Format the time to an adapted String
     *
     * @param context      needed to get the adapted string
     * @param timeMilliSec the time in milliseconds
     * @return the time formatted in String
     */
    public static CharSequence formatDashboardTime(@NonNull Context context, long timeMilliSec) {
        // Each unit holds the whole duration, e.g. 3725000 ms gives 1 hour, 62 minutes and 3725
        // seconds before the corrections below.
        long hour = TimeUnit.MILLISECONDS.toHours(timeMilliSec);
        long min = TimeUnit.MILLISECONDS.toMinutes(timeMilliSec);
        long sec = TimeUnit.MILLISECONDS.toSeconds(timeMilliSec);
        // Remove duplicate minutes
        min -= TimeUnit.HOURS.toMinutes(hour);
        // Keep only the seconds of the current minute
        sec = sec % 60;

        StringBuilder time = new StringBuilder();

        // Once an hour is reached, seconds are no longer shown; 3725000 ms is formatted from 1 and
        // 2 only.
        if (hour > 0) {
            time.append(context.getString(R.string.common_dashboardcontainer_unit_hour_minute, hour,
                    min));
        } else {
            time.append(context.getString(R.string.common_dashboardcontainer_unit_minute_second,
                    min, sec));
        }

        return applyDashboardDigitDisplayStyle(context, time.toString());
    }

    /**
     * Format the temperature to an adapted String
     *
     * @param context     needed to get the adapted string
     * @param temperature the temperature
     * @return the temperature formatted in String
     */
    public static CharSequence formatDashboardTemperature(@NonNull Context context, int temperature) {
        String temperatureUnit = context.getString(
                R.string.common_dashboardcontainer_temperature_unit_metric, temperature);

        return applyDashboardDigitDisplayStyle(context, temperatureUnit);
    }

    /**
     * Transform dashboard timer string to a Spannable string with style :
     * "XXX units " => TextAppearanceSpan (with text appearance attr) + ForegroundColorSpan (for color)
     * "XXX "       => ForegroundColorSpan (main content color)
     * <br>
     * The string is split between every block of digits and block of non-digits.
     * So, 12h is separated into 12 and h.
     *
     * @param context needed to get color.
     * @param source  string to display. Actually formatted in {@link #formatDashboardTime(Context, long)}
     *                and {@link #formatDashboardTemperature(Context, int)}.
     * @return the {@link SpannableStringBuilder} that styled for digit chars.
     */
    public static CharSequence applyDashboardDigitDisplayStyle(@NonNull Context context, @NonNull String source) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // The formatted string must keep digits and units adjacent, since styling is chosen per
        // piece by whether it is all digits.
        String[] stringSplit = source.split(SPLIT_DIGIT_CHAR_REGEX);

        for (String str : stringSplit) {
            SpannableString spannableString = new SpannableString(str);
            int strLenght = str.length();
            // Digit blocks get the main content color; every other piece, units and spaces
            // included, gets the footnote style plus the light color.
            if (TextUtils.isDigitsOnly(str)) {
                spannableString.setSpan(new ForegroundColorSpan(
                        CharteUtils.getColor(context, R.attr.gs_content_color_main)), 0,
                        strLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new TextAppearanceSpan(context,
                                CharteUtils.getResourceId(context, R.attr.gs_widget_text_footnote)),
                        0, strLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Unit color
                spannableString.setSpan(new ForegroundColorSpan(
                        CharteUtils.getColor(context, R.attr.gs_content_color_light)), 0, strLenght,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            sb.append(spannableString);
        }

        return sb;
    }

}
