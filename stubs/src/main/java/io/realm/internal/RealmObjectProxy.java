// Stand-in for Realm's generated-proxy marker (Realm Java, no served build loads on the JVM). The in-memory
// store keeps the models' own instances, so no model is a proxy and the models' plain-field paths run.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
