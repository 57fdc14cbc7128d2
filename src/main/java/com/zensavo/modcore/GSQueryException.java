package com.zensavo.modcore;

/**
 * Thrown when a module query can't be built: a module that isn't initialised, or filter values of
 * a type or count that the clause doesn't accept.
 */
public class GSQueryException extends RuntimeException {

    public GSQueryException(String message) {
        super(message);
    }
}
