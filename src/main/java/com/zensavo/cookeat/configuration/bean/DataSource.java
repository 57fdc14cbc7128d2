package com.zensavo.cookeat.configuration.bean;

/**
 * Data together with the location its items were provided by.
 */

public class DataSource<T> {
    public enum LOCATION {REMOTE, LOCAL}

    /**
     * Both are set once in the constructor; no setters exist.
     */
    private LOCATION mLocation;
    private T mData;

    public DataSource(LOCATION location, T t) {
        mLocation = location;
        mData = t;
    }

    public LOCATION getLocation() {
        return mLocation;
    }

    public T getData() {
        return mData;
    }
}
