/*
 * Maps the PreferenceParameter model onto a Realm table row with six columns: a link to a
 * CoupleID, three nullable strings, a nullable double and a link to a ResourceMedia. Instances act
 * as managed proxies. realm$injectObjectContext binds the row, realm and column indexes from the
 * thread's object context, and after that every getter and setter reads or writes that row
 * directly. The static methods move whole objects in and out of a Realm: from a JSONObject or a
 * streamed JsonReader, by copying an unmanaged or foreign-realm object, by bulk row insertion, or
 * outward into a detached unmanaged copy. Each of them recurses into CoupleIDRealmProxy and
 * ResourceMediaRealmProxy for the two links and shares a per-operation cache, so an object reached
 * twice maps to one row or one copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.PreferenceParameter;
import com.zensavo.mod.user.data.model.ResourceMedia;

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

/**
 * The static methods cast both managed proxies and plain `new PreferenceParameter()` objects to
 * PreferenceParameterRealmProxyInterface to reach the realmGet$/realmSet$ accessors, so the model
 * class itself must implement that interface or those casts throw ClassCastException.
 */
public class PreferenceParameterRealmProxy extends PreferenceParameter
        implements RealmObjectProxy, PreferenceParameterRealmProxyInterface {

    /**
     * Holds the column index of each of the six PreferenceParameter properties. Each index is
     * looked up once by name from the schema, so the accessors can address columns by number.
     */
    static final class PreferenceParameterColumnInfo extends ColumnInfo {
        long identifierIndex;
        long keyIndex;
        long numericValueIndex;
        long stringValueIndex;
        long extraDataValueIndex;
        long mediaValueIndex;

        PreferenceParameterColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the base class for the six columns registered below. The number must stay in
            // step with the addColumnDetails calls and with the property count in
            // createExpectedObjectSchemaInfo.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PreferenceParameter");
            // Each addColumnDetails call resolves the named property in the PreferenceParameter
            // object schema and returns its column index. These names must match the ones given to
            // the schema builder, and the resulting indexes depend on the live schema, not on the
            // order of these lines.
            this.identifierIndex = addColumnDetails("identifier", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", objectSchemaInfo);
            this.numericValueIndex = addColumnDetails("numericValue", objectSchemaInfo);
            this.stringValueIndex = addColumnDetails("stringValue", objectSchemaInfo);
            this.extraDataValueIndex = addColumnDetails("extraDataValue", objectSchemaInfo);
            this.mediaValueIndex = addColumnDetails("mediaValue", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The base constructor takes the
         * mutability flag, and copy(src, this) then brings over the six indexes.
         */
        PreferenceParameterColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PreferenceParameterColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // The casts assume both arguments are PreferenceParameterColumnInfo, and any other
            // ColumnInfo subtype throws ClassCastException. A column added to this class must also
            // be copied here, or a copied info will hold the long default of zero for it.
            final PreferenceParameterColumnInfo src = (PreferenceParameterColumnInfo) rawSrc;
            final PreferenceParameterColumnInfo dst = (PreferenceParameterColumnInfo) rawDst;
            dst.identifierIndex = src.identifierIndex;
            dst.keyIndex = src.keyIndex;
            dst.numericValueIndex = src.numericValueIndex;
            dst.stringValueIndex = src.stringValueIndex;
            dst.extraDataValueIndex = src.extraDataValueIndex;
            dst.mediaValueIndex = src.mediaValueIndex;
        }
    }

    /**
     * Column indexes for this proxy's table. realm$injectObjectContext sets this field, and it is
     * null until then.
     */
    private PreferenceParameterColumnInfo columnInfo;
    /**
     * Binds this proxy to its realm, its row and its construction flags. Every accessor goes
     * through it, and it stays null until realm$injectObjectContext runs.
     */
    private ProxyState<PreferenceParameter> proxyState;

    PreferenceParameterRealmProxy() {
        // Marks construction finished, so later setter calls take the direct-write path instead of
        // the default-value path. This line relies on proxyState already being set, which in the
        // code here only realm$injectObjectContext does.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes injection idempotent, so a second call cannot rebind a proxy that
        // already has its row.
        if (this.proxyState != null) {
            return;
        }

        // The realm, row, column info and flags all come from a thread-local context, so this must
        // run on the thread that filled that context, while it still describes this object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PreferenceParameterColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PreferenceParameter>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue and excludeFields matter only to the under-construction branch of the
        // setters below.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public CoupleID realmGet$identifier() {
        // checkIfValid guards every getter and every post-construction setter before the row is
        // touched.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.identifierIndex)) {
            return null;
        }
        // getLink gives the target row index in the CoupleID table, and realm.get wraps that row
        // in a proxy with default values refused and no excluded fields.
        return proxyState.getRealm$realm().get(CoupleID.class, proxyState.getRow$realm().getLink(columnInfo.identifierIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$identifier(CoupleID value) {
        // During construction the value is written only if defaults are accepted and identifier is
        // not excluded. createOrUpdateUsingJsonObject excludes identifier when its JSON supplies
        // one, so the JSON value set afterwards is the only one written.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("identifier")) {
                return;
            }
            // A link has to point at a row, so an unmanaged default object is first copied into
            // the realm to give it one. The cast assumes the bound realm is a Realm instance.
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.identifierIndex);
            } else {
                proxyState.checkValidObject(value);
                // Written through the table with the final flag true, which marks this as a
                // default-value write rather than an ordinary change.
                row.getTable().setLink(columnInfo.identifierIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.identifierIndex);
        } else {
            // checkValidObject rejects a value that is not a valid managed object of this same
            // realm. Only such an object carries a row index that is meaningful in this table.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.identifierIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        // getString yields null for a null cell, so unlike the double column no separate null
        // check is needed.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    public void realmSet$key(String value) {
        // The string setters have no excluded-fields check, because only the two link fields are
        // ever added to that list in this class.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
        }
    }

    public Double realmGet$numericValue() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check has to come first because getDouble returns a primitive and cannot
        // express a null cell; the Double return type then carries null out of the getter.
        if (proxyState.getRow$realm().isNull(columnInfo.numericValueIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.numericValueIndex);
    }

    /**
     * Uses the same two-path scheme as the string setters. A null Double clears the cell instead
     * of being unboxed, which would throw NullPointerException.
     */
    public void realmSet$numericValue(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numericValueIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.numericValueIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numericValueIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.numericValueIndex, value);
        }
    }

    public String realmGet$stringValue() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stringValueIndex);
    }

    public void realmSet$stringValue(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stringValueIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.stringValueIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stringValueIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.stringValueIndex, value);
        }
    }

    /**
     * Same pattern as key and stringValue: a nullable string column read straight from the row.
     */
    public String realmGet$extraDataValue() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.extraDataValueIndex);
    }

    public void realmSet$extraDataValue(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.extraDataValueIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.extraDataValueIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.extraDataValueIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.extraDataValueIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public ResourceMedia realmGet$mediaValue() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link yields null. Otherwise the ResourceMedia row at the linked index is wrapped
        // in a proxy, just as for identifier.
        if (proxyState.getRow$realm().isNullLink(columnInfo.mediaValueIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ResourceMedia.class, proxyState.getRow$realm().getLink(columnInfo.mediaValueIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$identifier for the ResourceMedia link, including the excluded-fields check
     * under the name mediaValue.
     */
    public void realmSet$mediaValue(ResourceMedia value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mediaValue")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.mediaValueIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.mediaValueIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mediaValueIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.mediaValueIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the schema description built once when the class loads, so every caller gets the
        // same instance.
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info against a live schema each call; nothing is cached here.
     */
    public static PreferenceParameterColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PreferenceParameterColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PreferenceParameter";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for six persisted properties and zero computed ones, matching the
        // six add calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PreferenceParameter", 6, 0);
        // Link properties name their target class, so CoupleID and ResourceMedia must be part of
        // the same schema.
        builder.addPersistedLinkProperty("identifier", RealmFieldType.OBJECT, "CoupleID");
        // The three false flags leave the value columns without a primary key, an index or a
        // required constraint, which is why the setters and insert methods can store null in them.
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("numericValue", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("stringValue", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("extraDataValue", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("mediaValue", RealmFieldType.OBJECT, "ResourceMedia");
        return builder.build();
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static final List<String> FIELD_NAMES;
    static {
        // Field names in declaration order, matching the column registration order. The list is
        // wrapped unmodifiable so callers of getFieldNames cannot change the shared list.
        final List<String> fieldNames = new ArrayList<String>(6);
        fieldNames.add("identifier");
        fieldNames.add("key");
        fieldNames.add("numericValue");
        fieldNames.add("stringValue");
        fieldNames.add("extraDataValue");
        fieldNames.add("mediaValue");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static PreferenceParameter createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link fields present in the JSON are excluded from default-value writes during
        // construction, so a default CoupleID or ResourceMedia is not copied into the realm only
        // to be overwritten. The capacity of 2 covers those two links.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("identifier")) {
            excludeFields.add("identifier");
        }
        if (json.has("mediaValue")) {
            excludeFields.add("mediaValue");
        }
        // Passing true accepts default values for every field not excluded. The returned object is
        // already managed, so each setter call below writes its column directly.
        PreferenceParameter obj = realm.createObjectInternal(PreferenceParameter.class, true, excludeFields);
        final PreferenceParameterRealmProxyInterface objProxy = (PreferenceParameterRealmProxyInterface) obj;
        // A key missing from the JSON leaves the column as construction left it, while an explicit
        // JSON null clears it.
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                objProxy.realmSet$identifier(null);
            } else {
                // The nested object is created or updated by its own proxy with the same update
                // flag and then linked. A value that is not a JSON object makes getJSONObject
                // throw JSONException.
                CoupleID identifierObj = CoupleIDRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("identifier"), update);
                objProxy.realmSet$identifier(identifierObj);
            }
        }
        if (json.has("key")) {
            if (json.isNull("key")) {
                objProxy.realmSet$key(null);
            } else {
                objProxy.realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("numericValue")) {
            if (json.isNull("numericValue")) {
                objProxy.realmSet$numericValue(null);
            } else {
                // getDouble also accepts a numeric string, so "2.5" is stored as 2.5; a
                // non-numeric value throws JSONException.
                objProxy.realmSet$numericValue((double) json.getDouble("numericValue"));
            }
        }
        if (json.has("stringValue")) {
            if (json.isNull("stringValue")) {
                objProxy.realmSet$stringValue(null);
            } else {
                objProxy.realmSet$stringValue((String) json.getString("stringValue"));
            }
        }
        if (json.has("extraDataValue")) {
            if (json.isNull("extraDataValue")) {
                objProxy.realmSet$extraDataValue(null);
            } else {
                objProxy.realmSet$extraDataValue((String) json.getString("extraDataValue"));
            }
        }
        if (json.has("mediaValue")) {
            if (json.isNull("mediaValue")) {
                objProxy.realmSet$mediaValue(null);
            } else {
                ResourceMedia mediaValueObj = ResourceMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mediaValue"), update);
                objProxy.realmSet$mediaValue(mediaValueObj);
            }
        }
        // The update flag reaches only the nested objects. This PreferenceParameter is always
        // created as a new object.
        return obj;
    }

    @TargetApi(11)
    public static PreferenceParameter createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Streamed fields are gathered into an unmanaged object first, and it is copied into the
        // realm only after endObject. A parse error therefore throws before any
        // PreferenceParameter row is written.
        PreferenceParameter obj = new PreferenceParameter();
        final PreferenceParameterRealmProxyInterface objProxy = (PreferenceParameterRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // The token is peeked before reading, so a JSON null is consumed with skipValue
                // and stored as null instead of being handed to the nested parser.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$identifier(null);
                } else {
                    CoupleID identifierObj = CoupleIDRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$identifier(identifierObj);
                }
            } else if (name.equals("key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                }
            } else if (name.equals("numericValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble accepts a number or a numeric string; a non-numeric token throws
                    // NumberFormatException.
                    objProxy.realmSet$numericValue((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$numericValue(null);
                }
            } else if (name.equals("stringValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stringValue((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stringValue(null);
                }
            } else if (name.equals("extraDataValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$extraDataValue((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$extraDataValue(null);
                }
            } else if (name.equals("mediaValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mediaValue(null);
                } else {
                    ResourceMedia mediaValueObj = ResourceMediaRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$mediaValue(mediaValueObj);
                }
            } else {
                // Unknown names are skipped together with their value, so extra JSON fields are
                // ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm writes the filled unmanaged object as a managed row and returns the managed
        // instance.
        return realm.copyToRealm(obj);
    }

    public static PreferenceParameter copyOrUpdate(Realm realm, PreferenceParameter object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object already managed by a realm is checked first. One from a different thread is
        // rejected, and one from the same realm file is already stored, so it is returned as is. A
        // managed object from another file falls through and is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies already made in this operation, so shared or
        // cyclic references resolve to a single copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PreferenceParameter) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static PreferenceParameter copy(Realm realm, PreferenceParameter newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PreferenceParameter) cachedRealmObject;
        } else {
            // Default values are rejected here.
            PreferenceParameter realmObject = realm.createObjectInternal(PreferenceParameter.class, false, Collections.<String>emptyList());
            // The new object is cached before its links are followed. A link chain that leads back
            // to newObject then reuses this row instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final PreferenceParameterRealmProxyInterface realmObjectSource = (PreferenceParameterRealmProxyInterface) newObject;
            final PreferenceParameterRealmProxyInterface realmObjectCopy = (PreferenceParameterRealmProxyInterface) realmObject;

            CoupleID identifierObj = realmObjectSource.realmGet$identifier();
            if (identifierObj == null) {
                realmObjectCopy.realmSet$identifier(null);
            } else {
                // A linked CoupleID already copied in this operation is reused; otherwise its own
                // proxy copies or updates it, using the same cache.
                CoupleID cacheidentifier = (CoupleID) cache.get(identifierObj);
                if (cacheidentifier != null) {
                    realmObjectCopy.realmSet$identifier(cacheidentifier);
                } else {
                    realmObjectCopy.realmSet$identifier(CoupleIDRealmProxy.copyOrUpdate(realm, identifierObj, update, cache));
                }
            }
            // Plain values are copied field by field. A null passes through and clears the column
            // in the copy.
            realmObjectCopy.realmSet$key(realmObjectSource.realmGet$key());
            realmObjectCopy.realmSet$numericValue(realmObjectSource.realmGet$numericValue());
            realmObjectCopy.realmSet$stringValue(realmObjectSource.realmGet$stringValue());
            realmObjectCopy.realmSet$extraDataValue(realmObjectSource.realmGet$extraDataValue());

            ResourceMedia mediaValueObj = realmObjectSource.realmGet$mediaValue();
            if (mediaValueObj == null) {
                realmObjectCopy.realmSet$mediaValue(null);
            } else {
                ResourceMedia cachemediaValue = (ResourceMedia) cache.get(mediaValueObj);
                if (cachemediaValue != null) {
                    realmObjectCopy.realmSet$mediaValue(cachemediaValue);
                } else {
                    realmObjectCopy.realmSet$mediaValue(ResourceMediaRealmProxy.copyOrUpdate(realm, mediaValueObj, update, cache));
                }
            }
            return realmObject;
        }
    }

    /**
     * Fast-path insert that writes columns with native calls instead of through a proxy and
     * returns the row index. An object already managed in this realm file returns its existing
     * index and nothing is written.
     */
    public static long insert(Realm realm, PreferenceParameter object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PreferenceParameter.class);
        long tableNativePtr = table.getNativePtr();
        PreferenceParameterColumnInfo columnInfo = (PreferenceParameterColumnInfo) realm.getSchema().getColumnInfo(PreferenceParameter.class);
        long rowIndex = OsObject.createRow(table);
        // Cached before links are resolved, so a cycle back to this object links to this row.
        cache.put(object, rowIndex);

        PreferenceParameterRealmProxyInterface objectProxy = (PreferenceParameterRealmProxyInterface) object;
        CoupleID identifierObj = objectProxy.realmGet$identifier();
        if (identifierObj != null) {
            // The cache here maps objects to row indexes. A linked CoupleID not yet written is
            // inserted now and its new index is used for the link.
            Long cacheidentifier = cache.get(identifierObj);
            if (cacheidentifier == null) {
                cacheidentifier = CoupleIDRealmProxy.insert(realm, identifierObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
        }

        String realmGet$key = objectProxy.realmGet$key();
        // Null fields are skipped, leaving the new row's column as row creation left it.
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }

        Double realmGet$numericValue = objectProxy.realmGet$numericValue();
        if (realmGet$numericValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.numericValueIndex, rowIndex, realmGet$numericValue, false);
        }

        String realmGet$stringValue = objectProxy.realmGet$stringValue();
        if (realmGet$stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
        }

        String realmGet$extraDataValue = objectProxy.realmGet$extraDataValue();
        if (realmGet$extraDataValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, realmGet$extraDataValue, false);
        }

        ResourceMedia mediaValueObj = objectProxy.realmGet$mediaValue();
        if (mediaValueObj != null) {
            Long cachemediaValue = cache.get(mediaValueObj);
            if (cachemediaValue == null) {
                cachemediaValue = ResourceMediaRealmProxy.insert(realm, mediaValueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mediaValueIndex, rowIndex, cachemediaValue, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table and column info are looked up once for the whole iterator,
     * and the row indexes end up in cache rather than being returned.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PreferenceParameter.class);
        long tableNativePtr = table.getNativePtr();
        PreferenceParameterColumnInfo columnInfo = (PreferenceParameterColumnInfo) realm.getSchema().getColumnInfo(PreferenceParameter.class);
        PreferenceParameter object = null;
        while (objects.hasNext()) {
            object = (PreferenceParameter) objects.next();
            // An object already in the cache, whether repeated in the iterator or already written
            // as another object's link, is skipped so it gets only one row.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object of this realm file is recorded under its existing index without
            // being written, so later links to it resolve.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            PreferenceParameterRealmProxyInterface objectProxy = (PreferenceParameterRealmProxyInterface) object;
            CoupleID identifierObj = objectProxy.realmGet$identifier();
            if (identifierObj != null) {
                Long cacheidentifier = cache.get(identifierObj);
                if (cacheidentifier == null) {
                    cacheidentifier = CoupleIDRealmProxy.insert(realm, identifierObj, cache);
                }
                // In this loop links are set through the Table wrapper, while the value columns
                // use native calls.
                table.setLink(columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
            }
            String realmGet$key = objectProxy.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            }
            Double realmGet$numericValue = objectProxy.realmGet$numericValue();
            if (realmGet$numericValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.numericValueIndex, rowIndex, realmGet$numericValue, false);
            }
            String realmGet$stringValue = objectProxy.realmGet$stringValue();
            if (realmGet$stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
            }
            String realmGet$extraDataValue = objectProxy.realmGet$extraDataValue();
            if (realmGet$extraDataValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, realmGet$extraDataValue, false);
            }
            ResourceMedia mediaValueObj = objectProxy.realmGet$mediaValue();
            if (mediaValueObj != null) {
                Long cachemediaValue = cache.get(mediaValueObj);
                if (cachemediaValue == null) {
                    cachemediaValue = ResourceMediaRealmProxy.insert(realm, mediaValueObj, cache);
                }
                table.setLink(columnInfo.mediaValueIndex, rowIndex, cachemediaValue, false);
            }
        }
    }

    /**
     * Works like insert, but every column is written, nulls included: a null link is nullified and
     * a null value is set to null. A new row is still created for each object that is not already
     * managed in this realm.
     */
    public static long insertOrUpdate(Realm realm, PreferenceParameter object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PreferenceParameter.class);
        long tableNativePtr = table.getNativePtr();
        PreferenceParameterColumnInfo columnInfo = (PreferenceParameterColumnInfo) realm.getSchema().getColumnInfo(PreferenceParameter.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        PreferenceParameterRealmProxyInterface objectProxy = (PreferenceParameterRealmProxyInterface) object;
        CoupleID identifierObj = objectProxy.realmGet$identifier();
        if (identifierObj != null) {
            Long cacheidentifier = cache.get(identifierObj);
            if (cacheidentifier == null) {
                // Nested objects go through insertOrUpdate as well, so the whole object graph
                // follows the same write-every-column rule.
                cacheidentifier = CoupleIDRealmProxy.insertOrUpdate(realm, identifierObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierIndex, rowIndex);

        }

        String realmGet$key = objectProxy.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }

        Double realmGet$numericValue = objectProxy.realmGet$numericValue();
        if (realmGet$numericValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.numericValueIndex, rowIndex, realmGet$numericValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numericValueIndex, rowIndex, false);
        }

        String realmGet$stringValue = objectProxy.realmGet$stringValue();
        if (realmGet$stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stringValueIndex, rowIndex, false);
        }

        String realmGet$extraDataValue = objectProxy.realmGet$extraDataValue();
        if (realmGet$extraDataValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, realmGet$extraDataValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, false);
        }

        ResourceMedia mediaValueObj = objectProxy.realmGet$mediaValue();
        if (mediaValueObj != null) {
            Long cachemediaValue = cache.get(mediaValueObj);
            if (cachemediaValue == null) {
                cachemediaValue = ResourceMediaRealmProxy.insertOrUpdate(realm, mediaValueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mediaValueIndex, rowIndex, cachemediaValue, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mediaValueIndex, rowIndex);

        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It uses the same cache-skip and managed-object rules as the
     * bulk insert, and writes nulls explicitly.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PreferenceParameter.class);
        long tableNativePtr = table.getNativePtr();
        PreferenceParameterColumnInfo columnInfo = (PreferenceParameterColumnInfo) realm.getSchema().getColumnInfo(PreferenceParameter.class);
        PreferenceParameter object = null;
        while (objects.hasNext()) {
            object = (PreferenceParameter) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            PreferenceParameterRealmProxyInterface objectProxy = (PreferenceParameterRealmProxyInterface) object;
            CoupleID identifierObj = objectProxy.realmGet$identifier();
            if (identifierObj != null) {
                Long cacheidentifier = cache.get(identifierObj);
                if (cacheidentifier == null) {
                    cacheidentifier = CoupleIDRealmProxy.insertOrUpdate(realm, identifierObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierIndex, rowIndex);

            }
            String realmGet$key = objectProxy.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }
            Double realmGet$numericValue = objectProxy.realmGet$numericValue();
            if (realmGet$numericValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.numericValueIndex, rowIndex, realmGet$numericValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numericValueIndex, rowIndex, false);
            }
            String realmGet$stringValue = objectProxy.realmGet$stringValue();
            if (realmGet$stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stringValueIndex, rowIndex, false);
            }
            String realmGet$extraDataValue = objectProxy.realmGet$extraDataValue();
            if (realmGet$extraDataValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, realmGet$extraDataValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, false);
            }
            ResourceMedia mediaValueObj = objectProxy.realmGet$mediaValue();
            if (mediaValueObj != null) {
                Long cachemediaValue = cache.get(mediaValueObj);
                if (cachemediaValue == null) {
                    cachemediaValue = ResourceMediaRealmProxy.insertOrUpdate(realm, mediaValueObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.mediaValueIndex, rowIndex, cachemediaValue, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.mediaValueIndex, rowIndex);

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth; any link
     * beyond that depth comes out null. With maxDepth 1, for example, a call at depth 0 copies
     * identifier and mediaValue at depth 1, and their own links, at depth 2, come back null.
     */
    public static PreferenceParameter createDetachedCopy(PreferenceParameter realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returning null for a null input is also how an empty link stays null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PreferenceParameter unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PreferenceParameter();
            // The cache entry records the depth at which this object was first reached, together
            // with the copy it maps to.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PreferenceParameter)cachedObject.object;
            }
            // A shallower visit keeps the same unmanaged instance but refills it, since links cut
            // off at the deeper level may now fit within maxDepth. For example, with maxDepth 2 an
            // object first met at depth 2 got null links; met again at depth 1, its links are
            // copied at depth 2.
            unmanagedObject = (PreferenceParameter)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        PreferenceParameterRealmProxyInterface unmanagedObjectProxy = (PreferenceParameterRealmProxyInterface) unmanagedObject;
        PreferenceParameterRealmProxyInterface realmObjectProxy = (PreferenceParameterRealmProxyInterface) realmObject;

        // Deep copy of identifier
        unmanagedObjectProxy.realmSet$identifier(CoupleIDRealmProxy.createDetachedCopy(realmObjectProxy.realmGet$identifier(), currentDepth + 1, maxDepth, cache));

        // Standard field(s)
        unmanagedObjectProxy.realmSet$key(realmObjectProxy.realmGet$key());
        unmanagedObjectProxy.realmSet$numericValue(realmObjectProxy.realmGet$numericValue());
        unmanagedObjectProxy.realmSet$stringValue(realmObjectProxy.realmGet$stringValue());
        unmanagedObjectProxy.realmSet$extraDataValue(realmObjectProxy.realmGet$extraDataValue());

        // Deep copy of mediaValue
        unmanagedObjectProxy.realmSet$mediaValue(ResourceMediaRealmProxy.createDetachedCopy(realmObjectProxy.realmGet$mediaValue(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null for an instance that realm$injectObjectContext has not yet bound.
        return proxyState;
    }

}
