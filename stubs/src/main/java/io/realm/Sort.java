// Stand-in for Realm's sort order (Realm Java, no served build loads on the JVM).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
