package com.zensavo.mod.content.data.exceptions;

/**
 * Neither the server nor an unexpired local copy could give the contents.
 */
public class ContentFailOrCacheUnavailableException extends RuntimeException {

    public ContentFailOrCacheUnavailableException() {
    }

    public ContentFailOrCacheUnavailableException(String message) {
        super(message);
    }
}
