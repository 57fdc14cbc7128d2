// Stand-in for Realm's schema (Realm Java, no served build loads on the JVM): the classes of a store, by name.
package io.realm;

public class RealmSchema {
    private final DynamicRealm realm;

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    public RealmObjectSchema get(String className) {
        return realm.store.tables.containsKey(className) ? new RealmObjectSchema(realm, className) : null;
    }

    public RealmObjectSchema create(String className) {
        realm.store.table(className);
        return new RealmObjectSchema(realm, className);
    }

    public void remove(String className) {
        realm.store.remove(realm.store.table(className));
        realm.store.tables.remove(className);
    }
}
