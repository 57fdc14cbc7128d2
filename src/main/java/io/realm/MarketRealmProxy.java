/*
 * Maps the Market model onto one Realm table row: each proxy accessor reads or writes a column of
 * the row held in proxyState, using column indices resolved once into MarketColumnInfo. Four
 * fields are link lists to DefaultAppliance, AvailableLang, UniqueCodePrefixe and
 * AuthorizedAppliance rows. Every bulk path (JSON object, JSON stream, copy, insert,
 * insertOrUpdate, detached copy) calls the matching proxy of the linked type for each list
 * element. The string field name is the primary key; update, insert and merge all find rows by it,
 * and a null name counts as a key value of its own. Setters behave one way while an object is
 * under construction and another once it is bound, and the copy and insert paths share a
 * caller-supplied identity cache so an object reached twice is stored once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.languageselector.api.beans.AuthorizedAppliance;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.DefaultAppliance;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.UniqueCodePrefixe;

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

/**
 * Managed view of one Market row. An instance only works once realm$injectObjectContext has bound
 * it to a Realm, a row and the column indices. The static methods create, copy or insert Market
 * objects and hand back, or fill, such bound instances.
 */
public class MarketRealmProxy extends Market
    implements RealmObjectProxy, MarketRealmProxyInterface {

    /**
     * Holds the column index of each Market property in the schema in use. Each index is found by
     * property name, so the order of the addColumnDetails calls need not follow the physical
     * column order. The 12 given to the base class equals the number of columns registered below.
     */
    static final class MarketColumnInfo extends ColumnInfo {
        long nameIndex;
        long defaultApplianceIndex;
        long brand_logoIndex;
        long availableLangIndex;
        long default_langIndex;
        long db_timestampIndex;
        long feedback_emailIndex;
        long remote_control_disabledIndex;
        long uniqueCodePrefixeIndex;
        long unique_code_enabledIndex;
        long authorizedApplianceIndex;
        long referredMarketIndex;

        /**
         * Resolves each index from the "Market" object schema. Each lookup is by name, so these
         * strings must be spelled exactly as in createExpectedObjectSchemaInfo and FIELD_NAMES.
         */
        MarketColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Market");
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.defaultApplianceIndex = addColumnDetails("defaultAppliance", objectSchemaInfo);
            this.brand_logoIndex = addColumnDetails("brand_logo", objectSchemaInfo);
            this.availableLangIndex = addColumnDetails("availableLang", objectSchemaInfo);
            this.default_langIndex = addColumnDetails("default_lang", objectSchemaInfo);
            this.db_timestampIndex = addColumnDetails("db_timestamp", objectSchemaInfo);
            this.feedback_emailIndex = addColumnDetails("feedback_email", objectSchemaInfo);
            this.remote_control_disabledIndex = addColumnDetails("remote_control_disabled", objectSchemaInfo);
            this.uniqueCodePrefixeIndex = addColumnDetails("uniqueCodePrefixe", objectSchemaInfo);
            this.unique_code_enabledIndex = addColumnDetails("unique_code_enabled", objectSchemaInfo);
            this.authorizedApplianceIndex = addColumnDetails("authorizedAppliance", objectSchemaInfo);
            this.referredMarketIndex = addColumnDetails("referredMarket", objectSchemaInfo);
        }

        /**
         * Copies another MarketColumnInfo with the requested mutability. The base constructor
         * takes the shared details, and copy(src, this) then moves the twelve indices. src must
         * really be a MarketColumnInfo, or the cast inside copy throws ClassCastException.
         */
        MarketColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MarketColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MarketColumnInfo src = (MarketColumnInfo) rawSrc;
            final MarketColumnInfo dst = (MarketColumnInfo) rawDst;
            dst.nameIndex = src.nameIndex;
            dst.defaultApplianceIndex = src.defaultApplianceIndex;
            dst.brand_logoIndex = src.brand_logoIndex;
            dst.availableLangIndex = src.availableLangIndex;
            dst.default_langIndex = src.default_langIndex;
            dst.db_timestampIndex = src.db_timestampIndex;
            dst.feedback_emailIndex = src.feedback_emailIndex;
            dst.remote_control_disabledIndex = src.remote_control_disabledIndex;
            dst.uniqueCodePrefixeIndex = src.uniqueCodePrefixeIndex;
            dst.unique_code_enabledIndex = src.unique_code_enabledIndex;
            dst.authorizedApplianceIndex = src.authorizedApplianceIndex;
            dst.referredMarketIndex = src.referredMarketIndex;
        }
    }

    /**
     * Built once at class load, before the static block below runs. It describes the table layout
     * this proxy expects and is handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Persisted property names in schema order, exposed through getFieldNames. The list is wrapped
     * as unmodifiable, so callers cannot change the single shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The capacity of 12 matches the twelve names added below; it must grow with them only for
        // efficiency, not correctness.
        List<String> fieldNames = new ArrayList<String>(12);
        fieldNames.add("name");
        fieldNames.add("defaultAppliance");
        fieldNames.add("brand_logo");
        fieldNames.add("availableLang");
        fieldNames.add("default_lang");
        fieldNames.add("db_timestamp");
        fieldNames.add("feedback_email");
        fieldNames.add("remote_control_disabled");
        fieldNames.add("uniqueCodePrefixe");
        fieldNames.add("unique_code_enabled");
        fieldNames.add("authorizedAppliance");
        fieldNames.add("referredMarket");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set only by realm$injectObjectContext. Every accessor reads column indices from it, so it
     * must be bound before any getter or setter runs.
     */
    private MarketColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm, row, default-value flag and excluded fields. It stays null
     * until realm$injectObjectContext runs, and its construction flag decides which branch each
     * setter takes.
     */
    private ProxyState<Market> proxyState;
    /**
     * Lazily built list views, one per link-list field. Each is created on the first read by its
     * getter and then reused for the life of this proxy.
     */
    private RealmList<DefaultAppliance> defaultApplianceRealmList;
    private RealmList<AvailableLang> availableLangRealmList;
    private RealmList<UniqueCodePrefixe> uniqueCodePrefixeRealmList;
    private RealmList<AuthorizedAppliance> authorizedApplianceRealmList;

    /**
     * The body only marks construction as finished, after which setters write through the row and
     * name can no longer be set. It relies on proxyState having been set already from the thread's
     * object context; if it is still null this line throws NullPointerException. Callers in this
     * class fill the object context before new MarketRealmProxy() and clear it in a finally block.
     */
    MarketRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy from the per-thread BaseRealm.objectContext, which the caller must have
     * filled just before construction. The early return makes any later call a no-op, so a proxy
     * stays tied to the first row it was given.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is only read here, never cleared. Clearing is left to the caller, as the
        // finally blocks in createOrUpdateUsingJsonObject and copyOrUpdate show.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MarketColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Market>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded fields matter only while the object is under
        // construction. The setters consult them to decide whether to apply a value at all.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the owning Realm is still usable, then returns the primary-key string from the
     * row. The result may be null because the key column is nullable.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Primary-key setter that never writes. The row gets its key when it is created, because
     * createObjectInternal and createRowWithPrimaryKey both take the key value. During
     * construction the call is ignored; after construction any call throws RealmException, even
     * one with the current value.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Runs before the throw, so an unusable Realm is reported first instead of the primary-key
        // error.
        proxyState.getRealm$realm().checkIfValid();
        // The object is already managed and the primary key can't be changed.
        throw new RealmException("Primary key field 'name' cannot be changed after object was created.");
    }

    /**
     * Returns a live RealmList over the row's defaultAppliance links. The first call wraps the
     * OsList and caches it, so later calls return the same instance, and changes made through it
     * land in the stored list.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<DefaultAppliance> realmGet$defaultAppliance() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (defaultApplianceRealmList != null) {
            return defaultApplianceRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.defaultApplianceIndex);
            defaultApplianceRealmList = new RealmList<DefaultAppliance>(DefaultAppliance.class, osList, proxyState.getRealm$realm());
            return defaultApplianceRealmList;
        }
    }

    /**
     * Replaces the whole defaultAppliance link list with the given items. During construction
     * nothing happens unless default values are accepted and the field is not excluded. Excluded
     * fields are the lists the incoming JSON will fill itself, so skipping them avoids writing a
     * default that is then thrown away.
     */
    @Override
    public void realmSet$defaultAppliance(RealmList<DefaultAppliance> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("defaultAppliance")) {
                return;
            }
            // An unmanaged list cannot be linked directly, so a new list is built: each unmanaged
            // item is copied into the Realm with copyToRealm, while managed items and null entries
            // are kept as they are. The cast requires the owning realm to be a Realm instance.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DefaultAppliance> original = value;
                value = new RealmList<DefaultAppliance>();
                for (DefaultAppliance item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here the row is written in both remaining cases: after construction, and during
        // construction once a default list was accepted.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.defaultApplianceIndex);
        // When the stored list already has as many entries as the new one, each slot is
        // overwritten in place with setRow; otherwise the stored list is emptied and refilled.
        // Example: 3 stored links and a new list of 3 give three setRow calls. A new list of 2
        // gives removeAll and then two addRow calls, and null gives removeAll alone.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DefaultAppliance linkedObject = value.get(i);
                // Rejects an item that is not a valid object of this Realm before its row index is
                // read through the RealmObjectProxy cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Existing links are dropped first, so a null value leaves the list empty rather than
            // unchanged.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DefaultAppliance linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Reads the nullable brand_logo string after the validity check; null means the column holds
     * null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$brand_logo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.brand_logoIndex);
    }

    /**
     * During construction the value is written only if default values are accepted, straight into
     * the table at this row's index with a trailing true flag. After construction the Realm is
     * validated and the value is written through the row. In both paths null becomes a null
     * column, which the schema allows for this string.
     */
    @Override
    public void realmSet$brand_logo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // No checkIfValid on this path; the write goes directly to the table by the row's
            // index.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.brand_logoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.brand_logoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.brand_logoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.brand_logoIndex, value);
        }
    }

    /**
     * Same lazy caching as realmGet$defaultAppliance, over the availableLang link list.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<AvailableLang> realmGet$availableLang() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (availableLangRealmList != null) {
            return availableLangRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.availableLangIndex);
            availableLangRealmList = new RealmList<AvailableLang>(AvailableLang.class, osList, proxyState.getRealm$realm());
            return availableLangRealmList;
        }
    }

    /**
     * Same rules as realmSet$defaultAppliance for availableLang. It is gated by the default flag
     * and the excluded fields during construction, unmanaged items are copied into the Realm,
     * slots are overwritten in place when sizes match, and otherwise the list is cleared and
     * refilled.
     */
    @Override
    public void realmSet$availableLang(RealmList<AvailableLang> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("availableLang")) {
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
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.availableLangIndex);
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                AvailableLang linkedObject = value.get(i);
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
                AvailableLang linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Nullable string read after the validity check, like brand_logo.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$default_lang() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.default_langIndex);
    }

    /**
     * Same construction-time and null handling as realmSet$brand_logo, applied to the default_lang
     * column.
     */
    @Override
    public void realmSet$default_lang(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.default_langIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.default_langIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.default_langIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.default_langIndex, value);
        }
    }

    /**
     * The column holds a 64-bit integer that is narrowed to int here. Values written by the setter
     * always fit, but a stored value outside int range would wrap; for example 4294967297 reads
     * back as 1.
     */
    @Override
    public int realmGet$db_timestamp() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.db_timestampIndex);
    }

    /**
     * The int is widened to long for storage, so nothing is lost on write. The column is required,
     * so there is no null branch; both JSON readers reject null before this setter is reached.
     */
    @Override
    public void realmSet$db_timestamp(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.db_timestampIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.db_timestampIndex, value);
    }

    /**
     * Nullable string read after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$feedback_email() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.feedback_emailIndex);
    }

    /**
     * Same construction-time and null handling as realmSet$brand_logo, applied to feedback_email.
     */
    @Override
    public void realmSet$feedback_email(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.feedback_emailIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.feedback_emailIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.feedback_emailIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.feedback_emailIndex, value);
        }
    }

    /**
     * Required boolean column, read after the validity check; it has no null state.
     */
    @Override
    public boolean realmGet$remote_control_disabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.remote_control_disabledIndex);
    }

    /**
     * Writes the flag, during construction only when default values are accepted. There is no null
     * case because the column is required.
     */
    @Override
    public void realmSet$remote_control_disabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.remote_control_disabledIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.remote_control_disabledIndex, value);
    }

    /**
     * Same lazy caching as realmGet$defaultAppliance, over the uniqueCodePrefixe link list.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<UniqueCodePrefixe> realmGet$uniqueCodePrefixe() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (uniqueCodePrefixeRealmList != null) {
            return uniqueCodePrefixeRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.uniqueCodePrefixeIndex);
            uniqueCodePrefixeRealmList = new RealmList<UniqueCodePrefixe>(UniqueCodePrefixe.class, osList, proxyState.getRealm$realm());
            return uniqueCodePrefixeRealmList;
        }
    }

    /**
     * Same replacement rules as realmSet$defaultAppliance, including construction-time gating and
     * copying unmanaged UniqueCodePrefixe items into the Realm.
     */
    @Override
    public void realmSet$uniqueCodePrefixe(RealmList<UniqueCodePrefixe> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("uniqueCodePrefixe")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<UniqueCodePrefixe> original = value;
                value = new RealmList<UniqueCodePrefixe>();
                for (UniqueCodePrefixe item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.uniqueCodePrefixeIndex);
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                UniqueCodePrefixe linkedObject = value.get(i);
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
                UniqueCodePrefixe linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Required boolean read after the validity check.
     */
    @Override
    public boolean realmGet$unique_code_enabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.unique_code_enabledIndex);
    }

    /**
     * Same handling as realmSet$remote_control_disabled, applied to unique_code_enabled.
     */
    @Override
    public void realmSet$unique_code_enabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.unique_code_enabledIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.unique_code_enabledIndex, value);
    }

    /**
     * Same lazy caching as realmGet$defaultAppliance, over the authorizedAppliance link list.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<AuthorizedAppliance> realmGet$authorizedAppliance() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (authorizedApplianceRealmList != null) {
            return authorizedApplianceRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.authorizedApplianceIndex);
            authorizedApplianceRealmList = new RealmList<AuthorizedAppliance>(AuthorizedAppliance.class, osList, proxyState.getRealm$realm());
            return authorizedApplianceRealmList;
        }
    }

    /**
     * Same replacement rules as realmSet$defaultAppliance, including construction-time gating and
     * copying unmanaged AuthorizedAppliance items into the Realm.
     */
    @Override
    public void realmSet$authorizedAppliance(RealmList<AuthorizedAppliance> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("authorizedAppliance")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<AuthorizedAppliance> original = value;
                value = new RealmList<AuthorizedAppliance>();
                for (AuthorizedAppliance item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.authorizedApplianceIndex);
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                AuthorizedAppliance linkedObject = value.get(i);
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
                AuthorizedAppliance linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Nullable string read after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$referredMarket() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.referredMarketIndex);
    }

    /**
     * Same construction-time and null handling as realmSet$brand_logo, applied to referredMarket.
     */
    @Override
    public void realmSet$referredMarket(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.referredMarketIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.referredMarketIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.referredMarketIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.referredMarketIndex, value);
        }
    }

    /**
     * Declares 12 persisted properties and no computed ones. The three flags of
     * addPersistedProperty read primary key, indexed and required. So name is the indexed primary
     * key yet may be null, db_timestamp and the two booleans are required, and the other strings
     * are optional. Link lists name their target class; they are the fields the bulk methods
     * recurse into.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Market", 12, 0);
        builder.addPersistedProperty("name", RealmFieldType.STRING, true, true, false);
        builder.addPersistedLinkProperty("defaultAppliance", RealmFieldType.LIST, "DefaultAppliance");
        builder.addPersistedProperty("brand_logo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("availableLang", RealmFieldType.LIST, "AvailableLang");
        builder.addPersistedProperty("default_lang", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("db_timestamp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("feedback_email", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("remote_control_disabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("uniqueCodePrefixe", RealmFieldType.LIST, "UniqueCodePrefixe");
        builder.addPersistedProperty("unique_code_enabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("authorizedAppliance", RealmFieldType.LIST, "AuthorizedAppliance");
        builder.addPersistedProperty("referredMarket", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the layout built once at class load; every call gives the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column indices from the given schema; each call returns a new instance.
     */
    public static MarketColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MarketColumnInfo(schemaInfo);
    }

    /**
     * Name used for the Market table and schema entry; it matches the name given to the schema
     * builder and to the column-info lookup.
     */
    public static String getSimpleClassName() {
        return "Market";
    }

    /**
     * Returns the shared unmodifiable list; callers that try to change it get an exception from
     * the wrapper.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates one managed Market from a JSONObject. With update true, an existing row
     * whose name equals the JSON name is wrapped in a proxy without defaults and changed in place;
     * otherwise a new row is created with the JSON name as its key. Only keys present in the JSON
     * are applied, so absent fields keep their stored or default values. An explicit null clears
     * strings and lists but throws IllegalArgumentException for db_timestamp,
     * remote_control_disabled and unique_code_enabled. Nested objects go through the linked types'
     * own methods with the same update flag.
     */
    @SuppressWarnings("cast")
    public static Market createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list fields the JSON will supply. They are passed to createObjectInternal
        // so the list setters skip writing defaults for them.
        final List<String> excludeFields = new ArrayList<String>(4);
        Market obj = null;
        if (update) {
            Table table = realm.getTable(Market.class);
            final MarketColumnInfo columnInfo = (MarketColumnInfo) realm.getSchema().getColumnInfo(Market.class);
            long pkColumnIndex = columnInfo.nameIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing. So with update true and no
            // name key, the lookup searches for a row whose key is null, and if none exists the
            // create path below throws for the missing key.
            if (json.isNull("name")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("name"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Fills the object context just long enough for the MarketRealmProxy
                    // constructor to bind itself to the found row, with default values refused and
                    // nothing excluded. The finally block clears it even if construction throws,
                    // so the next proxy built on this thread cannot pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Market.class), false, Collections.<String> emptyList());
                    obj = new io.realm.MarketRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row had the key.
        if (obj == null) {
            if (json.has("defaultAppliance")) {
                excludeFields.add("defaultAppliance");
            }
            if (json.has("availableLang")) {
                excludeFields.add("availableLang");
            }
            if (json.has("uniqueCodePrefixe")) {
                excludeFields.add("uniqueCodePrefixe");
            }
            if (json.has("authorizedAppliance")) {
                excludeFields.add("authorizedAppliance");
            }
            // The key is taken from the JSON at creation because name cannot be set later. A
            // present null key creates a row keyed by null.
            if (json.has("name")) {
                if (json.isNull("name")) {
                    obj = (io.realm.MarketRealmProxy) realm.createObjectInternal(Market.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.MarketRealmProxy) realm.createObjectInternal(Market.class, json.getString("name"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'name'.");
            }
        }
        // From here obj is either the wrapped existing row or the new row, and every field write
        // goes through the proxy setters.
        final MarketRealmProxyInterface objProxy = (MarketRealmProxyInterface) obj;
        if (json.has("defaultAppliance")) {
            if (json.isNull("defaultAppliance")) {
                objProxy.realmSet$defaultAppliance(null);
            } else {
                // The current list is emptied first, and each array element is then turned into a
                // managed DefaultAppliance and appended, so the stored order follows the JSON
                // array. Example: a stored [a, b] and a JSON array of one object end as a list
                // holding just that object.
                objProxy.realmGet$defaultAppliance().clear();
                JSONArray array = json.getJSONArray("defaultAppliance");
                for (int i = 0; i < array.length(); i++) {
                    DefaultAppliance item = DefaultApplianceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$defaultAppliance().add(item);
                }
            }
        }
        // For optional strings, an explicit null writes null and any other value is read with
        // getString.
        if (json.has("brand_logo")) {
            if (json.isNull("brand_logo")) {
                objProxy.realmSet$brand_logo(null);
            } else {
                objProxy.realmSet$brand_logo((String) json.getString("brand_logo"));
            }
        }
        if (json.has("availableLang")) {
            if (json.isNull("availableLang")) {
                objProxy.realmSet$availableLang(null);
            } else {
                // Same clear-then-append handling as defaultAppliance, with elements built by
                // AvailableLangRealmProxy.
                objProxy.realmGet$availableLang().clear();
                JSONArray array = json.getJSONArray("availableLang");
                for (int i = 0; i < array.length(); i++) {
                    AvailableLang item = AvailableLangRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$availableLang().add(item);
                }
            }
        }
        if (json.has("default_lang")) {
            if (json.isNull("default_lang")) {
                objProxy.realmSet$default_lang(null);
            } else {
                objProxy.realmSet$default_lang((String) json.getString("default_lang"));
            }
        }
        // A present null is refused for this required int rather than stored; otherwise getInt
        // supplies the number.
        if (json.has("db_timestamp")) {
            if (json.isNull("db_timestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'db_timestamp' to null.");
            } else {
                objProxy.realmSet$db_timestamp((int) json.getInt("db_timestamp"));
            }
        }
        if (json.has("feedback_email")) {
            if (json.isNull("feedback_email")) {
                objProxy.realmSet$feedback_email(null);
            } else {
                objProxy.realmSet$feedback_email((String) json.getString("feedback_email"));
            }
        }
        // Required boolean: a present null throws, and otherwise getBoolean supplies the value.
        if (json.has("remote_control_disabled")) {
            if (json.isNull("remote_control_disabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'remote_control_disabled' to null.");
            } else {
                objProxy.realmSet$remote_control_disabled((boolean) json.getBoolean("remote_control_disabled"));
            }
        }
        if (json.has("uniqueCodePrefixe")) {
            if (json.isNull("uniqueCodePrefixe")) {
                objProxy.realmSet$uniqueCodePrefixe(null);
            } else {
                // Same clear-then-append handling as defaultAppliance, with elements built by
                // UniqueCodePrefixeRealmProxy.
                objProxy.realmGet$uniqueCodePrefixe().clear();
                JSONArray array = json.getJSONArray("uniqueCodePrefixe");
                for (int i = 0; i < array.length(); i++) {
                    UniqueCodePrefixe item = UniqueCodePrefixeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$uniqueCodePrefixe().add(item);
                }
            }
        }
        if (json.has("unique_code_enabled")) {
            if (json.isNull("unique_code_enabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unique_code_enabled' to null.");
            } else {
                objProxy.realmSet$unique_code_enabled((boolean) json.getBoolean("unique_code_enabled"));
            }
        }
        if (json.has("authorizedAppliance")) {
            if (json.isNull("authorizedAppliance")) {
                objProxy.realmSet$authorizedAppliance(null);
            } else {
                // Same clear-then-append handling as defaultAppliance, with elements built by
                // AuthorizedApplianceRealmProxy.
                objProxy.realmGet$authorizedAppliance().clear();
                JSONArray array = json.getJSONArray("authorizedAppliance");
                for (int i = 0; i < array.length(); i++) {
                    AuthorizedAppliance item = AuthorizedApplianceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$authorizedAppliance().add(item);
                }
            }
        }
        if (json.has("referredMarket")) {
            if (json.isNull("referredMarket")) {
                objProxy.realmSet$referredMarket(null);
            } else {
                objProxy.realmSet$referredMarket((String) json.getString("referredMarket"));
            }
        }
        // The returned object is managed by realm, whichever branch produced it.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Market, then stores it with
     * copyToRealm and returns the managed result. Unknown keys are skipped, absent keys leave the
     * Market's own values, and a present null on any of the three required fields throws once the
     * null token has been consumed. Unlike the JSONObject form, this path never looks up an
     * existing row.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Market createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when a name key is seen, even with a null value. Without it the whole object is
        // rejected after the stream has been read.
        boolean jsonHasPrimaryKey = false;
        final Market obj = new Market();
        final MarketRealmProxyInterface objProxy = (MarketRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name")) {
                // peek is checked before reading because nextString rejects a null token.
                // skipValue consumes the null so the reader stays aligned for the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("defaultAppliance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$defaultAppliance(null);
                } else {
                    // A fresh unmanaged list is set first so the appends below have a list to go
                    // into. Each element is parsed by
                    // DefaultApplianceRealmProxy.createUsingJsonStream and appended in array
                    // order, and endArray then consumes the closing bracket.
                    objProxy.realmSet$defaultAppliance(new RealmList<DefaultAppliance>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DefaultAppliance item = DefaultApplianceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$defaultAppliance().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("brand_logo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$brand_logo(null);
                } else {
                    objProxy.realmSet$brand_logo((String) reader.nextString());
                }
            } else if (name.equals("availableLang")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$availableLang(null);
                } else {
                    // Same array handling as defaultAppliance, with elements parsed by
                    // AvailableLangRealmProxy.
                    objProxy.realmSet$availableLang(new RealmList<AvailableLang>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AvailableLang item = AvailableLangRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$availableLang().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("default_lang")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$default_lang(null);
                } else {
                    objProxy.realmSet$default_lang((String) reader.nextString());
                }
            } else if (name.equals("db_timestamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before the exception, but the exception still
                    // abandons the rest of the object.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'db_timestamp' to null.");
                } else {
                    objProxy.realmSet$db_timestamp((int) reader.nextInt());
                }
            } else if (name.equals("feedback_email")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$feedback_email(null);
                } else {
                    objProxy.realmSet$feedback_email((String) reader.nextString());
                }
            } else if (name.equals("remote_control_disabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'remote_control_disabled' to null.");
                } else {
                    objProxy.realmSet$remote_control_disabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("uniqueCodePrefixe")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$uniqueCodePrefixe(null);
                } else {
                    // Same array handling as defaultAppliance, with elements parsed by
                    // UniqueCodePrefixeRealmProxy.
                    objProxy.realmSet$uniqueCodePrefixe(new RealmList<UniqueCodePrefixe>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        UniqueCodePrefixe item = UniqueCodePrefixeRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$uniqueCodePrefixe().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("unique_code_enabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'unique_code_enabled' to null.");
                } else {
                    objProxy.realmSet$unique_code_enabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("authorizedAppliance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$authorizedAppliance(null);
                } else {
                    // Same array handling as defaultAppliance, with elements parsed by
                    // AuthorizedApplianceRealmProxy.
                    objProxy.realmSet$authorizedAppliance(new RealmList<AuthorizedAppliance>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AuthorizedAppliance item = AuthorizedApplianceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$authorizedAppliance().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("referredMarket")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$referredMarket(null);
                } else {
                    objProxy.realmSet$referredMarket((String) reader.nextString());
                }
            } else {
                // Unrecognised keys are skipped whole, nested objects or arrays included, so extra
                // JSON data is ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so the reader has consumed the full object even when it
        // is rejected.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'name'.");
        }
        // copyToRealm persists the parsed object, and its managed copy is what the caller
        // receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Market for object. A proxy managed by a Realm on another thread is
     * refused, and one from the same Realm file is returned as is. Otherwise the cache is
     * consulted first. With update true, the row with the same name is merged through update; when
     * update is false or no row matches, copy creates a new row.
     */
    public static Market copyOrUpdate(Realm realm, Market object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so an object from another thread is
            // rejected even when it belongs to the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A managed object from a different Realm file on this thread falls through and is
            // copied like an unmanaged one.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart for the whole operation. A
        // hit returns the counterpart already made, which keeps shared and cyclic references
        // pointing at one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Market) cachedRealmObject;
        }
        Market realmObject = null;
        // Set to false when no row has the key, so the code below creates instead of updating.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Market.class);
            final MarketColumnInfo columnInfo = (MarketColumnInfo) realm.getSchema().getColumnInfo(Market.class);
            long pkColumnIndex = columnInfo.nameIndex;
            String value = ((MarketRealmProxyInterface) object).realmGet$name();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // Binds a proxy to the existing row through the thread's object context, as in
                    // createOrUpdateUsingJsonObject. It is cached before update runs, so nested
                    // references back to this object resolve to it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Market.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.MarketRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // update receives the bound proxy and writes every non-key field from object onto it.
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's name and copies every other field across. The cache
     * entry is made before the lists are walked, so a child that links back to this Market gets
     * this same managed object instead of a second copy. A null source list leaves the new row's
     * list empty. Each list item comes from the cache or from the linked type's copyOrUpdate with
     * the same update flag.
     */
    public static Market copy(Realm realm, Market newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Market) cachedRealmObject;
        }
        // acceptDefaultValue is false, so the new object's own default values are not written;
        // every field is set from newObject below.
        Market realmObject = realm.createObjectInternal(Market.class, ((MarketRealmProxyInterface) newObject).realmGet$name(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        MarketRealmProxyInterface realmObjectSource = (MarketRealmProxyInterface) newObject;
        MarketRealmProxyInterface realmObjectCopy = (MarketRealmProxyInterface) realmObject;

        RealmList<DefaultAppliance> defaultApplianceList = realmObjectSource.realmGet$defaultAppliance();
        if (defaultApplianceList != null) {
            RealmList<DefaultAppliance> defaultApplianceRealmList = realmObjectCopy.realmGet$defaultAppliance();
            // The target list is cleared before filling, and items are appended in source order.
            defaultApplianceRealmList.clear();
            for (int i = 0; i < defaultApplianceList.size(); i++) {
                DefaultAppliance defaultApplianceItem = defaultApplianceList.get(i);
                DefaultAppliance cachedefaultAppliance = (DefaultAppliance) cache.get(defaultApplianceItem);
                if (cachedefaultAppliance != null) {
                    defaultApplianceRealmList.add(cachedefaultAppliance);
                } else {
                    defaultApplianceRealmList.add(DefaultApplianceRealmProxy.copyOrUpdate(realm, defaultApplianceItem, update, cache));
                }
            }
        }

        // Scalars are copied straight through the proxy setters, nulls included, since
        // construction has finished on the new proxy.
        realmObjectCopy.realmSet$brand_logo(((MarketRealmProxyInterface) newObject).realmGet$brand_logo());

        RealmList<AvailableLang> availableLangList = realmObjectSource.realmGet$availableLang();
        if (availableLangList != null) {
            RealmList<AvailableLang> availableLangRealmList = realmObjectCopy.realmGet$availableLang();
            availableLangRealmList.clear();
            for (int i = 0; i < availableLangList.size(); i++) {
                AvailableLang availableLangItem = availableLangList.get(i);
                AvailableLang cacheavailableLang = (AvailableLang) cache.get(availableLangItem);
                if (cacheavailableLang != null) {
                    availableLangRealmList.add(cacheavailableLang);
                } else {
                    availableLangRealmList.add(AvailableLangRealmProxy.copyOrUpdate(realm, availableLangItem, update, cache));
                }
            }
        }

        realmObjectCopy.realmSet$default_lang(((MarketRealmProxyInterface) newObject).realmGet$default_lang());
        realmObjectCopy.realmSet$db_timestamp(((MarketRealmProxyInterface) newObject).realmGet$db_timestamp());
        realmObjectCopy.realmSet$feedback_email(((MarketRealmProxyInterface) newObject).realmGet$feedback_email());
        realmObjectCopy.realmSet$remote_control_disabled(((MarketRealmProxyInterface) newObject).realmGet$remote_control_disabled());

        RealmList<UniqueCodePrefixe> uniqueCodePrefixeList = realmObjectSource.realmGet$uniqueCodePrefixe();
        if (uniqueCodePrefixeList != null) {
            RealmList<UniqueCodePrefixe> uniqueCodePrefixeRealmList = realmObjectCopy.realmGet$uniqueCodePrefixe();
            uniqueCodePrefixeRealmList.clear();
            for (int i = 0; i < uniqueCodePrefixeList.size(); i++) {
                UniqueCodePrefixe uniqueCodePrefixeItem = uniqueCodePrefixeList.get(i);
                UniqueCodePrefixe cacheuniqueCodePrefixe = (UniqueCodePrefixe) cache.get(uniqueCodePrefixeItem);
                if (cacheuniqueCodePrefixe != null) {
                    uniqueCodePrefixeRealmList.add(cacheuniqueCodePrefixe);
                } else {
                    uniqueCodePrefixeRealmList.add(UniqueCodePrefixeRealmProxy.copyOrUpdate(realm, uniqueCodePrefixeItem, update, cache));
                }
            }
        }

        realmObjectCopy.realmSet$unique_code_enabled(((MarketRealmProxyInterface) newObject).realmGet$unique_code_enabled());

        RealmList<AuthorizedAppliance> authorizedApplianceList = realmObjectSource.realmGet$authorizedAppliance();
        if (authorizedApplianceList != null) {
            RealmList<AuthorizedAppliance> authorizedApplianceRealmList = realmObjectCopy.realmGet$authorizedAppliance();
            authorizedApplianceRealmList.clear();
            for (int i = 0; i < authorizedApplianceList.size(); i++) {
                AuthorizedAppliance authorizedApplianceItem = authorizedApplianceList.get(i);
                AuthorizedAppliance cacheauthorizedAppliance = (AuthorizedAppliance) cache.get(authorizedApplianceItem);
                if (cacheauthorizedAppliance != null) {
                    authorizedApplianceRealmList.add(cacheauthorizedAppliance);
                } else {
                    authorizedApplianceRealmList.add(AuthorizedApplianceRealmProxy.copyOrUpdate(realm, authorizedApplianceItem, update, cache));
                }
            }
        }

        realmObjectCopy.realmSet$referredMarket(((MarketRealmProxyInterface) newObject).realmGet$referredMarket());
        return realmObject;
    }

    /**
     * Writes object, and everything it links to, straight into the tables without building
     * proxies, and returns its row index. An object already managed by this Realm file just
     * returns its existing row index. Otherwise no row with the same name may exist: that case
     * goes to throwDuplicatePrimaryKeyException instead of overwriting the row.
     */
    public static long insert(Realm realm, Market object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Market.class);
        // Native table pointer taken once and reused by every static Table.native call below for
        // this row.
        long tableNativePtr = table.getNativePtr();
        MarketColumnInfo columnInfo = (MarketColumnInfo) realm.getSchema().getColumnInfo(Market.class);
        long pkColumnIndex = columnInfo.nameIndex;
        String primaryKeyValue = ((MarketRealmProxyInterface) object).realmGet$name();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A missing key creates the row, and a found key is reported as a duplicate through Table.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the lists are written, so a linked object that refers back to this Market
        // reuses this row index instead of being inserted again.
        cache.put(object, rowIndex);
        RealmList<DefaultAppliance> defaultApplianceList = ((MarketRealmProxyInterface) object).realmGet$defaultAppliance();
        if (defaultApplianceList != null) {
            // A fresh row's list starts out empty, so items are only appended. An item already in
            // the cache supplies its row index; any other item is first inserted by its type's
            // insert.
            OsList defaultApplianceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.defaultApplianceIndex);
            for (DefaultAppliance defaultApplianceItem : defaultApplianceList) {
                Long cacheItemIndexdefaultAppliance = cache.get(defaultApplianceItem);
                if (cacheItemIndexdefaultAppliance == null) {
                    cacheItemIndexdefaultAppliance = DefaultApplianceRealmProxy.insert(realm, defaultApplianceItem, cache);
                }
                defaultApplianceOsList.addRow(cacheItemIndexdefaultAppliance);
            }
        }

        // A null string is skipped rather than written, which leaves the new row's column as it
        // was created.
        String realmGet$brand_logo = ((MarketRealmProxyInterface) object).realmGet$brand_logo();
        if (realmGet$brand_logo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brand_logoIndex, rowIndex, realmGet$brand_logo, false);
        }

        RealmList<AvailableLang> availableLangList = ((MarketRealmProxyInterface) object).realmGet$availableLang();
        if (availableLangList != null) {
            OsList availableLangOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableLangIndex);
            for (AvailableLang availableLangItem : availableLangList) {
                Long cacheItemIndexavailableLang = cache.get(availableLangItem);
                if (cacheItemIndexavailableLang == null) {
                    cacheItemIndexavailableLang = AvailableLangRealmProxy.insert(realm, availableLangItem, cache);
                }
                availableLangOsList.addRow(cacheItemIndexavailableLang);
            }
        }

        String realmGet$default_lang = ((MarketRealmProxyInterface) object).realmGet$default_lang();
        if (realmGet$default_lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.default_langIndex, rowIndex, realmGet$default_lang, false);
        }
        // Primitive columns are always written because they cannot hold null.
        Table.nativeSetLong(tableNativePtr, columnInfo.db_timestampIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$db_timestamp(), false);

        String realmGet$feedback_email = ((MarketRealmProxyInterface) object).realmGet$feedback_email();
        if (realmGet$feedback_email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feedback_emailIndex, rowIndex, realmGet$feedback_email, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.remote_control_disabledIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$remote_control_disabled(), false);

        RealmList<UniqueCodePrefixe> uniqueCodePrefixeList = ((MarketRealmProxyInterface) object).realmGet$uniqueCodePrefixe();
        if (uniqueCodePrefixeList != null) {
            OsList uniqueCodePrefixeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.uniqueCodePrefixeIndex);
            for (UniqueCodePrefixe uniqueCodePrefixeItem : uniqueCodePrefixeList) {
                Long cacheItemIndexuniqueCodePrefixe = cache.get(uniqueCodePrefixeItem);
                if (cacheItemIndexuniqueCodePrefixe == null) {
                    cacheItemIndexuniqueCodePrefixe = UniqueCodePrefixeRealmProxy.insert(realm, uniqueCodePrefixeItem, cache);
                }
                uniqueCodePrefixeOsList.addRow(cacheItemIndexuniqueCodePrefixe);
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.unique_code_enabledIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$unique_code_enabled(), false);

        RealmList<AuthorizedAppliance> authorizedApplianceList = ((MarketRealmProxyInterface) object).realmGet$authorizedAppliance();
        if (authorizedApplianceList != null) {
            OsList authorizedApplianceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.authorizedApplianceIndex);
            for (AuthorizedAppliance authorizedApplianceItem : authorizedApplianceList) {
                Long cacheItemIndexauthorizedAppliance = cache.get(authorizedApplianceItem);
                if (cacheItemIndexauthorizedAppliance == null) {
                    cacheItemIndexauthorizedAppliance = AuthorizedApplianceRealmProxy.insert(realm, authorizedApplianceItem, cache);
                }
                authorizedApplianceOsList.addRow(cacheItemIndexauthorizedAppliance);
            }
        }

        String realmGet$referredMarket = ((MarketRealmProxyInterface) object).realmGet$referredMarket();
        if (realmGet$referredMarket != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.referredMarketIndex, rowIndex, realmGet$referredMarket, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert, sharing one table lookup and one column info across all objects.
     * Objects already in the cache are skipped, which also drops a repeated instance within one
     * call. Objects managed by this Realm only record their row index. Every other object follows
     * the single-object insert, duplicate-key handling included.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Market.class);
        long tableNativePtr = table.getNativePtr();
        MarketColumnInfo columnInfo = (MarketColumnInfo) realm.getSchema().getColumnInfo(Market.class);
        long pkColumnIndex = columnInfo.nameIndex;
        Market object = null;
        while (objects.hasNext()) {
            object = (Market) objects.next();
            // Uses containsKey, so an object inserted earlier in this call, or reached as a child
            // of one, is not inserted twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // The cache entry lets later objects that link to this one use its existing
                    // row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((MarketRealmProxyInterface) object).realmGet$name();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the lists for the same reason as in the single-object insert:
                // back-links from children resolve to this row.
                cache.put(object, rowIndex);
                RealmList<DefaultAppliance> defaultApplianceList = ((MarketRealmProxyInterface) object).realmGet$defaultAppliance();
                if (defaultApplianceList != null) {
                    OsList defaultApplianceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.defaultApplianceIndex);
                    for (DefaultAppliance defaultApplianceItem : defaultApplianceList) {
                        Long cacheItemIndexdefaultAppliance = cache.get(defaultApplianceItem);
                        if (cacheItemIndexdefaultAppliance == null) {
                            cacheItemIndexdefaultAppliance = DefaultApplianceRealmProxy.insert(realm, defaultApplianceItem, cache);
                        }
                        defaultApplianceOsList.addRow(cacheItemIndexdefaultAppliance);
                    }
                }

                String realmGet$brand_logo = ((MarketRealmProxyInterface) object).realmGet$brand_logo();
                if (realmGet$brand_logo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brand_logoIndex, rowIndex, realmGet$brand_logo, false);
                }

                RealmList<AvailableLang> availableLangList = ((MarketRealmProxyInterface) object).realmGet$availableLang();
                if (availableLangList != null) {
                    OsList availableLangOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableLangIndex);
                    for (AvailableLang availableLangItem : availableLangList) {
                        Long cacheItemIndexavailableLang = cache.get(availableLangItem);
                        if (cacheItemIndexavailableLang == null) {
                            cacheItemIndexavailableLang = AvailableLangRealmProxy.insert(realm, availableLangItem, cache);
                        }
                        availableLangOsList.addRow(cacheItemIndexavailableLang);
                    }
                }

                String realmGet$default_lang = ((MarketRealmProxyInterface) object).realmGet$default_lang();
                if (realmGet$default_lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.default_langIndex, rowIndex, realmGet$default_lang, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.db_timestampIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$db_timestamp(), false);

                String realmGet$feedback_email = ((MarketRealmProxyInterface) object).realmGet$feedback_email();
                if (realmGet$feedback_email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.feedback_emailIndex, rowIndex, realmGet$feedback_email, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.remote_control_disabledIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$remote_control_disabled(), false);

                RealmList<UniqueCodePrefixe> uniqueCodePrefixeList = ((MarketRealmProxyInterface) object).realmGet$uniqueCodePrefixe();
                if (uniqueCodePrefixeList != null) {
                    OsList uniqueCodePrefixeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.uniqueCodePrefixeIndex);
                    for (UniqueCodePrefixe uniqueCodePrefixeItem : uniqueCodePrefixeList) {
                        Long cacheItemIndexuniqueCodePrefixe = cache.get(uniqueCodePrefixeItem);
                        if (cacheItemIndexuniqueCodePrefixe == null) {
                            cacheItemIndexuniqueCodePrefixe = UniqueCodePrefixeRealmProxy.insert(realm, uniqueCodePrefixeItem, cache);
                        }
                        uniqueCodePrefixeOsList.addRow(cacheItemIndexuniqueCodePrefixe);
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.unique_code_enabledIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$unique_code_enabled(), false);

                RealmList<AuthorizedAppliance> authorizedApplianceList = ((MarketRealmProxyInterface) object).realmGet$authorizedAppliance();
                if (authorizedApplianceList != null) {
                    OsList authorizedApplianceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.authorizedApplianceIndex);
                    for (AuthorizedAppliance authorizedApplianceItem : authorizedApplianceList) {
                        Long cacheItemIndexauthorizedAppliance = cache.get(authorizedApplianceItem);
                        if (cacheItemIndexauthorizedAppliance == null) {
                            cacheItemIndexauthorizedAppliance = AuthorizedApplianceRealmProxy.insert(realm, authorizedApplianceItem, cache);
                        }
                        authorizedApplianceOsList.addRow(cacheItemIndexauthorizedAppliance);
                    }
                }

                String realmGet$referredMarket = ((MarketRealmProxyInterface) object).realmGet$referredMarket();
                if (realmGet$referredMarket != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.referredMarketIndex, rowIndex, realmGet$referredMarket, false);
                }
            }
        }
    }

    /**
     * Like insert, except that a row whose key matches is reused and overwritten instead of
     * rejected. Every field is written: null strings become null and a null list empties the
     * stored one, so the row ends up mirroring object. Linked items go through their own
     * insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Market object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Market.class);
        long tableNativePtr = table.getNativePtr();
        MarketColumnInfo columnInfo = (MarketColumnInfo) realm.getSchema().getColumnInfo(Market.class);
        long pkColumnIndex = columnInfo.nameIndex;
        String primaryKeyValue = ((MarketRealmProxyInterface) object).realmGet$name();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; otherwise rowIndex already points at the row to
        // overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // The OsList is opened before the source list is read, so its current size can decide
        // between in-place replacement and clear-and-refill. Example: a stored list of 2 and a
        // source of 2 give two setRow calls. A source of 3 gives removeAll and then three addRow
        // calls, and a null source gives removeAll only.
        OsList defaultApplianceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.defaultApplianceIndex);
        RealmList<DefaultAppliance> defaultApplianceList = ((MarketRealmProxyInterface) object).realmGet$defaultAppliance();
        if (defaultApplianceList != null && defaultApplianceList.size() == defaultApplianceOsList.size()) {
            int objects = defaultApplianceList.size();
            for (int i = 0; i < objects; i++) {
                DefaultAppliance defaultApplianceItem = defaultApplianceList.get(i);
                Long cacheItemIndexdefaultAppliance = cache.get(defaultApplianceItem);
                if (cacheItemIndexdefaultAppliance == null) {
                    cacheItemIndexdefaultAppliance = DefaultApplianceRealmProxy.insertOrUpdate(realm, defaultApplianceItem, cache);
                }
                defaultApplianceOsList.setRow(i, cacheItemIndexdefaultAppliance);
            }
        } else {
            defaultApplianceOsList.removeAll();
            if (defaultApplianceList != null) {
                for (DefaultAppliance defaultApplianceItem : defaultApplianceList) {
                    Long cacheItemIndexdefaultAppliance = cache.get(defaultApplianceItem);
                    if (cacheItemIndexdefaultAppliance == null) {
                        cacheItemIndexdefaultAppliance = DefaultApplianceRealmProxy.insertOrUpdate(realm, defaultApplianceItem, cache);
                    }
                    defaultApplianceOsList.addRow(cacheItemIndexdefaultAppliance);
                }
            }
        }

        String realmGet$brand_logo = ((MarketRealmProxyInterface) object).realmGet$brand_logo();
        if (realmGet$brand_logo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brand_logoIndex, rowIndex, realmGet$brand_logo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.brand_logoIndex, rowIndex, false);
        }

        // Same size-based merge as defaultAppliance, applied to availableLang.
        OsList availableLangOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableLangIndex);
        RealmList<AvailableLang> availableLangList = ((MarketRealmProxyInterface) object).realmGet$availableLang();
        if (availableLangList != null && availableLangList.size() == availableLangOsList.size()) {
            int objects = availableLangList.size();
            for (int i = 0; i < objects; i++) {
                AvailableLang availableLangItem = availableLangList.get(i);
                Long cacheItemIndexavailableLang = cache.get(availableLangItem);
                if (cacheItemIndexavailableLang == null) {
                    cacheItemIndexavailableLang = AvailableLangRealmProxy.insertOrUpdate(realm, availableLangItem, cache);
                }
                availableLangOsList.setRow(i, cacheItemIndexavailableLang);
            }
        } else {
            availableLangOsList.removeAll();
            if (availableLangList != null) {
                for (AvailableLang availableLangItem : availableLangList) {
                    Long cacheItemIndexavailableLang = cache.get(availableLangItem);
                    if (cacheItemIndexavailableLang == null) {
                        cacheItemIndexavailableLang = AvailableLangRealmProxy.insertOrUpdate(realm, availableLangItem, cache);
                    }
                    availableLangOsList.addRow(cacheItemIndexavailableLang);
                }
            }
        }

        String realmGet$default_lang = ((MarketRealmProxyInterface) object).realmGet$default_lang();
        if (realmGet$default_lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.default_langIndex, rowIndex, realmGet$default_lang, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.default_langIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.db_timestampIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$db_timestamp(), false);

        String realmGet$feedback_email = ((MarketRealmProxyInterface) object).realmGet$feedback_email();
        if (realmGet$feedback_email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feedback_emailIndex, rowIndex, realmGet$feedback_email, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.feedback_emailIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.remote_control_disabledIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$remote_control_disabled(), false);

        // Same size-based merge as defaultAppliance, applied to uniqueCodePrefixe.
        OsList uniqueCodePrefixeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.uniqueCodePrefixeIndex);
        RealmList<UniqueCodePrefixe> uniqueCodePrefixeList = ((MarketRealmProxyInterface) object).realmGet$uniqueCodePrefixe();
        if (uniqueCodePrefixeList != null && uniqueCodePrefixeList.size() == uniqueCodePrefixeOsList.size()) {
            int objects = uniqueCodePrefixeList.size();
            for (int i = 0; i < objects; i++) {
                UniqueCodePrefixe uniqueCodePrefixeItem = uniqueCodePrefixeList.get(i);
                Long cacheItemIndexuniqueCodePrefixe = cache.get(uniqueCodePrefixeItem);
                if (cacheItemIndexuniqueCodePrefixe == null) {
                    cacheItemIndexuniqueCodePrefixe = UniqueCodePrefixeRealmProxy.insertOrUpdate(realm, uniqueCodePrefixeItem, cache);
                }
                uniqueCodePrefixeOsList.setRow(i, cacheItemIndexuniqueCodePrefixe);
            }
        } else {
            uniqueCodePrefixeOsList.removeAll();
            if (uniqueCodePrefixeList != null) {
                for (UniqueCodePrefixe uniqueCodePrefixeItem : uniqueCodePrefixeList) {
                    Long cacheItemIndexuniqueCodePrefixe = cache.get(uniqueCodePrefixeItem);
                    if (cacheItemIndexuniqueCodePrefixe == null) {
                        cacheItemIndexuniqueCodePrefixe = UniqueCodePrefixeRealmProxy.insertOrUpdate(realm, uniqueCodePrefixeItem, cache);
                    }
                    uniqueCodePrefixeOsList.addRow(cacheItemIndexuniqueCodePrefixe);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.unique_code_enabledIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$unique_code_enabled(), false);

        // Same size-based merge as defaultAppliance, applied to authorizedAppliance.
        OsList authorizedApplianceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.authorizedApplianceIndex);
        RealmList<AuthorizedAppliance> authorizedApplianceList = ((MarketRealmProxyInterface) object).realmGet$authorizedAppliance();
        if (authorizedApplianceList != null && authorizedApplianceList.size() == authorizedApplianceOsList.size()) {
            int objects = authorizedApplianceList.size();
            for (int i = 0; i < objects; i++) {
                AuthorizedAppliance authorizedApplianceItem = authorizedApplianceList.get(i);
                Long cacheItemIndexauthorizedAppliance = cache.get(authorizedApplianceItem);
                if (cacheItemIndexauthorizedAppliance == null) {
                    cacheItemIndexauthorizedAppliance = AuthorizedApplianceRealmProxy.insertOrUpdate(realm, authorizedApplianceItem, cache);
                }
                authorizedApplianceOsList.setRow(i, cacheItemIndexauthorizedAppliance);
            }
        } else {
            authorizedApplianceOsList.removeAll();
            if (authorizedApplianceList != null) {
                for (AuthorizedAppliance authorizedApplianceItem : authorizedApplianceList) {
                    Long cacheItemIndexauthorizedAppliance = cache.get(authorizedApplianceItem);
                    if (cacheItemIndexauthorizedAppliance == null) {
                        cacheItemIndexauthorizedAppliance = AuthorizedApplianceRealmProxy.insertOrUpdate(realm, authorizedApplianceItem, cache);
                    }
                    authorizedApplianceOsList.addRow(cacheItemIndexauthorizedAppliance);
                }
            }
        }

        String realmGet$referredMarket = ((MarketRealmProxyInterface) object).realmGet$referredMarket();
        if (realmGet$referredMarket != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.referredMarketIndex, rowIndex, realmGet$referredMarket, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.referredMarketIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk insertOrUpdate. Each Market not yet in the cache is matched by name, created if absent,
     * and overwritten field by field as in the single-object form. The loop counter objectsSize
     * keeps the list lengths apart from the iterator parameter named objects.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Market.class);
        long tableNativePtr = table.getNativePtr();
        MarketColumnInfo columnInfo = (MarketColumnInfo) realm.getSchema().getColumnInfo(Market.class);
        long pkColumnIndex = columnInfo.nameIndex;
        Market object = null;
        while (objects.hasNext()) {
            object = (Market) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    // An object already managed by this file only has its row index recorded; none
                    // of its fields is rewritten.
                    continue;
                }
                String primaryKeyValue = ((MarketRealmProxyInterface) object).realmGet$name();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before the lists so back-links from children resolve to this row rather
                // than creating another.
                cache.put(object, rowIndex);
                OsList defaultApplianceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.defaultApplianceIndex);
                RealmList<DefaultAppliance> defaultApplianceList = ((MarketRealmProxyInterface) object).realmGet$defaultAppliance();
                if (defaultApplianceList != null && defaultApplianceList.size() == defaultApplianceOsList.size()) {
                    int objectsSize = defaultApplianceList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        DefaultAppliance defaultApplianceItem = defaultApplianceList.get(i);
                        Long cacheItemIndexdefaultAppliance = cache.get(defaultApplianceItem);
                        if (cacheItemIndexdefaultAppliance == null) {
                            cacheItemIndexdefaultAppliance = DefaultApplianceRealmProxy.insertOrUpdate(realm, defaultApplianceItem, cache);
                        }
                        defaultApplianceOsList.setRow(i, cacheItemIndexdefaultAppliance);
                    }
                } else {
                    defaultApplianceOsList.removeAll();
                    if (defaultApplianceList != null) {
                        for (DefaultAppliance defaultApplianceItem : defaultApplianceList) {
                            Long cacheItemIndexdefaultAppliance = cache.get(defaultApplianceItem);
                            if (cacheItemIndexdefaultAppliance == null) {
                                cacheItemIndexdefaultAppliance = DefaultApplianceRealmProxy.insertOrUpdate(realm, defaultApplianceItem, cache);
                            }
                            defaultApplianceOsList.addRow(cacheItemIndexdefaultAppliance);
                        }
                    }
                }

                String realmGet$brand_logo = ((MarketRealmProxyInterface) object).realmGet$brand_logo();
                if (realmGet$brand_logo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brand_logoIndex, rowIndex, realmGet$brand_logo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.brand_logoIndex, rowIndex, false);
                }

                OsList availableLangOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableLangIndex);
                RealmList<AvailableLang> availableLangList = ((MarketRealmProxyInterface) object).realmGet$availableLang();
                if (availableLangList != null && availableLangList.size() == availableLangOsList.size()) {
                    int objectsSize = availableLangList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        AvailableLang availableLangItem = availableLangList.get(i);
                        Long cacheItemIndexavailableLang = cache.get(availableLangItem);
                        if (cacheItemIndexavailableLang == null) {
                            cacheItemIndexavailableLang = AvailableLangRealmProxy.insertOrUpdate(realm, availableLangItem, cache);
                        }
                        availableLangOsList.setRow(i, cacheItemIndexavailableLang);
                    }
                } else {
                    availableLangOsList.removeAll();
                    if (availableLangList != null) {
                        for (AvailableLang availableLangItem : availableLangList) {
                            Long cacheItemIndexavailableLang = cache.get(availableLangItem);
                            if (cacheItemIndexavailableLang == null) {
                                cacheItemIndexavailableLang = AvailableLangRealmProxy.insertOrUpdate(realm, availableLangItem, cache);
                            }
                            availableLangOsList.addRow(cacheItemIndexavailableLang);
                        }
                    }
                }

                String realmGet$default_lang = ((MarketRealmProxyInterface) object).realmGet$default_lang();
                if (realmGet$default_lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.default_langIndex, rowIndex, realmGet$default_lang, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.default_langIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.db_timestampIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$db_timestamp(), false);

                String realmGet$feedback_email = ((MarketRealmProxyInterface) object).realmGet$feedback_email();
                if (realmGet$feedback_email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.feedback_emailIndex, rowIndex, realmGet$feedback_email, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.feedback_emailIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.remote_control_disabledIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$remote_control_disabled(), false);

                OsList uniqueCodePrefixeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.uniqueCodePrefixeIndex);
                RealmList<UniqueCodePrefixe> uniqueCodePrefixeList = ((MarketRealmProxyInterface) object).realmGet$uniqueCodePrefixe();
                if (uniqueCodePrefixeList != null && uniqueCodePrefixeList.size() == uniqueCodePrefixeOsList.size()) {
                    int objectsSize = uniqueCodePrefixeList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        UniqueCodePrefixe uniqueCodePrefixeItem = uniqueCodePrefixeList.get(i);
                        Long cacheItemIndexuniqueCodePrefixe = cache.get(uniqueCodePrefixeItem);
                        if (cacheItemIndexuniqueCodePrefixe == null) {
                            cacheItemIndexuniqueCodePrefixe = UniqueCodePrefixeRealmProxy.insertOrUpdate(realm, uniqueCodePrefixeItem, cache);
                        }
                        uniqueCodePrefixeOsList.setRow(i, cacheItemIndexuniqueCodePrefixe);
                    }
                } else {
                    uniqueCodePrefixeOsList.removeAll();
                    if (uniqueCodePrefixeList != null) {
                        for (UniqueCodePrefixe uniqueCodePrefixeItem : uniqueCodePrefixeList) {
                            Long cacheItemIndexuniqueCodePrefixe = cache.get(uniqueCodePrefixeItem);
                            if (cacheItemIndexuniqueCodePrefixe == null) {
                                cacheItemIndexuniqueCodePrefixe = UniqueCodePrefixeRealmProxy.insertOrUpdate(realm, uniqueCodePrefixeItem, cache);
                            }
                            uniqueCodePrefixeOsList.addRow(cacheItemIndexuniqueCodePrefixe);
                        }
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.unique_code_enabledIndex, rowIndex, ((MarketRealmProxyInterface) object).realmGet$unique_code_enabled(), false);

                OsList authorizedApplianceOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.authorizedApplianceIndex);
                RealmList<AuthorizedAppliance> authorizedApplianceList = ((MarketRealmProxyInterface) object).realmGet$authorizedAppliance();
                if (authorizedApplianceList != null && authorizedApplianceList.size() == authorizedApplianceOsList.size()) {
                    int objectsSize = authorizedApplianceList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        AuthorizedAppliance authorizedApplianceItem = authorizedApplianceList.get(i);
                        Long cacheItemIndexauthorizedAppliance = cache.get(authorizedApplianceItem);
                        if (cacheItemIndexauthorizedAppliance == null) {
                            cacheItemIndexauthorizedAppliance = AuthorizedApplianceRealmProxy.insertOrUpdate(realm, authorizedApplianceItem, cache);
                        }
                        authorizedApplianceOsList.setRow(i, cacheItemIndexauthorizedAppliance);
                    }
                } else {
                    authorizedApplianceOsList.removeAll();
                    if (authorizedApplianceList != null) {
                        for (AuthorizedAppliance authorizedApplianceItem : authorizedApplianceList) {
                            Long cacheItemIndexauthorizedAppliance = cache.get(authorizedApplianceItem);
                            if (cacheItemIndexauthorizedAppliance == null) {
                                cacheItemIndexauthorizedAppliance = AuthorizedApplianceRealmProxy.insertOrUpdate(realm, authorizedApplianceItem, cache);
                            }
                            authorizedApplianceOsList.addRow(cacheItemIndexauthorizedAppliance);
                        }
                    }
                }

                String realmGet$referredMarket = ((MarketRealmProxyInterface) object).realmGet$referredMarket();
                if (realmGet$referredMarket != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.referredMarketIndex, rowIndex, realmGet$referredMarket, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.referredMarketIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Market, following link lists at most maxDepth levels
     * down. Lists are copied only while currentDepth is below maxDepth; at maxDepth they are set
     * to null. Returns null past maxDepth or for a null source. The cache, keyed by managed
     * object, remembers the shallowest depth each object was copied at, so an object shared by
     * several parents yields one unmanaged instance.
     */
    public static Market createDetachedCopy(Market realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Market unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Market();
            // Recorded before any field is copied, so a cycle back to this object stops at the
            // cache check.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at this depth or shallower already holds at least as many
            // levels, so it is returned as is. One reached now at a shallower depth is refilled in
            // place with the deeper lists, and its minDepth is lowered. Example: first met at
            // depth 2 with maxDepth 2, its lists are null; met again at depth 1, its lists are
            // then copied one level further.
            if (currentDepth >= cachedObject.minDepth) {
                return (Market) cachedObject.object;
            }
            unmanagedObject = (Market) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        MarketRealmProxyInterface unmanagedCopy = (MarketRealmProxyInterface) unmanagedObject;
        MarketRealmProxyInterface realmSource = (MarketRealmProxyInterface) realmObject;
        // Calls the unmanaged Market's own setter, not this proxy's primary-key setter, so the
        // name can be copied.
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        // Deep copy of defaultAppliance
        if (currentDepth == maxDepth) {
            // At the depth limit the list becomes null rather than an empty list.
            unmanagedCopy.realmSet$defaultAppliance(null);
        } else {
            RealmList<DefaultAppliance> manageddefaultApplianceList = realmSource.realmGet$defaultAppliance();
            // The empty list is attached first and then filled. Each item is copied at
            // currentDepth + 1, which on this branch never exceeds maxDepth.
            RealmList<DefaultAppliance> unmanageddefaultApplianceList = new RealmList<DefaultAppliance>();
            unmanagedCopy.realmSet$defaultAppliance(unmanageddefaultApplianceList);
            int nextDepth = currentDepth + 1;
            int size = manageddefaultApplianceList.size();
            for (int i = 0; i < size; i++) {
                DefaultAppliance item = DefaultApplianceRealmProxy.createDetachedCopy(manageddefaultApplianceList.get(i), nextDepth, maxDepth, cache);
                unmanageddefaultApplianceList.add(item);
            }
        }

        unmanagedCopy.realmSet$brand_logo(realmSource.realmGet$brand_logo());

        // Deep copy of availableLang
        if (currentDepth == maxDepth) {
            // Same depth cut-off as defaultAppliance.
            unmanagedCopy.realmSet$availableLang(null);
        } else {
            RealmList<AvailableLang> managedavailableLangList = realmSource.realmGet$availableLang();
            RealmList<AvailableLang> unmanagedavailableLangList = new RealmList<AvailableLang>();
            unmanagedCopy.realmSet$availableLang(unmanagedavailableLangList);
            int nextDepth = currentDepth + 1;
            int size = managedavailableLangList.size();
            for (int i = 0; i < size; i++) {
                AvailableLang item = AvailableLangRealmProxy.createDetachedCopy(managedavailableLangList.get(i), nextDepth, maxDepth, cache);
                unmanagedavailableLangList.add(item);
            }
        }

        unmanagedCopy.realmSet$default_lang(realmSource.realmGet$default_lang());
        unmanagedCopy.realmSet$db_timestamp(realmSource.realmGet$db_timestamp());
        unmanagedCopy.realmSet$feedback_email(realmSource.realmGet$feedback_email());
        unmanagedCopy.realmSet$remote_control_disabled(realmSource.realmGet$remote_control_disabled());

        // Deep copy of uniqueCodePrefixe
        if (currentDepth == maxDepth) {
            // Same depth cut-off as defaultAppliance.
            unmanagedCopy.realmSet$uniqueCodePrefixe(null);
        } else {
            RealmList<UniqueCodePrefixe> manageduniqueCodePrefixeList = realmSource.realmGet$uniqueCodePrefixe();
            RealmList<UniqueCodePrefixe> unmanageduniqueCodePrefixeList = new RealmList<UniqueCodePrefixe>();
            unmanagedCopy.realmSet$uniqueCodePrefixe(unmanageduniqueCodePrefixeList);
            int nextDepth = currentDepth + 1;
            int size = manageduniqueCodePrefixeList.size();
            for (int i = 0; i < size; i++) {
                UniqueCodePrefixe item = UniqueCodePrefixeRealmProxy.createDetachedCopy(manageduniqueCodePrefixeList.get(i), nextDepth, maxDepth, cache);
                unmanageduniqueCodePrefixeList.add(item);
            }
        }

        unmanagedCopy.realmSet$unique_code_enabled(realmSource.realmGet$unique_code_enabled());

        // Deep copy of authorizedAppliance
        if (currentDepth == maxDepth) {
            // Same depth cut-off as defaultAppliance.
            unmanagedCopy.realmSet$authorizedAppliance(null);
        } else {
            RealmList<AuthorizedAppliance> managedauthorizedApplianceList = realmSource.realmGet$authorizedAppliance();
            RealmList<AuthorizedAppliance> unmanagedauthorizedApplianceList = new RealmList<AuthorizedAppliance>();
            unmanagedCopy.realmSet$authorizedAppliance(unmanagedauthorizedApplianceList);
            int nextDepth = currentDepth + 1;
            int size = managedauthorizedApplianceList.size();
            for (int i = 0; i < size; i++) {
                AuthorizedAppliance item = AuthorizedApplianceRealmProxy.createDetachedCopy(managedauthorizedApplianceList.get(i), nextDepth, maxDepth, cache);
                unmanagedauthorizedApplianceList.add(item);
            }
        }

        unmanagedCopy.realmSet$referredMarket(realmSource.realmGet$referredMarket());
        return unmanagedObject;
    }

    /**
     * Writes every field except the name from newObject onto the managed realmObject, and returns
     * realmObject. Lists of equal size are overwritten slot by slot with set; other lists are
     * cleared and refilled, and a null source list empties the target. Each linked item comes from
     * the cache or is merged through its type's copyOrUpdate with update true, so nested objects
     * with matching keys are updated as well.
     */
    static Market update(Realm realm, Market realmObject, Market newObject, Map<RealmModel, RealmObjectProxy> cache) {
        MarketRealmProxyInterface realmObjectTarget = (MarketRealmProxyInterface) realmObject;
        MarketRealmProxyInterface realmObjectSource = (MarketRealmProxyInterface) newObject;
        RealmList<DefaultAppliance> defaultApplianceList = realmObjectSource.realmGet$defaultAppliance();
        RealmList<DefaultAppliance> defaultApplianceRealmList = realmObjectTarget.realmGet$defaultAppliance();
        // Example: a target holding 2 appliances and a source of 2 get set(0) and set(1); a source
        // of 3 clears the target and adds three.
        if (defaultApplianceList != null && defaultApplianceList.size() == defaultApplianceRealmList.size()) {
            int objectsSize = defaultApplianceList.size();
            for (int i = 0; i < objectsSize; i++) {
                DefaultAppliance defaultApplianceItem = defaultApplianceList.get(i);
                DefaultAppliance cachedefaultAppliance = (DefaultAppliance) cache.get(defaultApplianceItem);
                if (cachedefaultAppliance != null) {
                    defaultApplianceRealmList.set(i, cachedefaultAppliance);
                } else {
                    defaultApplianceRealmList.set(i, DefaultApplianceRealmProxy.copyOrUpdate(realm, defaultApplianceItem, true, cache));
                }
            }
        } else {
            defaultApplianceRealmList.clear();
            if (defaultApplianceList != null) {
                for (int i = 0; i < defaultApplianceList.size(); i++) {
                    DefaultAppliance defaultApplianceItem = defaultApplianceList.get(i);
                    DefaultAppliance cachedefaultAppliance = (DefaultAppliance) cache.get(defaultApplianceItem);
                    if (cachedefaultAppliance != null) {
                        defaultApplianceRealmList.add(cachedefaultAppliance);
                    } else {
                        defaultApplianceRealmList.add(DefaultApplianceRealmProxy.copyOrUpdate(realm, defaultApplianceItem, true, cache));
                    }
                }
            }
        }
        // Scalars are copied as they are, nulls included, because the target is an existing row
        // that may hold older values.
        realmObjectTarget.realmSet$brand_logo(realmObjectSource.realmGet$brand_logo());
        RealmList<AvailableLang> availableLangList = realmObjectSource.realmGet$availableLang();
        RealmList<AvailableLang> availableLangRealmList = realmObjectTarget.realmGet$availableLang();
        // Same size-based merge as defaultAppliance, applied to availableLang.
        if (availableLangList != null && availableLangList.size() == availableLangRealmList.size()) {
            int objectsSize = availableLangList.size();
            for (int i = 0; i < objectsSize; i++) {
                AvailableLang availableLangItem = availableLangList.get(i);
                AvailableLang cacheavailableLang = (AvailableLang) cache.get(availableLangItem);
                if (cacheavailableLang != null) {
                    availableLangRealmList.set(i, cacheavailableLang);
                } else {
                    availableLangRealmList.set(i, AvailableLangRealmProxy.copyOrUpdate(realm, availableLangItem, true, cache));
                }
            }
        } else {
            availableLangRealmList.clear();
            if (availableLangList != null) {
                for (int i = 0; i < availableLangList.size(); i++) {
                    AvailableLang availableLangItem = availableLangList.get(i);
                    AvailableLang cacheavailableLang = (AvailableLang) cache.get(availableLangItem);
                    if (cacheavailableLang != null) {
                        availableLangRealmList.add(cacheavailableLang);
                    } else {
                        availableLangRealmList.add(AvailableLangRealmProxy.copyOrUpdate(realm, availableLangItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$default_lang(realmObjectSource.realmGet$default_lang());
        realmObjectTarget.realmSet$db_timestamp(realmObjectSource.realmGet$db_timestamp());
        realmObjectTarget.realmSet$feedback_email(realmObjectSource.realmGet$feedback_email());
        realmObjectTarget.realmSet$remote_control_disabled(realmObjectSource.realmGet$remote_control_disabled());
        RealmList<UniqueCodePrefixe> uniqueCodePrefixeList = realmObjectSource.realmGet$uniqueCodePrefixe();
        RealmList<UniqueCodePrefixe> uniqueCodePrefixeRealmList = realmObjectTarget.realmGet$uniqueCodePrefixe();
        // Same size-based merge as defaultAppliance, applied to uniqueCodePrefixe.
        if (uniqueCodePrefixeList != null && uniqueCodePrefixeList.size() == uniqueCodePrefixeRealmList.size()) {
            int objectsSize = uniqueCodePrefixeList.size();
            for (int i = 0; i < objectsSize; i++) {
                UniqueCodePrefixe uniqueCodePrefixeItem = uniqueCodePrefixeList.get(i);
                UniqueCodePrefixe cacheuniqueCodePrefixe = (UniqueCodePrefixe) cache.get(uniqueCodePrefixeItem);
                if (cacheuniqueCodePrefixe != null) {
                    uniqueCodePrefixeRealmList.set(i, cacheuniqueCodePrefixe);
                } else {
                    uniqueCodePrefixeRealmList.set(i, UniqueCodePrefixeRealmProxy.copyOrUpdate(realm, uniqueCodePrefixeItem, true, cache));
                }
            }
        } else {
            uniqueCodePrefixeRealmList.clear();
            if (uniqueCodePrefixeList != null) {
                for (int i = 0; i < uniqueCodePrefixeList.size(); i++) {
                    UniqueCodePrefixe uniqueCodePrefixeItem = uniqueCodePrefixeList.get(i);
                    UniqueCodePrefixe cacheuniqueCodePrefixe = (UniqueCodePrefixe) cache.get(uniqueCodePrefixeItem);
                    if (cacheuniqueCodePrefixe != null) {
                        uniqueCodePrefixeRealmList.add(cacheuniqueCodePrefixe);
                    } else {
                        uniqueCodePrefixeRealmList.add(UniqueCodePrefixeRealmProxy.copyOrUpdate(realm, uniqueCodePrefixeItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$unique_code_enabled(realmObjectSource.realmGet$unique_code_enabled());
        RealmList<AuthorizedAppliance> authorizedApplianceList = realmObjectSource.realmGet$authorizedAppliance();
        RealmList<AuthorizedAppliance> authorizedApplianceRealmList = realmObjectTarget.realmGet$authorizedAppliance();
        // Same size-based merge as defaultAppliance, applied to authorizedAppliance.
        if (authorizedApplianceList != null && authorizedApplianceList.size() == authorizedApplianceRealmList.size()) {
            int objectsSize = authorizedApplianceList.size();
            for (int i = 0; i < objectsSize; i++) {
                AuthorizedAppliance authorizedApplianceItem = authorizedApplianceList.get(i);
                AuthorizedAppliance cacheauthorizedAppliance = (AuthorizedAppliance) cache.get(authorizedApplianceItem);
                if (cacheauthorizedAppliance != null) {
                    authorizedApplianceRealmList.set(i, cacheauthorizedAppliance);
                } else {
                    authorizedApplianceRealmList.set(i, AuthorizedApplianceRealmProxy.copyOrUpdate(realm, authorizedApplianceItem, true, cache));
                }
            }
        } else {
            authorizedApplianceRealmList.clear();
            if (authorizedApplianceList != null) {
                for (int i = 0; i < authorizedApplianceList.size(); i++) {
                    AuthorizedAppliance authorizedApplianceItem = authorizedApplianceList.get(i);
                    AuthorizedAppliance cacheauthorizedAppliance = (AuthorizedAppliance) cache.get(authorizedApplianceItem);
                    if (cacheauthorizedAppliance != null) {
                        authorizedApplianceRealmList.add(cacheauthorizedAppliance);
                    } else {
                        authorizedApplianceRealmList.add(AuthorizedApplianceRealmProxy.copyOrUpdate(realm, authorizedApplianceItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$referredMarket(realmObjectSource.realmGet$referredMarket());
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a deleted or unusable proxy instead of reading its row. Lists
     * appear only by size, for example {defaultAppliance:RealmList<DefaultAppliance>[3]}, and null
     * strings appear as the text null.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Market = proxy[");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultAppliance:");
        stringBuilder.append("RealmList<DefaultAppliance>[").append(realmGet$defaultAppliance().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brand_logo:");
        stringBuilder.append(realmGet$brand_logo() != null ? realmGet$brand_logo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{availableLang:");
        stringBuilder.append("RealmList<AvailableLang>[").append(realmGet$availableLang().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{default_lang:");
        stringBuilder.append(realmGet$default_lang() != null ? realmGet$default_lang() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{db_timestamp:");
        stringBuilder.append(realmGet$db_timestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedback_email:");
        stringBuilder.append(realmGet$feedback_email() != null ? realmGet$feedback_email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remote_control_disabled:");
        stringBuilder.append(realmGet$remote_control_disabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uniqueCodePrefixe:");
        stringBuilder.append("RealmList<UniqueCodePrefixe>[").append(realmGet$uniqueCodePrefixe().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unique_code_enabled:");
        stringBuilder.append(realmGet$unique_code_enabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{authorizedAppliance:");
        stringBuilder.append("RealmList<AuthorizedAppliance>[").append(realmGet$authorizedAppliance().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{referredMarket:");
        stringBuilder.append(realmGet$referredMarket() != null ? realmGet$referredMarket() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding that the static methods here use to reach the realm and row of any
     * Market proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its field values: the Realm file path, the table name and the
     * row index. Two proxies on the same row hash alike, which matches equals. The row index is
     * folded to 32 bits by xoring its two halves, so for rowIndex 5 the last step adds 5 to 31
     * times the running result.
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
     * Two proxies are equal only when both are MarketRealmProxy instances bound to the same Realm
     * path, table and row index. Field contents are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass rather than using instanceof, so an unmanaged Market is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        MarketRealmProxy aMarket = (MarketRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMarket.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMarket.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aMarket.proxyState.getRow$realm().getIndex())  return false;

        return true;
    }
}
