package com.zensavo.mod.user.helpers;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for strings.
 */
public class StringUtils {

    /**
     * Regex pattern to replace string format arguments.
     */
    private static final Pattern FORMAT_SEQUENCE = Pattern.compile(
        "%([0-9]+\\$|<?)"
            + "([^a-zA-z%]*)"
            + "([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

    /**
     * Formats a String to replace string format arguments with given args.
     *
     * @see String#format(String, Object...)
     */
    public static SpannedString format(CharSequence text, Object... args) {
        return format(Locale.getDefault(), text, args);
    }

    /**
     * Formats a String to replace string format arguments with given args for the given Locale.
     *
     * @see String#format(Locale, String, Object...)
     */
    public static SpannedString format(Locale locale, CharSequence text, Object... args) {
        SpannableStringBuilder string = new SpannableStringBuilder(text);
        // argAt tracks the last sequential argument used. It starts at -1 so the first plain
        // specifier takes args[0].
        for (int i = 0, argAt = -1; i < string.length(); ) {
            // A new matcher is taken on each pass because replace() below changes the text the
            // previous one scanned.
            final Matcher m = FORMAT_SEQUENCE.matcher(string);
            if (!m.find(i)) {
                break;
            }
            i = m.start();
            int replaceLength = m.end() - m.start();
            String argIdx = m.group(1);
            String format = m.group(2);
            String conversion = m.group(3);

            CharSequence replacement = null;
            if (conversion.equals("%")) {
                replacement = "%";
            } else if (conversion.equals("n")) {
                replacement = "\n";
            } else {
                // An absolute index does not move the sequential counter
                int index = argAt;
                // If not "absolute index"
                if (argIdx.equals("")) {
                    argAt++; // Counter
                    index = argAt;
                } else if (!argIdx.equals("<")) {
                    // Example: "2$" drops its trailing '$' and becomes index 1, turning the
                    // 1-based position into a 0-based array index.
                    index = Integer.parseInt(argIdx.substring(0, argIdx.length() - 1)) - 1;
                }
                Object value = args[index];
                // Spanned values for %s are inserted as they are so their spans survive; flags and
                // width in group 2 are not applied to them.
                if (conversion.equals("s") && value instanceof Spanned) {
                    replacement = (Spanned) value;
                } else {
                    replacement = String.format(locale, "%" + format + conversion, value);
                }
            }
            string.replace(i, i + replaceLength, replacement);
            // Skipping past the inserted text keeps a replacement that contains '%' from being
            // expanded again.
            i += replacement.length();
        }
        return new SpannedString(string);
    }

    /**
     * Whether given string is empty.
     *
     * @param string The string to check.
     * @return True if the string is null or empty.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
