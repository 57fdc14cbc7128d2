/*
 * Routes Realm's per-class storage operations for four model classes, RecipesSort,
 * SearchHistoryRealmString, SearchHistory and RecipesSortParams, to static methods on their
 * matching proxy classes. Each method finds the model class, tests it against the four in a fixed
 * if/else chain, delegates, and throws the exception from getMissingProxyClassException when
 * nothing matches. Methods that receive an object first turn a RealmObjectProxy instance into its
 * superclass, the model class, before routing. newInstance shares state with the proxy
 * constructors through BaseRealm.objectContext, setting it before construction and clearing it
 * afterward. Adding a model class means adding it to the set, the schema map and every chain.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.modrecipes.beans.search.body.RecipesSort;
import com.zensavo.modrecipes.beans.search.body.RecipesSortParams;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryRealmString;
import com.zensavo.modrecipes.data.searchhistory.bean.SearchHistory;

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

@RealmModule
class SearchHistoryRealmModuleMediator extends RealmProxyMediator {

    /**
     * The four model classes this mediator handles, built once when the class loads;
     * getModelClasses returns this same unmodifiable set, so callers that try to add or remove
     * entries get an UnsupportedOperationException.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(4);
        modelClasses.add(RecipesSort.class);
        modelClasses.add(SearchHistoryRealmString.class);
        modelClasses.add(SearchHistory.class);
        modelClasses.add(RecipesSortParams.class);
        // Wrapping happens after all four adds, so the set is complete before any caller can see
        // it.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on each call, so a caller may change the returned map without affecting
     * later calls or MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(4);
        infoMap.put(RecipesSort.class, RecipesSortRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SearchHistoryRealmString.class, SearchHistoryRealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SearchHistory.class, SearchHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesSortParams.class, RecipesSortParamsRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The argument goes through the inherited checkClass before any comparison, as it does in
        // every method here that receives a Class rather than an object.
        checkClass(clazz);

        // The tests use equals, which is exact, so a subclass of a model class such as a proxy
        // does not match; callers must pass the model class itself.
        if (clazz.equals(RecipesSort.class)) {
            return RecipesSortRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SearchHistoryRealmString.class)) {
            return SearchHistoryRealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SearchHistory.class)) {
            return SearchHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesSortParams.class)) {
            return RecipesSortParamsRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns whatever field name list the matching proxy supplies for its model class, with no
     * copying or filtering here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(RecipesSort.class)) {
            return RecipesSortRealmProxy.getFieldNames();
        } else if (clazz.equals(SearchHistoryRealmString.class)) {
            return SearchHistoryRealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(SearchHistory.class)) {
            return SearchHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesSortParams.class)) {
            return RecipesSortParamsRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Delegates to the proxy's getSimpleClassName; the dispatch rules are the same as in
     * createColumnInfo.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(RecipesSort.class)) {
            return RecipesSortRealmProxy.getSimpleClassName();
        } else if (clazz.equals(SearchHistoryRealmString.class)) {
            return SearchHistoryRealmStringRealmProxy.getSimpleClassName();
        } else if (clazz.equals(SearchHistory.class)) {
            return SearchHistoryRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesSortParams.class)) {
            return RecipesSortParamsRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Places the realm, row, column info, default-value flag and excluded fields in the shared
     * object context before the proxy is constructed, so the new proxy is built while that state
     * is present.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is set before checkClass runs, so even a rejected class or the
            // missing-proxy path leaves values behind that the finally block must remove.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(RecipesSort.class)) {
                return clazz.cast(new RecipesSortRealmProxy());
            } else if (clazz.equals(SearchHistoryRealmString.class)) {
                return clazz.cast(new SearchHistoryRealmStringRealmProxy());
            } else if (clazz.equals(SearchHistory.class)) {
                return clazz.cast(new SearchHistoryRealmProxy());
            } else if (clazz.equals(RecipesSortParams.class)) {
                return clazz.cast(new RecipesSortParamsRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally keeps this call's realm, row and column info from being seen by
            // the next construction that reads the same context, whether this call returned or
            // threw.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * The update flag and cache pass through unchanged to the proxy's copyOrUpdate, and its result
     * is cast back to E.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        // This injects @SuppressWarnings("unchecked") everywhere - but a necessary evil
        @SuppressWarnings("unchecked") Class<E> clazz = (realmObject instanceof RealmObjectProxy)
                ? (Class<E>) realmObject.getClass().getSuperclass()
                : (Class<E>) realmObject.getClass();

        // There is no checkClass here; the class comes from the object, so an object whose class
        // is a proxy subclass of SearchHistory resolves to SearchHistory and takes the third
        // branch.
        if (clazz.equals(RecipesSort.class)) {
            return clazz.cast(RecipesSortRealmProxy.copyOrUpdate(realm, (RecipesSort) realmObject, update, cache));
        } else if (clazz.equals(SearchHistoryRealmString.class)) {
            return clazz.cast(SearchHistoryRealmStringRealmProxy.copyOrUpdate(realm, (SearchHistoryRealmString) realmObject, update, cache));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(SearchHistoryRealmProxy.copyOrUpdate(realm, (SearchHistory) realmObject, update, cache));
        } else if (clazz.equals(RecipesSortParams.class)) {
            return clazz.cast(RecipesSortParamsRealmProxy.copyOrUpdate(realm, (RecipesSortParams) realmObject, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same class resolution as copyOrUpdate; the caller's cache, keyed by model object with Long
     * values, goes to the proxy's single-object insert unchanged.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        // This injects @SuppressWarnings("unchecked") everywhere - but a necessary evil
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<RealmModel>) object.getClass().getSuperclass()
                : (Class<RealmModel>) object.getClass();

        if (clazz.equals(RecipesSort.class)) {
            RecipesSortRealmProxy.insert(realm, (RecipesSort) object, cache);
        } else if (clazz.equals(SearchHistoryRealmString.class)) {
            SearchHistoryRealmStringRealmProxy.insert(realm, (SearchHistoryRealmString) object, cache);
        } else if (clazz.equals(SearchHistory.class)) {
            SearchHistoryRealmProxy.insert(realm, (SearchHistory) object, cache);
        } else if (clazz.equals(RecipesSortParams.class)) {
            RecipesSortParamsRealmProxy.insert(realm, (RecipesSortParams) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Only the first element's class is inspected. That element is inserted through the
     * single-object overload, then the same iterator, now past it, goes to the proxy's iterator
     * overload for the rest. For three SearchHistory objects, one goes through
     * SearchHistoryRealmProxy.insert(realm, object, cache) and the remaining two through
     * SearchHistoryRealmProxy.insert(realm, iterator, cache). An empty collection does nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache per call, sized to the collection and shared by both the first-element call
        // and the iterator call, so entries recorded for the first object are visible while the
        // rest are inserted.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            // This injects @SuppressWarnings("unchecked") everywhere - but a necessary evil
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            if (clazz.equals(RecipesSort.class)) {
                RecipesSortRealmProxy.insert(realm, (RecipesSort) object, cache);
            } else if (clazz.equals(SearchHistoryRealmString.class)) {
                SearchHistoryRealmStringRealmProxy.insert(realm, (SearchHistoryRealmString) object, cache);
            } else if (clazz.equals(SearchHistory.class)) {
                SearchHistoryRealmProxy.insert(realm, (SearchHistory) object, cache);
            } else if (clazz.equals(RecipesSortParams.class)) {
                RecipesSortParamsRealmProxy.insert(realm, (RecipesSortParams) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With a single element the iterator is already exhausted, so the second dispatch is
            // skipped entirely.
            if (iterator.hasNext()) {
                // Reuse the clazz and check only once that all objects are from the same type.
                if (clazz.equals(RecipesSort.class)) {
                    RecipesSortRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SearchHistoryRealmString.class)) {
                    SearchHistoryRealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SearchHistory.class)) {
                    SearchHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesSortParams.class)) {
                    RecipesSortParamsRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Mirrors the single-object insert, but calls each proxy's insertOrUpdate instead of insert,
     * passing the caller's cache through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        // This injects @SuppressWarnings("unchecked") everywhere - but a necessary evil
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<RealmModel>) obj.getClass().getSuperclass()
                : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(RecipesSort.class)) {
            RecipesSortRealmProxy.insertOrUpdate(realm, (RecipesSort) obj, cache);
        } else if (clazz.equals(SearchHistoryRealmString.class)) {
            SearchHistoryRealmStringRealmProxy.insertOrUpdate(realm, (SearchHistoryRealmString) obj, cache);
        } else if (clazz.equals(SearchHistory.class)) {
            SearchHistoryRealmProxy.insertOrUpdate(realm, (SearchHistory) obj, cache);
        } else if (clazz.equals(RecipesSortParams.class)) {
            RecipesSortParamsRealmProxy.insertOrUpdate(realm, (RecipesSortParams) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same two-step flow as the collection insert: the first element goes through the
     * single-object insertOrUpdate, the rest through the iterator overload, with one cache sized
     * to the collection; an empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            // This injects @SuppressWarnings("unchecked") everywhere - but a necessary evil
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            if (clazz.equals(RecipesSort.class)) {
                RecipesSortRealmProxy.insertOrUpdate(realm, (RecipesSort) object, cache);
            } else if (clazz.equals(SearchHistoryRealmString.class)) {
                SearchHistoryRealmStringRealmProxy.insertOrUpdate(realm, (SearchHistoryRealmString) object, cache);
            } else if (clazz.equals(SearchHistory.class)) {
                SearchHistoryRealmProxy.insertOrUpdate(realm, (SearchHistory) object, cache);
            } else if (clazz.equals(RecipesSortParams.class)) {
                RecipesSortParamsRealmProxy.insertOrUpdate(realm, (RecipesSortParams) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // When the first element was the only one, hasNext is false here and the iterator
            // overload is never called.
            if (iterator.hasNext()) {
                // Reuse the clazz and check only once that all objects are from the same type.
                if (clazz.equals(RecipesSort.class)) {
                    RecipesSortRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SearchHistoryRealmString.class)) {
                    SearchHistoryRealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SearchHistory.class)) {
                    SearchHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesSortParams.class)) {
                    RecipesSortParamsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * A JSONException thrown by the proxy while reading the object propagates unchanged to the
     * caller; the update flag is forwarded as given.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(RecipesSort.class)) {
            return clazz.cast(RecipesSortRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SearchHistoryRealmString.class)) {
            return clazz.cast(SearchHistoryRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(SearchHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesSortParams.class)) {
            return clazz.cast(RecipesSortParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Unlike the JSONObject form, this one takes no update flag and reads from an Android
     * JsonReader; an IOException from the proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(RecipesSort.class)) {
            return clazz.cast(RecipesSortRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SearchHistoryRealmString.class)) {
            return clazz.cast(SearchHistoryRealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(SearchHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesSortParams.class)) {
            return clazz.cast(RecipesSortParamsRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Takes the superclass without the instanceof check used in copyOrUpdate, so the argument is
     * expected to be a proxy instance whose superclass is one of the four model classes.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        // This injects @SuppressWarnings("unchecked") everywhere - but a necessary evil
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(RecipesSort.class)) {
            // Each proxy receives a starting depth of 0 for the root object together with the
            // caller's maxDepth and cache, so how deep the copy goes is counted from this object.
            return clazz.cast(RecipesSortRealmProxy.createDetachedCopy((RecipesSort) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SearchHistoryRealmString.class)) {
            return clazz.cast(SearchHistoryRealmStringRealmProxy.createDetachedCopy((SearchHistoryRealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(SearchHistoryRealmProxy.createDetachedCopy((SearchHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesSortParams.class)) {
            return clazz.cast(RecipesSortParamsRealmProxy.createDetachedCopy((RecipesSortParams) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true; no state of this mediator is consulted.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
