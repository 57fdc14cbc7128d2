/*
 * Routes persistence work for nine model types to their matching proxy classes: schema
 * description, column lookup, field names, object creation, copying, inserting, JSON import and
 * detached copies. Each operation resolves the model class, compares it against the nine in a
 * fixed order with exact class equality, and forwards the call to the static method of the
 * matching proxy. Every path that finds no match throws the exception built by
 * getMissingProxyClassException, so an unknown class never returns null. The single model-class
 * set is built once in a static initializer and shared read-only by all callers, and newInstance
 * is the only method that sets and clears shared context state.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.languageselector.api.beans.AuthorizedAppliance;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.DefaultAppliance;
import com.zensavo.languageselector.api.beans.LocaleLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.languageselector.api.beans.SettingApiConfiguration;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.languageselector.api.beans.UniqueCodePrefixe;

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
 * Handles only the nine model classes named in MODEL_CLASSES; every dispatch method below must
 * list the same nine, or a class would be accepted by one method and rejected by another.
 */
@RealmModule
class SettingRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the model classes this mediator serves, filled once at class load and exposed
     * as-is by getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 9 gives a HashSet a backing table of 16 buckets with a resize
        // threshold of 12 at the default 0.75 load factor, so adding the nine classes never
        // triggers a rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(9);
        modelClasses.add(SecondaryMarket.class);
        modelClasses.add(SettingJson.class);
        modelClasses.add(UniqueCodePrefixe.class);
        modelClasses.add(LocaleLang.class);
        modelClasses.add(Market.class);
        modelClasses.add(AuthorizedAppliance.class);
        modelClasses.add(AvailableLang.class);
        modelClasses.add(DefaultAppliance.class);
        modelClasses.add(SettingApiConfiguration.class);
        // Wrapping in an unmodifiable view means callers of getModelClasses cannot add or remove
        // classes through the returned set, and the original modifiable set stays local to this
        // initializer.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call with one entry per model class, each value taken from that
     * proxy's own expected schema description; its keys are the same nine classes held in
     * MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(9);
        infoMap.put(SecondaryMarket.class, SecondaryMarketRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SettingJson.class, SettingJsonRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UniqueCodePrefixe.class, UniqueCodePrefixeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocaleLang.class, LocaleLangRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Market.class, MarketRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AuthorizedAppliance.class, AuthorizedApplianceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AvailableLang.class, AvailableLangRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DefaultAppliance.class, DefaultApplianceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SettingApiConfiguration.class, SettingApiConfigurationRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column metadata for one model class by delegating to its proxy with the supplied
     * schema info; checkClass runs first, so whatever it rejects is rejected before any proxy is
     * consulted.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Matching uses equals on Class objects, so only the exact model class matches; a subclass
        // or a proxy class passed here matches no branch and falls through to the exception.
        if (clazz.equals(SecondaryMarket.class)) {
            return SecondaryMarketRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SettingJson.class)) {
            return SettingJsonRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return UniqueCodePrefixeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocaleLang.class)) {
            return LocaleLangRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Market.class)) {
            return MarketRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return AuthorizedApplianceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AvailableLang.class)) {
            return AvailableLangRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DefaultAppliance.class)) {
            return DefaultApplianceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SettingApiConfiguration.class)) {
            return SettingApiConfigurationRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when the class passes checkClass but is none of the nine listed, and
            // the exception is thrown rather than returning null metadata.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the list of persisted field names that the matching proxy reports for the given
     * model class, using the same checkClass-then-exact-match routing as createColumnInfo.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(SecondaryMarket.class)) {
            return SecondaryMarketRealmProxy.getFieldNames();
        } else if (clazz.equals(SettingJson.class)) {
            return SettingJsonRealmProxy.getFieldNames();
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return UniqueCodePrefixeRealmProxy.getFieldNames();
        } else if (clazz.equals(LocaleLang.class)) {
            return LocaleLangRealmProxy.getFieldNames();
        } else if (clazz.equals(Market.class)) {
            return MarketRealmProxy.getFieldNames();
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return AuthorizedApplianceRealmProxy.getFieldNames();
        } else if (clazz.equals(AvailableLang.class)) {
            return AvailableLangRealmProxy.getFieldNames();
        } else if (clazz.equals(DefaultAppliance.class)) {
            return DefaultApplianceRealmProxy.getFieldNames();
        } else if (clazz.equals(SettingApiConfiguration.class)) {
            return SettingApiConfigurationRealmProxy.getFieldNames();
        } else {
            // An unlisted class produces the missing-proxy exception here as well, so callers
            // never receive an empty or null list for an unknown model.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the simple class name reported by the matching proxy; the name comes from the proxy,
     * not from clazz.getSimpleName, so the two need not agree.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(SecondaryMarket.class)) {
            return SecondaryMarketRealmProxy.getSimpleClassName();
        } else if (clazz.equals(SettingJson.class)) {
            return SettingJsonRealmProxy.getSimpleClassName();
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return UniqueCodePrefixeRealmProxy.getSimpleClassName();
        } else if (clazz.equals(LocaleLang.class)) {
            return LocaleLangRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Market.class)) {
            return MarketRealmProxy.getSimpleClassName();
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return AuthorizedApplianceRealmProxy.getSimpleClassName();
        } else if (clazz.equals(AvailableLang.class)) {
            return AvailableLangRealmProxy.getSimpleClassName();
        } else if (clazz.equals(DefaultAppliance.class)) {
            return DefaultApplianceRealmProxy.getSimpleClassName();
        } else if (clazz.equals(SettingApiConfiguration.class)) {
            return SettingApiConfigurationRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object bound to the given realm, row and column info by placing those values
     * in the shared object context just before construction and clearing them afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Obtained before the try block so that the finally clause always has a non-null context
        // to clear, even when set or checkClass throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The realm argument is typed Object and cast to BaseRealm here; a value of any other
            // type throws ClassCastException, which the finally clause still follows with clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Checked after the context is filled, so a rejected class still passes through the
            // finally clause and leaves the context cleared.
            checkClass(clazz);

            if (clazz.equals(SecondaryMarket.class)) {
                // clazz.cast performs a checked cast of the new proxy to the requested type, which
                // holds because each branch is entered only when clazz equals the model class the
                // proxy is constructed for.
                return clazz.cast(new SecondaryMarketRealmProxy());
            } else if (clazz.equals(SettingJson.class)) {
                return clazz.cast(new SettingJsonRealmProxy());
            } else if (clazz.equals(UniqueCodePrefixe.class)) {
                return clazz.cast(new UniqueCodePrefixeRealmProxy());
            } else if (clazz.equals(LocaleLang.class)) {
                return clazz.cast(new LocaleLangRealmProxy());
            } else if (clazz.equals(Market.class)) {
                return clazz.cast(new MarketRealmProxy());
            } else if (clazz.equals(AuthorizedAppliance.class)) {
                return clazz.cast(new AuthorizedApplianceRealmProxy());
            } else if (clazz.equals(AvailableLang.class)) {
                return clazz.cast(new AvailableLangRealmProxy());
            } else if (clazz.equals(DefaultAppliance.class)) {
                return clazz.cast(new DefaultApplianceRealmProxy());
            } else if (clazz.equals(SettingApiConfiguration.class)) {
                return clazz.cast(new SettingApiConfigurationRealmProxy());
            } else {
                // Thrown inside the try, so the context is cleared by the finally clause before
                // the exception reaches the caller.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit keeps the values from one call from being seen by a later
            // newInstance call that reads the same context.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set on every call rather than a copy, so repeated calls are
     * cheap and all callers share one instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies the object into the realm, or updates the stored one when update is true, by passing
     * it with the shared cache to the matching proxy; there is no checkClass call, so the final
     * else is the only guard against an unknown class.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // For a proxy instance such as one of MarketRealmProxy, clazz is its superclass and must
        // equal Market for this chain to match; for a plain Market instance clazz is Market
        // directly.
        if (clazz.equals(SecondaryMarket.class)) {
            return clazz.cast(SecondaryMarketRealmProxy.copyOrUpdate(realm, (SecondaryMarket) obj, update, cache));
        } else if (clazz.equals(SettingJson.class)) {
            return clazz.cast(SettingJsonRealmProxy.copyOrUpdate(realm, (SettingJson) obj, update, cache));
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return clazz.cast(UniqueCodePrefixeRealmProxy.copyOrUpdate(realm, (UniqueCodePrefixe) obj, update, cache));
        } else if (clazz.equals(LocaleLang.class)) {
            return clazz.cast(LocaleLangRealmProxy.copyOrUpdate(realm, (LocaleLang) obj, update, cache));
        } else if (clazz.equals(Market.class)) {
            return clazz.cast(MarketRealmProxy.copyOrUpdate(realm, (Market) obj, update, cache));
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return clazz.cast(AuthorizedApplianceRealmProxy.copyOrUpdate(realm, (AuthorizedAppliance) obj, update, cache));
        } else if (clazz.equals(AvailableLang.class)) {
            return clazz.cast(AvailableLangRealmProxy.copyOrUpdate(realm, (AvailableLang) obj, update, cache));
        } else if (clazz.equals(DefaultAppliance.class)) {
            return clazz.cast(DefaultApplianceRealmProxy.copyOrUpdate(realm, (DefaultAppliance) obj, update, cache));
        } else if (clazz.equals(SettingApiConfiguration.class)) {
            return clazz.cast(SettingApiConfigurationRealmProxy.copyOrUpdate(realm, (SettingApiConfiguration) obj, update, cache));
        } else {
            // An object whose resolved class is none of the nine ends up here, and nothing is
            // copied into the realm before the exception is thrown.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through the matching proxy, passing along the caller's cache so that
     * objects already recorded in it are handled by the proxy rather than by this method.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(SecondaryMarket.class)) {
            SecondaryMarketRealmProxy.insert(realm, (SecondaryMarket) object, cache);
        } else if (clazz.equals(SettingJson.class)) {
            SettingJsonRealmProxy.insert(realm, (SettingJson) object, cache);
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            UniqueCodePrefixeRealmProxy.insert(realm, (UniqueCodePrefixe) object, cache);
        } else if (clazz.equals(LocaleLang.class)) {
            LocaleLangRealmProxy.insert(realm, (LocaleLang) object, cache);
        } else if (clazz.equals(Market.class)) {
            MarketRealmProxy.insert(realm, (Market) object, cache);
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            AuthorizedApplianceRealmProxy.insert(realm, (AuthorizedAppliance) object, cache);
        } else if (clazz.equals(AvailableLang.class)) {
            AvailableLangRealmProxy.insert(realm, (AvailableLang) object, cache);
        } else if (clazz.equals(DefaultAppliance.class)) {
            DefaultApplianceRealmProxy.insert(realm, (DefaultAppliance) object, cache);
        } else if (clazz.equals(SettingApiConfiguration.class)) {
            SettingApiConfigurationRealmProxy.insert(realm, (SettingApiConfiguration) object, cache);
        } else {
            // Thrown before any proxy insert runs, so an unknown class leaves the realm unchanged
            // by this call.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by routing every element with the class of the first one, so the
     * collection is expected to hold a single model class; an empty collection does nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the single-object insert of the first
        // element and the iterator insert of the rest, so both calls see the entries each other
        // records.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is inserted on its own here because it had to be taken from the
            // iterator to learn the class.
            if (clazz.equals(SecondaryMarket.class)) {
                SecondaryMarketRealmProxy.insert(realm, (SecondaryMarket) object, cache);
            } else if (clazz.equals(SettingJson.class)) {
                SettingJsonRealmProxy.insert(realm, (SettingJson) object, cache);
            } else if (clazz.equals(UniqueCodePrefixe.class)) {
                UniqueCodePrefixeRealmProxy.insert(realm, (UniqueCodePrefixe) object, cache);
            } else if (clazz.equals(LocaleLang.class)) {
                LocaleLangRealmProxy.insert(realm, (LocaleLang) object, cache);
            } else if (clazz.equals(Market.class)) {
                MarketRealmProxy.insert(realm, (Market) object, cache);
            } else if (clazz.equals(AuthorizedAppliance.class)) {
                AuthorizedApplianceRealmProxy.insert(realm, (AuthorizedAppliance) object, cache);
            } else if (clazz.equals(AvailableLang.class)) {
                AvailableLangRealmProxy.insert(realm, (AvailableLang) object, cache);
            } else if (clazz.equals(DefaultAppliance.class)) {
                DefaultApplianceRealmProxy.insert(realm, (DefaultAppliance) object, cache);
            } else if (clazz.equals(SettingApiConfiguration.class)) {
                SettingApiConfigurationRealmProxy.insert(realm, (SettingApiConfiguration) object, cache);
            } else {
                // An unknown first element throws before anything is inserted, and the remaining
                // elements are left unvisited.
                throw getMissingProxyClassException(clazz);
            }
            // The iterator already points past the first element, so the proxy's iterator form
            // receives only the remaining elements; for a three-element collection it gets
            // elements two and three.
            if (iterator.hasNext()) {
                if (clazz.equals(SecondaryMarket.class)) {
                    SecondaryMarketRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SettingJson.class)) {
                    SettingJsonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UniqueCodePrefixe.class)) {
                    UniqueCodePrefixeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocaleLang.class)) {
                    LocaleLangRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Market.class)) {
                    MarketRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AuthorizedAppliance.class)) {
                    AuthorizedApplianceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AvailableLang.class)) {
                    AvailableLangRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DefaultAppliance.class)) {
                    DefaultApplianceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SettingApiConfiguration.class)) {
                    SettingApiConfigurationRealmProxy.insert(realm, iterator, cache);
                } else {
                    // The class was already matched by the chain above, so by this point clazz is
                    // one of the nine and the same branch is chosen as before.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts one object, or updates the stored row the proxy matches it to, using the same
     * resolution of the proxy superclass and exact-match routing as insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(SecondaryMarket.class)) {
            SecondaryMarketRealmProxy.insertOrUpdate(realm, (SecondaryMarket) obj, cache);
        } else if (clazz.equals(SettingJson.class)) {
            SettingJsonRealmProxy.insertOrUpdate(realm, (SettingJson) obj, cache);
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            UniqueCodePrefixeRealmProxy.insertOrUpdate(realm, (UniqueCodePrefixe) obj, cache);
        } else if (clazz.equals(LocaleLang.class)) {
            LocaleLangRealmProxy.insertOrUpdate(realm, (LocaleLang) obj, cache);
        } else if (clazz.equals(Market.class)) {
            MarketRealmProxy.insertOrUpdate(realm, (Market) obj, cache);
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            AuthorizedApplianceRealmProxy.insertOrUpdate(realm, (AuthorizedAppliance) obj, cache);
        } else if (clazz.equals(AvailableLang.class)) {
            AvailableLangRealmProxy.insertOrUpdate(realm, (AvailableLang) obj, cache);
        } else if (clazz.equals(DefaultAppliance.class)) {
            DefaultApplianceRealmProxy.insertOrUpdate(realm, (DefaultAppliance) obj, cache);
        } else if (clazz.equals(SettingApiConfiguration.class)) {
            SettingApiConfigurationRealmProxy.insertOrUpdate(realm, (SettingApiConfiguration) obj, cache);
        } else {
            // An unknown class throws here without touching the realm, as in the other routing
            // methods.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same first-element routing as the collection insert but through insertOrUpdate, so every
     * element is handled with the first element's class and an empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is created per call and shared across the first-element call and the iterator
        // call, so entries recorded while handling the first element are visible to the rest.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(SecondaryMarket.class)) {
                SecondaryMarketRealmProxy.insertOrUpdate(realm, (SecondaryMarket) object, cache);
            } else if (clazz.equals(SettingJson.class)) {
                SettingJsonRealmProxy.insertOrUpdate(realm, (SettingJson) object, cache);
            } else if (clazz.equals(UniqueCodePrefixe.class)) {
                UniqueCodePrefixeRealmProxy.insertOrUpdate(realm, (UniqueCodePrefixe) object, cache);
            } else if (clazz.equals(LocaleLang.class)) {
                LocaleLangRealmProxy.insertOrUpdate(realm, (LocaleLang) object, cache);
            } else if (clazz.equals(Market.class)) {
                MarketRealmProxy.insertOrUpdate(realm, (Market) object, cache);
            } else if (clazz.equals(AuthorizedAppliance.class)) {
                AuthorizedApplianceRealmProxy.insertOrUpdate(realm, (AuthorizedAppliance) object, cache);
            } else if (clazz.equals(AvailableLang.class)) {
                AvailableLangRealmProxy.insertOrUpdate(realm, (AvailableLang) object, cache);
            } else if (clazz.equals(DefaultAppliance.class)) {
                DefaultApplianceRealmProxy.insertOrUpdate(realm, (DefaultAppliance) object, cache);
            } else if (clazz.equals(SettingApiConfiguration.class)) {
                SettingApiConfigurationRealmProxy.insertOrUpdate(realm, (SettingApiConfiguration) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection, whose only element was already handled by the
            // single-object call above.
            if (iterator.hasNext()) {
                if (clazz.equals(SecondaryMarket.class)) {
                    SecondaryMarketRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SettingJson.class)) {
                    SettingJsonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UniqueCodePrefixe.class)) {
                    UniqueCodePrefixeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocaleLang.class)) {
                    LocaleLangRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Market.class)) {
                    MarketRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AuthorizedAppliance.class)) {
                    AuthorizedApplianceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AvailableLang.class)) {
                    AvailableLangRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DefaultAppliance.class)) {
                    DefaultApplianceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SettingApiConfiguration.class)) {
                    SettingApiConfigurationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates a realm object from a JSONObject through the matching proxy; a
     * JSONException raised by the proxy propagates to the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(SecondaryMarket.class)) {
            return clazz.cast(SecondaryMarketRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SettingJson.class)) {
            return clazz.cast(SettingJsonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return clazz.cast(UniqueCodePrefixeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocaleLang.class)) {
            return clazz.cast(LocaleLangRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Market.class)) {
            return clazz.cast(MarketRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return clazz.cast(AuthorizedApplianceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AvailableLang.class)) {
            return clazz.cast(AvailableLangRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DefaultAppliance.class)) {
            return clazz.cast(DefaultApplianceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SettingApiConfiguration.class)) {
            return clazz.cast(SettingApiConfigurationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached only for a class that passes checkClass but has no branch above, and no JSON
            // is read in that case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a realm object by reading from a streaming JsonReader through the matching proxy; an
     * IOException from the reader propagates unchanged, and the reader is left wherever the proxy
     * stopped reading.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(SecondaryMarket.class)) {
            return clazz.cast(SecondaryMarketRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SettingJson.class)) {
            return clazz.cast(SettingJsonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return clazz.cast(UniqueCodePrefixeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocaleLang.class)) {
            return clazz.cast(LocaleLangRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Market.class)) {
            return clazz.cast(MarketRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return clazz.cast(AuthorizedApplianceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AvailableLang.class)) {
            return clazz.cast(AvailableLangRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DefaultAppliance.class)) {
            return clazz.cast(DefaultApplianceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SettingApiConfiguration.class)) {
            return clazz.cast(SettingApiConfigurationRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown before the reader is handed to any proxy, so an unknown class leaves the
            // stream position untouched.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of a proxy-backed object, starting at depth 0 and descending no
     * further than maxDepth, with the cache passed through to each proxy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(SecondaryMarket.class)) {
            // Depth 0 marks the passed object as the top of the copy; the proxy is given maxDepth
            // separately to compare against as it follows links.
            return clazz.cast(SecondaryMarketRealmProxy.createDetachedCopy((SecondaryMarket) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SettingJson.class)) {
            return clazz.cast(SettingJsonRealmProxy.createDetachedCopy((SettingJson) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UniqueCodePrefixe.class)) {
            return clazz.cast(UniqueCodePrefixeRealmProxy.createDetachedCopy((UniqueCodePrefixe) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocaleLang.class)) {
            return clazz.cast(LocaleLangRealmProxy.createDetachedCopy((LocaleLang) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Market.class)) {
            return clazz.cast(MarketRealmProxy.createDetachedCopy((Market) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AuthorizedAppliance.class)) {
            return clazz.cast(AuthorizedApplianceRealmProxy.createDetachedCopy((AuthorizedAppliance) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AvailableLang.class)) {
            return clazz.cast(AvailableLangRealmProxy.createDetachedCopy((AvailableLang) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DefaultAppliance.class)) {
            return clazz.cast(DefaultApplianceRealmProxy.createDetachedCopy((DefaultAppliance) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SettingApiConfiguration.class)) {
            return clazz.cast(SettingApiConfigurationRealmProxy.createDetachedCopy((SettingApiConfiguration) realmObject, 0, maxDepth, cache));
        } else {
            // Any class that does not match throws here, and no copy is started.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports a constant true to the base class; no state or argument of this mediator changes the
     * answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
