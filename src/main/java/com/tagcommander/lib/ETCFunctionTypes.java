package com.tagcommander.lib;

/**
 * What a container function does to a value; UNKNOWN leaves it unchanged.
 */
public enum ETCFunctionTypes {
    LOWERCASE,
    UPPERCASE,
    TRIM,
    URLENCODE,
    REPLACE,
    SUBSTRING,
    JOIN,
    UNKNOWN;

    /**
     * Case is ignored; a name that matches no type gives UNKNOWN.
     */
    public static ETCFunctionTypes getTypeByName(String name) {
        for (ETCFunctionTypes type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
