/*
 * Maps the SettingJson model onto a Realm table row. The proxy subclass overrides each
 * realmGet$/realmSet$ accessor to read and write that row through column indices held in
 * SettingJsonColumnInfo, and static helpers build the expected schema and move data between
 * unmanaged objects, JSON and the database. Writes enter through the JSON factories,
 * copyOrUpdate/copy/update, insert and insertOrUpdate, all keyed on the integer primary key id,
 * and they recurse into the Market, SecondaryMarket and AvailableLang proxies for the three link
 * lists. Callers pass a shared identity cache so an object reached twice maps to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.languageselector.api.beans.SettingJson;

import io.realm.exceptions.RealmException;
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

public class SettingJsonRealmProxy extends SettingJson
    implements RealmObjectProxy, SettingJsonRealmProxyInterface {

    /**
     * Holds the native column index of each of the nine persisted fields, resolved by name from
     * the schema of the opened Realm. Accessors use these indices instead of names, so the order
     * of columns in the file does not matter as long as the names match. Adding a field means
     * adding an index here, a line in both copy paths, a schema builder entry, a FIELD_NAMES entry
     * and raising the count of 9 passed to super.
     */
    static final class SettingJsonColumnInfo extends ColumnInfo {
        /**
         * Each of these fields stores the position of the column with the matching name; idIndex
         * is also the primary key column that the find-by-key lookups search.
         */
        long idIndex;
        long fallback_marketIndex;
        long mMarketsIndex;
        long must_upgradeIndex;
        long mMustUpgradeIndex;
        long should_upgradeIndex;
        long mShouldUpgradeIndex;
        long mSecondary_marketsIndex;
        long remoteControlIndex;

        /**
         * Looks up the "SettingJson" object schema once and asks addColumnDetails to resolve each
         * property name to its column index, recording the details in the base class as it goes.
         * The 9 passed to super is the number of columns registered below.
         */
        SettingJsonColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SettingJson");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.fallback_marketIndex = addColumnDetails("fallback_market", objectSchemaInfo);
            this.mMarketsIndex = addColumnDetails("mMarkets", objectSchemaInfo);
            this.must_upgradeIndex = addColumnDetails("must_upgrade", objectSchemaInfo);
            this.mMustUpgradeIndex = addColumnDetails("mMustUpgrade", objectSchemaInfo);
            this.should_upgradeIndex = addColumnDetails("should_upgrade", objectSchemaInfo);
            this.mShouldUpgradeIndex = addColumnDetails("mShouldUpgrade", objectSchemaInfo);
            this.mSecondary_marketsIndex = addColumnDetails("mSecondary_markets", objectSchemaInfo);
            this.remoteControlIndex = addColumnDetails("remoteControl", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column info, mutable or not as requested, by letting the
         * base class copy its shared state and then copying the nine index fields through
         * copy(src, this).
         */
        SettingJsonColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class obtain a copy of this column info of the right subtype, with the
         * requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SettingJsonColumnInfo(this, mutable);
        }

        /**
         * Copies every index field from one column info to another. Both arguments must really be
         * SettingJsonColumnInfo, since the casts fail otherwise; a field left out here would keep
         * its old index in the destination after a schema refresh.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SettingJsonColumnInfo src = (SettingJsonColumnInfo) rawSrc;
            final SettingJsonColumnInfo dst = (SettingJsonColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.fallback_marketIndex = src.fallback_marketIndex;
            dst.mMarketsIndex = src.mMarketsIndex;
            dst.must_upgradeIndex = src.must_upgradeIndex;
            dst.mMustUpgradeIndex = src.mMustUpgradeIndex;
            dst.should_upgradeIndex = src.should_upgradeIndex;
            dst.mShouldUpgradeIndex = src.mShouldUpgradeIndex;
            dst.mSecondary_marketsIndex = src.mSecondary_marketsIndex;
            dst.remoteControlIndex = src.remoteControlIndex;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so every
     * caller sees the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for the Realm this proxy belongs to, taken from the object context at
     * injection time; null until realm$injectObjectContext has run.
     */
    private SettingJsonColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row and tracks whether construction has finished; every
     * accessor goes through it, so a proxy used before injection fails on the first access.
     */
    private ProxyState<SettingJson> proxyState;
    /**
     * Lazily built list wrappers. A wrapper is a view over the row's native list, so reusing it
     * after the first getter call still reflects later changes made through any path.
     */
    private RealmList<Market> mMarketsRealmList;
    private RealmList<SecondaryMarket> mSecondary_marketsRealmList;
    private RealmList<AvailableLang> remoteControlRealmList;

    /**
     * The nine persisted property names in schema order, wrapped as unmodifiable so callers of
     * getFieldNames cannot alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("fallback_market");
        fieldNames.add("mMarkets");
        fieldNames.add("must_upgrade");
        fieldNames.add("mMustUpgrade");
        fieldNames.add("should_upgrade");
        fieldNames.add("mShouldUpgrade");
        fieldNames.add("mSecondary_markets");
        fieldNames.add("remoteControl");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction as finished, so later setter calls take the managed path and no longer
     * the under-construction branch that only writes defaults. proxyState has to be non-null here,
     * which is why each helper in this class fills BaseRealm.objectContext before it constructs a
     * proxy and clears it afterwards.
     */
    SettingJsonRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded field list out of the
     * current object context into a new ProxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early when a state already exists, so a second call cannot replace the row
        // binding of an already injected proxy.
        if (this.proxyState != null) {
            return;
        }
        // The context must have been set by the code constructing the proxy; the values read here
        // are what createOrUpdateUsingJsonObject and copyOrUpdate pass to objectContext.set.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SettingJsonColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SettingJson>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The integer key column is read as a long and narrowed to the int field type; Realm's
     * validity check runs first so a closed or wrong-thread Realm fails before touching the row.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The key is chosen when the row is created, since createObjectInternal receives it, so a
     * setter call during construction has nothing to write.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the nullable column holds null; the cast only restates the declared type.
     */
    @SuppressWarnings("cast")
    public String realmGet$fallback_market() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fallback_marketIndex);
    }

    /**
     * Writes the nullable string column; null is stored as a real null and not as an empty string.
     */
    public void realmSet$fallback_market(String value) {
        if (proxyState.isUnderConstruction()) {
            // During construction, values that the model's own constructor assigns are dropped
            // unless the creating helper asked for defaults to be accepted; copy passes false for
            // exactly this reason.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time defaults are written straight through the table with the final
            // flag set to true, whereas ordinary writes below go through the row.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fallback_marketIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fallback_marketIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction, every write first checks that the Realm is usable, then updates the
        // row in place.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fallback_marketIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fallback_marketIndex, value);
        }
    }

    /**
     * The first call wraps the native link list of the row in a RealmList typed to Market and
     * keeps it; later calls return the same wrapper.
     */
    @SuppressWarnings("cast")
    public RealmList<Market> realmGet$mMarkets() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mMarketsRealmList != null) {
            return mMarketsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mMarketsIndex);
            mMarketsRealmList = new RealmList<Market>(Market.class, osList, proxyState.getRealm$realm());
            return mMarketsRealmList;
        }
    }

    /**
     * Replaces the contents of the mMarkets link list with the elements of value, reusing the
     * existing native list rather than swapping it out. A null value empties the list.
     */
    public void realmSet$mMarkets(RealmList<Market> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON factory has listed this field as excluded, because the JSON
            // will fill it and the constructor default would only be thrown away.
            if (proxyState.getExcludeFields$realm().contains("mMarkets")) {
                    return;
            }
            // A default list built by the model's constructor holds plain objects, which cannot be
            // linked, so each unmanaged element is copied into the Realm first and the copies are
            // collected in a new list.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Market> original = value;
                value = new RealmList<Market>();
                for (Market item : original) {
                    // Null entries and elements that are already managed are kept as they are;
                    // only plain objects go through copyToRealm.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // There is no return after the construction branch, so the converted default list falls
        // through and is written by the same code as a normal assignment.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mMarketsIndex);
        // Example: with a stored list of 3 and a new value of 3, rows 0 to 2 are overwritten by
        // setRow; with a new value of 2, the stored list is emptied and the 2 rows are appended.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element must be a valid managed object of this Realm before its row index
                // can be stored in the link list.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A null value ends here with the list emptied; a non-null value of different length
            // is appended in its own order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Reads the non-null boolean column; the schema marks it required, so there is no null case.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$must_upgrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.must_upgradeIndex);
    }

    /**
     * Same two-path pattern as the string setter: a construction-time default is written with the
     * default flag when accepted, otherwise the row is updated after the validity check.
     */
    public void realmSet$must_upgrade(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.must_upgradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.must_upgradeIndex, value);
    }

    /**
     * A separate column from must_upgrade; nothing in this class links the values of the two.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$mMustUpgrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mMustUpgradeIndex);
    }

    /**
     * Same rules as the must_upgrade setter, applied to its own column index.
     */
    public void realmSet$mMustUpgrade(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.mMustUpgradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mMustUpgradeIndex, value);
    }

    /**
     * Same read path as the other boolean columns, on the should_upgrade index.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$should_upgrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.should_upgradeIndex);
    }

    /**
     * Same rules as the must_upgrade setter, applied to the should_upgrade column.
     */
    public void realmSet$should_upgrade(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.should_upgradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.should_upgradeIndex, value);
    }

    /**
     * Separate column from should_upgrade; each flag is read and written on its own.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$mShouldUpgrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mShouldUpgradeIndex);
    }

    /**
     * Same rules as the must_upgrade setter, applied to the mShouldUpgrade column.
     */
    public void realmSet$mShouldUpgrade(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.mShouldUpgradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mShouldUpgradeIndex, value);
    }

    /**
     * Same lazy wrapping as mMarkets, typed to SecondaryMarket and cached in its own field.
     */
    @SuppressWarnings("cast")
    public RealmList<SecondaryMarket> realmGet$mSecondary_markets() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mSecondary_marketsRealmList != null) {
            return mSecondary_marketsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mSecondary_marketsIndex);
            mSecondary_marketsRealmList = new RealmList<SecondaryMarket>(SecondaryMarket.class, osList, proxyState.getRealm$realm());
            return mSecondary_marketsRealmList;
        }
    }

    /**
     * Same conversion and replacement steps as realmSet$mMarkets, on the mSecondary_markets list,
     * including the exclusion check by field name.
     */
    public void realmSet$mSecondary_markets(RealmList<SecondaryMarket> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mSecondary_markets")) {
                    return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<SecondaryMarket> original = value;
                value = new RealmList<SecondaryMarket>();
                for (SecondaryMarket item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mSecondary_marketsIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy wrapping as mMarkets, typed to AvailableLang.
     */
    @SuppressWarnings("cast")
    public RealmList<AvailableLang> realmGet$remoteControl() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (remoteControlRealmList != null) {
            return remoteControlRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.remoteControlIndex);
            remoteControlRealmList = new RealmList<AvailableLang>(AvailableLang.class, osList, proxyState.getRealm$realm());
            return remoteControlRealmList;
        }
    }

    /**
     * Same conversion and replacement steps as realmSet$mMarkets, on the remoteControl list.
     */
    public void realmSet$remoteControl(RealmList<AvailableLang> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("remoteControl")) {
                    return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<AvailableLang> original = value;
                value = new RealmList<AvailableLang>();
                for (AvailableLang item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.remoteControlIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the table this proxy expects: 9 persisted properties and 0 computed ones, in the
     * same order as FIELD_NAMES. The three link lists name their target classes by their simple
     * class names.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SettingJson", 9, 0);
        // The three flags mark id as primary key, indexed and required, which is why it cannot be
        // null and why helpers can look rows up by it.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Neither key nor indexed nor required, so fallback_market may hold null.
        builder.addPersistedProperty("fallback_market", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("mMarkets", RealmFieldType.LIST, "Market");
        // The boolean columns are required, which is why the JSON readers reject an explicit null
        // for them instead of storing it.
        builder.addPersistedProperty("must_upgrade", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("mMustUpgrade", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("should_upgrade", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("mShouldUpgrade", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("mSecondary_markets", RealmFieldType.LIST, "SecondaryMarket");
        builder.addPersistedLinkProperty("remoteControl", RealmFieldType.LIST, "AvailableLang");
        return builder.build();
    }

    /**
     * Gives the schema code the description built at class load so it can create the table or
     * check an existing one against it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices for this class from a given Realm schema; called once per schema,
     * not per object.
     */
    @SuppressWarnings("cast")
    public static SettingJsonColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SettingJsonColumnInfo(schemaInfo);
    }

    /**
     * Table-side name of the class, matching the name used in the schema builder and the column
     * info lookup.
     */
    public static String getSimpleClassName() {
        return "SettingJson";
    }

    /**
     * Shared, unmodifiable list; callers get the same instance on each call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a managed SettingJson from a JSON object. With update set and a row already holding
     * the same id, that row is bound to a new proxy; otherwise a new row is created with the JSON
     * id. Only keys present in the JSON are written, so absent keys keep the stored value when
     * updating or the constructor default when creating. A JSON without an id key is rejected.
     */
    @SuppressWarnings("cast")
    public static SettingJson createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects list fields that the JSON will set, so that creating the object does not first
        // copy the constructor's default lists; holds at most the three list names.
        final List<String> excludeFields = new ArrayList<String>(3);
        SettingJson obj = null;
        if (update) {
            Table table = realm.getTable(SettingJson.class);
            SettingJsonColumnInfo columnInfo = (SettingJsonColumnInfo) realm.getSchema().getColumnInfo(SettingJson.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // A null id skips the lookup, leaving rowIndex at NO_MATCH so the create branch runs.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads this context, so it must be set right before new and
                // cleared in finally, or a stale context would be picked up by the next proxy
                // built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SettingJson.class), false, Collections.<String> emptyList());
                    obj = new io.realm.SettingJsonRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when not updating or when no row matched. Defaults are accepted here, except for
        // the excluded list fields.
        if (obj == null) {
            if (json.has("mMarkets")) {
                excludeFields.add("mMarkets");
            }
            if (json.has("mSecondary_markets")) {
                excludeFields.add("mSecondary_markets");
            }
            if (json.has("remoteControl")) {
                excludeFields.add("remoteControl");
            }
            // A present but null id is passed on as a null key; a missing id key ends the method
            // with an exception before anything is created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.SettingJsonRealmProxy) realm.createObjectInternal(SettingJson.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.SettingJsonRealmProxy) realm.createObjectInternal(SettingJson.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here the object is managed, so each setter below writes straight to the row.
        final SettingJsonRealmProxyInterface objProxy = (SettingJsonRealmProxyInterface) obj;
        // Explicit JSON null clears the string; a non-null value is read with getString, which is
        // coerced to text by the JSON library.
        if (json.has("fallback_market")) {
            if (json.isNull("fallback_market")) {
                objProxy.realmSet$fallback_market(null);
            } else {
                objProxy.realmSet$fallback_market((String) json.getString("fallback_market"));
            }
        }
        // A non-null array replaces the whole list: it is cleared and each element is created or
        // updated through MarketRealmProxy with the same update flag, then appended in array
        // order. Example: stored list of 4, JSON array of 2, result list of 2.
        if (json.has("mMarkets")) {
            if (json.isNull("mMarkets")) {
                objProxy.realmSet$mMarkets(null);
            } else {
                objProxy.realmGet$mMarkets().clear();
                JSONArray array = json.getJSONArray("mMarkets");
                for (int i = 0; i < array.length(); i++) {
                    Market item = MarketRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mMarkets().add(item);
                }
            }
        }
        // An explicit null for a required boolean throws; a missing key leaves the column as it
        // is.
        if (json.has("must_upgrade")) {
            if (json.isNull("must_upgrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'must_upgrade' to null.");
            } else {
                objProxy.realmSet$must_upgrade((boolean) json.getBoolean("must_upgrade"));
            }
        }
        if (json.has("mMustUpgrade")) {
            if (json.isNull("mMustUpgrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mMustUpgrade' to null.");
            } else {
                objProxy.realmSet$mMustUpgrade((boolean) json.getBoolean("mMustUpgrade"));
            }
        }
        if (json.has("should_upgrade")) {
            if (json.isNull("should_upgrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'should_upgrade' to null.");
            } else {
                objProxy.realmSet$should_upgrade((boolean) json.getBoolean("should_upgrade"));
            }
        }
        if (json.has("mShouldUpgrade")) {
            if (json.isNull("mShouldUpgrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mShouldUpgrade' to null.");
            } else {
                objProxy.realmSet$mShouldUpgrade((boolean) json.getBoolean("mShouldUpgrade"));
            }
        }
        // Same replacement steps as mMarkets, using SecondaryMarketRealmProxy for each element.
        if (json.has("mSecondary_markets")) {
            if (json.isNull("mSecondary_markets")) {
                objProxy.realmSet$mSecondary_markets(null);
            } else {
                objProxy.realmGet$mSecondary_markets().clear();
                JSONArray array = json.getJSONArray("mSecondary_markets");
                for (int i = 0; i < array.length(); i++) {
                    SecondaryMarket item = SecondaryMarketRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mSecondary_markets().add(item);
                }
            }
        }
        // Same replacement steps as mMarkets, using AvailableLangRealmProxy for each element.
        if (json.has("remoteControl")) {
            if (json.isNull("remoteControl")) {
                objProxy.realmSet$remoteControl(null);
            } else {
                objProxy.realmGet$remoteControl().clear();
                JSONArray array = json.getJSONArray("remoteControl");
                for (int i = 0; i < array.length(); i++) {
                    AvailableLang item = AvailableLangRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$remoteControl().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into a plain SettingJson, then copies it into
     * the Realm in one step at the end. Keys may arrive in any order; unknown keys are skipped.
     * The reader must be positioned at the start of the object, and it is left just past its end.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SettingJson createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain object, not a proxy, so the setters below go to SettingJson's own fields until
        // copyToRealm.
        SettingJson obj = new SettingJson();
        final SettingJsonRealmProxyInterface objProxy = (SettingJsonRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null id is rejected after consuming its token; a present id sets the flag checked
            // after the loop.
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("fallback_market")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fallback_market(null);
                } else {
                    objProxy.realmSet$fallback_market((String) reader.nextString());
                }
            } else if (name.equals("mMarkets")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mMarkets(null);
                } else {
                    // A fresh list is assigned before reading the array, so elements are appended
                    // to it through the getter; a JSON null sets the list to null instead.
                    objProxy.realmSet$mMarkets(new RealmList<Market>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Market item = MarketRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mMarkets().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("must_upgrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'must_upgrade' to null.");
                } else {
                    objProxy.realmSet$must_upgrade((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mMustUpgrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mMustUpgrade' to null.");
                } else {
                    objProxy.realmSet$mMustUpgrade((boolean) reader.nextBoolean());
                }
            } else if (name.equals("should_upgrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'should_upgrade' to null.");
                } else {
                    objProxy.realmSet$should_upgrade((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mShouldUpgrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mShouldUpgrade' to null.");
                } else {
                    objProxy.realmSet$mShouldUpgrade((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mSecondary_markets")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mSecondary_markets(null);
                } else {
                    objProxy.realmSet$mSecondary_markets(new RealmList<SecondaryMarket>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SecondaryMarket item = SecondaryMarketRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mSecondary_markets().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("remoteControl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$remoteControl(null);
                } else {
                    objProxy.realmSet$remoteControl(new RealmList<AvailableLang>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AvailableLang item = AvailableLangRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$remoteControl().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Keys outside the nine fields are consumed and ignored, which keeps the reader
                // aligned for the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key is checked only after the whole object is read, since it may appear in any
        // position.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The returned object is the managed copy, not the plain object built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed SettingJson for object. An object already managed by a Realm with the same
     * path is returned unchanged; one from a Realm on another thread is rejected. Otherwise, with
     * update set and a row holding the same id, that row is updated from the object; else a new
     * row is created by copy.
     */
    public static SettingJson copyOrUpdate(Realm realm, SettingJson object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The null Realm check separates a real managed proxy from a plain instance of the
        // subclass.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same thread and same file path means the object already lives in this Realm, so no
            // copy is needed.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this object was already copied earlier in the same operation, for example
        // when two lists reference it, and its managed counterpart is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SettingJson) cachedRealmObject;
        } else {
            SettingJson realmObject = null;
            boolean canUpdate = update;
            // canUpdate turns false when no row has the id, so the final step falls back to copy
            // even though update was requested.
            if (canUpdate) {
                Table table = realm.getTable(SettingJson.class);
                SettingJsonColumnInfo columnInfo = (SettingJsonColumnInfo) realm.getSchema().getColumnInfo(SettingJson.class);
                long pkColumnIndex = columnInfo.idIndex;
                long rowIndex = table.findFirstLong(pkColumnIndex, ((SettingJsonRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SettingJson.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.SettingJsonRealmProxy();
                        // The proxy is cached before update runs, so a link back to this object
                        // from a nested element resolves to this row rather than copying it again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // update overwrites the existing row's fields; copy creates a new row keyed by the
            // object's id.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    public static SettingJson copy(Realm realm, SettingJson newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SettingJson) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            SettingJson realmObject = realm.createObjectInternal(SettingJson.class, ((SettingJsonRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before the lists are copied, so a cycle that leads back to newObject ends at
            // this row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            SettingJsonRealmProxyInterface realmObjectSource = (SettingJsonRealmProxyInterface) newObject;
            SettingJsonRealmProxyInterface realmObjectCopy = (SettingJsonRealmProxyInterface) realmObject;
    
            // Scalar fields are copied in schema order; the id was already set when the row was
            // created.
            realmObjectCopy.realmSet$fallback_market(realmObjectSource.realmGet$fallback_market());
    
            RealmList<Market> mMarketsList = realmObjectSource.realmGet$mMarkets();
            // A null source list leaves the new row's list empty; a non-null list is cleared and
            // refilled in source order.
            if (mMarketsList != null) {
                RealmList<Market> mMarketsRealmList = realmObjectCopy.realmGet$mMarkets();
                mMarketsRealmList.clear();
                for (int i = 0; i < mMarketsList.size(); i++) {
                    Market item = mMarketsList.get(i);
                    // Elements already copied in this operation are reused from the cache; the
                    // rest go through MarketRealmProxy.copyOrUpdate with the caller's update flag.
                    Market cacheitem = (Market) cache.get(item);
                    if (cacheitem != null) {
                        mMarketsRealmList.add(cacheitem);
                    } else {
                        mMarketsRealmList.add(MarketRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }
    
            realmObjectCopy.realmSet$must_upgrade(realmObjectSource.realmGet$must_upgrade());
            realmObjectCopy.realmSet$mMustUpgrade(realmObjectSource.realmGet$mMustUpgrade());
            realmObjectCopy.realmSet$should_upgrade(realmObjectSource.realmGet$should_upgrade());
            realmObjectCopy.realmSet$mShouldUpgrade(realmObjectSource.realmGet$mShouldUpgrade());
    
            // Same cache-first copy as mMarkets, for SecondaryMarket elements.
            RealmList<SecondaryMarket> mSecondary_marketsList = realmObjectSource.realmGet$mSecondary_markets();
            if (mSecondary_marketsList != null) {
                RealmList<SecondaryMarket> mSecondary_marketsRealmList = realmObjectCopy.realmGet$mSecondary_markets();
                mSecondary_marketsRealmList.clear();
                for (int i = 0; i < mSecondary_marketsList.size(); i++) {
                    SecondaryMarket item = mSecondary_marketsList.get(i);
                    SecondaryMarket cacheitem = (SecondaryMarket) cache.get(item);
                    if (cacheitem != null) {
                        mSecondary_marketsRealmList.add(cacheitem);
                    } else {
                        mSecondary_marketsRealmList.add(SecondaryMarketRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }
    
            // Same cache-first copy as mMarkets, for AvailableLang elements.
            RealmList<AvailableLang> remoteControlList = realmObjectSource.realmGet$remoteControl();
            if (remoteControlList != null) {
                RealmList<AvailableLang> remoteControlRealmList = realmObjectCopy.realmGet$remoteControl();
                remoteControlRealmList.clear();
                for (int i = 0; i < remoteControlList.size(); i++) {
                    AvailableLang item = remoteControlList.get(i);
                    AvailableLang cacheitem = (AvailableLang) cache.get(item);
                    if (cacheitem != null) {
                        remoteControlRealmList.add(cacheitem);
                    } else {
                        remoteControlRealmList.add(AvailableLangRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes one object and its linked elements straight to the native table without building
     * proxies, returning the row index. Object and row index are recorded in cache so repeated
     * references link to the same row. A row already holding the same id makes it throw;
     * insertOrUpdate is the variant that overwrites.
     */
    public static long insert(Realm realm, SettingJson object, Map<RealmModel,Long> cache) {
        // An object already managed by this same Realm file is not written again; its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SettingJson.class);
        long tableNativePtr = table.getNativePtr();
        SettingJsonColumnInfo columnInfo = (SettingJsonColumnInfo) realm.getSchema().getColumnInfo(SettingJson.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        // The int key is boxed into an Object, so this null check never skips the lookup.
        Object primaryKeyValue = ((SettingJsonRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SettingJsonRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SettingJsonRealmProxyInterface) object).realmGet$id());
        } else {
            // An existing row with this id is an error for plain insert; the exception carries the
            // key value.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the lists are written, so an element that links back here reuses this
        // row index.
        cache.put(object, rowIndex);

        String realmGet$fallback_market = ((SettingJsonRealmProxyInterface) object).realmGet$fallback_market();
        // A null string is not written at all, leaving the column of the newly created row as it
        // was created.
        if (realmGet$fallback_market != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fallback_marketIndex, rowIndex, realmGet$fallback_market, false);
        }

        RealmList<Market> mMarketsList = ((SettingJsonRealmProxyInterface) object).realmGet$mMarkets();
        if (mMarketsList != null) {
            // Wraps the native link list of the new row; elements are appended in source order,
            // each inserted first unless its row index is already cached.
            OsList mMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mMarketsIndex);
            for (Market mMarketsItem : mMarketsList) {
                Long cacheItemIndexmMarkets = cache.get(mMarketsItem);
                if (cacheItemIndexmMarkets == null) {
                    cacheItemIndexmMarkets = MarketRealmProxy.insert(realm, mMarketsItem, cache);
                }
                mMarketsOsList.addRow(cacheItemIndexmMarkets);
            }
        }

        // The four booleans are written with the final flag false, marking them as explicit
        // values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.must_upgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$must_upgrade(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mMustUpgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$mMustUpgrade(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.should_upgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$should_upgrade(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mShouldUpgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$mShouldUpgrade(), false);

        RealmList<SecondaryMarket> mSecondary_marketsList = ((SettingJsonRealmProxyInterface) object).realmGet$mSecondary_markets();
        if (mSecondary_marketsList != null) {
            OsList mSecondary_marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mSecondary_marketsIndex);
            for (SecondaryMarket mSecondary_marketsItem : mSecondary_marketsList) {
                Long cacheItemIndexmSecondary_markets = cache.get(mSecondary_marketsItem);
                if (cacheItemIndexmSecondary_markets == null) {
                    cacheItemIndexmSecondary_markets = SecondaryMarketRealmProxy.insert(realm, mSecondary_marketsItem, cache);
                }
                mSecondary_marketsOsList.addRow(cacheItemIndexmSecondary_markets);
            }
        }

        RealmList<AvailableLang> remoteControlList = ((SettingJsonRealmProxyInterface) object).realmGet$remoteControl();
        if (remoteControlList != null) {
            OsList remoteControlOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.remoteControlIndex);
            for (AvailableLang remoteControlItem : remoteControlList) {
                Long cacheItemIndexremoteControl = cache.get(remoteControlItem);
                if (cacheItemIndexremoteControl == null) {
                    cacheItemIndexremoteControl = AvailableLangRealmProxy.insert(realm, remoteControlItem, cache);
                }
                remoteControlOsList.addRow(cacheItemIndexremoteControl);
            }
        }
        
        return rowIndex;
    }

    /**
     * Batch form of insert: resolves the table and column info once, then writes each object from
     * the iterator by the same steps. Objects already in cache are skipped, so a repeated object
     * in the batch produces one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SettingJson.class);
        long tableNativePtr = table.getNativePtr();
        SettingJsonColumnInfo columnInfo = (SettingJsonColumnInfo) realm.getSchema().getColumnInfo(SettingJson.class);
        long pkColumnIndex = columnInfo.idIndex;
        SettingJson object = null;
        while (objects.hasNext()) {
            object = (SettingJson) objects.next();
            if(!cache.containsKey(object)) {
                // Managed objects of this same file are only recorded with their existing row
                // index and not written again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((SettingJsonRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SettingJsonRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SettingJsonRealmProxyInterface) object).realmGet$id());
                } else {
                    // As in single insert, a key that already exists in the table throws and ends
                    // the batch at that object.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$fallback_market = ((SettingJsonRealmProxyInterface) object).realmGet$fallback_market();
                if (realmGet$fallback_market != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fallback_marketIndex, rowIndex, realmGet$fallback_market, false);
                }

                RealmList<Market> mMarketsList = ((SettingJsonRealmProxyInterface) object).realmGet$mMarkets();
                if (mMarketsList != null) {
                    OsList mMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mMarketsIndex);
                    for (Market mMarketsItem : mMarketsList) {
                        Long cacheItemIndexmMarkets = cache.get(mMarketsItem);
                        if (cacheItemIndexmMarkets == null) {
                            cacheItemIndexmMarkets = MarketRealmProxy.insert(realm, mMarketsItem, cache);
                        }
                        mMarketsOsList.addRow(cacheItemIndexmMarkets);
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.must_upgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$must_upgrade(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mMustUpgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$mMustUpgrade(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.should_upgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$should_upgrade(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mShouldUpgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$mShouldUpgrade(), false);

                RealmList<SecondaryMarket> mSecondary_marketsList = ((SettingJsonRealmProxyInterface) object).realmGet$mSecondary_markets();
                if (mSecondary_marketsList != null) {
                    OsList mSecondary_marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mSecondary_marketsIndex);
                    for (SecondaryMarket mSecondary_marketsItem : mSecondary_marketsList) {
                        Long cacheItemIndexmSecondary_markets = cache.get(mSecondary_marketsItem);
                        if (cacheItemIndexmSecondary_markets == null) {
                            cacheItemIndexmSecondary_markets = SecondaryMarketRealmProxy.insert(realm, mSecondary_marketsItem, cache);
                        }
                        mSecondary_marketsOsList.addRow(cacheItemIndexmSecondary_markets);
                    }
                }

                RealmList<AvailableLang> remoteControlList = ((SettingJsonRealmProxyInterface) object).realmGet$remoteControl();
                if (remoteControlList != null) {
                    OsList remoteControlOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.remoteControlIndex);
                    for (AvailableLang remoteControlItem : remoteControlList) {
                        Long cacheItemIndexremoteControl = cache.get(remoteControlItem);
                        if (cacheItemIndexremoteControl == null) {
                            cacheItemIndexremoteControl = AvailableLangRealmProxy.insert(realm, remoteControlItem, cache);
                        }
                        remoteControlOsList.addRow(cacheItemIndexremoteControl);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and every field is overwritten, so it
     * never fails on a duplicate key. Nested elements go through insertOrUpdate of their own
     * proxies.
     */
    public static long insertOrUpdate(Realm realm, SettingJson object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SettingJson.class);
        long tableNativePtr = table.getNativePtr();
        SettingJsonColumnInfo columnInfo = (SettingJsonColumnInfo) realm.getSchema().getColumnInfo(SettingJson.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((SettingJsonRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SettingJsonRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing key creates a row; a match falls through and the row found is
        // overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SettingJsonRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$fallback_market = ((SettingJsonRealmProxyInterface) object).realmGet$fallback_market();
        if (realmGet$fallback_market != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fallback_marketIndex, rowIndex, realmGet$fallback_market, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fallback_marketIndex, rowIndex, false);
        }

        // The list is read before deciding how to write it, since its current length picks between
        // in-place overwrite and clear-and-append.
        OsList mMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mMarketsIndex);
        RealmList<Market> mMarketsList = ((SettingJsonRealmProxyInterface) object).realmGet$mMarkets();
        // Example: stored list of 2 and source list of 2 overwrite positions 0 and 1; a null
        // source list empties the stored list.
        if (mMarketsList != null && mMarketsList.size() == mMarketsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = mMarketsList.size();
            for (int i = 0; i < objects; i++) {
                Market mMarketsItem = mMarketsList.get(i);
                Long cacheItemIndexmMarkets = cache.get(mMarketsItem);
                if (cacheItemIndexmMarkets == null) {
                    cacheItemIndexmMarkets = MarketRealmProxy.insertOrUpdate(realm, mMarketsItem, cache);
                }
                mMarketsOsList.setRow(i, cacheItemIndexmMarkets);
            }
        } else {
            mMarketsOsList.removeAll();
            if (mMarketsList != null) {
                for (Market mMarketsItem : mMarketsList) {
                    Long cacheItemIndexmMarkets = cache.get(mMarketsItem);
                    if (cacheItemIndexmMarkets == null) {
                        cacheItemIndexmMarkets = MarketRealmProxy.insertOrUpdate(realm, mMarketsItem, cache);
                    }
                    mMarketsOsList.addRow(cacheItemIndexmMarkets);
                }
            }
        }

        // Booleans are written unconditionally, since they cannot be null and a reused row must
        // lose its old values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.must_upgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$must_upgrade(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mMustUpgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$mMustUpgrade(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.should_upgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$should_upgrade(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mShouldUpgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$mShouldUpgrade(), false);

        // Same length-based overwrite as mMarkets, for the SecondaryMarket links.
        OsList mSecondary_marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mSecondary_marketsIndex);
        RealmList<SecondaryMarket> mSecondary_marketsList = ((SettingJsonRealmProxyInterface) object).realmGet$mSecondary_markets();
        if (mSecondary_marketsList != null && mSecondary_marketsList.size() == mSecondary_marketsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = mSecondary_marketsList.size();
            for (int i = 0; i < objects; i++) {
                SecondaryMarket mSecondary_marketsItem = mSecondary_marketsList.get(i);
                Long cacheItemIndexmSecondary_markets = cache.get(mSecondary_marketsItem);
                if (cacheItemIndexmSecondary_markets == null) {
                    cacheItemIndexmSecondary_markets = SecondaryMarketRealmProxy.insertOrUpdate(realm, mSecondary_marketsItem, cache);
                }
                mSecondary_marketsOsList.setRow(i, cacheItemIndexmSecondary_markets);
            }
        } else {
            mSecondary_marketsOsList.removeAll();
            if (mSecondary_marketsList != null) {
                for (SecondaryMarket mSecondary_marketsItem : mSecondary_marketsList) {
                    Long cacheItemIndexmSecondary_markets = cache.get(mSecondary_marketsItem);
                    if (cacheItemIndexmSecondary_markets == null) {
                        cacheItemIndexmSecondary_markets = SecondaryMarketRealmProxy.insertOrUpdate(realm, mSecondary_marketsItem, cache);
                    }
                    mSecondary_marketsOsList.addRow(cacheItemIndexmSecondary_markets);
                }
            }
        }

        // Same length-based overwrite as mMarkets, for the AvailableLang links.
        OsList remoteControlOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.remoteControlIndex);
        RealmList<AvailableLang> remoteControlList = ((SettingJsonRealmProxyInterface) object).realmGet$remoteControl();
        if (remoteControlList != null && remoteControlList.size() == remoteControlOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = remoteControlList.size();
            for (int i = 0; i < objects; i++) {
                AvailableLang remoteControlItem = remoteControlList.get(i);
                Long cacheItemIndexremoteControl = cache.get(remoteControlItem);
                if (cacheItemIndexremoteControl == null) {
                    cacheItemIndexremoteControl = AvailableLangRealmProxy.insertOrUpdate(realm, remoteControlItem, cache);
                }
                remoteControlOsList.setRow(i, cacheItemIndexremoteControl);
            }
        } else {
            remoteControlOsList.removeAll();
            if (remoteControlList != null) {
                for (AvailableLang remoteControlItem : remoteControlList) {
                    Long cacheItemIndexremoteControl = cache.get(remoteControlItem);
                    if (cacheItemIndexremoteControl == null) {
                        cacheItemIndexremoteControl = AvailableLangRealmProxy.insertOrUpdate(realm, remoteControlItem, cache);
                    }
                    remoteControlOsList.addRow(cacheItemIndexremoteControl);
                }
            }
        }
        
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with table and column info resolved once; objects already in
     * cache are skipped and existing rows are overwritten field by field.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SettingJson.class);
        long tableNativePtr = table.getNativePtr();
        SettingJsonColumnInfo columnInfo = (SettingJsonColumnInfo) realm.getSchema().getColumnInfo(SettingJson.class);
        long pkColumnIndex = columnInfo.idIndex;
        SettingJson object = null;
        while (objects.hasNext()) {
            object = (SettingJson) objects.next();
            // A cached object was already written in this batch or by a nested call, so it is not
            // processed again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((SettingJsonRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SettingJsonRealmProxyInterface) object).realmGet$id());
                }
                // Creates a row only for unknown keys; existing rows are reused without error.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SettingJsonRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$fallback_market = ((SettingJsonRealmProxyInterface) object).realmGet$fallback_market();
                if (realmGet$fallback_market != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fallback_marketIndex, rowIndex, realmGet$fallback_market, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fallback_marketIndex, rowIndex, false);
                }

                OsList mMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mMarketsIndex);
                RealmList<Market> mMarketsList = ((SettingJsonRealmProxyInterface) object).realmGet$mMarkets();
                // objectsSize is named to avoid hiding the objects iterator of the batch loop.
                if (mMarketsList != null && mMarketsList.size() == mMarketsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
                    int objectsSize = mMarketsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        Market mMarketsItem = mMarketsList.get(i);
                        Long cacheItemIndexmMarkets = cache.get(mMarketsItem);
                        if (cacheItemIndexmMarkets == null) {
                            cacheItemIndexmMarkets = MarketRealmProxy.insertOrUpdate(realm, mMarketsItem, cache);
                        }
                        mMarketsOsList.setRow(i, cacheItemIndexmMarkets);
                    }
                } else {
                    mMarketsOsList.removeAll();
                    if (mMarketsList != null) {
                        for (Market mMarketsItem : mMarketsList) {
                            Long cacheItemIndexmMarkets = cache.get(mMarketsItem);
                            if (cacheItemIndexmMarkets == null) {
                                cacheItemIndexmMarkets = MarketRealmProxy.insertOrUpdate(realm, mMarketsItem, cache);
                            }
                            mMarketsOsList.addRow(cacheItemIndexmMarkets);
                        }
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.must_upgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$must_upgrade(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mMustUpgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$mMustUpgrade(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.should_upgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$should_upgrade(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mShouldUpgradeIndex, rowIndex, ((SettingJsonRealmProxyInterface) object).realmGet$mShouldUpgrade(), false);

                OsList mSecondary_marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mSecondary_marketsIndex);
                RealmList<SecondaryMarket> mSecondary_marketsList = ((SettingJsonRealmProxyInterface) object).realmGet$mSecondary_markets();
                if (mSecondary_marketsList != null && mSecondary_marketsList.size() == mSecondary_marketsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
                    int objectsSize = mSecondary_marketsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        SecondaryMarket mSecondary_marketsItem = mSecondary_marketsList.get(i);
                        Long cacheItemIndexmSecondary_markets = cache.get(mSecondary_marketsItem);
                        if (cacheItemIndexmSecondary_markets == null) {
                            cacheItemIndexmSecondary_markets = SecondaryMarketRealmProxy.insertOrUpdate(realm, mSecondary_marketsItem, cache);
                        }
                        mSecondary_marketsOsList.setRow(i, cacheItemIndexmSecondary_markets);
                    }
                } else {
                    mSecondary_marketsOsList.removeAll();
                    if (mSecondary_marketsList != null) {
                        for (SecondaryMarket mSecondary_marketsItem : mSecondary_marketsList) {
                            Long cacheItemIndexmSecondary_markets = cache.get(mSecondary_marketsItem);
                            if (cacheItemIndexmSecondary_markets == null) {
                                cacheItemIndexmSecondary_markets = SecondaryMarketRealmProxy.insertOrUpdate(realm, mSecondary_marketsItem, cache);
                            }
                            mSecondary_marketsOsList.addRow(cacheItemIndexmSecondary_markets);
                        }
                    }
                }

                OsList remoteControlOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.remoteControlIndex);
                RealmList<AvailableLang> remoteControlList = ((SettingJsonRealmProxyInterface) object).realmGet$remoteControl();
                if (remoteControlList != null && remoteControlList.size() == remoteControlOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
                    int objectsSize = remoteControlList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        AvailableLang remoteControlItem = remoteControlList.get(i);
                        Long cacheItemIndexremoteControl = cache.get(remoteControlItem);
                        if (cacheItemIndexremoteControl == null) {
                            cacheItemIndexremoteControl = AvailableLangRealmProxy.insertOrUpdate(realm, remoteControlItem, cache);
                        }
                        remoteControlOsList.setRow(i, cacheItemIndexremoteControl);
                    }
                } else {
                    remoteControlOsList.removeAll();
                    if (remoteControlList != null) {
                        for (AvailableLang remoteControlItem : remoteControlList) {
                            Long cacheItemIndexremoteControl = cache.get(remoteControlItem);
                            if (cacheItemIndexremoteControl == null) {
                                cacheItemIndexremoteControl = AvailableLangRealmProxy.insertOrUpdate(realm, remoteControlItem, cache);
                            }
                            remoteControlOsList.addRow(cacheItemIndexremoteControl);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds a plain SettingJson holding the values of a managed one, following links down to
     * maxDepth. Returns null beyond maxDepth or for a null source. The cache maps each managed
     * object to its copy and the shallowest depth it was copied at, so shared elements yield one
     * plain instance.
     */
    public static SettingJson createDetachedCopy(SettingJson realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        SettingJson unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // First visit: the new copy is cached with the current depth before its fields are filled,
        // so a link that leads back here finds it.
        if (cachedObject == null) {
            unmanagedObject = new SettingJson();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SettingJson)cachedObject.object;
            }
            // Example: first reached at depth 2 with maxDepth 2, its lists were set null; reached
            // again at depth 1, the same instance is refilled so its lists now get copied one
            // level down.
            unmanagedObject = (SettingJson)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        SettingJsonRealmProxyInterface unmanagedCopy = (SettingJsonRealmProxyInterface) unmanagedObject;
        SettingJsonRealmProxyInterface realmSource = (SettingJsonRealmProxyInterface) realmObject;
        // Scalar fields copy directly; on the plain object these are SettingJson's own setters.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$fallback_market(realmSource.realmGet$fallback_market());

        // Deep copy of mMarkets
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mMarkets(null);
        } else {
            RealmList<Market> managedmMarketsList = realmSource.realmGet$mMarkets();
            RealmList<Market> unmanagedmMarketsList = new RealmList<Market>();
            unmanagedCopy.realmSet$mMarkets(unmanagedmMarketsList);
            // Elements are copied one level deeper; an element beyond maxDepth is returned as null
            // and added as such.
            int nextDepth = currentDepth + 1;
            int size = managedmMarketsList.size();
            for (int i = 0; i < size; i++) {
                Market item = MarketRealmProxy.createDetachedCopy(managedmMarketsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmMarketsList.add(item);
            }
        }

        unmanagedCopy.realmSet$must_upgrade(realmSource.realmGet$must_upgrade());
        unmanagedCopy.realmSet$mMustUpgrade(realmSource.realmGet$mMustUpgrade());
        unmanagedCopy.realmSet$should_upgrade(realmSource.realmGet$should_upgrade());
        unmanagedCopy.realmSet$mShouldUpgrade(realmSource.realmGet$mShouldUpgrade());

        // Deep copy of mSecondary_markets
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mSecondary_markets(null);
        } else {
            RealmList<SecondaryMarket> managedmSecondary_marketsList = realmSource.realmGet$mSecondary_markets();
            RealmList<SecondaryMarket> unmanagedmSecondary_marketsList = new RealmList<SecondaryMarket>();
            unmanagedCopy.realmSet$mSecondary_markets(unmanagedmSecondary_marketsList);
            int nextDepth = currentDepth + 1;
            int size = managedmSecondary_marketsList.size();
            for (int i = 0; i < size; i++) {
                SecondaryMarket item = SecondaryMarketRealmProxy.createDetachedCopy(managedmSecondary_marketsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmSecondary_marketsList.add(item);
            }
        }

        // Deep copy of remoteControl
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$remoteControl(null);
        } else {
            RealmList<AvailableLang> managedremoteControlList = realmSource.realmGet$remoteControl();
            RealmList<AvailableLang> unmanagedremoteControlList = new RealmList<AvailableLang>();
            unmanagedCopy.realmSet$remoteControl(unmanagedremoteControlList);
            int nextDepth = currentDepth + 1;
            int size = managedremoteControlList.size();
            for (int i = 0; i < size; i++) {
                AvailableLang item = AvailableLangRealmProxy.createDetachedCopy(managedremoteControlList.get(i), nextDepth, maxDepth, cache);
                unmanagedremoteControlList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the managed realmObject with the values of newObject and returns realmObject. The
     * id is not copied since the row was found by it. Nested elements are resolved through the
     * cache first, else through copyOrUpdate with update true, so their matching rows are updated
     * as well.
     */
    static SettingJson update(Realm realm, SettingJson realmObject, SettingJson newObject, Map<RealmModel, RealmObjectProxy> cache) {
        SettingJsonRealmProxyInterface realmObjectTarget = (SettingJsonRealmProxyInterface) realmObject;
        SettingJsonRealmProxyInterface realmObjectSource = (SettingJsonRealmProxyInterface) newObject;
        // Copied unconditionally, so a null source value clears the stored string.
        realmObjectTarget.realmSet$fallback_market(realmObjectSource.realmGet$fallback_market());
        RealmList<Market> mMarketsList = realmObjectSource.realmGet$mMarkets();
        RealmList<Market> mMarketsRealmList = realmObjectTarget.realmGet$mMarkets();
        // Example: stored 3 and source 3 replace each position in place; source 5 clears the list
        // and appends all 5; a null source list leaves the stored list empty.
        if (mMarketsList != null && mMarketsList.size() == mMarketsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = mMarketsList.size();
            for (int i = 0; i < objects; i++) {
                Market mMarketsItem = mMarketsList.get(i);
                Market cachemMarkets = (Market) cache.get(mMarketsItem);
                if (cachemMarkets != null) {
                    mMarketsRealmList.set(i, cachemMarkets);
                } else {
                    // Update is forced to true here regardless of how this object was reached, so
                    // nested elements with matching keys are updated rather than duplicated.
                    mMarketsRealmList.set(i, MarketRealmProxy.copyOrUpdate(realm, mMarketsItem, true, cache));
                }
            }
        } else {
            mMarketsRealmList.clear();
            if (mMarketsList != null) {
                for (int i = 0; i < mMarketsList.size(); i++) {
                    Market mMarketsItem = mMarketsList.get(i);
                    Market cachemMarkets = (Market) cache.get(mMarketsItem);
                    if (cachemMarkets != null) {
                        mMarketsRealmList.add(cachemMarkets);
                    } else {
                        mMarketsRealmList.add(MarketRealmProxy.copyOrUpdate(realm, mMarketsItem, true, cache));
                    }
                }
            }
        }
        // The four boolean fields are overwritten in the same order as the schema.
        realmObjectTarget.realmSet$must_upgrade(realmObjectSource.realmGet$must_upgrade());
        realmObjectTarget.realmSet$mMustUpgrade(realmObjectSource.realmGet$mMustUpgrade());
        realmObjectTarget.realmSet$should_upgrade(realmObjectSource.realmGet$should_upgrade());
        realmObjectTarget.realmSet$mShouldUpgrade(realmObjectSource.realmGet$mShouldUpgrade());
        // Same length-based replacement as mMarkets, for SecondaryMarket links.
        RealmList<SecondaryMarket> mSecondary_marketsList = realmObjectSource.realmGet$mSecondary_markets();
        RealmList<SecondaryMarket> mSecondary_marketsRealmList = realmObjectTarget.realmGet$mSecondary_markets();
        if (mSecondary_marketsList != null && mSecondary_marketsList.size() == mSecondary_marketsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = mSecondary_marketsList.size();
            for (int i = 0; i < objects; i++) {
                SecondaryMarket mSecondary_marketsItem = mSecondary_marketsList.get(i);
                SecondaryMarket cachemSecondary_markets = (SecondaryMarket) cache.get(mSecondary_marketsItem);
                if (cachemSecondary_markets != null) {
                    mSecondary_marketsRealmList.set(i, cachemSecondary_markets);
                } else {
                    mSecondary_marketsRealmList.set(i, SecondaryMarketRealmProxy.copyOrUpdate(realm, mSecondary_marketsItem, true, cache));
                }
            }
        } else {
            mSecondary_marketsRealmList.clear();
            if (mSecondary_marketsList != null) {
                for (int i = 0; i < mSecondary_marketsList.size(); i++) {
                    SecondaryMarket mSecondary_marketsItem = mSecondary_marketsList.get(i);
                    SecondaryMarket cachemSecondary_markets = (SecondaryMarket) cache.get(mSecondary_marketsItem);
                    if (cachemSecondary_markets != null) {
                        mSecondary_marketsRealmList.add(cachemSecondary_markets);
                    } else {
                        mSecondary_marketsRealmList.add(SecondaryMarketRealmProxy.copyOrUpdate(realm, mSecondary_marketsItem, true, cache));
                    }
                }
            }
        }
        // Same length-based replacement as mMarkets, for AvailableLang links.
        RealmList<AvailableLang> remoteControlList = realmObjectSource.realmGet$remoteControl();
        RealmList<AvailableLang> remoteControlRealmList = realmObjectTarget.realmGet$remoteControl();
        if (remoteControlList != null && remoteControlList.size() == remoteControlRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = remoteControlList.size();
            for (int i = 0; i < objects; i++) {
                AvailableLang remoteControlItem = remoteControlList.get(i);
                AvailableLang cacheremoteControl = (AvailableLang) cache.get(remoteControlItem);
                if (cacheremoteControl != null) {
                    remoteControlRealmList.set(i, cacheremoteControl);
                } else {
                    remoteControlRealmList.set(i, AvailableLangRealmProxy.copyOrUpdate(realm, remoteControlItem, true, cache));
                }
            }
        } else {
            remoteControlRealmList.clear();
            if (remoteControlList != null) {
                for (int i = 0; i < remoteControlList.size(); i++) {
                    AvailableLang remoteControlItem = remoteControlList.get(i);
                    AvailableLang cacheremoteControl = (AvailableLang) cache.get(remoteControlItem);
                    if (cacheremoteControl != null) {
                        remoteControlRealmList.add(cacheremoteControl);
                    } else {
                        remoteControlRealmList.add(AvailableLangRealmProxy.copyOrUpdate(realm, remoteControlItem, true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    /**
     * Lists each field in schema order, with lists shown only by their sizes. Example:
     * "SettingJson =
     * proxy[{id:1},{fallback_market:null},{mMarkets:RealmList<Market>[2]},{must_upgrade:false},...]".
     */
    @Override
    public String toString() {
        // A deleted object or closed Realm yields a fixed string instead of attempting row reads
        // that would fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SettingJson = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fallback_market:");
        // A null string is printed as the text null.
        stringBuilder.append(realmGet$fallback_market() != null ? realmGet$fallback_market() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mMarkets:");
        // Only the count is printed, so elements are not loaded or rendered.
        stringBuilder.append("RealmList<Market>[").append(realmGet$mMarkets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{must_upgrade:");
        stringBuilder.append(realmGet$must_upgrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mMustUpgrade:");
        stringBuilder.append(realmGet$mMustUpgrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{should_upgrade:");
        stringBuilder.append(realmGet$should_upgrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mShouldUpgrade:");
        stringBuilder.append(realmGet$mShouldUpgrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSecondary_markets:");
        stringBuilder.append("RealmList<SecondaryMarket>[").append(realmGet$mSecondary_markets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remoteControl:");
        stringBuilder.append("RealmList<AvailableLang>[").append(realmGet$remoteControl().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the row binding so the helpers above can check the Realm and row of any proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row, not field values: Realm path, table name and row index,
     * combined from 17 with factor 31. Equal proxies therefore share a hash, matching equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the row index into the low ones before narrowing; for row
        // index 5 this adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same class, same Realm path, same
     * table name and same row index. Field values are not compared, so two rows with identical
     * data stay unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A plain SettingJson is never equal to a proxy, since the exact classes differ.
        if (o == null || getClass() != o.getClass()) return false;

        SettingJsonRealmProxy aSettingJson = (SettingJsonRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSettingJson.proxyState.getRealm$realm().getPath();
        // Null paths are equal only to each other; a non-null path must match exactly.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSettingJson.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm and table but a different row index means a different object.
        if (proxyState.getRow$realm().getIndex() != aSettingJson.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
