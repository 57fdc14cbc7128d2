package com.tagcommander.lib;

/**
 * Device state the dispatcher asks for: the user's location.
 */
public class TCState {
    private static final TCState INSTANCE = new TCState();

    public static TCState getInstance() {
        return INSTANCE;
    }

    public float getLatitude() {
        return TCUser.getInstance().latitude;
    }
}
