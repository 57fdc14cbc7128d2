/*
 * String helpers: a strict UUID check and fixed marker strings.
 */
package com.sollenia.datatracking.utils;

import java.util.UUID;

public class StringUtils {

    public static boolean isUuidValid(String uuid) {
        if (uuid == null) return false;

        try {
            UUID u = UUID.fromString(uuid);
            // The round trip rejects text that fromString accepts but rewrites, such as uppercase
            // hex or short groups like "1-1-1-1-1", since toString gives lowercase, zero-padded
            // groups.
            return (u.toString().equals(uuid));
        } catch (IllegalArgumentException exception) {
            return false;
        }
    }

    public static String getSearchContentJsonIdentifier() {
        return "JSON";
    }

    public static String getSearchContentParamSeparatorIdentifier() {
        return "|";
    }

    public static String getUserIdForAnonymous() {
        return "#anonym";
    }
}
