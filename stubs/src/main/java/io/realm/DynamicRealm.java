// Stand-in for Realm's dynamic access (Realm Java, no served build loads on the JVM): what a migration sees of a
// store, objects by class name.
package io.realm;

import java.util.LinkedHashMap;

public class DynamicRealm {
    final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(this);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(store, className, this);
    }

    public void delete(String className) {
        store.remove(store.table(className));
    }

    /** An object of a model class is a model instance; one of a class that only the migration knows is a map. */
    public DynamicRealmObject createObject(String className) {
        Class<?> type = store.classes.get(className);
        Object object;
        if (type != null) {
            RealmObject model = (RealmObject) Realm.Store.newInstance(type);
            model.realmStore = store;
            object = model;
        } else {
            object = new LinkedHashMap<String, Object>();
        }
        store.table(className).add(object);
        store.version++;
        return new DynamicRealmObject(this, object);
    }
}
