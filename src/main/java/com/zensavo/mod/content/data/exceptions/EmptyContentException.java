package com.zensavo.mod.content.data.exceptions;

/**
 * The server answered with no content.
 */
public class EmptyContentException extends RuntimeException {

    public EmptyContentException() {
    }

    public EmptyContentException(String message) {
        super(message);
    }
}
