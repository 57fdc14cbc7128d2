// Stand-in for Realm's change set type (Realm Java, no served build loads on the JVM); no caller reads one.
package io.realm;

public interface OrderedCollectionChangeSet {
}
