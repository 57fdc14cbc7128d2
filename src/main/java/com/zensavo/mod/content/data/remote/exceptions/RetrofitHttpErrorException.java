package com.zensavo.mod.content.data.remote.exceptions;

/**
 * The server answered a content request with an error status.
 */
public class RetrofitHttpErrorException extends RuntimeException {

    public RetrofitHttpErrorException(String message) {
        super(message);
    }
}
