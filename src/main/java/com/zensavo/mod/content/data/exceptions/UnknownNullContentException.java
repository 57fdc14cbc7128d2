package com.zensavo.mod.content.data.exceptions;

/**
 * A content that was looked for is missing.
 */
public class UnknownNullContentException extends RuntimeException {

    public UnknownNullContentException() {
    }

    public UnknownNullContentException(String message) {
        super(message);
    }
}
