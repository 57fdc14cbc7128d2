// Stand-in for Realm's class schema (Realm Java, no served build loads on the JVM). A model class's fields are its
// Java fields; fields that a migration adds beside them live on its objects as dynamic values until renamed.
package io.realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final DynamicRealm realm;
    private String className;

    RealmObjectSchema(DynamicRealm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private Set<String> added() {
        return realm.store.addedFields.computeIfAbsent(className, name -> new HashSet<>());
    }

    public boolean hasField(String fieldName) {
        Class<?> type = realm.store.classes.get(className);
        return type != null && Realm.Store.field(type, fieldName) != null || added().contains(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        added().add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        added().add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        added().add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        added().add(fieldName);
        return this;
    }

    /** The store scans for keys, so a key needs no index. */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        added().remove(fieldName);
        for (Object object : realm.store.table(className)) {
            Map<String, Object> values = realm.store.extras.get(object);
            if (values != null) {
                values.remove(fieldName);
            }
        }
        return this;
    }

    /** Moves each object's value to the new name, into the model's own field when it has one. */
    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        added().remove(currentFieldName);
        added().add(newFieldName);
        for (Object object : realm.store.table(className)) {
            DynamicRealmObject dynamic = new DynamicRealmObject(realm, object);
            Object value = dynamic.get(currentFieldName);
            removeValue(object, currentFieldName);
            dynamic.setValue(newFieldName, value);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void removeValue(Object object, String fieldName) {
        Map<String, Object> values = object instanceof Map ? (Map<String, Object>) object : realm.store.extras.get(object);
        if (values != null) {
            values.remove(fieldName);
        }
    }

    public RealmObjectSchema transform(Function function) {
        for (Object object : new ArrayList<>(realm.store.table(className))) {
            function.apply(new DynamicRealmObject(realm, object));
        }
        return this;
    }

    public RealmObjectSchema setClassName(String className) {
        Realm.Store store = realm.store;
        store.tables.put(className, store.tables.remove(this.className));
        store.addedFields.put(className, added());
        this.className = className;
        return this;
    }
}
