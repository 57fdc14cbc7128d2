// Stand-in for Realm's model base class (Realm Java, no served build loads on the JVM). A managed object is the
// instance kept in a store; its state here is transient, so Gson and serialization skip it.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store realmStore;
    transient boolean realmRemoved;
    private transient Realm.Listeners realmListeners;

    public final boolean isValid() {
        return !realmRemoved;
    }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.checkInTransaction();
        realmStore.remove(Collections.singletonList(this));
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        listeners().add(listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        listeners().remove(listener);
    }

    public final void removeAllChangeListeners() {
        listeners().clear();
    }

    final Realm.Listeners listeners() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Listeners can only be added to managed objects.");
        }
        if (realmListeners == null) {
            realmListeners = new Realm.Listeners(realmStore, this);
        }
        return realmListeners;
    }
}
