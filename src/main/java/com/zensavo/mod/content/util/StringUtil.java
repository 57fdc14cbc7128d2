/*
 * Thin wrappers over Android's TextUtils, so null counts as empty and two nulls count as equal.
 */
package com.zensavo.mod.content.util;

import android.text.TextUtils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
