/*
 * Value object whose id, display name and timestamp are all fixed at construction.
 */
package com.zensavo.modrecipes.myfridge.summary.adapter;

/**
 * A selected ingredient as the fridge summary lists it.
 */
public class MyFridgeSummaryItem {

    private final String mId;
    private final String mName;
    private final long mTimestamp;

    /**
     * No checks are made: a null id or name is stored as it is.
     */
    public MyFridgeSummaryItem(String id, String name, long timestamp) {
        mId = id;
        mName = name;
        mTimestamp = timestamp;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
