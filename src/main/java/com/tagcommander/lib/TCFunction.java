/*
 * Applies one container function to a string. The one-argument apply transforms a resolved value
 * according to the function's type; the two-argument apply joins one field of a stored list of
 * maps. Missing arguments fall back to defaults through argument.
 */
package com.tagcommander.lib;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A function of the container, applied to a parameter value after its variables are resolved.
 */
public class TCFunction implements Serializable {
    public final String name;
    public final ETCFunctionTypes type;
    public final List<String> arguments;

    public TCFunction(String name, ETCFunctionTypes type, List<String> arguments) {
        this.name = name;
        this.type = type;
        this.arguments = new ArrayList<>(arguments);
    }

    private String argument(int index, String defaultValue) {
        // An index past the end gives the default, so a function parsed with fewer arguments still
        // runs.
        return index < arguments.size() ? arguments.get(index) : defaultValue;
    }

    public String apply(String value) {
        switch (type) {
            case LOWERCASE:
                return value.toLowerCase();
            case UPPERCASE:
                return value.toUpperCase();
            case TRIM:
                return value.trim();
            case URLENCODE:
                try {
                    // Form encoding: "a b&c" becomes "a+b%26c"; if encoding throws, the value is
                    // returned unchanged.
                    return URLEncoder.encode(value, "utf-8");
                } catch (Exception e) {
                    return value;
                }
            case REPLACE:
                return value.replace(argument(0, ""), argument(1, ""));
            case SUBSTRING:
                // Both bounds are clamped to the length, and end never falls below begin: for
                // "abcdef", arguments 2 and 10 give "cdef", while 4 and 1 give ""; a non-numeric
                // argument throws NumberFormatException.
                int begin = Math.min(Integer.parseInt(argument(0, "0")), value.length());
                int end = Math.min(Integer.parseInt(argument(1, String.valueOf(value.length()))), value.length());
                return value.substring(begin, Math.max(begin, end));
            default:
                // JOIN and UNKNOWN return the value unchanged in this overload.
                return value;
        }
    }

    /**
     * For "#list#[field]": JOIN gives the field of every map of the store's list, joined with the
     * first argument (a comma by default).
     */
    public String apply(String internalVariable, TCDynamicStore store) {
        int bracket = internalVariable.indexOf('[');
        // The text before '[' names the list, so the variable is expected to contain '[' and to
        // end with ']'.
        List<HashMap<String, String>> list = store == null ? null : store.mapLists.get(internalVariable.substring(0, bracket));
        if (type != ETCFunctionTypes.JOIN || list == null) {
            return "";
        }
        String field = internalVariable.substring(bracket + 1, internalVariable.length() - 1);
        StringBuilder joined = new StringBuilder();
        for (HashMap<String, String> map : list) {
            if (joined.length() > 0) {
                joined.append(argument(0, ","));
            }
            // A map without the field adds an empty entry: maps {name=a}, {name=b}, {} with
            // argument | give "a|b|".
            joined.append(map.get(field) == null ? "" : map.get(field));
        }
        return joined.toString();
    }
}
