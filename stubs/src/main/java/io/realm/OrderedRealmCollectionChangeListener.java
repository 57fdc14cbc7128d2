// Stand-in for Realm's collection listener (Realm Java, no served build loads on the JVM); the change set is
// not computed and is passed as null.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
