/*
 * Supplies the current time in milliseconds behind a replaceable interface.
 */
package com.zensavo.appfeedback.utils;

public interface TimeProvider {

    long currentTimeMillis();

}
