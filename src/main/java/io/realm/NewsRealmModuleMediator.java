/*
 * Routes each per-model operation of a Realm module to the generated proxy class of the model it
 * concerns. Seven model classes are fixed in a static set, and each method compares the requested
 * or derived class against them in turn. It then calls the matching static proxy method for schema
 * info, column info, field names, instance creation, copying, inserting, JSON parsing or detached
 * copies. A class outside the set ends in the exception built by getMissingProxyClassException.
 * copyOrUpdate and the insert methods derive the model class from the object itself, using its
 * superclass when it is a RealmObjectProxy.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.modnews.beans.NewsDataRoot;
import com.zensavo.modnews.beans.NewsMeta;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.beans.NewsPack;
import com.zensavo.modnews.beans.NewsRealmString;
import com.zensavo.modnews.beans.NewsRecipe;
import com.zensavo.modnews.beans.NewsResourceMedias;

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
 * Every dispatch chain in this class tests the same seven classes in the same order as
 * MODEL_CLASSES, so adding a model means adding it to the set, to the schema map and to each
 * chain.
 */
@RealmModule
class NewsRealmModuleMediator extends RealmProxyMediator {

    /**
     * Built once in the static block and wrapped unmodifiable, so getModelClasses can return the
     * same instance without callers altering it. A class added here but not to a dispatch chain
     * still reaches that chain's missing-proxy exception.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Sized for the seven classes added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(7);
        modelClasses.add(NewsRealmString.class);
        modelClasses.add(NewsRecipe.class);
        modelClasses.add(NewsObjects.class);
        modelClasses.add(NewsPack.class);
        modelClasses.add(NewsMeta.class);
        modelClasses.add(NewsDataRoot.class);
        modelClasses.add(NewsResourceMedias.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, one entry per model class, taking each expected schema from
     * that proxy's static getExpectedObjectSchemaInfo. The keys are the same seven classes as
     * MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(7);
        infoMap.put(NewsRealmString.class, NewsRealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsRecipe.class, NewsRecipeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsObjects.class, NewsObjectsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsPack.class, NewsPackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsMeta.class, NewsMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsDataRoot.class, NewsDataRootRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsResourceMedias.class, NewsResourceMediasRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Asks the matching proxy to build its ColumnInfo from the given schema; checkClass runs
     * before any class comparison.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schema) {
        checkClass(clazz);

        if (clazz.equals(NewsRealmString.class)) {
            return NewsRealmStringRealmProxy.createColumnInfo(schema);
        } else if (clazz.equals(NewsRecipe.class)) {
            return NewsRecipeRealmProxy.createColumnInfo(schema);
        } else if (clazz.equals(NewsObjects.class)) {
            return NewsObjectsRealmProxy.createColumnInfo(schema);
        } else if (clazz.equals(NewsPack.class)) {
            return NewsPackRealmProxy.createColumnInfo(schema);
        } else if (clazz.equals(NewsMeta.class)) {
            return NewsMetaRealmProxy.createColumnInfo(schema);
        } else if (clazz.equals(NewsDataRoot.class)) {
            return NewsDataRootRealmProxy.createColumnInfo(schema);
        } else if (clazz.equals(NewsResourceMedias.class)) {
            return NewsResourceMediasRealmProxy.createColumnInfo(schema);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns whatever list the matching proxy's getFieldNames gives, without copying it here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(NewsRealmString.class)) {
            return NewsRealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(NewsRecipe.class)) {
            return NewsRecipeRealmProxy.getFieldNames();
        } else if (clazz.equals(NewsObjects.class)) {
            return NewsObjectsRealmProxy.getFieldNames();
        } else if (clazz.equals(NewsPack.class)) {
            return NewsPackRealmProxy.getFieldNames();
        } else if (clazz.equals(NewsMeta.class)) {
            return NewsMetaRealmProxy.getFieldNames();
        } else if (clazz.equals(NewsDataRoot.class)) {
            return NewsDataRootRealmProxy.getFieldNames();
        } else if (clazz.equals(NewsResourceMedias.class)) {
            return NewsResourceMediasRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Resolves the simple class name through the proxy's getSimpleClassName rather than from clazz
     * itself.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(NewsRealmString.class)) {
            return NewsRealmStringRealmProxy.getSimpleClassName();
        } else if (clazz.equals(NewsRecipe.class)) {
            return NewsRecipeRealmProxy.getSimpleClassName();
        } else if (clazz.equals(NewsObjects.class)) {
            return NewsObjectsRealmProxy.getSimpleClassName();
        } else if (clazz.equals(NewsPack.class)) {
            return NewsPackRealmProxy.getSimpleClassName();
        } else if (clazz.equals(NewsMeta.class)) {
            return NewsMetaRealmProxy.getSimpleClassName();
        } else if (clazz.equals(NewsDataRoot.class)) {
            return NewsDataRootRealmProxy.getSimpleClassName();
        } else if (clazz.equals(NewsResourceMedias.class)) {
            return NewsResourceMediasRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the proxy for clazz while the object context holds the realm, row, column info,
     * default-value flag and excluded fields, then clears that context again.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The proxy constructors below take no arguments, so none of these values is handed to
        // them directly; they are placed in this shared context instead.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here. The context is
            // filled before checkClass, so the finally block must clear it even when checkClass or
            // an unmatched class throws.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(NewsRealmString.class)) {
                return clazz.cast(new NewsRealmStringRealmProxy());
            } else if (clazz.equals(NewsRecipe.class)) {
                return clazz.cast(new NewsRecipeRealmProxy());
            } else if (clazz.equals(NewsObjects.class)) {
                return clazz.cast(new NewsObjectsRealmProxy());
            } else if (clazz.equals(NewsPack.class)) {
                return clazz.cast(new NewsPackRealmProxy());
            } else if (clazz.equals(NewsMeta.class)) {
                return clazz.cast(new NewsMetaRealmProxy());
            } else if (clazz.equals(NewsDataRoot.class)) {
                return clazz.cast(new NewsDataRootRealmProxy());
            } else if (clazz.equals(NewsResourceMedias.class)) {
                return clazz.cast(new NewsResourceMediasRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, including the missing-proxy exception, so the row and realm
            // set above do not linger in the context for a later call.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set from the static block, the same instance on every call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Forwards obj, the update flag and the caller's cache to the matching proxy's copyOrUpdate
     * and casts the result back to the model class. Unlike the class-based methods, this one has
     * no checkClass call.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Example: a NewsPackRealmProxy instance resolves to NewsPack via getSuperclass, and a
        // plain NewsPack resolves to itself, so both reach this chain's NewsPack branch.
        if (clazz.equals(NewsRealmString.class)) {
            return clazz.cast(NewsRealmStringRealmProxy.copyOrUpdate(realm, (NewsRealmString) obj, update, cache));
        } else if (clazz.equals(NewsRecipe.class)) {
            return clazz.cast(NewsRecipeRealmProxy.copyOrUpdate(realm, (NewsRecipe) obj, update, cache));
        } else if (clazz.equals(NewsObjects.class)) {
            return clazz.cast(NewsObjectsRealmProxy.copyOrUpdate(realm, (NewsObjects) obj, update, cache));
        } else if (clazz.equals(NewsPack.class)) {
            return clazz.cast(NewsPackRealmProxy.copyOrUpdate(realm, (NewsPack) obj, update, cache));
        } else if (clazz.equals(NewsMeta.class)) {
            return clazz.cast(NewsMetaRealmProxy.copyOrUpdate(realm, (NewsMeta) obj, update, cache));
        } else if (clazz.equals(NewsDataRoot.class)) {
            return clazz.cast(NewsDataRootRealmProxy.copyOrUpdate(realm, (NewsDataRoot) obj, update, cache));
        } else if (clazz.equals(NewsResourceMedias.class)) {
            return clazz.cast(NewsResourceMediasRealmProxy.copyOrUpdate(realm, (NewsResourceMedias) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through the matching proxy's insert, passing on the caller's cache. The
     * class is derived as in copyOrUpdate, and nothing is returned.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(NewsRealmString.class)) {
            NewsRealmStringRealmProxy.insert(realm, (NewsRealmString) object, cache);
        } else if (clazz.equals(NewsRecipe.class)) {
            NewsRecipeRealmProxy.insert(realm, (NewsRecipe) object, cache);
        } else if (clazz.equals(NewsObjects.class)) {
            NewsObjectsRealmProxy.insert(realm, (NewsObjects) object, cache);
        } else if (clazz.equals(NewsPack.class)) {
            NewsPackRealmProxy.insert(realm, (NewsPack) object, cache);
        } else if (clazz.equals(NewsMeta.class)) {
            NewsMetaRealmProxy.insert(realm, (NewsMeta) object, cache);
        } else if (clazz.equals(NewsDataRoot.class)) {
            NewsDataRootRealmProxy.insert(realm, (NewsDataRoot) object, cache);
        } else if (clazz.equals(NewsResourceMedias.class)) {
            NewsResourceMediasRealmProxy.insert(realm, (NewsResourceMedias) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a collection by dispatching its first element on its own, then handing the rest over
     * through the iterator. An empty collection creates the cache but inserts nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized from the collection, is shared by both proxy calls below.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // the first element determines the model class of the whole collection
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(NewsRealmString.class)) {
                NewsRealmStringRealmProxy.insert(realm, (NewsRealmString) object, cache);
            } else if (clazz.equals(NewsRecipe.class)) {
                NewsRecipeRealmProxy.insert(realm, (NewsRecipe) object, cache);
            } else if (clazz.equals(NewsObjects.class)) {
                NewsObjectsRealmProxy.insert(realm, (NewsObjects) object, cache);
            } else if (clazz.equals(NewsPack.class)) {
                NewsPackRealmProxy.insert(realm, (NewsPack) object, cache);
            } else if (clazz.equals(NewsMeta.class)) {
                NewsMetaRealmProxy.insert(realm, (NewsMeta) object, cache);
            } else if (clazz.equals(NewsDataRoot.class)) {
                NewsDataRootRealmProxy.insert(realm, (NewsDataRoot) object, cache);
            } else if (clazz.equals(NewsResourceMedias.class)) {
                NewsResourceMediasRealmProxy.insert(realm, (NewsResourceMedias) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the iterator overload
            // receives only the rest. For three NewsPack objects, the first goes to insert(realm,
            // object, cache) and the other two go to insert(realm, iterator, cache) with the same
            // cache. Later elements are not checked here, so all of them go to the first element's
            // proxy.
            if (iterator.hasNext()) {
                if (clazz.equals(NewsRealmString.class)) {
                    NewsRealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsRecipe.class)) {
                    NewsRecipeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsObjects.class)) {
                    NewsObjectsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsPack.class)) {
                    NewsPackRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsMeta.class)) {
                    NewsMetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsDataRoot.class)) {
                    NewsDataRootRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsResourceMedias.class)) {
                    NewsResourceMediasRealmProxy.insert(realm, iterator, cache);
                } else {
                    // A class that matched none of the models already threw in the first chain, so
                    // this branch is not reached for it.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same class derivation and dispatch as the single-object insert, but calling each proxy's
     * insertOrUpdate with the caller's cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(NewsRealmString.class)) {
            NewsRealmStringRealmProxy.insertOrUpdate(realm, (NewsRealmString) obj, cache);
        } else if (clazz.equals(NewsRecipe.class)) {
            NewsRecipeRealmProxy.insertOrUpdate(realm, (NewsRecipe) obj, cache);
        } else if (clazz.equals(NewsObjects.class)) {
            NewsObjectsRealmProxy.insertOrUpdate(realm, (NewsObjects) obj, cache);
        } else if (clazz.equals(NewsPack.class)) {
            NewsPackRealmProxy.insertOrUpdate(realm, (NewsPack) obj, cache);
        } else if (clazz.equals(NewsMeta.class)) {
            NewsMetaRealmProxy.insertOrUpdate(realm, (NewsMeta) obj, cache);
        } else if (clazz.equals(NewsDataRoot.class)) {
            NewsDataRootRealmProxy.insertOrUpdate(realm, (NewsDataRoot) obj, cache);
        } else if (clazz.equals(NewsResourceMedias.class)) {
            NewsResourceMediasRealmProxy.insertOrUpdate(realm, (NewsResourceMedias) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert above. The first element picks the proxy and is written on its
     * own, and the remaining elements go through the iterator overload with one shared cache. An
     * empty collection writes nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // the first element determines the model class of the whole collection
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(NewsRealmString.class)) {
                NewsRealmStringRealmProxy.insertOrUpdate(realm, (NewsRealmString) object, cache);
            } else if (clazz.equals(NewsRecipe.class)) {
                NewsRecipeRealmProxy.insertOrUpdate(realm, (NewsRecipe) object, cache);
            } else if (clazz.equals(NewsObjects.class)) {
                NewsObjectsRealmProxy.insertOrUpdate(realm, (NewsObjects) object, cache);
            } else if (clazz.equals(NewsPack.class)) {
                NewsPackRealmProxy.insertOrUpdate(realm, (NewsPack) object, cache);
            } else if (clazz.equals(NewsMeta.class)) {
                NewsMetaRealmProxy.insertOrUpdate(realm, (NewsMeta) object, cache);
            } else if (clazz.equals(NewsDataRoot.class)) {
                NewsDataRootRealmProxy.insertOrUpdate(realm, (NewsDataRoot) object, cache);
            } else if (clazz.equals(NewsResourceMedias.class)) {
                NewsResourceMediasRealmProxy.insertOrUpdate(realm, (NewsResourceMedias) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the collection held a single element, so the iterator overload is only
            // called with at least one element left.
            if (iterator.hasNext()) {
                if (clazz.equals(NewsRealmString.class)) {
                    NewsRealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsRecipe.class)) {
                    NewsRecipeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsObjects.class)) {
                    NewsObjectsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsPack.class)) {
                    NewsPackRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsMeta.class)) {
                    NewsMetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsDataRoot.class)) {
                    NewsDataRootRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsResourceMedias.class)) {
                    NewsResourceMediasRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * After checkClass, the matching proxy builds or updates an object from the JSONObject, with
     * the update flag forwarded unchanged. A JSONException from the proxy propagates to the
     * caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(NewsRealmString.class)) {
            return clazz.cast(NewsRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsRecipe.class)) {
            return clazz.cast(NewsRecipeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsObjects.class)) {
            return clazz.cast(NewsObjectsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsPack.class)) {
            return clazz.cast(NewsPackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsMeta.class)) {
            return clazz.cast(NewsMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsDataRoot.class)) {
            return clazz.cast(NewsDataRootRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsResourceMedias.class)) {
            return clazz.cast(NewsResourceMediasRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Stream variant of the JSON creation. It takes no update flag, and an IOException from
     * reading the stream propagates unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(NewsRealmString.class)) {
            return clazz.cast(NewsRealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsRecipe.class)) {
            return clazz.cast(NewsRecipeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsObjects.class)) {
            return clazz.cast(NewsObjectsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsPack.class)) {
            return clazz.cast(NewsPackRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsMeta.class)) {
            return clazz.cast(NewsMetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsDataRoot.class)) {
            return clazz.cast(NewsDataRootRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsResourceMedias.class)) {
            return clazz.cast(NewsResourceMediasRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a detached copy through the proxy's createDetachedCopy, passing 0 as the starting
     * depth together with the caller's maxDepth and cache.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {

        // realmObject is a managed proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The literal 0 is the depth for the top-level object, and every branch passes the same
        // value.
        if (clazz.equals(NewsRealmString.class)) {
            return clazz.cast(NewsRealmStringRealmProxy.createDetachedCopy((NewsRealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsRecipe.class)) {
            return clazz.cast(NewsRecipeRealmProxy.createDetachedCopy((NewsRecipe) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsObjects.class)) {
            return clazz.cast(NewsObjectsRealmProxy.createDetachedCopy((NewsObjects) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsPack.class)) {
            return clazz.cast(NewsPackRealmProxy.createDetachedCopy((NewsPack) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsMeta.class)) {
            return clazz.cast(NewsMetaRealmProxy.createDetachedCopy((NewsMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsDataRoot.class)) {
            return clazz.cast(NewsDataRootRealmProxy.createDetachedCopy((NewsDataRoot) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsResourceMedias.class)) {
            return clazz.cast(NewsResourceMediasRealmProxy.createDetachedCopy((NewsResourceMedias) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true; nothing in this class changes it.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
