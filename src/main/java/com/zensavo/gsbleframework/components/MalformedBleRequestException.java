package com.zensavo.gsbleframework.components;

/**
 * Thrown when a request names an appliance the manager does not hold or carries a malformed frame.
 */
public class MalformedBleRequestException extends Exception {

    public MalformedBleRequestException(String message) {
        super(message);
    }
}
