/*
 * Holds the mutable values of one debug operation row. Setters take raw field text and store it
 * parsed as an integer, or store null when the text is not a valid int. Motor speed is kept as
 * text and converted only at send time. Null marks an empty or invalid field, and the sender
 * replaces it with a default. clone produces the starting values for the next row.
 */
package com.zensavo.cookeat.debug.page.ble.companion;

public class DebugCompanionMultiOperationsAdapterItem {

    private Integer mStepCount;
    private Integer mStepIndex;
    private Integer mOperationCount;
    private Integer mOperationIndex;

    private String mMotorSpeed;
    private Integer mTemperature;
    private Integer mDuration;
    private boolean mKeepWarm;
    private Integer mKeepWarmTemperature;

    /**
     * Only clone uses this constructor, passing every value through unchanged.
     */
    private DebugCompanionMultiOperationsAdapterItem(Integer stepCount, Integer stepIndex, Integer operationCount, Integer operationIndex,
                                                     String motorSpeed, Integer temperature, Integer cookingTime,
                                                     boolean keepWarm, Integer keepWarmTemperature) {
        mStepCount = stepCount;
        mStepIndex = stepIndex;
        mOperationCount = operationCount;
        mOperationIndex = operationIndex;
        mMotorSpeed = motorSpeed;
        mTemperature = temperature;
        mDuration = cookingTime;
        mKeepWarm = keepWarm;
        mKeepWarmTemperature = keepWarmTemperature;
    }

    /**
     * A new row starts with operation index 0, every other integer field null, motor speed null
     * and keep warm false.
     */
    public DebugCompanionMultiOperationsAdapterItem() {
        mOperationIndex = 0;
    }

    public Integer getStepCount() {
        return mStepCount;
    }

    public void setStepCount(String stepCount) {
        // parseInt throws NumberFormatException for empty text, non-digits or values outside the
        // int range, such as "99999999999", and each of these stores null instead of keeping the
        // previous value.
        try {
            mStepCount = Integer.parseInt(stepCount);
        } catch (NumberFormatException e) {
            mStepCount = null;
        }
    }

    public Integer getStepIndex() {
        return mStepIndex;
    }

    public void setStepIndex(String stepIndex) {
        try {
            mStepIndex = Integer.parseInt(stepIndex);
        } catch (NumberFormatException e) {
            mStepIndex = null;
        }
    }

    public Integer getOperationCount() {
        return mOperationCount;
    }

    public void setOperationCount(String operationCount) {
        try {
            mOperationCount = Integer.parseInt(operationCount);
        } catch (NumberFormatException e) {
            mOperationCount = null;
        }
    }

    public Integer getOperationIndex() {
        return mOperationIndex;
    }

    public void setOperationIndex(String operationIndex) {
        try {
            mOperationIndex = Integer.parseInt(operationIndex);
        } catch (NumberFormatException e) {
            mOperationIndex = null;
        }
    }

    public String getMotorSpeed() {
        return mMotorSpeed;
    }

    public void setMotorSpeed(String motorSpeed) {
        // Stored exactly as typed, with no parsing, because the conversion happens in the sender.
        mMotorSpeed = motorSpeed;
    }

    public Integer getTemperature() {
        return mTemperature;
    }

    public void setTemperature(String temperature) {
        try {
            mTemperature = Integer.parseInt(temperature);
        } catch (NumberFormatException e) {
            mTemperature = null;
        }
    }

    public Integer getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        try {
            mDuration = Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            mDuration = null;
        }
    }

    public boolean isKeepWarm() {
        return mKeepWarm;
    }

    public void setKeepWarm(boolean keepWarm) {
        mKeepWarm = keepWarm;
    }

    public Integer getKeepWarmTemperature() {
        return mKeepWarmTemperature;
    }

    public void setKeepWarmTemperature(String keepWarmTemperature) {
        try {
            mKeepWarmTemperature = Integer.parseInt(keepWarmTemperature);
        } catch (NumberFormatException e) {
            mKeepWarmTemperature = null;
        }
    }

    @Override
    public DebugCompanionMultiOperationsAdapterItem clone() {
        // Copies every value but advances the operation index by one, so an index of 4 becomes 5
        // and a null index restarts at 1; the copied Integer and String values are immutable, so
        // the two rows share them without affecting each other.
        return new DebugCompanionMultiOperationsAdapterItem(
                mStepCount, mStepIndex, mOperationCount, mOperationIndex != null ? 1 + mOperationIndex : 1,
                mMotorSpeed, mTemperature, mDuration, mKeepWarm, mKeepWarmTemperature);
    }
}
