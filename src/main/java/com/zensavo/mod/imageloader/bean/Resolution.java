/*
 * Holds one image location string per resolution level in an EnumMap keyed by RESOLUTION_TYPE.
 * Each constructor fills only the levels it is given, so the getters for unset levels return null.
 * The single-string constructor reuses the three-level one and puts the same value under LOW,
 * QUARTER and THIRD.
 */
package com.zensavo.mod.imageloader.bean;

import java.util.EnumMap;
import java.util.Map;

/**
 * Contains the different resolutions provided, in the following order:
 * LOW - QUARTER - THIRD - HALF - FULL
 */
@SuppressWarnings("unused")
public class Resolution {
    public enum RESOLUTION_TYPE {
        // The priority field is not equal to the ordinal but is equal to (ordinal + 1).
        LOW(1), QUARTER(2), THIRD(3), HALF(4), FULL(5);

        public final int priority;

        RESOLUTION_TYPE(int priority) {
            this.priority = priority;
        }
    }

    /**
     * EnumMap keeps its keys in enum order, so iterating getValues runs LOW to FULL, skipping
     * levels that were never set.
     */
    private EnumMap<RESOLUTION_TYPE, String> mResolutions;

    /**
     * The three parameters land on LOW, QUARTER and THIRD, not on LOW, HALF and FULL; HALF and
     * FULL stay absent.
     */
    public Resolution(String lowPrio, String middlePrio, String highPrio) {
        mResolutions = new EnumMap<>(RESOLUTION_TYPE.class);
        mResolutions.put(RESOLUTION_TYPE.LOW, lowPrio);
        mResolutions.put(RESOLUTION_TYPE.QUARTER, middlePrio);
        mResolutions.put(RESOLUTION_TYPE.THIRD, highPrio);
    }

    public Resolution(String lowPrio, String quarterPrio, String thirdPrio, String halfPrio) {
        mResolutions = new EnumMap<>(RESOLUTION_TYPE.class);
        mResolutions.put(RESOLUTION_TYPE.LOW, lowPrio);
        mResolutions.put(RESOLUTION_TYPE.QUARTER, quarterPrio);
        mResolutions.put(RESOLUTION_TYPE.THIRD, thirdPrio);
        mResolutions.put(RESOLUTION_TYPE.HALF, halfPrio);
    }

    public Resolution(String lowPrio, String quarterPrio, String thirdPrio, String halfPrio, String fullPrio) {
        mResolutions = new EnumMap<>(RESOLUTION_TYPE.class);
        mResolutions.put(RESOLUTION_TYPE.LOW, lowPrio);
        mResolutions.put(RESOLUTION_TYPE.QUARTER, quarterPrio);
        mResolutions.put(RESOLUTION_TYPE.THIRD, thirdPrio);
        mResolutions.put(RESOLUTION_TYPE.HALF, halfPrio);
        mResolutions.put(RESOLUTION_TYPE.FULL, fullPrio);
    }

    /**
     * For example, new Resolution("x") gives LOW, QUARTER and THIRD equal to "x" and null for HALF
     * and FULL.
     */
    public Resolution(String allPrio) {
        this(allPrio, allPrio, allPrio);
    }

    /**
     * Returns the internal map itself, so changes made through it alter this object.
     */
    public Map<RESOLUTION_TYPE, String> getValues() {
        return mResolutions;
    }

    public String getLowResolution() {
        return mResolutions.get(RESOLUTION_TYPE.LOW);
    }

    public String getQuarterResolution() {
        return mResolutions.get(RESOLUTION_TYPE.QUARTER);
    }

    public String getThirdResolution() {
        return mResolutions.get(RESOLUTION_TYPE.THIRD);
    }

    public String getHalfResolution() {
        return mResolutions.get(RESOLUTION_TYPE.HALF);
    }

    public String getFullResolution() {
        return mResolutions.get(RESOLUTION_TYPE.FULL);
    }

    @Override
    public String toString() {
        // Missing levels print as "null", e.g. "Resolution{LOW = a, QUARTER = b, THIRD = c, HALF =
        // null, FULL = null}".
        return "Resolution{" +
                "LOW = " + getLowResolution() +
                ", QUARTER = " + getQuarterResolution() +
                ", THIRD = " + getThirdResolution() +
                ", HALF = " + getHalfResolution() +
                ", FULL = " + getFullResolution() +
                '}';
    }
}
