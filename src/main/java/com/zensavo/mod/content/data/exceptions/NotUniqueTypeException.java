/*
 * Unchecked exception that ContentType.fromType throws when one type string is listed under more
 * than one ContentType constant; each constructor only passes its arguments on to
 * RuntimeException.
 */
package com.zensavo.mod.content.data.exceptions;

import android.annotation.TargetApi;

/**
 * Exception thrown when a {@link com.zensavo.mod.content.data.model.ContentObject} type
 * corresponds to more than one {@link com.zensavo.mod.content.data.model.ContentType}.
 */

public class NotUniqueTypeException extends RuntimeException {

    public NotUniqueTypeException() {
    }

    public NotUniqueTypeException(String message) {
        super(message);
    }

    public NotUniqueTypeException(String message, Throwable cause) {
        super(message, cause);
    }

    public NotUniqueTypeException(Throwable cause) {
        super(cause);
    }

    /**
     * The four-argument RuntimeException constructor is only available from Android API 24, so
     * code running on older levels must not call this one.
     */
    @TargetApi(24)
    public NotUniqueTypeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
