/*
 * Maps the KitchenwareCompatibility model onto a Realm table with two nullable string columns,
 * applianceGroup and type. An instance acts as a managed object once realm$injectObjectContext
 * binds it to a Realm, a row and the column indexes in KitchenwareCompatibilityColumnInfo; the
 * realmGet/realmSet accessors then read and write that row. The static methods move data in and
 * out: JSON parsing, copying unmanaged objects into a Realm, bulk inserts straight into the native
 * table, and detached copies back out. Identity maps passed through these calls keep one source
 * object from producing two rows or two copies.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareCompatibility;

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

public class KitchenwareCompatibilityRealmProxy extends KitchenwareCompatibility implements RealmObjectProxy, KitchenwareCompatibilityRealmProxyInterface {
    /**
     * Built once when the class loads. It is declared before the static block, so it is set up
     * before FIELD_NAMES, which createExpectedObjectSchemaInfo does not read.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in column order, wrapped read-only so callers of getFieldNames cannot change
     * the shared list.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Per-object state with no initializer: both fields stay null until realm$injectObjectContext
     * runs, and every accessor dereferences them.
     */
    private KitchenwareCompatibilityColumnInfo columnInfo;
    private ProxyState<KitchenwareCompatibility> proxyState;

    static {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add("applianceGroup");
        arrayList.add("type");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    /**
     * Holds the native column index of each property, found by name in the Realm's schema, so
     * accessors address cells by index.
     */
    static final class KitchenwareCompatibilityColumnInfo extends ColumnInfo {
        long applianceGroupIndex;
        long typeIndex;

        KitchenwareCompatibilityColumnInfo(OsSchemaInfo osSchemaInfo) {
            // A capacity of 2 matches the two columns registered below.
            super(2);
            // The lookup name must match the class name given to the Builder in
            // createExpectedObjectSchemaInfo and returned by getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("KitchenwareCompatibility");
            this.applianceGroupIndex = addColumnDetails("applianceGroup", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", objectSchemaInfo);
        }

        KitchenwareCompatibilityColumnInfo(ColumnInfo columnInfo, boolean mutable) {
            // The base constructor handles the shared column details, and the copy call then
            // carries over the two index fields that only this subclass knows.
            super(columnInfo, mutable);
            copy(columnInfo, this);
        }

        @Override // io.realm.internal.ColumnInfo
        protected final ColumnInfo copy(boolean mutable) {
            return new KitchenwareCompatibilityColumnInfo(this, mutable);
        }

        @Override // io.realm.internal.ColumnInfo
        protected final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            KitchenwareCompatibilityColumnInfo kitchenwareCompatibilityColumnInfo = (KitchenwareCompatibilityColumnInfo) columnInfo;
            KitchenwareCompatibilityColumnInfo kitchenwareCompatibilityColumnInfo2 = (KitchenwareCompatibilityColumnInfo) columnInfo2;
            kitchenwareCompatibilityColumnInfo2.applianceGroupIndex = kitchenwareCompatibilityColumnInfo.applianceGroupIndex;
            kitchenwareCompatibilityColumnInfo2.typeIndex = kitchenwareCompatibilityColumnInfo.typeIndex;
        }
    }

    /**
     * Marks construction as finished, so later setter calls take the validated write path instead
     * of the default-value path. proxyState must already be set by realm$injectObjectContext when
     * this body runs; otherwise this line throws NullPointerException.
     */
    KitchenwareCompatibilityRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override // io.realm.internal.RealmObjectProxy
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        this.columnInfo = (KitchenwareCompatibilityColumnInfo) realmObjectContext.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.setRealm$realm(realmObjectContext.getRealm());
        this.proxyState.setRow$realm(realmObjectContext.getRow());
        this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
    }

    @Override // io.realm.KitchenwareCompatibilityRealmProxyInterface
    public String realmGet$applianceGroup() {
        // Validates the owning Realm before every read. Because the column is nullable, an empty
        // cell comes back as null.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.applianceGroupIndex);
    }

    @Override // io.realm.KitchenwareCompatibilityRealmProxyInterface
    public void realmSet$applianceGroup(String str) {
        // While Realm is still building the object, the value is written only if default values
        // are accepted, and otherwise it is dropped. When it is written, it goes through the Table
        // with a final flag of true, unlike the direct row writes used after construction.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = this.proxyState.getRow$realm();
            if (str == null) {
                row$realm.getTable().setNull(this.columnInfo.applianceGroupIndex, row$realm.getIndex(), true);
                return;
            } else {
                row$realm.getTable().setString(this.columnInfo.applianceGroupIndex, row$realm.getIndex(), str, true);
                return;
            }
        }
        // After construction, the Realm is validated and the row is written directly; a null
        // argument clears the cell.
        this.proxyState.getRealm$realm().checkIfValid();
        if (str == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.applianceGroupIndex);
        } else {
            this.proxyState.getRow$realm().setString(this.columnInfo.applianceGroupIndex, str);
        }
    }

    @Override // io.realm.KitchenwareCompatibilityRealmProxyInterface
    public String realmGet$type() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.typeIndex);
    }

    @Override // io.realm.KitchenwareCompatibilityRealmProxyInterface
    public void realmSet$type(String str) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = this.proxyState.getRow$realm();
            if (str == null) {
                row$realm.getTable().setNull(this.columnInfo.typeIndex, row$realm.getIndex(), true);
                return;
            } else {
                row$realm.getTable().setString(this.columnInfo.typeIndex, row$realm.getIndex(), str, true);
                return;
            }
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (str == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.typeIndex);
        } else {
            this.proxyState.getRow$realm().setString(this.columnInfo.typeIndex, str);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 2 persisted properties and 0 computed ones. Each string is passed false for the
        // primary-key, indexed and required flags, so the columns accept null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KitchenwareCompatibility", 2, 0);
        builder.addPersistedProperty("applianceGroup", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static KitchenwareCompatibilityColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new KitchenwareCompatibilityColumnInfo(osSchemaInfo);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the managed row first and then sets only the keys present in the JSON. A JSON null
     * stores null, and a missing key leaves the cell as created. For example, {"type":"pan"} sets
     * type to "pan" and leaves applianceGroup untouched.
     */
    public static KitchenwareCompatibility createOrUpdateUsingJsonObject(Realm realm, JSONObject jSONObject, boolean update) throws JSONException {
        KitchenwareCompatibility kitchenwareCompatibility = realm.createObjectInternal(KitchenwareCompatibility.class, true, Collections.emptyList());
        KitchenwareCompatibilityRealmProxyInterface kitchenwareCompatibilityRealmProxyInterface = (KitchenwareCompatibilityRealmProxyInterface) kitchenwareCompatibility;
        if (jSONObject.has("applianceGroup")) {
            if (jSONObject.isNull("applianceGroup")) {
                kitchenwareCompatibilityRealmProxyInterface.realmSet$applianceGroup(null);
            } else {
                kitchenwareCompatibilityRealmProxyInterface.realmSet$applianceGroup(jSONObject.getString("applianceGroup"));
            }
        }
        if (jSONObject.has("type")) {
            if (jSONObject.isNull("type")) {
                kitchenwareCompatibilityRealmProxyInterface.realmSet$type(null);
            } else {
                kitchenwareCompatibilityRealmProxyInterface.realmSet$type(jSONObject.getString("type"));
            }
        }
        return kitchenwareCompatibility;
    }

    @TargetApi(11)
    public static KitchenwareCompatibility createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        KitchenwareCompatibility kitchenwareCompatibility = new KitchenwareCompatibility();
        KitchenwareCompatibilityRealmProxyInterface kitchenwareCompatibilityRealmProxyInterface = (KitchenwareCompatibilityRealmProxyInterface) kitchenwareCompatibility;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            // The outer test picks out applianceGroup, and the inner test picks out type. A JSON
            // null is consumed with skipValue before null is stored, because nextString would
            // throw on a NULL token.
            if (!nextName.equals("applianceGroup")) {
                if (!nextName.equals("type")) {
                    jsonReader.skipValue();
                } else if (jsonReader.peek() != JsonToken.NULL) {
                    kitchenwareCompatibilityRealmProxyInterface.realmSet$type(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    kitchenwareCompatibilityRealmProxyInterface.realmSet$type(null);
                }
            } else if (jsonReader.peek() != JsonToken.NULL) {
                kitchenwareCompatibilityRealmProxyInterface.realmSet$applianceGroup(jsonReader.nextString());
            } else {
                jsonReader.skipValue();
                kitchenwareCompatibilityRealmProxyInterface.realmSet$applianceGroup(null);
            }
        }
        jsonReader.endObject();
        return realm.copyToRealm(kitchenwareCompatibility);
    }

    public static KitchenwareCompatibility copyOrUpdate(Realm realm, KitchenwareCompatibility kitchenwareCompatibility, boolean update, Map<RealmModel, RealmObjectProxy> map) {
        // Objects already managed by this Realm are returned as they are
        if (kitchenwareCompatibility instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) kitchenwareCompatibility;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // An object managed on another thread throws. One from the same thread but a
                // different Realm path falls through and is copied.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (realm$realm.getPath().equals(realm.getPath())) {
                    return kitchenwareCompatibility;
                }
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The map records objects already copied during this operation, so the same source object
        // always maps to one managed object.
        RealmObjectProxy realmObjectProxy2 = map.get(kitchenwareCompatibility);
        return realmObjectProxy2 != null ? (KitchenwareCompatibility) realmObjectProxy2 : copy(realm, kitchenwareCompatibility, update, map);
    }

    public static KitchenwareCompatibility copy(Realm realm, KitchenwareCompatibility kitchenwareCompatibility, boolean update, Map<RealmModel, RealmObjectProxy> map) {
        // Returns the copy made earlier in this operation, if there is one, instead of creating a
        // second row.
        RealmObjectProxy realmObjectProxy = map.get(kitchenwareCompatibility);
        if (realmObjectProxy != null) {
            return (KitchenwareCompatibility) realmObjectProxy;
        }
        KitchenwareCompatibility kitchenwareCompatibility2 = realm.createObjectInternal(KitchenwareCompatibility.class, false, Collections.emptyList());
        // Registering the new object before its fields are set means any later lookup of the same
        // source in this operation finds it.
        map.put(kitchenwareCompatibility, (RealmObjectProxy) kitchenwareCompatibility2);
        KitchenwareCompatibilityRealmProxyInterface kitchenwareCompatibilityRealmProxyInterface = (KitchenwareCompatibilityRealmProxyInterface) kitchenwareCompatibility;
        KitchenwareCompatibilityRealmProxyInterface kitchenwareCompatibilityRealmProxyInterface2 = (KitchenwareCompatibilityRealmProxyInterface) kitchenwareCompatibility2;
        kitchenwareCompatibilityRealmProxyInterface2.realmSet$applianceGroup(kitchenwareCompatibilityRealmProxyInterface.realmGet$applianceGroup());
        kitchenwareCompatibilityRealmProxyInterface2.realmSet$type(kitchenwareCompatibilityRealmProxyInterface.realmGet$type());
        return kitchenwareCompatibility2;
    }

    public static long insert(Realm realm, KitchenwareCompatibility kitchenwareCompatibility, Map<RealmModel, Long> map) {
        // An object already stored in this Realm is not written again; its existing row index is
        // returned.
        if ((kitchenwareCompatibility instanceof RealmObjectProxy) && ((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Writes bypass the proxy and go straight to the native table, so the table pointer and
        // column indexes are resolved once, before the row is created.
        Table table = realm.getTable(KitchenwareCompatibility.class);
        long nativePtr = table.getNativePtr();
        KitchenwareCompatibilityColumnInfo kitchenwareCompatibilityColumnInfo = (KitchenwareCompatibilityColumnInfo) realm.getSchema().getColumnInfo(KitchenwareCompatibility.class);
        long createRow = OsObject.createRow(table);
        map.put(kitchenwareCompatibility, createRow);
        KitchenwareCompatibilityRealmProxyInterface kitchenwareCompatibilityRealmProxyInterface = (KitchenwareCompatibilityRealmProxyInterface) kitchenwareCompatibility;
        String realmGet$applianceGroup = kitchenwareCompatibilityRealmProxyInterface.realmGet$applianceGroup();
        // Null values are skipped, which leaves the new cell as created. insertOrUpdate writes the
        // null explicitly instead.
        if (realmGet$applianceGroup != null) {
            Table.nativeSetString(nativePtr, kitchenwareCompatibilityColumnInfo.applianceGroupIndex, createRow, realmGet$applianceGroup, false);
        }
        String realmGet$type = kitchenwareCompatibilityRealmProxyInterface.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(nativePtr, kitchenwareCompatibilityColumnInfo.typeIndex, createRow, realmGet$type, false);
        }
        return createRow;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        // The table and column info are looked up once for the whole batch instead of once per
        // object.
        Table table = realm.getTable(KitchenwareCompatibility.class);
        long nativePtr = table.getNativePtr();
        KitchenwareCompatibilityColumnInfo kitchenwareCompatibilityColumnInfo = (KitchenwareCompatibilityColumnInfo) realm.getSchema().getColumnInfo(KitchenwareCompatibility.class);
        while (it.hasNext()) {
            KitchenwareCompatibility kitchenwareCompatibility = (KitchenwareCompatibility) it.next();
            // Objects already in the map were handled earlier in this batch or passed in by the
            // caller, so a duplicate in the iterator yields only one row.
            if (!map.containsKey(kitchenwareCompatibility)) {
                if (!(kitchenwareCompatibility instanceof RealmObjectProxy) || ((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long createRow = OsObject.createRow(table);
                    map.put(kitchenwareCompatibility, createRow);
                    KitchenwareCompatibilityRealmProxyInterface kitchenwareCompatibilityRealmProxyInterface = (KitchenwareCompatibilityRealmProxyInterface) kitchenwareCompatibility;
                    String realmGet$applianceGroup = kitchenwareCompatibilityRealmProxyInterface.realmGet$applianceGroup();
                    if (realmGet$applianceGroup != null) {
                        Table.nativeSetString(nativePtr, kitchenwareCompatibilityColumnInfo.applianceGroupIndex, createRow, realmGet$applianceGroup, false);
                    }
                    String realmGet$type = kitchenwareCompatibilityRealmProxyInterface.realmGet$type();
                    if (realmGet$type != null) {
                        Table.nativeSetString(nativePtr, kitchenwareCompatibilityColumnInfo.typeIndex, createRow, realmGet$type, false);
                    }
                } else {
                    // A managed object from this Realm is recorded under its existing row index
                    // and is not copied.
                    map.put(kitchenwareCompatibility, ((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    /**
     * Behaves like the single-object insert, except that null properties are written as explicit
     * nulls instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, KitchenwareCompatibility kitchenwareCompatibility, Map<RealmModel, Long> map) {
        if ((kitchenwareCompatibility instanceof RealmObjectProxy) && ((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KitchenwareCompatibility.class);
        long nativePtr = table.getNativePtr();
        KitchenwareCompatibilityColumnInfo kitchenwareCompatibilityColumnInfo = (KitchenwareCompatibilityColumnInfo) realm.getSchema().getColumnInfo(KitchenwareCompatibility.class);
        long createRow = OsObject.createRow(table);
        map.put(kitchenwareCompatibility, createRow);
        KitchenwareCompatibilityRealmProxyInterface kitchenwareCompatibilityRealmProxyInterface = (KitchenwareCompatibilityRealmProxyInterface) kitchenwareCompatibility;
        String realmGet$applianceGroup = kitchenwareCompatibilityRealmProxyInterface.realmGet$applianceGroup();
        if (realmGet$applianceGroup != null) {
            Table.nativeSetString(nativePtr, kitchenwareCompatibilityColumnInfo.applianceGroupIndex, createRow, realmGet$applianceGroup, false);
        } else {
            Table.nativeSetNull(nativePtr, kitchenwareCompatibilityColumnInfo.applianceGroupIndex, createRow, false);
        }
        String realmGet$type = kitchenwareCompatibilityRealmProxyInterface.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(nativePtr, kitchenwareCompatibilityColumnInfo.typeIndex, createRow, realmGet$type, false);
        } else {
            Table.nativeSetNull(nativePtr, kitchenwareCompatibilityColumnInfo.typeIndex, createRow, false);
        }
        return createRow;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        // Batch form of insertOrUpdate, with the same duplicate and same-Realm handling as the
        // batch insert; nulls are written explicitly.
        Table table = realm.getTable(KitchenwareCompatibility.class);
        long nativePtr = table.getNativePtr();
        KitchenwareCompatibilityColumnInfo kitchenwareCompatibilityColumnInfo = (KitchenwareCompatibilityColumnInfo) realm.getSchema().getColumnInfo(KitchenwareCompatibility.class);
        while (it.hasNext()) {
            KitchenwareCompatibility kitchenwareCompatibility = (KitchenwareCompatibility) it.next();
            if (!map.containsKey(kitchenwareCompatibility)) {
                if (!(kitchenwareCompatibility instanceof RealmObjectProxy) || ((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long createRow = OsObject.createRow(table);
                    map.put(kitchenwareCompatibility, createRow);
                    KitchenwareCompatibilityRealmProxyInterface kitchenwareCompatibilityRealmProxyInterface = (KitchenwareCompatibilityRealmProxyInterface) kitchenwareCompatibility;
                    String realmGet$applianceGroup = kitchenwareCompatibilityRealmProxyInterface.realmGet$applianceGroup();
                    if (realmGet$applianceGroup != null) {
                        Table.nativeSetString(nativePtr, kitchenwareCompatibilityColumnInfo.applianceGroupIndex, createRow, realmGet$applianceGroup, false);
                    } else {
                        Table.nativeSetNull(nativePtr, kitchenwareCompatibilityColumnInfo.applianceGroupIndex, createRow, false);
                    }
                    String realmGet$type = kitchenwareCompatibilityRealmProxyInterface.realmGet$type();
                    if (realmGet$type != null) {
                        Table.nativeSetString(nativePtr, kitchenwareCompatibilityColumnInfo.typeIndex, createRow, realmGet$type, false);
                    } else {
                        Table.nativeSetNull(nativePtr, kitchenwareCompatibilityColumnInfo.typeIndex, createRow, false);
                    }
                } else {
                    map.put(kitchenwareCompatibility, ((RealmObjectProxy) kitchenwareCompatibility).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    /**
     * The map caches each copy together with the smallest depth at which it has been reached. A
     * source reached again at an equal or greater depth gets the cached copy back unchanged. A
     * source reached at a smaller depth reuses the same copy, lowers minDepth and fills the fields
     * again.
     */
    public static KitchenwareCompatibility createDetachedCopy(KitchenwareCompatibility kitchenwareCompatibility, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        KitchenwareCompatibility kitchenwareCompatibility2;
        // Past maxDepth, or for null input, the copy is cut off with null; for example,
        // currentDepth 3 with maxDepth 2 returns null.
        if (currentDepth > maxDepth || kitchenwareCompatibility == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(kitchenwareCompatibility);
        if (cacheData == null) {
            kitchenwareCompatibility2 = new KitchenwareCompatibility();
            // A new unmanaged instance is cached before its fields are filled, keyed by the source
            // object.
            map.put(kitchenwareCompatibility, new RealmObjectProxy.CacheData<>(currentDepth, kitchenwareCompatibility2));
        } else if (currentDepth >= cacheData.minDepth) {
            return (KitchenwareCompatibility) cacheData.object;
        } else {
            kitchenwareCompatibility2 = (KitchenwareCompatibility) cacheData.object;
            // Example: a copy first made at depth 3 and now reached at depth 1 has minDepth set to
            // 1, and its fields are copied again.
            cacheData.minDepth = currentDepth;
        }
        KitchenwareCompatibilityRealmProxyInterface kitchenwareCompatibilityRealmProxyInterface = (KitchenwareCompatibilityRealmProxyInterface) kitchenwareCompatibility2;
        KitchenwareCompatibilityRealmProxyInterface kitchenwareCompatibilityRealmProxyInterface2 = (KitchenwareCompatibilityRealmProxyInterface) kitchenwareCompatibility;
        kitchenwareCompatibilityRealmProxyInterface.realmSet$applianceGroup(kitchenwareCompatibilityRealmProxyInterface2.realmGet$applianceGroup());
        kitchenwareCompatibilityRealmProxyInterface.realmSet$type(kitchenwareCompatibilityRealmProxyInterface2.realmGet$type());
        return kitchenwareCompatibility2;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder("KitchenwareCompatibility = proxy[");
        sb.append("{applianceGroup:");
        sb.append(realmGet$applianceGroup() != null ? realmGet$applianceGroup() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{type:");
        sb.append(realmGet$type() != null ? realmGet$type() : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    @Override // io.realm.internal.RealmObjectProxy
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Must match the name used for the schema and the column info lookup.
     */
    public static String getSimpleClassName() {
        return "KitchenwareCompatibility";
    }
}
