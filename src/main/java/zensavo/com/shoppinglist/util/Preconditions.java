/*
 * Throws a NullPointerException with no message for null, and otherwise returns the argument so
 * the check can wrap an assignment.
 */
package zensavo.com.shoppinglist.util;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
