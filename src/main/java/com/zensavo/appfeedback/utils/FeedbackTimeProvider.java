/*
 * TimeProvider backed by the system wall clock, in epoch milliseconds.
 */
package com.zensavo.appfeedback.utils;

public class FeedbackTimeProvider implements TimeProvider {

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
