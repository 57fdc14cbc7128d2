// Stand-in for Realm's string-comparison mode (Realm Java, no served build loads on the JVM).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
