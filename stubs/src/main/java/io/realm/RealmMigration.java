// Stand-in for Realm's migration (Realm Java, no served build loads on the JVM): run by Realm.getInstance when a
// store opened at a lower schema version is opened again with a higher one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
