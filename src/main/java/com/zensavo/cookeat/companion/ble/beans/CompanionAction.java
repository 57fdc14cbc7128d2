/*
 * Holds the settings of one companion action: a fixed program key plus a changeable speed,
 * temperature, duration and keep-warm temperature. Only the key is set at construction; the other
 * fields start empty or zero and are filled through setters.
 */
package com.zensavo.cookeat.companion.ble.beans;

/**
 * Model used to handle all data about a companion action.
 */
public class CompanionAction {
    /**
     * Final, so the program an action targets cannot change after construction.
     */
    private final String mProgramKey;
    private String mSpeedValue;
    private int mTemperature;
    private int mDuration;
    private int mKeepWarmTemperature;

    /**
     * The defaults are an empty speed string and zero for the three numbers, so an unset value
     * reads as 0 or an empty string rather than null.
     */
    public CompanionAction(String programKey) {
        mProgramKey = programKey;
        mSpeedValue = "";
        mTemperature = 0;
        mDuration = 0;
        mKeepWarmTemperature = 0;
    }

    public String getProgramKey() {
        return mProgramKey;
    }

    public String getSpeedValue() {
        return mSpeedValue;
    }

    public void setSpeedValue(String speedValue) {
        mSpeedValue = speedValue;
    }

    public int getTemperature() {
        return mTemperature;
    }

    public void setTemperature(int temperature) {
        mTemperature = temperature;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getKeepWarmTemperature() {
        return mKeepWarmTemperature;
    }

    public void setKeepWarmTemperature(int keepWarmTemperature) {
        mKeepWarmTemperature = keepWarmTemperature;
    }
}
