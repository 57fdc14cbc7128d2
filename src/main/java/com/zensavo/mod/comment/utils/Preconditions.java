/*
 * Null checks that return the reference, so it can be checked and assigned in one step; the
 * one-argument form throws with no message.
 */
package com.zensavo.mod.comment.utils;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        return checkNotNull(reference, null);
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
