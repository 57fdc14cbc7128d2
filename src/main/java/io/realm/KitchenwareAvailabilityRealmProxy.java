/*
 * Binds the KitchenwareAvailability model to a Realm table row that has a nullable string column,
 * market, and a list of links to KitchenwareCompatibility rows. Each instance gets its Realm, row
 * and column indices from the thread's object context in realm$injectObjectContext. From then on
 * the realmGet$/realmSet$ accessors read and write that row directly, with a separate path for
 * writes made while the object is still being constructed. Static helpers describe the expected
 * schema and columns, build managed objects from a JSONObject or a streaming JsonReader, copy
 * unmanaged object graphs in (copy, copyOrUpdate), write rows directly (insert, insertOrUpdate)
 * and copy rows back out as unmanaged objects to a chosen depth. Each of these copying helpers
 * takes a cache keyed by source object, so an object reached twice, or through a cycle, maps to
 * one row or one copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareAvailability;
import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareCompatibility;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KitchenwareAvailabilityRealmProxy extends KitchenwareAvailability
        implements RealmObjectProxy, KitchenwareAvailabilityRealmProxyInterface {

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
     * every call instead of rebuilding the schema.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;

    static {
        // Property names in the same order as the schema declares them, wrapped read-only so
        // callers of getFieldNames cannot change the shared list.
        List<String> fieldNames = new ArrayList<String>(2);
        fieldNames.add("market");
        fieldNames.add("compatibilities");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Maps the two persisted properties to their column indices in the KitchenwareAvailability
     * table, looked up by name once so the accessors can address columns by index on every read
     * and write.
     */
    static final class KitchenwareAvailabilityColumnInfo extends ColumnInfo {

        long marketIndex;
        long compatibilitiesIndex;

        KitchenwareAvailabilityColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity 2 matches the two columns registered below; each addColumnDetails call
            // resolves one property name against the object schema and returns its index.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KitchenwareAvailability");
            this.marketIndex = addColumnDetails("market", objectSchemaInfo);
            this.compatibilitiesIndex = addColumnDetails("compatibilities", objectSchemaInfo);
        }

        /**
         * Duplicates an existing column map: the base constructor receives src and the mutable
         * flag, and copy(src, this) then carries over the two index fields declared in this class.
         */
        KitchenwareAvailabilityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new KitchenwareAvailabilityColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this class, so callers must pass
         * KitchenwareAvailabilityColumnInfo instances or a ClassCastException is thrown before any
         * index is copied.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KitchenwareAvailabilityColumnInfo src = (KitchenwareAvailabilityColumnInfo) rawSrc;
            final KitchenwareAvailabilityColumnInfo dst = (KitchenwareAvailabilityColumnInfo) rawDst;
            dst.marketIndex = src.marketIndex;
            dst.compatibilitiesIndex = src.compatibilitiesIndex;
        }
    }

    /**
     * Set once by realm$injectObjectContext; every accessor reads columnInfo and proxyState, so
     * both must be set before any getter or setter runs.
     */
    private KitchenwareAvailabilityColumnInfo columnInfo;
    private ProxyState<KitchenwareAvailability> proxyState;
    /**
     * Lazily created wrapper around the row's native link list; realmGet$compatibilities returns
     * this same instance on later calls.
     */
    private RealmList<KitchenwareCompatibility> compatibilitiesRealmList;

    /**
     * Relies on proxyState being non-null when this body runs, which realm$injectObjectContext
     * provides; until setConstructionFinished is called, the setters take their under-construction
     * branch.
     */
    KitchenwareAvailabilityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState exists, so repeated calls keep the first context and never
        // replace the row.
        if (this.proxyState != null) {
            return;
        }

        // The context is a thread-local filled in by the code creating the object; it supplies the
        // Realm, the backing row, whether default values are accepted and which fields to leave
        // unset.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (KitchenwareAvailabilityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KitchenwareAvailability>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$market() {
        // Checks the owning Realm is still usable before the row is read; the value comes straight
        // from the row, not from a Java field.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.marketIndex);
    }

    public void realmSet$market(String value) {
        // Writes made before construction finishes are dropped unless the context accepts default
        // values; accepted ones go through the row's table with the trailing flag set to true, and
        // null clears the column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.marketIndex, row.getIndex(), true);
                return;
            }

            row.getTable().setString(columnInfo.marketIndex, row.getIndex(), value, true);
            return;
        }

        // After construction, the Realm is checked and the value written through the row; null
        // stores a null in the column instead of a string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.marketIndex);
            return;
        }

        proxyState.getRow$realm().setString(columnInfo.marketIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<KitchenwareCompatibility> realmGet$compatibilities() {
        // The wrapper is created on first use from the row's link list, so adding or removing
        // items on the returned list changes the stored links directly.
        proxyState.getRealm$realm().checkIfValid();
        if (compatibilitiesRealmList != null) {
            return compatibilitiesRealmList;
        }

        compatibilitiesRealmList = new RealmList<KitchenwareCompatibility>(KitchenwareCompatibility.class, proxyState.getRow$realm().getModelList(columnInfo.compatibilitiesIndex), proxyState.getRealm$realm());
        return compatibilitiesRealmList;
    }

    public void realmSet$compatibilities(RealmList<KitchenwareCompatibility> value) {
        // Same construction gate as realmSet$market, plus the excluded-fields check;
        // createOrUpdateUsingJsonObject uses it so a list set during creation is ignored and only
        // the list read from JSON is stored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            if (proxyState.getExcludeFields$realm().contains("compatibilities")) {
                return;
            }

            // An unmanaged list is rebuilt with each unmanaged, non-null item copied in through
            // copyToRealm, because the loops below need a managed row index for every item; null
            // and already managed items are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<KitchenwareCompatibility> original = value;
                value = new RealmList<KitchenwareCompatibility>();
                for (KitchenwareCompatibility item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the construction path and the normal path end here, so a list accepted during
        // construction is written into the row the same way.
        proxyState.getRealm$realm().checkIfValid();
        OsList linkList = proxyState.getRow$realm().getModelList(columnInfo.compatibilitiesIndex);
        // Equal sizes overwrite each slot in place: 3 stored links and a 3-item value give three
        // setRow calls. Any other size clears first: a 2-item value against 3 stored links gives
        // removeAll then two addRow calls, and null leaves the list empty.
        if (value != null && value.size() == linkList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                KitchenwareCompatibility linkedObject = value.get(i);
                // Each item is validated before its row index is read, and the proxy cast requires
                // the item to be a managed proxy.
                proxyState.checkValidObject(linkedObject);
                linkList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            linkList.removeAll();
            if (value == null) {
                return;
            }

            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                KitchenwareCompatibility linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                linkList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static KitchenwareAvailabilityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KitchenwareAvailabilityColumnInfo(schemaInfo);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static String getSimpleClassName() {
        return "KitchenwareAvailability";
    }

    /**
     * Declares both properties: market as a string column that the setters may set to null, and
     * compatibilities as a list of links into the KitchenwareCompatibility table.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KitchenwareAvailability", 2, 0);
        builder.addPersistedProperty("market", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("compatibilities", RealmFieldType.LIST, "KitchenwareCompatibility");
        return builder.build();
    }

    /**
     * Creates a managed object and applies only the keys present in the JSON; update is passed
     * through only to the nested KitchenwareCompatibility objects.
     */
    public static KitchenwareAvailability createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        List<String> excludeFields = new ArrayList<String>(1);
        // A compatibilities key marks that field as excluded, so realmSet$compatibilities ignores
        // any list set while createObjectInternal builds the object, and the JSON list is what
        // ends up stored.
        if (json.has("compatibilities")) {
            excludeFields.add("compatibilities");
        }
        KitchenwareAvailability obj = realm.createObjectInternal(KitchenwareAvailability.class, true, excludeFields);

        final KitchenwareAvailabilityRealmProxyInterface objProxy = (KitchenwareAvailabilityRealmProxyInterface) obj;
        // An absent key leaves the field as created; an explicit JSON null stores null for market
        // and empties the link list.
        if (json.has("market")) {
            if (json.isNull("market")) {
                objProxy.realmSet$market(null);
            } else {
                objProxy.realmSet$market((String) json.getString("market"));
            }
        }
        if (json.has("compatibilities")) {
            if (json.isNull("compatibilities")) {
                objProxy.realmSet$compatibilities(null);
            } else {
                // The list is cleared first, then each array element is created through
                // KitchenwareCompatibilityRealmProxy and appended in array order, so [a, b] yields
                // links to a then b.
                objProxy.realmGet$compatibilities().clear();
                JSONArray array = json.getJSONArray("compatibilities");
                for (int i = 0; i < array.length(); i++) {
                    KitchenwareCompatibility item = KitchenwareCompatibilityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$compatibilities().add(item);
                }
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static KitchenwareAvailability createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        KitchenwareAvailability obj = new KitchenwareAvailability();
        final KitchenwareAvailabilityRealmProxyInterface objProxy = (KitchenwareAvailabilityRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("market")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$market((String) reader.nextString());
                } else {
                    // skipValue consumes the JSON null token so the reader stays aligned with the
                    // next name before the field is set to null.
                    reader.skipValue();
                    objProxy.realmSet$market(null);
                }
            } else if (name.equals("compatibilities")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$compatibilities(null);
                } else {
                    // A fresh unmanaged list is attached, then each array element is parsed by the
                    // child stream parser and appended until the array ends.
                    objProxy.realmSet$compatibilities(new RealmList<KitchenwareCompatibility>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        KitchenwareCompatibility item = KitchenwareCompatibilityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$compatibilities().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object unchanged when it is already managed by a Realm at the same path, throws
     * IllegalArgumentException when its Realm belongs to another thread, and otherwise returns a
     * cached copy or makes one.
     */
    public static KitchenwareAvailability copyOrUpdate(Realm realm, KitchenwareAvailability object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the copy already made during this operation, so
        // repeated references to one object yield one managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KitchenwareAvailability) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    public static KitchenwareAvailability copy(Realm realm, KitchenwareAvailability newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectCopy = cache.get(newObject);
        if (realmObjectCopy != null) {
            return (KitchenwareAvailability) realmObjectCopy;
        }

        final KitchenwareAvailabilityRealmProxyInterface realmSource = (KitchenwareAvailabilityRealmProxyInterface) newObject;

        KitchenwareAvailability realmObject = realm.createObjectInternal(KitchenwareAvailability.class, false, Collections.<String>emptyList());
        // The new object is cached before the links are copied, so a link path that leads back to
        // newObject resolves to this copy instead of recursing without end.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        final KitchenwareAvailabilityRealmProxyInterface realmTarget = (KitchenwareAvailabilityRealmProxyInterface) realmObject;

        realmTarget.realmSet$market(realmSource.realmGet$market());

        // Each linked item uses its cached copy when one exists and otherwise goes through
        // KitchenwareCompatibilityRealmProxy.copyOrUpdate with the same update flag and cache.
        RealmList<KitchenwareCompatibility> compatibilitiesList = realmSource.realmGet$compatibilities();
        if (compatibilitiesList != null) {
            RealmList<KitchenwareCompatibility> compatibilitiesRealmList = realmTarget.realmGet$compatibilities();
            compatibilitiesRealmList.clear();
            for (int i = 0; i < compatibilitiesList.size(); i++) {
                KitchenwareCompatibility compatibilitiesItem = compatibilitiesList.get(i);
                KitchenwareCompatibility cachecompatibilities = (KitchenwareCompatibility) cache.get(compatibilitiesItem);
                if (cachecompatibilities != null) {
                    compatibilitiesRealmList.add(cachecompatibilities);
                } else {
                    compatibilitiesRealmList.add(KitchenwareCompatibilityRealmProxy.copyOrUpdate(realm, compatibilitiesItem, update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Writes the object as a new row and returns its row index; an object already managed by a
     * Realm at the same path returns its existing index and writes nothing.
     */
    public static long insert(Realm realm, KitchenwareAvailability object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(KitchenwareAvailability.class);
        long tableNativePtr = table.getNativePtr();
        KitchenwareAvailabilityColumnInfo columnInfo = (KitchenwareAvailabilityColumnInfo) realm.getSchema().getColumnInfo(KitchenwareAvailability.class);
        // The row index is cached before links are written, so a cycle back to this object reuses
        // the row instead of inserting it again.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$market = ((KitchenwareAvailabilityRealmProxyInterface)object).realmGet$market();
        // A null market is not written, so the new row's market column keeps the value it had when
        // the row was created.
        if (realmGet$market != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
        }

        RealmList<KitchenwareCompatibility> compatibilitiesList = ((KitchenwareAvailabilityRealmProxyInterface) object).realmGet$compatibilities();
        if (compatibilitiesList != null) {
            // Each link is appended by row index; items not yet cached are inserted first through
            // KitchenwareCompatibilityRealmProxy.insert, which adds them to the same cache.
            OsList compatibilitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibilitiesIndex);
            for (KitchenwareCompatibility compatibilitiesItem : compatibilitiesList) {
                Long cacheItemIndexcompatibilities = cache.get(compatibilitiesItem);
                if (cacheItemIndexcompatibilities == null) {
                    cacheItemIndexcompatibilities = KitchenwareCompatibilityRealmProxy.insert(realm, compatibilitiesItem, cache);
                }
                compatibilitiesOsList.addRow(cacheItemIndexcompatibilities);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert: the table, its native pointer and column info are resolved once for
     * all objects; objects already in the cache are skipped, and those managed by this Realm only
     * record their existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KitchenwareAvailability.class);
        long tableNativePtr = table.getNativePtr();
        KitchenwareAvailabilityColumnInfo columnInfo = (KitchenwareAvailabilityColumnInfo) realm.getSchema().getColumnInfo(KitchenwareAvailability.class);
        KitchenwareAvailability object = null;
        while (objects.hasNext()) {
            object = (KitchenwareAvailability) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$market = ((KitchenwareAvailabilityRealmProxyInterface)object).realmGet$market();
                if (realmGet$market != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
                }
                RealmList<KitchenwareCompatibility> compatibilitiesList = ((KitchenwareAvailabilityRealmProxyInterface) object).realmGet$compatibilities();
                if (compatibilitiesList != null) {
                    OsList compatibilitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibilitiesIndex);
                    for (KitchenwareCompatibility compatibilitiesItem : compatibilitiesList) {
                        Long cacheItemIndexcompatibilities = cache.get(compatibilitiesItem);
                        if (cacheItemIndexcompatibilities == null) {
                            cacheItemIndexcompatibilities = KitchenwareCompatibilityRealmProxy.insert(realm, compatibilitiesItem, cache);
                        }
                        compatibilitiesOsList.addRow(cacheItemIndexcompatibilities);
                    }
                }
            }
        }
    }

    /**
     * Same shape as insert, except that a null market is written as an explicit null and the link
     * list is reconciled instead of only appended to.
     */
    public static long insertOrUpdate(Realm realm, KitchenwareAvailability object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(KitchenwareAvailability.class);
        long tableNativePtr = table.getNativePtr();
        KitchenwareAvailabilityColumnInfo columnInfo = (KitchenwareAvailabilityColumnInfo) realm.getSchema().getColumnInfo(KitchenwareAvailability.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$market = ((KitchenwareAvailabilityRealmProxyInterface)object).realmGet$market();
        if (realmGet$market != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.marketIndex, rowIndex, false);
        }

        OsList compatibilitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibilitiesIndex);
        RealmList<KitchenwareCompatibility> compatibilitiesList = ((KitchenwareAvailabilityRealmProxyInterface) object).realmGet$compatibilities();
        // Equal sizes overwrite slots in place with setRow; any other size, or a null source list,
        // clears the stored list first, and a null source then leaves it empty. Unseen items go
        // through KitchenwareCompatibilityRealmProxy.insertOrUpdate.
        if (compatibilitiesList != null && compatibilitiesList.size() == compatibilitiesOsList.size()) {
            int objects = compatibilitiesList.size();
            for (int i = 0; i < objects; i++) {
                KitchenwareCompatibility compatibilitiesItem = compatibilitiesList.get(i);
                Long cacheItemIndexcompatibilities = cache.get(compatibilitiesItem);
                if (cacheItemIndexcompatibilities == null) {
                    cacheItemIndexcompatibilities = KitchenwareCompatibilityRealmProxy.insertOrUpdate(realm, compatibilitiesItem, cache);
                }
                compatibilitiesOsList.setRow(i, cacheItemIndexcompatibilities);
            }
        } else {
            compatibilitiesOsList.removeAll();
            if (compatibilitiesList != null) {
                for (KitchenwareCompatibility compatibilitiesItem : compatibilitiesList) {
                    Long cacheItemIndexcompatibilities = cache.get(compatibilitiesItem);
                    if (cacheItemIndexcompatibilities == null) {
                        cacheItemIndexcompatibilities = KitchenwareCompatibilityRealmProxy.insertOrUpdate(realm, compatibilitiesItem, cache);
                    }
                    compatibilitiesOsList.addRow(cacheItemIndexcompatibilities);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same per-object steps; objects already in the cache
     * are skipped, so an object listed twice is written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KitchenwareAvailability.class);
        long tableNativePtr = table.getNativePtr();
        KitchenwareAvailabilityColumnInfo columnInfo = (KitchenwareAvailabilityColumnInfo) realm.getSchema().getColumnInfo(KitchenwareAvailability.class);
        KitchenwareAvailability object = null;
        while (objects.hasNext()) {
            object = (KitchenwareAvailability) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$market = ((KitchenwareAvailabilityRealmProxyInterface)object).realmGet$market();
                if (realmGet$market != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.marketIndex, rowIndex, false);
                }

                OsList compatibilitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibilitiesIndex);
                RealmList<KitchenwareCompatibility> compatibilitiesList = ((KitchenwareAvailabilityRealmProxyInterface) object).realmGet$compatibilities();
                if (compatibilitiesList != null && compatibilitiesList.size() == compatibilitiesOsList.size()) {
                    // Named objects2 because objects already names the iterator parameter.
                    int objects2 = compatibilitiesList.size();
                    for (int i = 0; i < objects2; i++) {
                        KitchenwareCompatibility compatibilitiesItem = compatibilitiesList.get(i);
                        Long cacheItemIndexcompatibilities = cache.get(compatibilitiesItem);
                        if (cacheItemIndexcompatibilities == null) {
                            cacheItemIndexcompatibilities = KitchenwareCompatibilityRealmProxy.insertOrUpdate(realm, compatibilitiesItem, cache);
                        }
                        compatibilitiesOsList.setRow(i, cacheItemIndexcompatibilities);
                    }
                } else {
                    compatibilitiesOsList.removeAll();
                    if (compatibilitiesList != null) {
                        for (KitchenwareCompatibility compatibilitiesItem : compatibilitiesList) {
                            Long cacheItemIndexcompatibilities = cache.get(compatibilitiesItem);
                            if (cacheItemIndexcompatibilities == null) {
                                cacheItemIndexcompatibilities = KitchenwareCompatibilityRealmProxy.insertOrUpdate(realm, compatibilitiesItem, cache);
                            }
                            compatibilitiesOsList.addRow(cacheItemIndexcompatibilities);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null source or once currentDepth exceeds maxDepth, so links deeper than
     * maxDepth come back as null.
     */
    public static KitchenwareAvailability createDetachedCopy(KitchenwareAvailability realmObject, int currentDepth, int maxDepth, Map<RealmModel,CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KitchenwareAvailability unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KitchenwareAvailability();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (KitchenwareAvailability) cachedObject.object;
            }
            // Example with maxDepth 2: an object first reached at depth 2 is given a null list;
            // reached again at depth 1, minDepth drops to 1 and the same instance is refilled, so
            // its items are copied at depth 2.
            unmanagedObject = (KitchenwareAvailability) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        KitchenwareAvailabilityRealmProxyInterface unmanagedCopy = (KitchenwareAvailabilityRealmProxyInterface) unmanagedObject;
        KitchenwareAvailabilityRealmProxyInterface realmSource = (KitchenwareAvailabilityRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$market(realmSource.realmGet$market());
        // At maxDepth the list is set to null instead of being copied; below it, each item is
        // detached one level deeper through KitchenwareCompatibilityRealmProxy.createDetachedCopy.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$compatibilities(null);
        } else {
            RealmList<KitchenwareCompatibility> managedcompatibilitiesList = realmSource.realmGet$compatibilities();
            RealmList<KitchenwareCompatibility> unmanagedcompatibilitiesList = new RealmList<KitchenwareCompatibility>();
            // The list is attached before it is filled and then filled in source order; a null
            // result from the child copy is added as a null entry.
            unmanagedCopy.realmSet$compatibilities(unmanagedcompatibilitiesList);
            int nextDepth = currentDepth + 1;
            int size = managedcompatibilitiesList.size();
            for (int i = 0; i < size; i++) {
                KitchenwareCompatibility item = KitchenwareCompatibilityRealmProxy.createDetachedCopy(managedcompatibilitiesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcompatibilitiesList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // For market "EU" and three links the result is KitchenwareAvailability =
        // proxy[{market:EU},{compatibilities:RealmList<KitchenwareCompatibility>[3]}]; a null
        // market prints as null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KitchenwareAvailability = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("market:");
        stringBuilder.append(realmGet$market() != null ? realmGet$market() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{compatibilities:");
        // Only the list's size is printed, not its items; calling realmGet$compatibilities here
        // creates the cached wrapper if it does not exist yet.
        stringBuilder.append("RealmList<KitchenwareCompatibility>[").append(realmGet$compatibilities().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
