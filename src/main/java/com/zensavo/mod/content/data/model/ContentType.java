/*
 * Groups the raw per-object type strings stored in ContentObject into content kinds, with each
 * constant holding the list of strings it accepts. fromType maps a stored string back to its one
 * constant and throws NotUniqueTypeException if the string is listed under two constants.
 * asContentType instead matches a constant's name, ignoring case.
 */
package com.zensavo.mod.content.data.model;

import android.support.annotation.Nullable;

import com.zensavo.mod.content.data.exceptions.NotUniqueTypeException;
import com.zensavo.mod.content.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Content types with different values.
 *
 */

public enum ContentType {
    FAQ(ContentObject.TYPE_FAQ_SECTION_1, ContentObject.TYPE_FAQ_SECTION_2, ContentObject.TYPE_FAQ_SECTION_3, ContentObject.TYPE_FAQ_DOCUMENT),
    MANUAL(ContentObject.TYPE_MANUAL),
    EXTERNAL_URL(ContentObject.TYPE_EXTERNAL_URL),
    RECIPE_REPORT_EMAIL(ContentObject.TYPE_RECIPE_REPORT_EMAIL),
    RECIPE_CREATION_URL(ContentObject.TYPE_RECIPE_CREATION_URL),
    APPLIANCESHOP(ContentObject.TYPE_APPLIANCESHOP);

    private List<String> mAvailableTypes;

    ContentType(String... types) {
        // Arrays.asList gives a fixed-size list, and types() hands out that same list, so adding
        // to or removing from the result throws UnsupportedOperationException.
        mAvailableTypes = Arrays.asList(types);
    }

    public List<String> types() {
        return mAvailableTypes;
    }

    @Nullable
    public static ContentType fromType(String type) {

        // For example, "SECTION_2" returns FAQ and "MANUAL" returns MANUAL, while a string listed
        // nowhere returns null. The scan does not stop at the first match: it runs through all
        // constants so that a second match can raise the exception.
        ContentType candidate = null;
        for (ContentType contentType : ContentType.values()) {
            for (String contentTypeObjectType : contentType.mAvailableTypes) {
                if (StringUtil.equals(contentTypeObjectType, type)) {
                    if (candidate != null) {
                        throw new NotUniqueTypeException("Type \"" + type + "\" corresponds to more than one ContentType.");
                    } else {
                        candidate = contentType;
                    }
                    // Leaving the inner loop after a hit means only other constants can trigger
                    // the uniqueness error.
                    break;
                }
            }
        }
        return candidate;
    }

    @Nullable
    public static ContentType asContentType(String value) {
        for (ContentType type : ContentType.values()) {
            // This matches on the constant name, not on the listed types: "faq" gives FAQ but
            // "SECTION_1" gives null. A null value never matches and so returns null.
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
