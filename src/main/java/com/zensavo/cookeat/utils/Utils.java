/*
 * Stateless static helpers for reading asset text, converting dp to pixels, building a label with
 * a bold value, formatting durations and spacing hex frames. No method depends on another, and
 * none keeps state between calls.
 */
package com.zensavo.cookeat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public final class Utils {

    private Utils() {
    }

    /**
     * The asset's text, or null when it can't be read.
     */
    @Nullable
    public static String loadStringFromAssetFile(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            // available() sizes the buffer once, and the loop keeps reading because a single read
            // may return fewer bytes than asked for.
            byte[] buffer = new byte[inputStream.available()];
            int read = 0;
            while (read < buffer.length) {
                int count = inputStream.read(buffer, read, buffer.length - read);
                // A negative count marks end of stream, so the loop stops and only the bytes
                // actually read are decoded.
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Timber.e(e, "Unable to read asset %s", fileName);
            return null;
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display metrics rather than a context's, and rounds to the nearest
        // pixel: 10 dp at density 2.625 gives 26.25, which becomes 26.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * "label value", the value in bold.
     */
    public static CharSequence createLabelAndBoldValue(Context context, @StringRes int labelRes, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(labelRes)).append(' ');
        // Recorded after the space, so the bold span covers only the value and not the label.
        int start = builder.length();
        builder.append(value);
        // The exclusive flags keep any text appended later outside the bold span.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * hh:mm:ss, or mm:ss under an hour.
     */
    public static String formatDuration(long milliseconds) {
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        // The modulo keeps only the part below the next unit: 3,725,000 ms gives 1 hour, 62 % 60 =
        // 2 minutes and 3725 % 60 = 5 seconds, hence "01:02:05".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        // With hours at 0, for example 125,000 ms, the result is "02:05".
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The frame's hex bytes, space separated.
     */
    public static String helpHumanUnderstandBleFrame(String frame) {
        if (frame == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Steps two characters at a time, and Math.min lets an odd-length frame end on a single
        // character: "0a1b2" becomes "0A 1B 2".
        for (int i = 0; i < frame.length(); i += 2) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(frame, i, Math.min(i + 2, frame.length()));
        }
        return builder.toString().toUpperCase(Locale.US);
    }
}
