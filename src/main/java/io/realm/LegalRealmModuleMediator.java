/*
 * Routes Realm persistence requests for six model classes to the matching per-class proxy classes,
 * serving as the lookup table the Realm runtime consults for schema, new objects, copies, inserts,
 * JSON import and detached copies. Most operations take the same path: find the model class,
 * compare it with each of the six classes in a fixed if/else chain, and forward to a static method
 * of the matching ...RealmProxy class. When nothing matches, they throw the exception built by the
 * base mediator. Operations that receive an object instead of a Class step up to the superclass
 * when the object is a managed proxy. The only state held here is the unmodifiable MODEL_CLASSES
 * set, plus the BaseRealm object context that newInstance sets before building a proxy and clears
 * afterwards.
 */
package io.realm;

import android.util.JsonReader;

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
 * Mediator for one Realm module. Each public method below is an override of RealmProxyMediator.
 * The six model classes named here must stay in step across the static set, the schema map and
 * every dispatch chain: a class added to only some of them reaches the final else, and its
 * missing-proxy exception, in the others.
 */
@RealmModule
class LegalRealmModuleMediator extends RealmProxyMediator {

    /**
     * The six model classes this mediator can handle. It is built once when the class loads and
     * returned as-is by getModelClasses, so every caller shares this one instance.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 6 matches the number of classes added below. A HashSet keeps no
        // order, so code iterating this set must not rely on the listing order.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(6);
        modelClasses.add(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class);
        modelClasses.add(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class);
        modelClasses.add(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class);
        modelClasses.add(com.zensavo.mod_android_legal.api.beans.LegalObject.class);
        modelClasses.add(com.zensavo.mod_android_legal.api.beans.LegalMeta.class);
        modelClasses.add(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class);
        // Wrapping the set as unmodifiable means callers that receive it from getModelClasses
        // cannot add or remove classes. Any attempt throws UnsupportedOperationException instead
        // of silently changing what this module reports.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call, keyed by model class, holding the schema each proxy expects.
     * Because the map is not cached or wrapped, a caller may modify its copy without affecting
     * later calls. Its keys are the same six classes as MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the six entries put below. Each value comes from the static
        // getExpectedObjectSchemaInfo of the matching proxy.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        infoMap.put(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class, io.realm.LegalRealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class, io.realm.LegalDataRootRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class, io.realm.AuthorizationObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.mod_android_legal.api.beans.LegalObject.class, io.realm.LegalObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.mod_android_legal.api.beans.LegalMeta.class, io.realm.LegalMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class, io.realm.LegalRealmIntRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Produces the column metadata for one model class from the given schema info. The actual
     * column lookup is done by the proxy's static createColumnInfo.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before any comparison, so its own checks on the argument
        // apply ahead of the dispatch chain.
        checkClass(clazz);

        // Matching uses Class.equals, so only the exact model class is accepted. For example,
        // passing LegalRealmStringRealmProxy.class instead of LegalRealmString.class matches no
        // branch and reaches the final else.
        if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
            return io.realm.LegalRealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
            return io.realm.LegalDataRootRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
            return io.realm.AuthorizationObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
            return io.realm.LegalObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
            return io.realm.LegalMetaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
            return io.realm.LegalRealmIntRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class outside the six. The base mediator builds the exception and
            // this line throws it, so the method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the persisted field names for one model class by delegating to the proxy's static
     * getFieldNames. The returned list is whatever the proxy hands back.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
            return io.realm.LegalRealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
            return io.realm.LegalDataRootRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
            return io.realm.AuthorizationObjectRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
            return io.realm.LegalObjectRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
            return io.realm.LegalMetaRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
            return io.realm.LegalRealmIntRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the name under which the model class is known to Realm, taken from the proxy's
     * getSimpleClassName. It is not computed here from the Class object.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
            return io.realm.LegalRealmStringRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
            return io.realm.LegalDataRootRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
            return io.realm.AuthorizationObjectRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
            return io.realm.LegalObjectRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
            return io.realm.LegalMetaRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
            return io.realm.LegalRealmIntRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a managed proxy for an existing row. Because the proxy constructors take no
     * arguments, the realm, row, column info, default-value flag and excluded fields are passed
     * through the shared object context instead.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context comes from the static BaseRealm.objectContext holder. It is fetched once,
        // before the try block, so the finally block clears the same instance that was set.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context must be filled before the proxy is constructed below. baseRealm arrives
            // as Object and is cast to BaseRealm here, so an argument of another type throws
            // ClassCastException inside the try, and the context is still cleared.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class is checked only after the context has been set. If checkClass throws, the
            // finally block still runs and clears it.
            checkClass(clazz);

            // Each branch constructs the matching proxy and narrows it with clazz.cast. That cast
            // succeeds because each proxy is a subclass of its model class, as these casts
            // require.
            if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
                return clazz.cast(new io.realm.LegalRealmStringRealmProxy());
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
                return clazz.cast(new io.realm.LegalDataRootRealmProxy());
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
                return clazz.cast(new io.realm.AuthorizationObjectRealmProxy());
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
                return clazz.cast(new io.realm.LegalObjectRealmProxy());
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
                return clazz.cast(new io.realm.LegalMetaRealmProxy());
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
                return clazz.cast(new io.realm.LegalRealmIntRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally makes sure the values set above never carry over to a later
            // newInstance call, whether this call returns a proxy or throws for an unknown class.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set. Callers see the same six classes on every call, and no
     * new collection is allocated.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates an existing one when update is true, and returns
     * the result typed as the caller's model class. The cache is passed through unchanged so the
     * proxy can track objects it has already handled during this copy.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Managed objects are proxy subclasses, so their model class is one level up. For example,
        // a managed LegalMeta is a LegalMetaRealmProxy, whose superclass LegalMeta is what the
        // chain compares against. An unmanaged LegalMeta is already its own model class. A null
        // obj fails the instanceof test and then throws NullPointerException on getClass.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // No checkClass call is made here. The class derived from the object goes straight into
        // the equality chain, and anything outside the six reaches the final else.
        if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
            return clazz.cast(io.realm.LegalRealmStringRealmProxy.copyOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalRealmString) obj, update, cache));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
            return clazz.cast(io.realm.LegalDataRootRealmProxy.copyOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalDataRoot) obj, update, cache));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
            return clazz.cast(io.realm.AuthorizationObjectRealmProxy.copyOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.AuthorizationObject) obj, update, cache));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
            return clazz.cast(io.realm.LegalObjectRealmProxy.copyOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalObject) obj, update, cache));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
            return clazz.cast(io.realm.LegalMetaRealmProxy.copyOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalMeta) obj, update, cache));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
            return clazz.cast(io.realm.LegalRealmIntRealmProxy.copyOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalRealmInt) obj, update, cache));
        } else {
            // When obj is a proxy, the exception reports its superclass, not the proxy class
            // itself.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object by delegating to the matching proxy's static insert. The caller's cache
     * is handed on unchanged, and nothing is returned.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Uses the same proxy-to-superclass step as copyOrUpdate. A managed object and its
        // unmanaged form therefore route to the same proxy.
        @SuppressWarnings("unchecked")
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
            io.realm.LegalRealmStringRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.LegalRealmString) object, cache);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
            io.realm.LegalDataRootRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.LegalDataRoot) object, cache);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
            io.realm.AuthorizationObjectRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.AuthorizationObject) object, cache);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
            io.realm.LegalObjectRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.LegalObject) object, cache);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
            io.realm.LegalMetaRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.LegalMeta) object, cache);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
            io.realm.LegalRealmIntRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.LegalRealmInt) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert. The class of the first element decides which proxy handles the whole
     * collection.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is shared with the bulk proxy call below. That call therefore sees only the
        // elements left after the first one.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A fresh cache is sized to the collection and used for both the single insert and the
        // bulk insert. Whatever the proxy records for the first element is therefore visible while
        // the remaining elements are handled.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything, so no proxy is called and nothing is inserted.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // The class is computed from the first element only. It is final because the second
            // chain below reuses it to route every remaining element.
            @SuppressWarnings("unchecked")
            final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element goes through the single-object insert. Its routing matches the
            // one-object insert method above.
            if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
                io.realm.LegalRealmStringRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.LegalRealmString) object, cache);
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
                io.realm.LegalDataRootRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.LegalDataRoot) object, cache);
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
                io.realm.AuthorizationObjectRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.AuthorizationObject) object, cache);
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
                io.realm.LegalObjectRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.LegalObject) object, cache);
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
                io.realm.LegalMetaRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.LegalMeta) object, cache);
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
                io.realm.LegalRealmIntRealmProxy.insert(realm, (com.zensavo.mod_android_legal.api.beans.LegalRealmInt) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With a single element the method ends here. Otherwise the remaining elements go as
            // one iterator to the same proxy's bulk insert. For example, with three LegalObject
            // items, one is inserted here and two through the iterator call. Every later element
            // is handed to that proxy whatever its own class.
            if (iterator.hasNext()) {
                // This chain repeats the comparisons of the first one on the same clazz. It always
                // takes the branch the first chain took, so its final else is only reached in the
                // same case as before.
                if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
                    io.realm.LegalRealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
                    io.realm.LegalDataRootRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
                    io.realm.AuthorizationObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
                    io.realm.LegalObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
                    io.realm.LegalMetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
                    io.realm.LegalRealmIntRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same as the single-object insert, except that it delegates to the proxy's insertOrUpdate.
     * Whether an existing object is updated is decided by the proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Unwraps proxies to their model class in the same way as insert, so managed and unmanaged
        // objects route alike.
        @SuppressWarnings("unchecked")
        Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
            io.realm.LegalRealmStringRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalRealmString) obj, cache);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
            io.realm.LegalDataRootRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalDataRoot) obj, cache);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
            io.realm.AuthorizationObjectRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.AuthorizationObject) obj, cache);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
            io.realm.LegalObjectRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalObject) obj, cache);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
            io.realm.LegalMetaRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalMeta) obj, cache);
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
            io.realm.LegalRealmIntRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalRealmInt) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk counterpart of insertOrUpdate. It follows the same first-element routing, shared
     * iterator and shared cache as the bulk insert above.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, spans the first element and the rest. It is created
        // even when the collection is empty.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // The first element alone fixes the proxy for the whole collection.
            @SuppressWarnings("unchecked")
            final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
                io.realm.LegalRealmStringRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalRealmString) object, cache);
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
                io.realm.LegalDataRootRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalDataRoot) object, cache);
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
                io.realm.AuthorizationObjectRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.AuthorizationObject) object, cache);
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
                io.realm.LegalObjectRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalObject) object, cache);
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
                io.realm.LegalMetaRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalMeta) object, cache);
            } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
                io.realm.LegalRealmIntRealmProxy.insertOrUpdate(realm, (com.zensavo.mod_android_legal.api.beans.LegalRealmInt) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only runs when a second element exists. The iterator has already moved past the
            // first element, so that element is not processed twice.
            if (iterator.hasNext()) {
                if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
                    io.realm.LegalRealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
                    io.realm.LegalDataRootRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
                    io.realm.AuthorizationObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
                    io.realm.LegalObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
                    io.realm.LegalMetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
                    io.realm.LegalRealmIntRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object from an org.json JSONObject. The update flag and the realm are
     * passed straight to the proxy, and a JSONException raised there reaches the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class is validated before the chain, as in the other Class-based methods. Here clazz
        // is the caller's requested type, not a class taken from an object.
        checkClass(clazz);

        if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
            return clazz.cast(io.realm.LegalRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
            return clazz.cast(io.realm.LegalDataRootRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
            return clazz.cast(io.realm.AuthorizationObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
            return clazz.cast(io.realm.LegalObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
            return clazz.cast(io.realm.LegalMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
            return clazz.cast(io.realm.LegalRealmIntRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object by reading from an Android JsonReader stream. The proxy consumes tokens
     * from the reader, so the reader's position after a call depends on how much the proxy read.
     * An IOException from reading propagates out.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Check runs first; an unknown class reaches the final else without the reader being
        // touched.
        checkClass(clazz);

        if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
            return clazz.cast(io.realm.LegalRealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
            return clazz.cast(io.realm.LegalDataRootRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
            return clazz.cast(io.realm.AuthorizationObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
            return clazz.cast(io.realm.LegalObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
            return clazz.cast(io.realm.LegalMetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
            return clazz.cast(io.realm.LegalRealmIntRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a realm object, limited to maxDepth, using the caller's cache.
     * For each model class the work is done by the proxy's static createDetachedCopy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike the other object-based methods, this always takes the superclass with no
        // instanceof check, so it expects a proxy instance. For a LegalMetaRealmProxy that gives
        // LegalMeta. An object that is not a proxy yields its own superclass, which usually
        // matches none of the six and reaches the final else.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmString.class)) {
            // The 0 passed next to maxDepth is the starting depth for this object. Nested objects
            // below it are then counted from zero up to maxDepth.
            return clazz.cast(io.realm.LegalRealmStringRealmProxy.createDetachedCopy((com.zensavo.mod_android_legal.api.beans.LegalRealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalDataRoot.class)) {
            return clazz.cast(io.realm.LegalDataRootRealmProxy.createDetachedCopy((com.zensavo.mod_android_legal.api.beans.LegalDataRoot) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.AuthorizationObject.class)) {
            return clazz.cast(io.realm.AuthorizationObjectRealmProxy.createDetachedCopy((com.zensavo.mod_android_legal.api.beans.AuthorizationObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalObject.class)) {
            return clazz.cast(io.realm.LegalObjectRealmProxy.createDetachedCopy((com.zensavo.mod_android_legal.api.beans.LegalObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalMeta.class)) {
            return clazz.cast(io.realm.LegalMetaRealmProxy.createDetachedCopy((com.zensavo.mod_android_legal.api.beans.LegalMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.mod_android_legal.api.beans.LegalRealmInt.class)) {
            return clazz.cast(io.realm.LegalRealmIntRealmProxy.createDetachedCopy((com.zensavo.mod_android_legal.api.beans.LegalRealmInt) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns the constant true. No state is checked and nothing varies between calls.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
