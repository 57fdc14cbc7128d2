/*
 * Routes Realm's per-class operations for three content model classes to the generated proxy class
 * of each one. Each method compares the class it is given, or the class derived from an object,
 * against the three model classes, calls the matching proxy's static method, and otherwise throws
 * the exception built by getMissingProxyClassException. Object-based methods derive the model
 * class from the instance: a generated proxy is a subclass of its model, so a managed object's
 * superclass is used. Collection inserts choose the proxy from the first element only and share
 * one cache across the whole call. newInstance fills a BaseRealm object context before building a
 * proxy and clears it afterwards.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

/**
 * The annotation marks this mediator as a Realm module; the behaviour itself comes from the
 * RealmProxyMediator methods overridden below.
 */
@io.realm.annotations.RealmModule
class ContentRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Fixed set of the three model classes this mediator serves; it is built once when the class
     * loads and is shared by every caller of getModelClasses.
     */
    private static final java.util.Set<Class<? extends io.realm.RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 3 matches the number of classes added just below.
        java.util.Set<Class<? extends io.realm.RealmModel>> modelClasses = new java.util.HashSet<Class<? extends io.realm.RealmModel>>(3);
        modelClasses.add(com.zensavo.mod.content.data.model.ContentRealmString.class);
        modelClasses.add(com.zensavo.mod.content.data.model.ContentObject.class);
        modelClasses.add(com.zensavo.mod.content.data.model.ContentResourceMedia.class);
        // Wrapping the set as unmodifiable means a caller's add or remove throws instead of
        // changing which classes the module reports.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public java.util.Map<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on each call, so the caller gets its own copy; each entry pairs a
        // model class with the schema its proxy expects.
        final java.util.Map<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> infoMap = new java.util.HashMap<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo>(3);
        infoMap.put(com.zensavo.mod.content.data.model.ContentRealmString.class, io.realm.ContentRealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.mod.content.data.model.ContentObject.class, io.realm.ContentObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.mod.content.data.model.ContentResourceMedia.class, io.realm.ContentResourceMediaRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, io.realm.internal.OsSchemaInfo schemaInfo) {
        // The base class check runs before any dispatch; a class that matches none of the three
        // branches still ends at the throw below.
        checkClass(clazz);

        if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
            return io.realm.ContentRealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
            return io.realm.ContentObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
            return io.realm.ContentResourceMediaRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // An unknown class raises the exception built by the base class rather than returning
            // null, so callers never get a null column info.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public java.util.List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Field names come from the proxy of the matching class; the same three-way dispatch and
        // throw apply.
        checkClass(clazz);

        if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
            return io.realm.ContentRealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
            return io.realm.ContentObjectRealmProxy.getFieldNames();
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
            return io.realm.ContentResourceMediaRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The simple class name is supplied by the proxy rather than by clazz.getSimpleName(), so
        // the name used here is whatever that proxy returns.
        checkClass(clazz);

        if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
            return io.realm.ContentRealmStringRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
            return io.realm.ContentObjectRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
            return io.realm.ContentResourceMediaRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, java.util.List<String> excludeFields) {
        // The proxies are built with no-argument constructors, so the realm, row, column info,
        // default-value flag and excluded fields reach them only through this context, which must
        // be set before the constructor runs.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is set inside the try so that the finally block clears it even if
            // checkClass or the dispatch throws.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
                // clazz.cast succeeds because each generated proxy is a subclass of its model
                // class, e.g. a ContentRealmStringRealmProxy is a ContentRealmString.
                return clazz.cast(new io.realm.ContentRealmStringRealmProxy());
            } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
                return clazz.cast(new io.realm.ContentObjectRealmProxy());
            } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
                return clazz.cast(new io.realm.ContentResourceMediaRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally keeps this call's realm, row and options from remaining in the
            // context for the next newInstance, whether or not the proxy was built.
            objectContext.clear();
        }
    }

    @Override
    public java.util.Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same unmodifiable set on every call.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, java.util.Map<RealmModel,RealmObjectProxy> cache) {
        // A managed object's runtime class is its generated proxy, so its superclass is the model
        // class; e.g. a ContentObjectRealmProxy instance resolves to ContentObject, while an
        // unmanaged ContentObject resolves to its own class.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
            // The update flag and the cache, which maps source objects to proxies already
            // produced, pass straight through to the proxy; the result is cast back to the
            // caller's type.
            return clazz.cast(io.realm.ContentRealmStringRealmProxy.copyOrUpdate(realm, (com.zensavo.mod.content.data.model.ContentRealmString) obj, update, cache));
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
            return clazz.cast(io.realm.ContentObjectRealmProxy.copyOrUpdate(realm, (com.zensavo.mod.content.data.model.ContentObject) obj, update, cache));
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
            return clazz.cast(io.realm.ContentResourceMediaRealmProxy.copyOrUpdate(realm, (com.zensavo.mod.content.data.model.ContentResourceMedia) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, java.util.Map<RealmModel,Long> cache) {
        // Same class derivation as copyOrUpdate; no checkClass runs here, so an unknown class is
        // reported only by the final throw.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
            // The cache maps each inserted object to a long, so objects already written during
            // this call can be recognised by the proxy.
            io.realm.ContentRealmStringRealmProxy.insert(realm, (com.zensavo.mod.content.data.model.ContentRealmString) object, cache);
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
            io.realm.ContentObjectRealmProxy.insert(realm, (com.zensavo.mod.content.data.model.ContentObject) object, cache);
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
            io.realm.ContentResourceMediaRealmProxy.insert(realm, (com.zensavo.mod.content.data.model.ContentResourceMedia) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, java.util.Collection<? extends RealmModel> objects) {
        // The iterator is shared between the single-object insert below and the proxy's bulk
        // insert, so each element is consumed once.
        java.util.Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // One cache sized to the collection serves the whole call, so the first element and the
        // rest share the same object-to-long entries.
        java.util.Map<RealmModel,Long> cache = new java.util.HashMap<RealmModel,Long>(objects.size());
        // An empty collection does nothing and raises no exception.
        if (iterator.hasNext()) {
            object = iterator.next();
            // Only the first element's class is derived; it decides which proxy receives every
            // later element.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is inserted on its own because it had to be taken from the
            // iterator to learn its class.
            if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
                io.realm.ContentRealmStringRealmProxy.insert(realm, (com.zensavo.mod.content.data.model.ContentRealmString) object, cache);
            } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
                io.realm.ContentObjectRealmProxy.insert(realm, (com.zensavo.mod.content.data.model.ContentObject) object, cache);
            } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
                io.realm.ContentResourceMediaRealmProxy.insert(realm, (com.zensavo.mod.content.data.model.ContentResourceMedia) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator is already past the first element, so the proxy receives only the
            // remainder; e.g. for [a, b, c] of ContentObject, a is inserted above and b and c go
            // through the iterator call below.
            if (iterator.hasNext()) {
                if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
                    io.realm.ContentRealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
                    io.realm.ContentObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
                    io.realm.ContentResourceMediaRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, java.util.Map<RealmModel,Long> cache) {
        // Same derivation as insert; the proxy's insertOrUpdate receives the cache to fill for
        // this object.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
            io.realm.ContentRealmStringRealmProxy.insertOrUpdate(realm, (com.zensavo.mod.content.data.model.ContentRealmString) obj, cache);
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
            io.realm.ContentObjectRealmProxy.insertOrUpdate(realm, (com.zensavo.mod.content.data.model.ContentObject) obj, cache);
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
            io.realm.ContentResourceMediaRealmProxy.insertOrUpdate(realm, (com.zensavo.mod.content.data.model.ContentResourceMedia) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, java.util.Collection<? extends RealmModel> objects) {
        java.util.Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // As in insert, one cache sized to the collection is shared by the first element and the
        // iterator-based call.
        java.util.Map<RealmModel,Long> cache = new java.util.HashMap<RealmModel,Long>(objects.size());
        // An empty collection returns without writing anything.
        if (iterator.hasNext()) {
            object = iterator.next();
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is handled alone to fix the proxy class used for the rest of the
            // iterator.
            if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
                io.realm.ContentRealmStringRealmProxy.insertOrUpdate(realm, (com.zensavo.mod.content.data.model.ContentRealmString) object, cache);
            } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
                io.realm.ContentObjectRealmProxy.insertOrUpdate(realm, (com.zensavo.mod.content.data.model.ContentObject) object, cache);
            } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
                io.realm.ContentResourceMediaRealmProxy.insertOrUpdate(realm, (com.zensavo.mod.content.data.model.ContentResourceMedia) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The remaining elements go to the proxy picked from the first element's class; they
            // are not dispatched one by one here.
            if (iterator.hasNext()) {
                if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
                    io.realm.ContentRealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
                    io.realm.ContentObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
                    io.realm.ContentResourceMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, org.json.JSONObject json, boolean update)
        throws org.json.JSONException {
        // checkClass runs before parsing; a JSONException from the proxy propagates to the caller
        // unchanged.
        checkClass(clazz);

        if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
            // The update flag goes to the proxy with the JSON object, and the returned model is
            // cast to the requested class.
            return clazz.cast(io.realm.ContentRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
            return clazz.cast(io.realm.ContentObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
            return clazz.cast(io.realm.ContentResourceMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        // Reader errors surface as IOException from the proxy; this method adds no handling of its
        // own.
        checkClass(clazz);

        if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
            // The proxy reads from the given reader directly, so its position depends on how much
            // the proxy consumes.
            return clazz.cast(io.realm.ContentRealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
            return clazz.cast(io.realm.ContentObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
            return clazz.cast(io.realm.ContentResourceMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Detached copies are made from managed proxies, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The current depth starts at 0 and maxDepth is passed through; e.g. with maxDepth 1 the
        // proxy call starts at depth 0 with limit 1, and the shared cache maps source objects to
        // their copies and cache data.
        if (clazz.equals(com.zensavo.mod.content.data.model.ContentRealmString.class)) {
            return clazz.cast(io.realm.ContentRealmStringRealmProxy.createDetachedCopy((com.zensavo.mod.content.data.model.ContentRealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentObject.class)) {
            return clazz.cast(io.realm.ContentObjectRealmProxy.createDetachedCopy((com.zensavo.mod.content.data.model.ContentObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zensavo.mod.content.data.model.ContentResourceMedia.class)) {
            return clazz.cast(io.realm.ContentResourceMediaRealmProxy.createDetachedCopy((com.zensavo.mod.content.data.model.ContentResourceMedia) realmObject, 0, maxDepth, cache));
        } else {
            // An object whose superclass is none of the three model classes, such as an unmanaged
            // model instance whose superclass is not a model class, ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // A constant answer to the base class; no state of this mediator is consulted.
        return true;
    }
}
