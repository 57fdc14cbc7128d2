// Stand-in for Realm's exception (Realm Java, no served build loads on the JVM): a store call that cannot be done.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }
}
