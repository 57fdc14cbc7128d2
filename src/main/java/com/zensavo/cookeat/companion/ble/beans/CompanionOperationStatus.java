/*
 * Holds a snapshot of a companion's running state: program selection, motor speed, temperature and
 * duration. The class has no setters, so a status never changes after construction. equals and
 * hashCode both use all four fields, so two statuses built from the same values compare equal and
 * can stand in for each other as map or set keys.
 */
package com.zensavo.cookeat.companion.ble.beans;

/**
 * Model used to handle a companion operation status.
 */
public class CompanionOperationStatus {
    private Companion.SELECTION mSelection;
    private Companion.COMPANION_MOTOR_SPEED mMotorSpeed;
    private int mTemperature;
    private int mDuration;

    public CompanionOperationStatus(Companion.SELECTION selection, Companion.COMPANION_MOTOR_SPEED motorSpeed, int temperature, int duration) {
        // These UNKNOWN defaults are overwritten right away by the arguments, so a null selection
        // or speed is stored as null, not as UNKNOWN.
        mSelection = Companion.SELECTION.UNKNOWN;
        mMotorSpeed = Companion.COMPANION_MOTOR_SPEED.UNKNOWN;
        mSelection = selection;
        mMotorSpeed = motorSpeed;
        mTemperature = temperature;
        mDuration = duration;
    }

    public Companion.SELECTION getSelection() {
        return mSelection;
    }

    public Companion.COMPANION_MOTOR_SPEED getMotorSpeed() {
        return mMotorSpeed;
    }

    public int getTemperature() {
        return mTemperature;
    }

    public int getDuration() {
        return mDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain status.
        if (o == null || getClass() != o.getClass()) return false;

        CompanionOperationStatus that = (CompanionOperationStatus) o;

        // The enum fields are compared by reference, which works for enum constants and also
        // treats two nulls as equal.
        return mTemperature == that.mTemperature &&
                mDuration == that.mDuration &&
                mSelection == that.mSelection &&
                mMotorSpeed == that.mMotorSpeed;

    }

    @Override
    public int hashCode() {
        // A null enum hashes as 0, which agrees with equals treating two nulls as equal; each
        // later field is folded in with the factor 31.
        int result = mSelection != null ? mSelection.hashCode() : 0;
        result = 31 * result + (mMotorSpeed != null ? mMotorSpeed.hashCode() : 0);
        result = 31 * result + mTemperature;
        result = 31 * result + mDuration;
        return result;
    }
}
