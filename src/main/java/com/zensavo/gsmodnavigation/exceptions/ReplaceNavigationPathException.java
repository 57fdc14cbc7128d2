package com.zensavo.gsmodnavigation.exceptions;

/**
 * Exception to be triggered if, when replacing a navigation path, the given tag
 * does not match the tag of the navigationPath
 *
 * {@link com.zensavo.gsmodnavigation.service.NavigationManager#replaceNavigationPath(String, com.zensavo.gsmodnavigation.bean.NavigationPath)}
 */
public class ReplaceNavigationPathException extends IllegalArgumentException {
    /**
     * Extends IllegalArgumentException, so existing handlers for that type also catch a tag
     * mismatch.
     */
    public ReplaceNavigationPathException(String message) {
        super(message);
    }
}
