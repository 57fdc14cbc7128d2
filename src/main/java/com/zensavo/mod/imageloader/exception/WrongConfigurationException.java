package com.zensavo.mod.imageloader.exception;

/**
 * Exception thrown if the configuration is inconsistent
 */
public class WrongConfigurationException extends RuntimeException {
    /**
     * Unchecked, so callers are not forced to catch it. The message is passed on unchanged.
     */
    public WrongConfigurationException(String message) {
        super(message);
    }
}
