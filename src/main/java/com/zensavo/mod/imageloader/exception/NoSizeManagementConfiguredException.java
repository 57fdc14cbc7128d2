package com.zensavo.mod.imageloader.exception;

/**
 * Exception launched when no size management has been configured.
 */
public class NoSizeManagementConfiguredException extends RuntimeException {
    /**
     * Unchecked, so callers are not forced to catch it. The message is passed on unchanged.
     */
    public NoSizeManagementConfiguredException(String message) {
        super(message);
    }
}
