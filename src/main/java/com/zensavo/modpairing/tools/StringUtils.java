package com.zensavo.modpairing.tools;

import java.util.Map;

/**
 * Text with named tokens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return the text with each "{name}" token replaced by the value of that name
     */
    public static String format(String text, Map<String, Object> tokens) {
        String result = text;
        for (Map.Entry<String, Object> token : tokens.entrySet()) {
            result = result.replace("{" + token.getKey() + "}", String.valueOf(token.getValue()));
        }
        return result;
    }
}
