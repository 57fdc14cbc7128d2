package com.zensavo.gsmodnavigation.exceptions;

/**
 * Exception to be triggered if no navigation path is registered in
 * {@link com.zensavo.gsmodnavigation.service.NavigationManager} for a given tag
 */
public class NoNavigationFoundRuntimeException extends RuntimeException {
    /**
     * Unchecked, so goTo and buildUri callers need not declare it.
     */
    public NoNavigationFoundRuntimeException(String message) {
        super(message);
    }
}
