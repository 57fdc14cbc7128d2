// Stand-in for Realm's dynamic object (Realm Java, no served build loads on the JVM): fields by name on a stored
// model instance, or on the map of a class that only a migration made. Fields that a model lacks are kept in
// the store's extra values until a rename hands them to the model's field.
package io.realm;

import java.lang.reflect.Field;
import java.util.Map;

public class DynamicRealmObject {
    private final DynamicRealm realm;
    final Object target;

    DynamicRealmObject(DynamicRealm realm, Object target) {
        this.realm = realm;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> extras() {
        if (target instanceof Map) {
            return (Map<String, Object>) target;
        }
        return realm.store.extras.computeIfAbsent(target, key -> new java.util.HashMap<>());
    }

    private Field field(String name) {
        return target instanceof Map ? null : Realm.Store.field(target.getClass(), name);
    }

    /** Linked objects come back as dynamic objects. */
    Object get(String fieldName) {
        Field field = field(fieldName);
        Object value = field != null ? Realm.Store.read(field, target) : extras().get(fieldName);
        if (value instanceof RealmObject || value instanceof Map) {
            return new DynamicRealmObject(realm, value);
        }
        if (value instanceof RealmList && field != null) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(element instanceof RealmObject ? new DynamicRealmObject(realm, element) : element);
            }
            return list;
        }
        return value;
    }

    /** Dynamic objects, alone or in a list, are stored as the objects they stand for. */
    static Object unwrap(Object value) {
        if (value instanceof DynamicRealmObject) {
            return ((DynamicRealmObject) value).target;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(unwrap(element));
            }
            return list;
        }
        return value;
    }

    void setValue(String fieldName, Object value) {
        value = unwrap(value);
        Field field = field(fieldName);
        if (field != null) {
            Realm.Store.write(field, target, value);
        } else {
            extras().put(fieldName, value);
        }
    }

    public DynamicRealm getDynamicRealm() {
        return realm;
    }

    public String getString(String fieldName) {
        return (String) get(fieldName);
    }

    public boolean getBoolean(String fieldName) {
        Object value = get(fieldName);
        return value != null && (Boolean) value;
    }

    public Double getDouble(String fieldName) {
        Object value = get(fieldName);
        return value == null ? null : ((Number) value).doubleValue();
    }

    public float getFloat(String fieldName) {
        Object value = get(fieldName);
        return value == null ? 0 : ((Number) value).floatValue();
    }

    public DynamicRealmObject getObject(String fieldName) {
        return (DynamicRealmObject) get(fieldName);
    }

    /** A list that only a migration made is kept as it is, so objects added to it stay in it. */
    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        if (field(fieldName) == null) {
            return (RealmList<DynamicRealmObject>) extras().computeIfAbsent(fieldName, name -> new RealmList<>());
        }
        return (RealmList<DynamicRealmObject>) get(fieldName);
    }

    public void set(String fieldName, Object value) {
        setValue(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        setValue(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        setValue(fieldName, value);
    }

    public void setFloat(String fieldName, float value) {
        setValue(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        setValue(fieldName, value);
    }

    public void setList(String fieldName, RealmList<?> list) {
        setValue(fieldName, list);
    }

    public void deleteFromRealm() {
        realm.store.remove(java.util.List.of(this));
    }
}
