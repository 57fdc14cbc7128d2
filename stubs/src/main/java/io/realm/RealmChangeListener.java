// Stand-in for Realm's listener (Realm Java, no served build loads on the JVM): called on the registering
// thread's looper once an async query is loaded and after each commit to the store.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
