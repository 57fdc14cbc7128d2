/*
 * Routes Realm persistence operations for five event model classes to their generated proxy
 * classes. Each dispatching method picks the proxy by comparing a Class against the five models,
 * always in the same order, and throws getMissingProxyClassException when none matches. Methods
 * that receive an object rather than a Class derive the model class from that object, taking the
 * superclass when the object is a RealmObjectProxy. MODEL_CLASSES and the schema map list the same
 * five classes, so adding a model means extending the set, the map and every dispatch chain
 * together.
 */
package io.realm;

import android.util.JsonReader;

import com.sollenia.datatracking.realmtools.bean.EventContextRealm;
import com.sollenia.datatracking.realmtools.bean.EventFlagRealm;
import com.sollenia.datatracking.realmtools.bean.EventParamRealm;
import com.sollenia.datatracking.realmtools.bean.EventRealm;
import com.sollenia.datatracking.realmtools.bean.EventUserRealm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements a {@link RealmProxyMediator} mapping the data-tracking Realm model classes to their proxy classes.
 */
@RealmModule
class RealmModuleMediator extends RealmProxyMediator {

    /**
     * This is the fixed set of the five model classes this module serves. It is wrapped as
     * unmodifiable so that getModelClasses can hand out this one shared instance without callers
     * changing it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(5);
        modelClasses.add(EventFlagRealm.class);
        modelClasses.add(EventContextRealm.class);
        modelClasses.add(EventParamRealm.class);
        modelClasses.add(EventUserRealm.class);
        modelClasses.add(EventRealm.class);
        // The set is built locally first and published only once complete, so the static field is
        // never seen half-filled.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call by asking each proxy for the schema it expects; the map's
     * five keys are the same classes as MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(5);
        infoMap.put(EventFlagRealm.class, EventFlagRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventContextRealm.class, EventContextRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventParamRealm.class, EventParamRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventUserRealm.class, EventUserRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventRealm.class, EventRealmRealmProxy.getExpectedObjectSchemaInfo());
        // Each caller gets its own map, so changing it does not affect later calls.
        return infoMap;
    }

    /**
     * Returns the column info that the matching proxy builds from schemaInfo. The same if-else
     * chain recurs in every dispatching method below, so a new model class needs a branch in each
     * of them.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Validates clazz through the inherited check before any branch is tried.
        checkClass(clazz);

        if (clazz.equals(EventFlagRealm.class)) {
            return EventFlagRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventContextRealm.class)) {
            return EventContextRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventParamRealm.class)) {
            return EventParamRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventUserRealm.class)) {
            return EventUserRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventRealm.class)) {
            return EventRealmRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached when clazz is none of the five models, for example a RealmModel subclass not
            // listed in MODEL_CLASSES.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field-name list that the matching proxy reports for its model.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(EventFlagRealm.class)) {
            return EventFlagRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EventContextRealm.class)) {
            return EventContextRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EventParamRealm.class)) {
            return EventParamRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EventUserRealm.class)) {
            return EventUserRealmRealmProxy.getFieldNames();
        } else if (clazz.equals(EventRealm.class)) {
            return EventRealmRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the simple class name that the matching proxy reports, after the same check and
     * dispatch as the methods above.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(EventFlagRealm.class)) {
            return EventFlagRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EventContextRealm.class)) {
            return EventContextRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EventParamRealm.class)) {
            return EventParamRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EventUserRealm.class)) {
            return EventUserRealmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EventRealm.class)) {
            return EventRealmRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object for a row. The row, realm and column info reach the proxy only
     * through the shared object context, because each proxy constructor here takes no arguments.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // A single context object is fetched; it is filled before the proxy is constructed and
        // cleared after.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and the constructor run, so the new proxy
            // can read baseRealm, row, columnInfo, acceptDefaultValue and excludeFields from it.
            // baseRealm is cast to BaseRealm here, so any other type throws ClassCastException,
            // and the finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs inside the try, so the context set above is cleared even when
            // checkClass throws.
            checkClass(clazz);

            if (clazz.equals(EventFlagRealm.class)) {
                return clazz.cast(new EventFlagRealmRealmProxy());
            } else if (clazz.equals(EventContextRealm.class)) {
                return clazz.cast(new EventContextRealmRealmProxy());
            } else if (clazz.equals(EventParamRealm.class)) {
                return clazz.cast(new EventParamRealmRealmProxy());
            } else if (clazz.equals(EventUserRealm.class)) {
                return clazz.cast(new EventUserRealmRealmProxy());
            } else if (clazz.equals(EventRealm.class)) {
                return clazz.cast(new EventRealmRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on success and on any throw, including the missing-proxy exception, so values
            // for this row are not left in the context for a later call.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set rather than a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj, the update flag and cache to the proxy for obj's model class, then casts the
     * result back to E. Unlike the Class-based methods, no checkClass call precedes the chain.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A non-proxy subclass of a model resolves to the subclass itself, matches no branch and
        // throws.
        if (clazz.equals(EventFlagRealm.class)) {
            return clazz.cast(EventFlagRealmRealmProxy.copyOrUpdate(realm, (EventFlagRealm) obj, update, cache));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(EventContextRealmRealmProxy.copyOrUpdate(realm, (EventContextRealm) obj, update, cache));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(EventParamRealmRealmProxy.copyOrUpdate(realm, (EventParamRealm) obj, update, cache));
        } else if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(EventUserRealmRealmProxy.copyOrUpdate(realm, (EventUserRealm) obj, update, cache));
        } else if (clazz.equals(EventRealm.class)) {
            return clazz.cast(EventRealmRealmProxy.copyOrUpdate(realm, (EventRealm) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through the matching proxy's insert. The cache, keyed by model object with
     * Long values, is passed straight to the proxy.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The class is derived the same way as in copyOrUpdate, and again no checkClass call
        // precedes the chain.
        if (clazz.equals(EventFlagRealm.class)) {
            EventFlagRealmRealmProxy.insert(realm, (EventFlagRealm) object, cache);
        } else if (clazz.equals(EventContextRealm.class)) {
            EventContextRealmRealmProxy.insert(realm, (EventContextRealm) object, cache);
        } else if (clazz.equals(EventParamRealm.class)) {
            EventParamRealmRealmProxy.insert(realm, (EventParamRealm) object, cache);
        } else if (clazz.equals(EventUserRealm.class)) {
            EventUserRealmRealmProxy.insert(realm, (EventUserRealm) object, cache);
        } else if (clazz.equals(EventRealm.class)) {
            EventRealmRealmProxy.insert(realm, (EventRealm) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a collection by routing on its first element. That element goes through the
     * single-object insert, and then the same proxy receives the partly consumed iterator for the
     * rest.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared between the first-element read and the bulk
        // insert below.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the first insert and the iterator
        // insert, so the whole batch writes against the same map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: nothing is inserted and no exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(EventFlagRealm.class)) {
                EventFlagRealmRealmProxy.insert(realm, (EventFlagRealm) object, cache);
            } else if (clazz.equals(EventContextRealm.class)) {
                EventContextRealmRealmProxy.insert(realm, (EventContextRealm) object, cache);
            } else if (clazz.equals(EventParamRealm.class)) {
                EventParamRealmRealmProxy.insert(realm, (EventParamRealm) object, cache);
            } else if (clazz.equals(EventUserRealm.class)) {
                EventUserRealmRealmProxy.insert(realm, (EventUserRealm) object, cache);
            } else if (clazz.equals(EventRealm.class)) {
                EventRealmRealmProxy.insert(realm, (EventRealm) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator is already past the first element, so that element isn't inserted
            // twice. For example, for [a, b, c] of EventRealm, a goes through the single insert,
            // and b and c go through EventRealmRealmProxy.insert(realm, iterator, cache). Only the
            // first element's class is checked.
            if (iterator.hasNext()) {
                // insert the remaining objects through the same proxy class
                // slight duplication of the above object routing code
                if (clazz.equals(EventFlagRealm.class)) {
                    // Each proxy's iterator overload takes over all the remaining elements and
                    // uses the same cache.
                    EventFlagRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventContextRealm.class)) {
                    EventContextRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventParamRealm.class)) {
                    EventParamRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventUserRealm.class)) {
                    EventUserRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventRealm.class)) {
                    EventRealmRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }

        }
    }

    /**
     * Uses the same routing as the single-object insert, but calls each proxy's insertOrUpdate;
     * cache is passed through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(EventFlagRealm.class)) {
            EventFlagRealmRealmProxy.insertOrUpdate(realm, (EventFlagRealm) obj, cache);
        } else if (clazz.equals(EventContextRealm.class)) {
            EventContextRealmRealmProxy.insertOrUpdate(realm, (EventContextRealm) obj, cache);
        } else if (clazz.equals(EventParamRealm.class)) {
            EventParamRealmRealmProxy.insertOrUpdate(realm, (EventParamRealm) obj, cache);
        } else if (clazz.equals(EventUserRealm.class)) {
            EventUserRealmRealmProxy.insertOrUpdate(realm, (EventUserRealm) obj, cache);
        } else if (clazz.equals(EventRealm.class)) {
            EventRealmRealmProxy.insertOrUpdate(realm, (EventRealm) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert: the first element picks the proxy and is written alone, and
     * the rest follow through the shared iterator and cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements, the method returns without touching realm.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is written here on its own, with the same cache that the rest will
            // use.
            if (clazz.equals(EventFlagRealm.class)) {
                EventFlagRealmRealmProxy.insertOrUpdate(realm, (EventFlagRealm) object, cache);
            } else if (clazz.equals(EventContextRealm.class)) {
                EventContextRealmRealmProxy.insertOrUpdate(realm, (EventContextRealm) object, cache);
            } else if (clazz.equals(EventParamRealm.class)) {
                EventParamRealmRealmProxy.insertOrUpdate(realm, (EventParamRealm) object, cache);
            } else if (clazz.equals(EventUserRealm.class)) {
                EventUserRealmRealmProxy.insertOrUpdate(realm, (EventUserRealm) object, cache);
            } else if (clazz.equals(EventRealm.class)) {
                EventRealmRealmProxy.insertOrUpdate(realm, (EventRealm) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // This branch is skipped for a one-element collection. Otherwise, the remaining
            // elements all go to the first element's proxy, which receives them through
            // insertOrUpdate with the iterator.
            if (iterator.hasNext()) {
                // insert or update the remaining objects through the same proxy class
                // slight duplication of the above object routing code
                if (clazz.equals(EventFlagRealm.class)) {
                    EventFlagRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventContextRealm.class)) {
                    EventContextRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventParamRealm.class)) {
                    EventParamRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventUserRealm.class)) {
                    EventUserRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventRealm.class)) {
                    EventRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }

        }
    }

    /**
     * Passes realm, json and update to the matching proxy's createOrUpdateUsingJsonObject and
     * casts the result to E; a JSONException propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // clazz is validated first, as in the other Class-based methods, so an unlisted class
        // fails before any proxy reads the JSON.
        checkClass(clazz);

        if (clazz.equals(EventFlagRealm.class)) {
            return clazz.cast(EventFlagRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(EventContextRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(EventParamRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(EventUserRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventRealm.class)) {
            return clazz.cast(EventRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads an object of clazz from the JsonReader through the matching proxy; an IOException from
     * reading propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before any token is read from reader.
        checkClass(clazz);

        if (clazz.equals(EventFlagRealm.class)) {
            return clazz.cast(EventFlagRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(EventContextRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(EventParamRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(EventUserRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventRealm.class)) {
            return clazz.cast(EventRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Unlike the other object-based methods, this one always takes the superclass, so realmObject
     * is expected to be a proxy instance. A non-proxy model object would resolve to its own
     * superclass instead of its model class.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The model class is the superclass of the generated proxy
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(EventFlagRealm.class)) {
            // Depth 0 marks the starting object; maxDepth and cache go to the proxy unchanged.
            return clazz.cast(EventFlagRealmRealmProxy.createDetachedCopy((EventFlagRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(EventContextRealmRealmProxy.createDetachedCopy((EventContextRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(EventParamRealmRealmProxy.createDetachedCopy((EventParamRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(EventUserRealmRealmProxy.createDetachedCopy((EventUserRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventRealm.class)) {
            return clazz.cast(EventRealmRealmProxy.createDetachedCopy((EventRealm) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true unconditionally to the base class; nothing in this class reads the value.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
