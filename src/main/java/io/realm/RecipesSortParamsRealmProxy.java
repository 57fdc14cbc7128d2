/*
 * Backs a RecipesSortParams object with a row in a Realm table that has one nullable String
 * column, boostValue. The nested column-info class resolves that column's index from the schema;
 * realm$injectObjectContext binds the proxy to the realm, row and column info held in the thread's
 * object context, and the accessors then read or write the row through it. Static helpers build
 * objects from JSON, copy unmanaged objects into a realm, write rows straight to the native table
 * while a cache records each object already written, and make detached copies. Equality and
 * hashing go by realm path, table name and row index, not by field value.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.modrecipes.beans.search.body.RecipesSortParams;

import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

public class RecipesSortParamsRealmProxy extends com.zensavo.modrecipes.beans.search.body.RecipesSortParams
        implements RealmObjectProxy, RecipesSortParamsRealmProxyInterface {

    /**
     * Holds the boostValue column index for one schema; both copy methods must carry over every
     * index field declared here.
     */
    static final class RecipesSortParamsColumnInfo extends ColumnInfo {
        long boostValueIndex;

        RecipesSortParamsColumnInfo(OsSchemaInfo schemaInfo) {
            // super(1) sizes the info for exactly one column, which has to match the single
            // addColumnDetails call below.
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RecipesSortParams");
            // The class name "RecipesSortParams" and field name "boostValue" must match those
            // declared in createExpectedObjectSchemaInfo, or the lookup will not find the column.
            this.boostValueIndex = addColumnDetails("boostValue", objectSchemaInfo);
        }

        RecipesSortParamsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RecipesSortParamsColumnInfo(this, mutable);
        }

        /**
         * Casts both arguments to this class, so it works only between RecipesSortParamsColumnInfo
         * instances; it transfers the one column index.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            RecipesSortParamsColumnInfo src = (RecipesSortParamsColumnInfo) rawSrc;
            RecipesSortParamsColumnInfo dst = (RecipesSortParamsColumnInfo) rawDst;
            dst.boostValueIndex = src.boostValueIndex;
        }
    }

    /**
     * Built once at class load; getExpectedObjectSchemaInfo returns this same instance to every
     * caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Wrapped as unmodifiable so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(1);
        fieldNames.add("boostValue");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs; the accessors, toString,
     * hashCode and equals all dereference them.
     */
    private RecipesSortParamsColumnInfo columnInfo;
    private ProxyState<com.zensavo.modrecipes.beans.search.body.RecipesSortParams> proxyState;

    /**
     * This body dereferences proxyState, so realm$injectObjectContext must already have run, or a
     * NullPointerException follows. Marking construction finished moves realmSet$boostValue from
     * its default-value branch to normal writes.
     */
    RecipesSortParamsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once when already injected, so a second call keeps the first context. Otherwise
     * it reads the per-thread BaseRealm.objectContext and copies its realm, row, column info,
     * default-value flag and excluded fields into a new ProxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (RecipesSortParamsColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<com.zensavo.modrecipes.beans.search.body.RecipesSortParams>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the realm is still valid before reading the String from the bound row at the
     * cached column index.
     */
    @SuppressWarnings("cast")
    public String realmGet$boostValue() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.boostValueIndex);
    }

    /**
     * Behaves differently during construction and afterwards; null always goes to setNull, any
     * other value to setString.
     */
    public void realmSet$boostValue(String value) {
        // During construction the value is dropped unless default values are accepted; when they
        // are, it goes straight to the table with a trailing true flag, where the insert helpers
        // pass false.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.boostValueIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.boostValueIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction every write first checks that the realm is still valid.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.boostValueIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.boostValueIndex, value);
        }
    }

    /**
     * Declares the class with room for 1 persisted and 0 computed properties, then one STRING
     * property that is not a primary key, not indexed and not required, which is why null can be
     * stored in it.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RecipesSortParams", 1, 0);
        builder.addPersistedProperty("boostValue", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds new column info from the given schema on each call.
     */
    public static RecipesSortParamsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecipesSortParamsColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "RecipesSortParams";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the managed object first, with no excluded fields, then sets boostValue only when
     * the key is present: a JSON null stores null, any other value is read with getString.
     * Example: {"boostValue":"x"} stores "x", while {} leaves the new row's column as created.
     */
    @SuppressWarnings("cast")
    public static com.zensavo.modrecipes.beans.search.body.RecipesSortParams createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.zensavo.modrecipes.beans.search.body.RecipesSortParams obj = realm.createObjectInternal(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class, true, excludeFields);

        final RecipesSortParamsRealmProxyInterface objProxy = (RecipesSortParamsRealmProxyInterface) obj;
        if (json.has("boostValue")) {
            if (json.isNull("boostValue")) {
                objProxy.realmSet$boostValue(null);
            } else {
                objProxy.realmSet$boostValue((String) json.getString("boostValue"));
            }
        }
        return obj;
    }

    /**
     * Fills an unmanaged RecipesSortParams from the stream and copies it into the realm only at
     * the end, so nothing is written if parsing throws partway. Names other than boostValue are
     * skipped; an explicit null is consumed with skipValue before null is set. The reader must be
     * positioned at the start of an object.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.zensavo.modrecipes.beans.search.body.RecipesSortParams createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        com.zensavo.modrecipes.beans.search.body.RecipesSortParams obj = new com.zensavo.modrecipes.beans.search.body.RecipesSortParams();
        final RecipesSortParamsRealmProxyInterface objProxy = (RecipesSortParamsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("boostValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$boostValue(null);
                } else {
                    objProxy.realmSet$boostValue((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Checks the thread before the path: a managed object from a realm on another thread throws
     * IllegalArgumentException, and one from a realm with the same path is returned as is.
     * Anything else resolves to its cached copy or to a new one made by copy.
     */
    public static com.zensavo.modrecipes.beans.search.body.RecipesSortParams copyOrUpdate(Realm realm, com.zensavo.modrecipes.beans.search.body.RecipesSortParams object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            BaseRealm ctx = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (ctx != null) {
                if (ctx.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (ctx.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        com.zensavo.modrecipes.beans.search.body.RecipesSortParams realmObject;
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            realmObject = (com.zensavo.modrecipes.beans.search.body.RecipesSortParams) cachedRealmObject;
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return realmObject;
    }

    /**
     * Creates the row with default values turned off and puts it in the cache before copying the
     * field, so a second reference to the same source within one copy operation returns this
     * object instead of making a second row.
     */
    public static com.zensavo.modrecipes.beans.search.body.RecipesSortParams copy(Realm realm, com.zensavo.modrecipes.beans.search.body.RecipesSortParams newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.zensavo.modrecipes.beans.search.body.RecipesSortParams) cachedRealmObject;
        }

        com.zensavo.modrecipes.beans.search.body.RecipesSortParams realmObject = realm.createObjectInternal(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        RecipesSortParamsRealmProxyInterface realmObjectSource = (RecipesSortParamsRealmProxyInterface) newObject;
        RecipesSortParamsRealmProxyInterface realmObjectCopy = (RecipesSortParamsRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$boostValue(realmObjectSource.realmGet$boostValue());

        return realmObject;
    }

    /**
     * Writes straight to the native table without building a proxy. An object already managed by a
     * realm with the same path just returns its row index. Otherwise a new row is created and
     * cached, and boostValue is written only when non-null, so a null leaves the column as the row
     * was created.
     */
    public static long insert(Realm realm, com.zensavo.modrecipes.beans.search.body.RecipesSortParams object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        long tableNativePtr = realm.getTable(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class).getNativePtr();
        RecipesSortParamsColumnInfo columnInfo = (RecipesSortParamsColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class);
        long rowIndex = OsObject.createRow(realm.getTable(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class));
        cache.put(object, rowIndex);
        String realmGet$boostValue = ((RecipesSortParamsRealmProxyInterface)object).realmGet$boostValue();
        if (realmGet$boostValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.boostValueIndex, rowIndex, realmGet$boostValue, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table pointer and column info are fetched once. Objects already in
     * the cache are skipped, so an object that appears twice yields one row; the row indexes are
     * left in the cache instead of being returned.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        long tableNativePtr = realm.getTable(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class).getNativePtr();
        RecipesSortParamsColumnInfo columnInfo = (RecipesSortParamsColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class);
        com.zensavo.modrecipes.beans.search.body.RecipesSortParams object = null;
        while (objects.hasNext()) {
            object = (com.zensavo.modrecipes.beans.search.body.RecipesSortParams) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(realm.getTable(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class));
                cache.put(object, rowIndex);
                String realmGet$boostValue = ((RecipesSortParamsRealmProxyInterface)object).realmGet$boostValue();
                if (realmGet$boostValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.boostValueIndex, rowIndex, realmGet$boostValue, false);
                }
            }
        }
    }

    /**
     * Same as insert except that a null boostValue is written as an explicit null. Unless the
     * object is already managed by this realm, a new row is created; no existing row is looked up.
     */
    public static long insertOrUpdate(Realm realm, com.zensavo.modrecipes.beans.search.body.RecipesSortParams object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        long tableNativePtr = realm.getTable(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class).getNativePtr();
        RecipesSortParamsColumnInfo columnInfo = (RecipesSortParamsColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class);
        long rowIndex = OsObject.createRow(realm.getTable(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class));
        cache.put(object, rowIndex);
        String realmGet$boostValue = ((RecipesSortParamsRealmProxyInterface)object).realmGet$boostValue();
        if (realmGet$boostValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.boostValueIndex, rowIndex, realmGet$boostValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.boostValueIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skip as the batch insert, so duplicates in
     * the iterator produce one row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        long tableNativePtr = realm.getTable(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class).getNativePtr();
        RecipesSortParamsColumnInfo columnInfo = (RecipesSortParamsColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class);
        com.zensavo.modrecipes.beans.search.body.RecipesSortParams object = null;
        while (objects.hasNext()) {
            object = (com.zensavo.modrecipes.beans.search.body.RecipesSortParams) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(realm.getTable(com.zensavo.modrecipes.beans.search.body.RecipesSortParams.class));
                cache.put(object, rowIndex);
                String realmGet$boostValue = ((RecipesSortParamsRealmProxyInterface)object).realmGet$boostValue();
                if (realmGet$boostValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.boostValueIndex, rowIndex, realmGet$boostValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.boostValueIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null object. The cache maps each managed object to its
     * unmanaged copy and the shallowest depth it was reached at: a later visit at the same or
     * greater depth returns the cached copy, while a shallower one refills it and lowers minDepth.
     * Example: first reached at depth 2, then at depth 1, the copy is filled again and minDepth
     * becomes 1.
     */
    public static com.zensavo.modrecipes.beans.search.body.RecipesSortParams createDetachedCopy(com.zensavo.modrecipes.beans.search.body.RecipesSortParams realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.zensavo.modrecipes.beans.search.body.RecipesSortParams unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.zensavo.modrecipes.beans.search.body.RecipesSortParams();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (com.zensavo.modrecipes.beans.search.body.RecipesSortParams)cachedObject.object;
            }
            unmanagedObject = (com.zensavo.modrecipes.beans.search.body.RecipesSortParams)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        RecipesSortParamsRealmProxyInterface unmanagedCopy = (RecipesSortParamsRealmProxyInterface) unmanagedObject;
        RecipesSortParamsRealmProxyInterface realmSource = (RecipesSortParamsRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$boostValue(realmSource.realmGet$boostValue());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" instead of reading a row that is no longer valid. For a value x the
     * output is RecipesSortParams = proxy[{boostValue:x}], and a null value prints as the text
     * null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RecipesSortParams = proxy[");
        stringBuilder.append("{boostValue:");
        stringBuilder.append(realmGet$boostValue() != null ? realmGet$boostValue() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the 31 multiplier, XORing the row index's
     * high and low 32 bits to fit an int; boostValue plays no part, so the hash stays fixed when
     * the field changes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Requires the exact same proxy class, then compares path, table name and row index, matching
     * hashCode. boostValue is never compared, so two rows with equal values are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecipesSortParamsRealmProxy aRecipesSortParams = (RecipesSortParamsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRecipesSortParams.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRecipesSortParams.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aRecipesSortParams.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
