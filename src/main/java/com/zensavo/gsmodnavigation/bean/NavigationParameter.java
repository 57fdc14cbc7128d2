package com.zensavo.gsmodnavigation.bean;

/**
 * A {@link NavigationParameter} defines a parameter to add in url.
 *
 */
public final class NavigationParameter {

    private String mKey;
    private String mValue;

    /**
     * Create a key/value parameter
     *
     * @param key   the key
     * @param value the value
     */
    public NavigationParameter(String key, String value) {
        this.mKey = key;
        // A null value is allowed; NavigationPath leaves such a parameter out of the uri it
        // generates.
        this.mValue = value;
    }

    /**
     * Create a key/value parameter using an integer as value
     *
     * @param key   the key
     * @param value the value
     */
    public NavigationParameter(String key, int value) {
        this.mKey = key;
        // Stored as text, for example 42 becomes "42".
        this.mValue = String.valueOf(value);
    }

    /**
     * Create a key/value parameter using a boolean as value
     *
     * @param key   the key
     * @param value the value
     */
    public NavigationParameter(String key, boolean value) {
        this.mKey = key;
        // Becomes "true" or "false".
        this.mValue = String.valueOf(value);
    }

    /**
     * Create a key/value parameter using a double as value
     *
     * @param key   the key
     * @param value the value
     */
    public NavigationParameter(String key, double value) {
        this.mKey = key;
        // String.valueOf keeps Java formatting, so 1.5 becomes "1.5" and 1e10 becomes "1.0E10".
        this.mValue = String.valueOf(value);
    }

    /**
     * Create a key/value parameter using a float as value
     *
     * @param key   the key
     * @param value the value
     */
    public NavigationParameter(String key, float value) {
        this.mKey = key;
        // A float of 2 becomes "2.0".
        this.mValue = String.valueOf(value);
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
