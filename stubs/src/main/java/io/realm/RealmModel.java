// Stand-in for Realm's model marker (Realm Java, no served build loads on the JVM).
package io.realm;

public interface RealmModel {
}
