/*
 * Holds a companion alarm: a message fixed at construction, plus a countdown time, a non-connect
 * alarm time and an operation code that are set afterwards.
 */
package com.zensavo.cookeat.companion.ble.beans;

/**
 * Model used to handle all data about a companion alarm.
 */
public class CompanionAlarm {

    private String mMessage;
    private int mCountDownTime;
    private int mNonConnectAlarmTime;
    private int mOperation;

    /**
     * Only the message is set here, and it has no setter; the three int fields stay 0 until their
     * setters are called.
     */
    public CompanionAlarm(String message) {
        mMessage = message;
    }

    public int getCountDownTime() {
        return mCountDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        mCountDownTime = countDownTime;
    }

    public int getNonConnectAlarmTime() {
        return mNonConnectAlarmTime;
    }

    public void setNonConnectAlarmTime(int nonConnectAlarmTime) {
        mNonConnectAlarmTime = nonConnectAlarmTime;
    }

    public int getOperation() {
        return mOperation;
    }

    public void setOperation(int operation) {
        mOperation = operation;
    }

    public String getMessage() {
        return mMessage;
    }
}
