/*
 * Maps the NewsRecipe model onto one Realm table row with seventeen columns: four strings, nine
 * link lists to NewsRealmString, three more strings and one boolean. A managed instance is bound
 * to a Realm, a row and a NewsRecipeColumnInfo by realm$injectObjectContext, and its
 * realmGet$/realmSet$ methods then read and write that row by stored column index. Static helpers
 * bring data in from JSON objects, JSON streams, unmanaged objects (copy, copyOrUpdate) and raw
 * native inserts (insert, insertOrUpdate), while createDetachedCopy takes data out into unmanaged
 * objects up to a depth limit. The copy, insert and detach helpers pass one cache map down to
 * NewsRealmStringRealmProxy so that an element reached twice in one operation is handled once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.modnews.beans.NewsRealmString;
import com.zensavo.modnews.beans.NewsRecipe;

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
 * Subclass of the NewsRecipe bean whose instances stand for one stored row: values live in the row
 * and are reached through the realmGet$/realmSet$ methods, and equality and hashing go by Realm
 * path, table name and row index rather than by field values.
 */
@SuppressWarnings("all")
public class NewsRecipeRealmProxy extends com.zensavo.modnews.beans.NewsRecipe
    implements RealmObjectProxy, NewsRecipeRealmProxyInterface {

    /**
     * Holds the column index of each NewsRecipe property as found in the opened schema, so
     * accessors and insert helpers use stored numbers instead of looking up names on every read or
     * write.
     */
    static final class NewsRecipeColumnInfo extends ColumnInfo {
        /**
         * Filled once by the schema constructor or copied over by copy(); every accessor and
         * insert helper reads these, so a new persisted property needs a field here, a lookup in
         * the schema constructor and a line in copy().
         */
        long idIndex;
        long nameIndex;
        long langIndex;
        long marketIndex;
        long appliancesIndex;
        long applianceGroupsIndex;
        long binariesIndex;
        long mediasIndex;
        long originsIndex;
        long packsIndex;
        long tagsIndex;
        long termsIndex;
        long variantsIndex;
        long versionIndex;
        long domainIndex;
        long resource_uriIndex;
        long food_cookingIndex;

        /**
         * Resolves every column by name from the NewsRecipe object schema; the class name passed
         * to getObjectSchemaInfo must equal the one given to the schema builder in
         * createExpectedObjectSchemaInfo.
         */
        NewsRecipeColumnInfo(OsSchemaInfo schemaInfo) {
            // 17 is the number of columns registered below: 4 leading strings, 9 lists, 3 trailing
            // strings and 1 boolean.
            super(17);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NewsRecipe");
            // addColumnDetails returns the index found for the name in objectSchemaInfo, so the
            // value comes from the stored schema, not from the position of this call.
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.langIndex = addColumnDetails("lang", objectSchemaInfo);
            this.marketIndex = addColumnDetails("market", objectSchemaInfo);
            this.appliancesIndex = addColumnDetails("appliances", objectSchemaInfo);
            this.applianceGroupsIndex = addColumnDetails("applianceGroups", objectSchemaInfo);
            this.binariesIndex = addColumnDetails("binaries", objectSchemaInfo);
            this.mediasIndex = addColumnDetails("medias", objectSchemaInfo);
            this.originsIndex = addColumnDetails("origins", objectSchemaInfo);
            this.packsIndex = addColumnDetails("packs", objectSchemaInfo);
            this.tagsIndex = addColumnDetails("tags", objectSchemaInfo);
            this.termsIndex = addColumnDetails("terms", objectSchemaInfo);
            this.variantsIndex = addColumnDetails("variants", objectSchemaInfo);
            this.versionIndex = addColumnDetails("version", objectSchemaInfo);
            this.domainIndex = addColumnDetails("domain", objectSchemaInfo);
            this.resource_uriIndex = addColumnDetails("resource_uri", objectSchemaInfo);
            this.food_cookingIndex = addColumnDetails("food_cooking", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base constructor takes the mutability flag,
         * and the index values are transferred afterwards by copy(src, this).
         */
        NewsRecipeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call every index field of the new instance would keep its Java default
            // of 0.
            copy(src, this);
        }

        /**
         * Returns a new NewsRecipeColumnInfo carrying this instance's indices with the requested
         * mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new NewsRecipeColumnInfo(this, mutable);
        }

        /**
         * Copies all seventeen index fields from one instance to another; both arguments are cast,
         * so a ColumnInfo built for another model class fails with ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final NewsRecipeColumnInfo src = (NewsRecipeColumnInfo) rawSrc;
            final NewsRecipeColumnInfo dst = (NewsRecipeColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.langIndex = src.langIndex;
            dst.marketIndex = src.marketIndex;
            dst.appliancesIndex = src.appliancesIndex;
            dst.applianceGroupsIndex = src.applianceGroupsIndex;
            dst.binariesIndex = src.binariesIndex;
            dst.mediasIndex = src.mediasIndex;
            dst.originsIndex = src.originsIndex;
            dst.packsIndex = src.packsIndex;
            dst.tagsIndex = src.tagsIndex;
            dst.termsIndex = src.termsIndex;
            dst.variantsIndex = src.variantsIndex;
            dst.versionIndex = src.versionIndex;
            dst.domainIndex = src.domainIndex;
            dst.resource_uriIndex = src.resource_uriIndex;
            dst.food_cookingIndex = src.food_cookingIndex;
        }
    }

    /**
     * Built once at class load and handed out by getExpectedObjectSchemaInfo; it describes the
     * columns this proxy expects the NewsRecipe table to have.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in schema order, exposed by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled in the same order as the builder calls in createExpectedObjectSchemaInfo,
        // seventeen names in all; a property added there belongs here too.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("lang");
        fieldNames.add("market");
        fieldNames.add("appliances");
        fieldNames.add("applianceGroups");
        fieldNames.add("binaries");
        fieldNames.add("medias");
        fieldNames.add("origins");
        fieldNames.add("packs");
        fieldNames.add("tags");
        fieldNames.add("terms");
        fieldNames.add("variants");
        fieldNames.add("version");
        fieldNames.add("domain");
        fieldNames.add("resource_uri");
        fieldNames.add("food_cooking");
        // Wrapped unmodifiable so callers of getFieldNames cannot alter the shared static list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for the Realm this object is bound to; null until realm$injectObjectContext
     * runs, so accessors must not be called before that.
     */
    private NewsRecipeColumnInfo columnInfo;
    /**
     * Link to the owning Realm and row plus the construction flags; every accessor dereferences
     * it, so it has to be set before any realmGet$ or realmSet$ call.
     */
    private ProxyState<com.zensavo.modnews.beans.NewsRecipe> proxyState;
    /**
     * Lazily built wrappers for the nine list columns; each is created on the first realmGet$ call
     * for its list and reused afterwards, so repeated getter calls return the same RealmList
     * object.
     */
    private RealmList<NewsRealmString> appliancesRealmList;
    private RealmList<NewsRealmString> applianceGroupsRealmList;
    private RealmList<NewsRealmString> binariesRealmList;
    private RealmList<NewsRealmString> mediasRealmList;
    private RealmList<NewsRealmString> originsRealmList;
    private RealmList<NewsRealmString> packsRealmList;
    private RealmList<NewsRealmString> tagsRealmList;
    private RealmList<NewsRealmString> termsRealmList;
    private RealmList<NewsRealmString> variantsRealmList;

    /**
     * Package-private; by the time this body runs, proxyState must already have been assigned
     * through realm$injectObjectContext, otherwise the call below throws NullPointerException.
     */
    NewsRecipeRealmProxy() {
        // Marks the end of construction: before this, setters treat writes as defaults and consult
        // acceptDefaultValue and the exclude list; after it they perform ordinary checked writes.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this instance to the Realm, row, column info and construction flags held in
     * BaseRealm.objectContext; it returns at once when proxyState is already set, so a second call
     * keeps the first binding.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The ColumnInfo read from the context is cast to NewsRecipeColumnInfo, so the context
        // must have been prepared for this model class or the cast fails.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (NewsRecipeColumnInfo) context.getColumnInfo();
        // The ProxyState is created and filled here, before any accessor can run, because every
        // getter and setter goes through it.
        this.proxyState = new ProxyState<com.zensavo.modnews.beans.NewsRecipe>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values matter only while the object is under construction: acceptDefaultValue
        // gates every setter, and the exclude list gates only the list setters.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the id column of the bound row; checkIfValid runs first so an unusable Realm is
     * reported before the row is touched.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The id column is nullable in the schema, so the result may be null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Writes id on the bound row in one of three ways: dropped during construction when defaults
     * are refused, written straight to the table during construction otherwise, and a checked
     * write on the row after construction.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, values assigned while the model object is being
            // constructed are ignored, so they never reach the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the Table with the row's index and a
            // trailing true flag instead of through the Row setters used later.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null is stored as a column null because the id column is nullable.
                row.getTable().setNull(columnInfo.idIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.idIndex, row.getIndex(), value, true);
            return;
        }
        // After construction the Realm is checked before the row is written, the same guard the
        // getter uses.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.idIndex, value);
    }

    /**
     * Same read path as realmGet$id, against nameIndex; may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Same three-way logic as realmSet$id: ignored during construction without acceptDefaultValue,
     * table write during construction otherwise, checked row write afterwards; null becomes a
     * column null.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    /**
     * Reads the nullable lang column of the bound row after the Realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$lang() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.langIndex);
    }

    /**
     * Writes lang following the same construction and post-construction branches as the other
     * string setters.
     */
    public void realmSet$lang(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.langIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.langIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.langIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.langIndex, value);
    }

    /**
     * Reads the nullable market column of the bound row after the Realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$market() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.marketIndex);
    }

    /**
     * Writes market; during construction with defaults refused the value is dropped without
     * touching the row.
     */
    public void realmSet$market(String value) {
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
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.marketIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.marketIndex, value);
    }

    /**
     * Returns the appliances link list of the bound row, wrapping the native OsList in a RealmList
     * on the first call and keeping it in appliancesRealmList; later calls skip getModelList and
     * return that same wrapper.
     */
    @SuppressWarnings("cast")
    public RealmList<NewsRealmString> realmGet$appliances() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (appliancesRealmList != null) {
            return appliancesRealmList;
        } else {
            // getModelList gives the row's native list of links for the column; changes made
            // through the wrapper go to the stored row.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.appliancesIndex);
            // The wrapper is typed with NewsRealmString.class so elements read from it come back
            // as that model.
            appliancesRealmList = new RealmList<com.zensavo.modnews.beans.NewsRealmString>(NewsRealmString.class, osList, proxyState.getRealm$realm());
            return appliancesRealmList;
        }
    }

    /**
     * Replaces the appliances links of the bound row with the elements of value, and null empties
     * the list; during construction the call is skipped when defaults are refused or the field is
     * excluded, and unmanaged elements are copied into this Realm first.
     */
    public void realmSet$appliances(RealmList<NewsRealmString> value) {
        if (proxyState.isUnderConstruction()) {
            // Construction-time list writes obey the same acceptDefaultValue gate as the string
            // setters.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipping excluded fields keeps a construction-time value from filling a list the
            // caller will set next; createOrUpdateUsingJsonObject puts every list key present in
            // its JSON into the exclude list it passes on.
            if (proxyState.getExcludeFields$realm().contains("appliances")) {
                return;
            }
            // Only an unmanaged list needs converting; a managed list already holds managed
            // elements.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.zensavo.modnews.beans.NewsRealmString> original = value;
                // A new unmanaged RealmList receives the converted elements, so the caller's list
                // itself is not modified.
                value = new RealmList<com.zensavo.modnews.beans.NewsRealmString>();
                for (com.zensavo.modnews.beans.NewsRealmString item : original) {
                    // Nulls and already managed items are kept as they are; every unmanaged item
                    // is replaced by the managed object copyToRealm returns.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here on construction-time and ordinary calls share the same write logic.
        proxyState.getRealm$realm().checkIfValid();
        // links is the live native list of the row; its size decides between overwriting in place
        // and rebuilding.
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.appliancesIndex);
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing
            // the receiver list can be wrong if the input and target list are backed by the
            // same list.
            int objects = value.size();
            // Example: three current links and a three-element value gives setRow at positions 0,
            // 1 and 2 with nothing removed.
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                // checkValidObject runs before the cast to RealmObjectProxy, so an element it
                // rejects stops the loop before its row index is read, while links already
                // overwritten stay overwritten.
                proxyState.checkValidObject(linkedObject);
                // A link stores only the element's row index, taken from the element's own
                // ProxyState.
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Example: two current links and a three-element value removes both and then appends
            // three; an empty value with a non-empty list just removes.
            links.removeAll();
            // Reached for a null value after removeAll, so passing null clears the list rather
            // than leaving it unchanged.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // addRow appends in the order of value, so index i of value becomes position i of
                // the stored list.
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the applianceGroups link list, building and caching its RealmList wrapper on the
     * first call exactly as realmGet$appliances does.
     */
    @SuppressWarnings("cast")
    public RealmList<NewsRealmString> realmGet$applianceGroups() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (applianceGroupsRealmList != null) {
            return applianceGroupsRealmList;
        } else {
            // The native list is fetched only when no wrapper has been cached yet.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.applianceGroupsIndex);
            applianceGroupsRealmList = new RealmList<com.zensavo.modnews.beans.NewsRealmString>(NewsRealmString.class, osList, proxyState.getRealm$realm());
            return applianceGroupsRealmList;
        }
    }

    /**
     * Replaces the applianceGroups links with the elements of value; null empties the list, and
     * the construction-time gates and element conversion match realmSet$appliances.
     */
    public void realmSet$applianceGroups(RealmList<NewsRealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded when applianceGroups was named in the exclude list handed to the object
            // context.
            if (proxyState.getExcludeFields$realm().contains("applianceGroups")) {
                return;
            }
            // Unmanaged elements are copied into this Realm so that each element has a row index
            // to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.zensavo.modnews.beans.NewsRealmString> original = value;
                value = new RealmList<com.zensavo.modnews.beans.NewsRealmString>();
                for (com.zensavo.modnews.beans.NewsRealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.applianceGroupsIndex);
        // Equal sizes take the in-place path; for example a two-element list replacing two links
        // leaves the list length at two throughout.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing
            // the receiver list can be wrong if the input and target list are backed by the
            // same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                // Each element is validated against this proxy's Realm before its row index is
                // used.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Differing sizes or a null value rebuild the list from empty.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the binaries link list through the cached wrapper in binariesRealmList, creating it
     * on first use.
     */
    @SuppressWarnings("cast")
    public RealmList<NewsRealmString> realmGet$binaries() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (binariesRealmList != null) {
            return binariesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.binariesIndex);
            // The wrapper is kept so later reads return the same instance without a second native
            // lookup.
            binariesRealmList = new RealmList<com.zensavo.modnews.beans.NewsRealmString>(NewsRealmString.class, osList, proxyState.getRealm$realm());
            return binariesRealmList;
        }
    }

    /**
     * Replaces the binaries links with the elements of value under the same construction gates,
     * conversion and size-based strategy as the other list setters.
     */
    public void realmSet$binaries(RealmList<NewsRealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("binaries")) {
                return;
            }
            // A managed value is used as is; only an unmanaged one is rebuilt element by element.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.zensavo.modnews.beans.NewsRealmString> original = value;
                value = new RealmList<com.zensavo.modnews.beans.NewsRealmString>();
                for (com.zensavo.modnews.beans.NewsRealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.binariesIndex);
        // Example: value holding one element and a stored list of one link leads to a single
        // setRow at position 0.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing
            // the receiver list can be wrong if the input and target list are backed by the
            // same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Example: value of four elements against an empty stored list removes nothing and
            // then appends four links.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the medias link list through the cached wrapper in mediasRealmList, creating it on
     * first use.
     */
    @SuppressWarnings("cast")
    public RealmList<NewsRealmString> realmGet$medias() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mediasRealmList != null) {
            return mediasRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mediasIndex);
            mediasRealmList = new RealmList<com.zensavo.modnews.beans.NewsRealmString>(NewsRealmString.class, osList, proxyState.getRealm$realm());
            return mediasRealmList;
        }
    }

    /**
     * Replaces the medias links with the elements of value; null empties the list, and
     * construction-time calls may be skipped or convert unmanaged elements first.
     */
    public void realmSet$medias(RealmList<NewsRealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("medias")) {
                return;
            }
            // Conversion happens only during construction; an unmanaged list passed after
            // construction goes straight to the validation below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.zensavo.modnews.beans.NewsRealmString> original = value;
                value = new RealmList<com.zensavo.modnews.beans.NewsRealmString>();
                for (com.zensavo.modnews.beans.NewsRealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.mediasIndex);
        // Same sizes: positions are overwritten one by one, which stays correct when value and the
        // stored list are the same backing list.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing
            // the receiver list can be wrong if the input and target list are backed by the
            // same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise all links are removed before any are added back.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the origins link list through the cached wrapper in originsRealmList, creating it on
     * first use.
     */
    @SuppressWarnings("cast")
    public RealmList<NewsRealmString> realmGet$origins() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (originsRealmList != null) {
            return originsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.originsIndex);
            originsRealmList = new RealmList<com.zensavo.modnews.beans.NewsRealmString>(NewsRealmString.class, osList, proxyState.getRealm$realm());
            return originsRealmList;
        }
    }

    /**
     * Replaces the origins links with the elements of value, following the same steps as the other
     * list setters.
     */
    public void realmSet$origins(RealmList<NewsRealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("origins")) {
                return;
            }
            // Null items in an unmanaged list are carried over unchanged rather than copied.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.zensavo.modnews.beans.NewsRealmString> original = value;
                value = new RealmList<com.zensavo.modnews.beans.NewsRealmString>();
                for (com.zensavo.modnews.beans.NewsRealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.originsIndex);
        // Example: zero stored links and an empty value match in size, so the loop runs zero times
        // and the list stays empty.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing
            // the receiver list can be wrong if the input and target list are backed by the
            // same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A null value ends right after this removal with the list empty.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the packs link list through the cached wrapper in packsRealmList, creating it on
     * first use.
     */
    @SuppressWarnings("cast")
    public RealmList<NewsRealmString> realmGet$packs() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (packsRealmList != null) {
            return packsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.packsIndex);
            packsRealmList = new RealmList<com.zensavo.modnews.beans.NewsRealmString>(NewsRealmString.class, osList, proxyState.getRealm$realm());
            return packsRealmList;
        }
    }

    /**
     * Replaces the packs links with the elements of value; during construction the excluded check
     * uses the literal name packs.
     */
    public void realmSet$packs(RealmList<NewsRealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("packs")) {
                return;
            }
            // Each unmanaged element yields a managed copy via copyToRealm before linking.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.zensavo.modnews.beans.NewsRealmString> original = value;
                value = new RealmList<com.zensavo.modnews.beans.NewsRealmString>();
                for (com.zensavo.modnews.beans.NewsRealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.packsIndex);
        // Sizes equal: each position i is overwritten with the row index of value.get(i).
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing
            // the receiver list can be wrong if the input and target list are backed by the
            // same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Sizes differ: the stored list is emptied and refilled in the order of value.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the tags link list through the cached wrapper in tagsRealmList, creating it on first
     * use.
     */
    @SuppressWarnings("cast")
    public RealmList<NewsRealmString> realmGet$tags() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (tagsRealmList != null) {
            return tagsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.tagsIndex);
            tagsRealmList = new RealmList<com.zensavo.modnews.beans.NewsRealmString>(NewsRealmString.class, osList, proxyState.getRealm$realm());
            return tagsRealmList;
        }
    }

    /**
     * Replaces the tags links with the elements of value under the shared list-setter rules; null
     * empties the list.
     */
    public void realmSet$tags(RealmList<NewsRealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("tags")) {
                return;
            }
            // Unmanaged lists are rebuilt during construction so no unmanaged element reaches the
            // link-writing code.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.zensavo.modnews.beans.NewsRealmString> original = value;
                value = new RealmList<com.zensavo.modnews.beans.NewsRealmString>();
                for (com.zensavo.modnews.beans.NewsRealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.tagsIndex);
        // Example: a five-element value over five stored links rewrites all five positions without
        // shrinking the list in between.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing
            // the receiver list can be wrong if the input and target list are backed by the
            // same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Example: a null value over three stored links removes all three and returns.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the terms link list through the cached wrapper in termsRealmList, creating it on
     * first use.
     */
    @SuppressWarnings("cast")
    public RealmList<NewsRealmString> realmGet$terms() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (termsRealmList != null) {
            return termsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.termsIndex);
            termsRealmList = new RealmList<com.zensavo.modnews.beans.NewsRealmString>(NewsRealmString.class, osList, proxyState.getRealm$realm());
            return termsRealmList;
        }
    }

    /**
     * Replaces the terms links with the elements of value, using the same gates, conversion and
     * size-based write as the other list setters.
     */
    public void realmSet$terms(RealmList<NewsRealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("terms")) {
                return;
            }
            // A managed value bypasses conversion even during construction.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.zensavo.modnews.beans.NewsRealmString> original = value;
                value = new RealmList<com.zensavo.modnews.beans.NewsRealmString>();
                for (com.zensavo.modnews.beans.NewsRealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.termsIndex);
        // Only when value is non-null and the sizes match are positions overwritten in place.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing
            // the receiver list can be wrong if the input and target list are backed by the
            // same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // All other cases begin by removing every stored link.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the variants link list through the cached wrapper in variantsRealmList, creating it
     * on first use.
     */
    @SuppressWarnings("cast")
    public RealmList<NewsRealmString> realmGet$variants() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (variantsRealmList != null) {
            return variantsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.variantsIndex);
            variantsRealmList = new RealmList<com.zensavo.modnews.beans.NewsRealmString>(NewsRealmString.class, osList, proxyState.getRealm$realm());
            return variantsRealmList;
        }
    }

    /**
     * Replaces the variants links with the elements of value; null empties the list, and
     * construction-time calls may be skipped or convert elements first.
     */
    public void realmSet$variants(RealmList<NewsRealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("variants")) {
                return;
            }
            // Conversion builds a new list so the caller's unmanaged list keeps its original
            // elements.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.zensavo.modnews.beans.NewsRealmString> original = value;
                value = new RealmList<com.zensavo.modnews.beans.NewsRealmString>();
                for (com.zensavo.modnews.beans.NewsRealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.variantsIndex);
        // Example: value of two elements over two stored links uses setRow at positions 0 and 1.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing
            // the receiver list can be wrong if the input and target list are backed by the
            // same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Example: value of two elements over one stored link removes it and appends two.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.beans.NewsRealmString linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Reads the nullable version column of the bound row after the Realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$version() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.versionIndex);
    }

    /**
     * Writes version with the same construction and post-construction branches as the other string
     * setters; null becomes a column null.
     */
    public void realmSet$version(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.versionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.versionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.versionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.versionIndex, value);
    }

    /**
     * Reads the nullable domain column of the bound row after the Realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$domain() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.domainIndex);
    }

    /**
     * Writes domain; while construction is running with defaults refused the value is dropped.
     */
    public void realmSet$domain(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.domainIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.domainIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.domainIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.domainIndex, value);
    }

    /**
     * Reads the nullable resource_uri column of the bound row after the Realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$resource_uri() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.resource_uriIndex);
    }

    /**
     * Writes resource_uri through the same three branches as the other string setters.
     */
    public void realmSet$resource_uri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.resource_uriIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.resource_uriIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.resource_uriIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.resource_uriIndex, value);
    }

    /**
     * food_cooking is a required boolean column in the schema, so the getter has no null case.
     */
    public boolean realmGet$food_cooking() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.food_cookingIndex);
    }

    /**
     * The primitive parameter removes the null branch the string setters need; otherwise the same
     * construction and post-construction paths apply.
     */
    public void realmSet$food_cooking(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // During construction the boolean is written straight to the table, as the string
            // setters do.
            row.getTable().setBoolean(columnInfo.food_cookingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction the Realm is checked and the row is written.
        proxyState.getRow$realm().setBoolean(columnInfo.food_cookingIndex, value);
    }

    /**
     * Describes the expected NewsRecipe table; the names, types and flags here must stay in step
     * with NewsRecipeColumnInfo's lookups and FIELD_NAMES.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 17 matches the number of properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("NewsRecipe", 17, 0);
        // Every string column passes false for all three flags; only food_cooking sets the last
        // one, which agrees with the JSON paths refusing null for that field.
        builder.addPersistedProperty("id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lang", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("market", RealmFieldType.STRING, false, false, false);
        // List properties are link lists whose target table is named by the string
        // NewsRealmString.
        builder.addPersistedLinkProperty("appliances", RealmFieldType.LIST, "NewsRealmString");
        builder.addPersistedLinkProperty("applianceGroups", RealmFieldType.LIST, "NewsRealmString");
        builder.addPersistedLinkProperty("binaries", RealmFieldType.LIST, "NewsRealmString");
        builder.addPersistedLinkProperty("medias", RealmFieldType.LIST, "NewsRealmString");
        builder.addPersistedLinkProperty("origins", RealmFieldType.LIST, "NewsRealmString");
        builder.addPersistedLinkProperty("packs", RealmFieldType.LIST, "NewsRealmString");
        builder.addPersistedLinkProperty("tags", RealmFieldType.LIST, "NewsRealmString");
        builder.addPersistedLinkProperty("terms", RealmFieldType.LIST, "NewsRealmString");
        builder.addPersistedLinkProperty("variants", RealmFieldType.LIST, "NewsRealmString");
        builder.addPersistedProperty("version", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("domain", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("resource_uri", RealmFieldType.STRING, false, false, false);
        // The trailing true here is the only flag set in the whole schema.
        builder.addPersistedProperty("food_cooking", RealmFieldType.BOOLEAN, false, false, true);
        // The built description is what getExpectedObjectSchemaInfo returns through the static
        // field.
        return builder.build();
    }

    /**
     * Returns the single description built at class load; it is not rebuilt per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh index table from an opened schema, which must contain the NewsRecipe object
     * schema.
     */
    public static NewsRecipeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NewsRecipeColumnInfo(schemaInfo);
    }

    /**
     * Returns the unmodifiable list of the seventeen property names.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates one new NewsRecipe row and fills it from json: keys absent from the JSON are not
     * written by this method, present keys with JSON null write null or empty the list, and the
     * update flag is passed only to the NewsRealmString items.
     */
    @SuppressWarnings("cast")
    public static com.zensavo.modnews.beans.NewsRecipe createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 9 matches the nine list keys checked below.
        final List<String> excludeFields = new ArrayList<String>(9);
        // A list key present in the JSON, even with a null value, is excluded from
        // construction-time writes because the code below sets it anyway.
        if (json.has("appliances")) {
            excludeFields.add("appliances");
        }
        if (json.has("applianceGroups")) {
            excludeFields.add("applianceGroups");
        }
        if (json.has("binaries")) {
            excludeFields.add("binaries");
        }
        if (json.has("medias")) {
            excludeFields.add("medias");
        }
        if (json.has("origins")) {
            excludeFields.add("origins");
        }
        if (json.has("packs")) {
            excludeFields.add("packs");
        }
        if (json.has("tags")) {
            excludeFields.add("tags");
        }
        if (json.has("terms")) {
            excludeFields.add("terms");
        }
        if (json.has("variants")) {
            excludeFields.add("variants");
        }
        // true lets construction-time values through, except for the list fields collected above;
        // the row exists from this point, before any JSON value is read.
        com.zensavo.modnews.beans.NewsRecipe obj = realm.createObjectInternal(com.zensavo.modnews.beans.NewsRecipe.class, true, excludeFields);

        // All writes below go through the proxy interface, so each lands on the new managed row.
        final NewsRecipeRealmProxyInterface objProxy = (NewsRecipeRealmProxyInterface) obj;
        if (json.has("id")) {
            // isNull is true for a JSON null value; the setter then stores a column null.
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                // Android's JSONObject.getString coerces non-string values, so a number such as 42
                // is stored as the string 42.
                objProxy.realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("lang")) {
            if (json.isNull("lang")) {
                objProxy.realmSet$lang(null);
            } else {
                objProxy.realmSet$lang((String) json.getString("lang"));
            }
        }
        if (json.has("market")) {
            if (json.isNull("market")) {
                objProxy.realmSet$market(null);
            } else {
                objProxy.realmSet$market((String) json.getString("market"));
            }
        }
        if (json.has("appliances")) {
            if (json.isNull("appliances")) {
                // A JSON null list goes through the setter, which removes every link.
                objProxy.realmSet$appliances(null);
            } else {
                // The cached managed list is cleared first so the JSON array fully replaces its
                // contents.
                objProxy.realmGet$appliances().clear();
                JSONArray array = json.getJSONArray("appliances");
                // Each array element must be a JSON object; getJSONObject throws JSONException
                // otherwise, and items appended before that remain.
                for (int i = 0; i < array.length(); i++) {
                    // No cache is used here, so an element repeated in the array is handed to
                    // NewsRealmStringRealmProxy twice.
                    com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // realmGet$appliances returns the same cached wrapper on every pass, so
                    // calling it inside the loop does not rebuild it.
                    objProxy.realmGet$appliances().add(item);
                }
            }
        }
        // applianceGroups follows the appliances pattern: null clears, an array replaces the
        // contents in array order.
        if (json.has("applianceGroups")) {
            if (json.isNull("applianceGroups")) {
                objProxy.realmSet$applianceGroups(null);
            } else {
                objProxy.realmGet$applianceGroups().clear();
                JSONArray array = json.getJSONArray("applianceGroups");
                for (int i = 0; i < array.length(); i++) {
                    com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$applianceGroups().add(item);
                }
            }
        }
        // binaries follows the same clear-then-append pattern; an empty array leaves the list
        // empty.
        if (json.has("binaries")) {
            if (json.isNull("binaries")) {
                objProxy.realmSet$binaries(null);
            } else {
                objProxy.realmGet$binaries().clear();
                JSONArray array = json.getJSONArray("binaries");
                for (int i = 0; i < array.length(); i++) {
                    com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$binaries().add(item);
                }
            }
        }
        // medias is filled the same way, one NewsRealmString per array element.
        if (json.has("medias")) {
            if (json.isNull("medias")) {
                objProxy.realmSet$medias(null);
            } else {
                objProxy.realmGet$medias().clear();
                JSONArray array = json.getJSONArray("medias");
                for (int i = 0; i < array.length(); i++) {
                    com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$medias().add(item);
                }
            }
        }
        // origins is filled the same way; a non-array value makes getJSONArray throw
        // JSONException.
        if (json.has("origins")) {
            if (json.isNull("origins")) {
                objProxy.realmSet$origins(null);
            } else {
                objProxy.realmGet$origins().clear();
                JSONArray array = json.getJSONArray("origins");
                for (int i = 0; i < array.length(); i++) {
                    com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$origins().add(item);
                }
            }
        }
        // packs is filled the same way, with the update flag forwarded to each item.
        if (json.has("packs")) {
            if (json.isNull("packs")) {
                objProxy.realmSet$packs(null);
            } else {
                objProxy.realmGet$packs().clear();
                JSONArray array = json.getJSONArray("packs");
                for (int i = 0; i < array.length(); i++) {
                    com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$packs().add(item);
                }
            }
        }
        // tags is filled the same way; example: an array of three objects leaves three links in
        // that order.
        if (json.has("tags")) {
            if (json.isNull("tags")) {
                objProxy.realmSet$tags(null);
            } else {
                objProxy.realmGet$tags().clear();
                JSONArray array = json.getJSONArray("tags");
                for (int i = 0; i < array.length(); i++) {
                    com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$tags().add(item);
                }
            }
        }
        // terms is filled the same way, replacing any links the row held.
        if (json.has("terms")) {
            if (json.isNull("terms")) {
                objProxy.realmSet$terms(null);
            } else {
                objProxy.realmGet$terms().clear();
                JSONArray array = json.getJSONArray("terms");
                for (int i = 0; i < array.length(); i++) {
                    com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$terms().add(item);
                }
            }
        }
        // variants is filled the same way, the last of the nine list keys.
        if (json.has("variants")) {
            if (json.isNull("variants")) {
                objProxy.realmSet$variants(null);
            } else {
                objProxy.realmGet$variants().clear();
                JSONArray array = json.getJSONArray("variants");
                for (int i = 0; i < array.length(); i++) {
                    com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$variants().add(item);
                }
            }
        }
        // The trailing string keys use the same present/null/value handling as the leading ones.
        if (json.has("version")) {
            if (json.isNull("version")) {
                objProxy.realmSet$version(null);
            } else {
                objProxy.realmSet$version((String) json.getString("version"));
            }
        }
        if (json.has("domain")) {
            if (json.isNull("domain")) {
                objProxy.realmSet$domain(null);
            } else {
                objProxy.realmSet$domain((String) json.getString("domain"));
            }
        }
        if (json.has("resource_uri")) {
            if (json.isNull("resource_uri")) {
                objProxy.realmSet$resource_uri(null);
            } else {
                objProxy.realmSet$resource_uri((String) json.getString("resource_uri"));
            }
        }
        // food_cooking is required: a JSON null throws IllegalArgumentException after the row was
        // created and the earlier fields were already written.
        if (json.has("food_cooking")) {
            if (json.isNull("food_cooking")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'food_cooking' to null.");
            } else {
                // getBoolean throws JSONException for a value it cannot read as a boolean.
                objProxy.realmSet$food_cooking((boolean) json.getBoolean("food_cooking"));
            }
        }
        // The returned object is the managed proxy from createObjectInternal.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged NewsRecipe and then stores it with a
     * single copyToRealm, so the NewsRecipe row is created only after the whole object is parsed;
     * keys may come in any order and unknown names are skipped.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.zensavo.modnews.beans.NewsRecipe createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain instance rather than a proxy: the realmSet$ calls below act on the bean until
        // copyToRealm at the end.
        final com.zensavo.modnews.beans.NewsRecipe obj = new com.zensavo.modnews.beans.NewsRecipe();
        final NewsRecipeRealmProxyInterface objProxy = (NewsRecipeRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        // Loops over name/value pairs until the closing brace of this object.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek detects a JSON null first, because nextString does not accept a null token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader moves to the next name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("lang")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lang((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lang(null);
                }
            } else if (name.equals("market")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$market((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$market(null);
                }
            } else if (name.equals("appliances")) {
                // A null list sets the field to null on the bean instead of creating an empty
                // list.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$appliances(null);
                } else {
                    // A new empty list is set before the array is read, and items are then
                    // appended to whatever realmGet$appliances returns.
                    objProxy.realmSet$appliances(new RealmList<com.zensavo.modnews.beans.NewsRealmString>());
                    // The value must be an array; beginArray throws for anything else.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is parsed by
                        // NewsRealmStringRealmProxy.createUsingJsonStream on the shared reader;
                        // the loop relies on it consuming exactly that element.
                        com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$appliances().add(item);
                    }
                    // endArray matches the beginArray above and returns the reader to the recipe
                    // object.
                    reader.endArray();
                }
            } else if (name.equals("applianceGroups")) {
                // applianceGroups repeats the appliances handling: null sets null, an array builds
                // a fresh list.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$applianceGroups(null);
                } else {
                    objProxy.realmSet$applianceGroups(new RealmList<com.zensavo.modnews.beans.NewsRealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$applianceGroups().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("binaries")) {
                // binaries repeats the same null-or-array handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$binaries(null);
                } else {
                    objProxy.realmSet$binaries(new RealmList<com.zensavo.modnews.beans.NewsRealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$binaries().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("medias")) {
                // medias repeats the same null-or-array handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$medias(null);
                } else {
                    objProxy.realmSet$medias(new RealmList<com.zensavo.modnews.beans.NewsRealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$medias().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("origins")) {
                // origins repeats the same null-or-array handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$origins(null);
                } else {
                    objProxy.realmSet$origins(new RealmList<com.zensavo.modnews.beans.NewsRealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$origins().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("packs")) {
                // packs repeats the same null-or-array handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$packs(null);
                } else {
                    objProxy.realmSet$packs(new RealmList<com.zensavo.modnews.beans.NewsRealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$packs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("tags")) {
                // tags repeats the same null-or-array handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tags(null);
                } else {
                    objProxy.realmSet$tags(new RealmList<com.zensavo.modnews.beans.NewsRealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$tags().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("terms")) {
                // terms repeats the same null-or-array handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$terms(null);
                } else {
                    objProxy.realmSet$terms(new RealmList<com.zensavo.modnews.beans.NewsRealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$terms().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("variants")) {
                // variants repeats the same null-or-array handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$variants(null);
                } else {
                    objProxy.realmSet$variants(new RealmList<com.zensavo.modnews.beans.NewsRealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zensavo.modnews.beans.NewsRealmString item = NewsRealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$variants().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("version")) {
                // The trailing string keys use the same peek-then-read pattern as id.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$version((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$version(null);
                }
            } else if (name.equals("domain")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$domain((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$domain(null);
                }
            } else if (name.equals("resource_uri")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$resource_uri((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$resource_uri(null);
                }
            } else if (name.equals("food_cooking")) {
                // No NewsRecipe row exists yet at this point, so the exception leaves no partial
                // NewsRecipe in realm.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'food_cooking' to null.");
                } else {
                    // nextBoolean accepts only a boolean token and throws for anything else.
                    objProxy.realmSet$food_cooking((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested arrays and
                // objects included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader sits after this object.
        reader.endObject();
        // copyToRealm turns the parsed bean into a managed row and returns the managed proxy.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed NewsRecipe for object: the object itself when a Realm with the same path
     * already manages it, the cached copy if this operation made one, otherwise a new copy from
     * copy(); managed objects from another thread are refused.
     */
    public static com.zensavo.modnews.beans.NewsRecipe copyOrUpdate(Realm realm, com.zensavo.modnews.beans.NewsRecipe object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // A proxy whose ProxyState holds no Realm is treated like an unmanaged object and
            // falls through to copying.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared first, so an object from another thread fails even when
                // the paths match.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same path means the same Realm file, so no copy is made; a proxy from another
                // file on the same thread is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed copies within one operation, so an object
        // reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.zensavo.modnews.beans.NewsRecipe) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Makes a new managed row and copies every field from newObject, recursing into
     * NewsRealmString lists through NewsRealmStringRealmProxy.copyOrUpdate; the cache is checked
     * first, so an object already copied in this operation is returned instead.
     */
    public static com.zensavo.modnews.beans.NewsRecipe copy(Realm realm, com.zensavo.modnews.beans.NewsRecipe newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.zensavo.modnews.beans.NewsRecipe) cachedRealmObject;
        } else {
            // rejectDefaultValues to avoid existing Realm data being overridden by default values
            // of the newObject
            com.zensavo.modnews.beans.NewsRecipe realmObject = realm.createObjectInternal(com.zensavo.modnews.beans.NewsRecipe.class, false, Collections.<String>emptyList());
            // Registered before the fields are copied, so any path that reaches newObject again
            // during the list copies gets this row instead of a second copy.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final NewsRecipeRealmProxyInterface realmObjectSource = (NewsRecipeRealmProxyInterface) newObject;
            final NewsRecipeRealmProxyInterface realmObjectCopy = (NewsRecipeRealmProxyInterface) realmObject;

            // The scalar fields go through the proxy setters of the new object after its
            // construction has finished.
            realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$lang(realmObjectSource.realmGet$lang());
            realmObjectCopy.realmSet$market(realmObjectSource.realmGet$market());

            RealmList<NewsRealmString> appliancesList = realmObjectSource.realmGet$appliances();
            // A null source list leaves the new row's list as it was created; a non-null one is
            // cleared and refilled.
            if (appliancesList != null) {
                RealmList<NewsRealmString> appliancesRealmList = realmObjectCopy.realmGet$appliances();
                // Clearing first makes the row's list hold exactly the source elements in source
                // order.
                appliancesRealmList.clear();
                for (int i = 0; i < appliancesList.size(); i++) {
                    NewsRealmString appliancesItem = appliancesList.get(i);
                    // Elements already copied in this operation are linked again rather than
                    // copied; one NewsRealmString in both tags and terms ends up as a single row
                    // linked from both lists.
                    NewsRealmString cacheappliances = (NewsRealmString) cache.get(appliancesItem);
                    if (cacheappliances != null) {
                        appliancesRealmList.add(cacheappliances);
                    } else {
                        // update is passed through unchanged, so NewsRealmStringRealmProxy decides
                        // how existing rows are treated.
                        appliancesRealmList.add(NewsRealmStringRealmProxy.copyOrUpdate(realm, appliancesItem, update, cache));
                    }
                }
            }

            // applianceGroups is copied with the same cache-first loop as appliances.
            RealmList<NewsRealmString> applianceGroupsList = realmObjectSource.realmGet$applianceGroups();
            if (applianceGroupsList != null) {
                RealmList<NewsRealmString> applianceGroupsRealmList = realmObjectCopy.realmGet$applianceGroups();
                applianceGroupsRealmList.clear();
                for (int i = 0; i < applianceGroupsList.size(); i++) {
                    NewsRealmString applianceGroupsItem = applianceGroupsList.get(i);
                    NewsRealmString cacheapplianceGroups = (NewsRealmString) cache.get(applianceGroupsItem);
                    if (cacheapplianceGroups != null) {
                        applianceGroupsRealmList.add(cacheapplianceGroups);
                    } else {
                        applianceGroupsRealmList.add(NewsRealmStringRealmProxy.copyOrUpdate(realm, applianceGroupsItem, update, cache));
                    }
                }
            }

            // binaries is copied with the same cache-first loop.
            RealmList<NewsRealmString> binariesList = realmObjectSource.realmGet$binaries();
            if (binariesList != null) {
                RealmList<NewsRealmString> binariesRealmList = realmObjectCopy.realmGet$binaries();
                binariesRealmList.clear();
                for (int i = 0; i < binariesList.size(); i++) {
                    NewsRealmString binariesItem = binariesList.get(i);
                    NewsRealmString cachebinaries = (NewsRealmString) cache.get(binariesItem);
                    if (cachebinaries != null) {
                        binariesRealmList.add(cachebinaries);
                    } else {
                        binariesRealmList.add(NewsRealmStringRealmProxy.copyOrUpdate(realm, binariesItem, update, cache));
                    }
                }
            }

            // medias is copied with the same cache-first loop.
            RealmList<NewsRealmString> mediasList = realmObjectSource.realmGet$medias();
            if (mediasList != null) {
                RealmList<NewsRealmString> mediasRealmList = realmObjectCopy.realmGet$medias();
                mediasRealmList.clear();
                for (int i = 0; i < mediasList.size(); i++) {
                    NewsRealmString mediasItem = mediasList.get(i);
                    NewsRealmString cachemedias = (NewsRealmString) cache.get(mediasItem);
                    if (cachemedias != null) {
                        mediasRealmList.add(cachemedias);
                    } else {
                        mediasRealmList.add(NewsRealmStringRealmProxy.copyOrUpdate(realm, mediasItem, update, cache));
                    }
                }
            }

            // origins is copied with the same cache-first loop.
            RealmList<NewsRealmString> originsList = realmObjectSource.realmGet$origins();
            if (originsList != null) {
                RealmList<NewsRealmString> originsRealmList = realmObjectCopy.realmGet$origins();
                originsRealmList.clear();
                for (int i = 0; i < originsList.size(); i++) {
                    NewsRealmString originsItem = originsList.get(i);
                    NewsRealmString cacheorigins = (NewsRealmString) cache.get(originsItem);
                    if (cacheorigins != null) {
                        originsRealmList.add(cacheorigins);
                    } else {
                        originsRealmList.add(NewsRealmStringRealmProxy.copyOrUpdate(realm, originsItem, update, cache));
                    }
                }
            }

            // packs is copied with the same cache-first loop.
            RealmList<NewsRealmString> packsList = realmObjectSource.realmGet$packs();
            if (packsList != null) {
                RealmList<NewsRealmString> packsRealmList = realmObjectCopy.realmGet$packs();
                packsRealmList.clear();
                for (int i = 0; i < packsList.size(); i++) {
                    NewsRealmString packsItem = packsList.get(i);
                    NewsRealmString cachepacks = (NewsRealmString) cache.get(packsItem);
                    if (cachepacks != null) {
                        packsRealmList.add(cachepacks);
                    } else {
                        packsRealmList.add(NewsRealmStringRealmProxy.copyOrUpdate(realm, packsItem, update, cache));
                    }
                }
            }

            // tags is copied with the same cache-first loop.
            RealmList<NewsRealmString> tagsList = realmObjectSource.realmGet$tags();
            if (tagsList != null) {
                RealmList<NewsRealmString> tagsRealmList = realmObjectCopy.realmGet$tags();
                tagsRealmList.clear();
                for (int i = 0; i < tagsList.size(); i++) {
                    NewsRealmString tagsItem = tagsList.get(i);
                    NewsRealmString cachetags = (NewsRealmString) cache.get(tagsItem);
                    if (cachetags != null) {
                        tagsRealmList.add(cachetags);
                    } else {
                        tagsRealmList.add(NewsRealmStringRealmProxy.copyOrUpdate(realm, tagsItem, update, cache));
                    }
                }
            }

            // terms is copied with the same cache-first loop.
            RealmList<NewsRealmString> termsList = realmObjectSource.realmGet$terms();
            if (termsList != null) {
                RealmList<NewsRealmString> termsRealmList = realmObjectCopy.realmGet$terms();
                termsRealmList.clear();
                for (int i = 0; i < termsList.size(); i++) {
                    NewsRealmString termsItem = termsList.get(i);
                    NewsRealmString cacheterms = (NewsRealmString) cache.get(termsItem);
                    if (cacheterms != null) {
                        termsRealmList.add(cacheterms);
                    } else {
                        termsRealmList.add(NewsRealmStringRealmProxy.copyOrUpdate(realm, termsItem, update, cache));
                    }
                }
            }

            // variants is copied with the same cache-first loop.
            RealmList<NewsRealmString> variantsList = realmObjectSource.realmGet$variants();
            if (variantsList != null) {
                RealmList<NewsRealmString> variantsRealmList = realmObjectCopy.realmGet$variants();
                variantsRealmList.clear();
                for (int i = 0; i < variantsList.size(); i++) {
                    NewsRealmString variantsItem = variantsList.get(i);
                    NewsRealmString cachevariants = (NewsRealmString) cache.get(variantsItem);
                    if (cachevariants != null) {
                        variantsRealmList.add(cachevariants);
                    } else {
                        variantsRealmList.add(NewsRealmStringRealmProxy.copyOrUpdate(realm, variantsItem, update, cache));
                    }
                }
            }

            // The trailing strings are copied after all lists, nulls included.
            realmObjectCopy.realmSet$version(realmObjectSource.realmGet$version());
            realmObjectCopy.realmSet$domain(realmObjectSource.realmGet$domain());
            realmObjectCopy.realmSet$resource_uri(realmObjectSource.realmGet$resource_uri());
            // The boolean is copied unconditionally since it cannot be null.
            realmObjectCopy.realmSet$food_cooking(realmObjectSource.realmGet$food_cooking());
            // Returns the managed copy, not newObject.
            return realmObject;
        }
    }

    /**
     * Writes object into a new NewsRecipe row through native table calls and returns its row
     * index; an object already managed by a Realm with the same path is not written again and its
     * existing index is returned, and null strings are skipped.
     */
    public static long insert(Realm realm, com.zensavo.modnews.beans.NewsRecipe object, Map<RealmModel, Long> cache) {
        // All three parts must hold: a proxy, a Realm in its ProxyState and a matching path; an
        // unmanaged bean always goes on to create a row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table and its native pointer are fetched once and used for every column write below.
        Table table = realm.getTable(com.zensavo.modnews.beans.NewsRecipe.class);
        long tableNativePtr = table.getNativePtr();
        // Column indices come from the Realm's schema rather than from the object, because an
        // unmanaged object has no column info of its own.
        NewsRecipeColumnInfo columnInfo = (NewsRecipeColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.beans.NewsRecipe.class);
        // None of the columns is a primary key in the schema builder, so there is nothing to look
        // up and a new row is created.
        long rowIndex = OsObject.createRow(table);
        // Cached before the lists are written so later references to the same object resolve to
        // this row index.
        cache.put(object, rowIndex);
        String realmGet$id = ((NewsRecipeRealmProxyInterface) object).realmGet$id();
        // Null is skipped rather than written, whereas insertOrUpdate writes an explicit null.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        String realmGet$name = ((NewsRecipeRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$lang = ((NewsRecipeRealmProxyInterface) object).realmGet$lang();
        if (realmGet$lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
        }
        String realmGet$market = ((NewsRecipeRealmProxyInterface) object).realmGet$market();
        if (realmGet$market != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
        }

        // A null list writes nothing for that column.
        RealmList<NewsRealmString> realmGet$appliances = ((NewsRecipeRealmProxyInterface) object).realmGet$appliances();
        if (realmGet$appliances != null) {
            // The OsList is opened on the new row, so links appended here go to that row's list.
            OsList appliancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.appliancesIndex);
            for (NewsRealmString appliancesItem : realmGet$appliances) {
                // Items already inserted in this operation reuse their row index from cache;
                // others go through NewsRealmStringRealmProxy.insert, which receives the same
                // cache.
                Long cacheItemIndexappliances = cache.get(appliancesItem);
                if (cacheItemIndexappliances == null) {
                    cacheItemIndexappliances = NewsRealmStringRealmProxy.insert(realm, appliancesItem, cache);
                }
                // Links are appended in the iteration order of the source list.
                appliancesOsList.addRow(cacheItemIndexappliances);
            }
        }

        // applianceGroups is written with the same cache-then-insert loop.
        RealmList<NewsRealmString> realmGet$applianceGroups = ((NewsRecipeRealmProxyInterface) object).realmGet$applianceGroups();
        if (realmGet$applianceGroups != null) {
            OsList applianceGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.applianceGroupsIndex);
            for (NewsRealmString applianceGroupsItem : realmGet$applianceGroups) {
                Long cacheItemIndexapplianceGroups = cache.get(applianceGroupsItem);
                if (cacheItemIndexapplianceGroups == null) {
                    cacheItemIndexapplianceGroups = NewsRealmStringRealmProxy.insert(realm, applianceGroupsItem, cache);
                }
                applianceGroupsOsList.addRow(cacheItemIndexapplianceGroups);
            }
        }

        // binaries is written with the same cache-then-insert loop.
        RealmList<NewsRealmString> realmGet$binaries = ((NewsRecipeRealmProxyInterface) object).realmGet$binaries();
        if (realmGet$binaries != null) {
            OsList binariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.binariesIndex);
            for (NewsRealmString binariesItem : realmGet$binaries) {
                Long cacheItemIndexbinaries = cache.get(binariesItem);
                if (cacheItemIndexbinaries == null) {
                    cacheItemIndexbinaries = NewsRealmStringRealmProxy.insert(realm, binariesItem, cache);
                }
                binariesOsList.addRow(cacheItemIndexbinaries);
            }
        }

        // medias is written with the same cache-then-insert loop.
        RealmList<NewsRealmString> realmGet$medias = ((NewsRecipeRealmProxyInterface) object).realmGet$medias();
        if (realmGet$medias != null) {
            OsList mediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediasIndex);
            for (NewsRealmString mediasItem : realmGet$medias) {
                Long cacheItemIndexmedias = cache.get(mediasItem);
                if (cacheItemIndexmedias == null) {
                    cacheItemIndexmedias = NewsRealmStringRealmProxy.insert(realm, mediasItem, cache);
                }
                mediasOsList.addRow(cacheItemIndexmedias);
            }
        }

        // origins is written with the same cache-then-insert loop.
        RealmList<NewsRealmString> realmGet$origins = ((NewsRecipeRealmProxyInterface) object).realmGet$origins();
        if (realmGet$origins != null) {
            OsList originsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.originsIndex);
            for (NewsRealmString originsItem : realmGet$origins) {
                Long cacheItemIndexorigins = cache.get(originsItem);
                if (cacheItemIndexorigins == null) {
                    cacheItemIndexorigins = NewsRealmStringRealmProxy.insert(realm, originsItem, cache);
                }
                originsOsList.addRow(cacheItemIndexorigins);
            }
        }

        // packs is written with the same cache-then-insert loop.
        RealmList<NewsRealmString> realmGet$packs = ((NewsRecipeRealmProxyInterface) object).realmGet$packs();
        if (realmGet$packs != null) {
            OsList packsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.packsIndex);
            for (NewsRealmString packsItem : realmGet$packs) {
                Long cacheItemIndexpacks = cache.get(packsItem);
                if (cacheItemIndexpacks == null) {
                    cacheItemIndexpacks = NewsRealmStringRealmProxy.insert(realm, packsItem, cache);
                }
                packsOsList.addRow(cacheItemIndexpacks);
            }
        }

        // tags is written with the same cache-then-insert loop.
        RealmList<NewsRealmString> realmGet$tags = ((NewsRecipeRealmProxyInterface) object).realmGet$tags();
        if (realmGet$tags != null) {
            OsList tagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsIndex);
            for (NewsRealmString tagsItem : realmGet$tags) {
                Long cacheItemIndextags = cache.get(tagsItem);
                if (cacheItemIndextags == null) {
                    cacheItemIndextags = NewsRealmStringRealmProxy.insert(realm, tagsItem, cache);
                }
                tagsOsList.addRow(cacheItemIndextags);
            }
        }

        // terms is written with the same cache-then-insert loop.
        RealmList<NewsRealmString> realmGet$terms = ((NewsRecipeRealmProxyInterface) object).realmGet$terms();
        if (realmGet$terms != null) {
            OsList termsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.termsIndex);
            for (NewsRealmString termsItem : realmGet$terms) {
                Long cacheItemIndexterms = cache.get(termsItem);
                if (cacheItemIndexterms == null) {
                    cacheItemIndexterms = NewsRealmStringRealmProxy.insert(realm, termsItem, cache);
                }
                termsOsList.addRow(cacheItemIndexterms);
            }
        }

        // variants is written with the same cache-then-insert loop.
        RealmList<NewsRealmString> realmGet$variants = ((NewsRecipeRealmProxyInterface) object).realmGet$variants();
        if (realmGet$variants != null) {
            OsList variantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.variantsIndex);
            for (NewsRealmString variantsItem : realmGet$variants) {
                Long cacheItemIndexvariants = cache.get(variantsItem);
                if (cacheItemIndexvariants == null) {
                    cacheItemIndexvariants = NewsRealmStringRealmProxy.insert(realm, variantsItem, cache);
                }
                variantsOsList.addRow(cacheItemIndexvariants);
            }
        }

        // The trailing strings also skip null values.
        String realmGet$version = ((NewsRecipeRealmProxyInterface) object).realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
        }
        String realmGet$domain = ((NewsRecipeRealmProxyInterface) object).realmGet$domain();
        if (realmGet$domain != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
        }
        String realmGet$resource_uri = ((NewsRecipeRealmProxyInterface) object).realmGet$resource_uri();
        if (realmGet$resource_uri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resource_uriIndex, rowIndex, realmGet$resource_uri, false);
        }
        // The primitive boolean is always written.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.food_cookingIndex, rowIndex, ((NewsRecipeRealmProxyInterface) object).realmGet$food_cooking(), false);
        // Row index of the new row, the same value stored in cache for object.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column info are fetched once, then each
     * object not already in cache gets a row the same way the single-object insert makes one.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.zensavo.modnews.beans.NewsRecipe.class);
        long tableNativePtr = table.getNativePtr();
        NewsRecipeColumnInfo columnInfo = (NewsRecipeColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.beans.NewsRecipe.class);
        com.zensavo.modnews.beans.NewsRecipe object = null;
        // Each element is cast to NewsRecipe; an iterator carrying another model type fails with
        // ClassCastException.
        while (objects.hasNext()) {
            object = (com.zensavo.modnews.beans.NewsRecipe) objects.next();
            // Objects already in cache were handled earlier in this operation and are skipped, so
            // duplicates in the iterator produce one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of the same Realm file is only recorded with its existing
                    // row index so later lookups find it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here the body repeats the single-object insert for this object.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$id = ((NewsRecipeRealmProxyInterface) object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                }
                String realmGet$name = ((NewsRecipeRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$lang = ((NewsRecipeRealmProxyInterface) object).realmGet$lang();
                if (realmGet$lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
                }
                String realmGet$market = ((NewsRecipeRealmProxyInterface) object).realmGet$market();
                if (realmGet$market != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
                }

                // Lists are linked through NewsRealmStringRealmProxy.insert with the shared cache,
                // as in the single-object form.
                RealmList<NewsRealmString> realmGet$appliances = ((NewsRecipeRealmProxyInterface) object).realmGet$appliances();
                if (realmGet$appliances != null) {
                    OsList appliancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.appliancesIndex);
                    for (NewsRealmString appliancesItem : realmGet$appliances) {
                        Long cacheItemIndexappliances = cache.get(appliancesItem);
                        if (cacheItemIndexappliances == null) {
                            cacheItemIndexappliances = NewsRealmStringRealmProxy.insert(realm, appliancesItem, cache);
                        }
                        appliancesOsList.addRow(cacheItemIndexappliances);
                    }
                }

                RealmList<NewsRealmString> realmGet$applianceGroups = ((NewsRecipeRealmProxyInterface) object).realmGet$applianceGroups();
                if (realmGet$applianceGroups != null) {
                    OsList applianceGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.applianceGroupsIndex);
                    for (NewsRealmString applianceGroupsItem : realmGet$applianceGroups) {
                        Long cacheItemIndexapplianceGroups = cache.get(applianceGroupsItem);
                        if (cacheItemIndexapplianceGroups == null) {
                            cacheItemIndexapplianceGroups = NewsRealmStringRealmProxy.insert(realm, applianceGroupsItem, cache);
                        }
                        applianceGroupsOsList.addRow(cacheItemIndexapplianceGroups);
                    }
                }

                RealmList<NewsRealmString> realmGet$binaries = ((NewsRecipeRealmProxyInterface) object).realmGet$binaries();
                if (realmGet$binaries != null) {
                    OsList binariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.binariesIndex);
                    for (NewsRealmString binariesItem : realmGet$binaries) {
                        Long cacheItemIndexbinaries = cache.get(binariesItem);
                        if (cacheItemIndexbinaries == null) {
                            cacheItemIndexbinaries = NewsRealmStringRealmProxy.insert(realm, binariesItem, cache);
                        }
                        binariesOsList.addRow(cacheItemIndexbinaries);
                    }
                }

                RealmList<NewsRealmString> realmGet$medias = ((NewsRecipeRealmProxyInterface) object).realmGet$medias();
                if (realmGet$medias != null) {
                    OsList mediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediasIndex);
                    for (NewsRealmString mediasItem : realmGet$medias) {
                        Long cacheItemIndexmedias = cache.get(mediasItem);
                        if (cacheItemIndexmedias == null) {
                            cacheItemIndexmedias = NewsRealmStringRealmProxy.insert(realm, mediasItem, cache);
                        }
                        mediasOsList.addRow(cacheItemIndexmedias);
                    }
                }

                RealmList<NewsRealmString> realmGet$origins = ((NewsRecipeRealmProxyInterface) object).realmGet$origins();
                if (realmGet$origins != null) {
                    OsList originsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.originsIndex);
                    for (NewsRealmString originsItem : realmGet$origins) {
                        Long cacheItemIndexorigins = cache.get(originsItem);
                        if (cacheItemIndexorigins == null) {
                            cacheItemIndexorigins = NewsRealmStringRealmProxy.insert(realm, originsItem, cache);
                        }
                        originsOsList.addRow(cacheItemIndexorigins);
                    }
                }

                RealmList<NewsRealmString> realmGet$packs = ((NewsRecipeRealmProxyInterface) object).realmGet$packs();
                if (realmGet$packs != null) {
                    OsList packsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.packsIndex);
                    for (NewsRealmString packsItem : realmGet$packs) {
                        Long cacheItemIndexpacks = cache.get(packsItem);
                        if (cacheItemIndexpacks == null) {
                            cacheItemIndexpacks = NewsRealmStringRealmProxy.insert(realm, packsItem, cache);
                        }
                        packsOsList.addRow(cacheItemIndexpacks);
                    }
                }

                RealmList<NewsRealmString> realmGet$tags = ((NewsRecipeRealmProxyInterface) object).realmGet$tags();
                if (realmGet$tags != null) {
                    OsList tagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsIndex);
                    for (NewsRealmString tagsItem : realmGet$tags) {
                        Long cacheItemIndextags = cache.get(tagsItem);
                        if (cacheItemIndextags == null) {
                            cacheItemIndextags = NewsRealmStringRealmProxy.insert(realm, tagsItem, cache);
                        }
                        tagsOsList.addRow(cacheItemIndextags);
                    }
                }

                RealmList<NewsRealmString> realmGet$terms = ((NewsRecipeRealmProxyInterface) object).realmGet$terms();
                if (realmGet$terms != null) {
                    OsList termsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.termsIndex);
                    for (NewsRealmString termsItem : realmGet$terms) {
                        Long cacheItemIndexterms = cache.get(termsItem);
                        if (cacheItemIndexterms == null) {
                            cacheItemIndexterms = NewsRealmStringRealmProxy.insert(realm, termsItem, cache);
                        }
                        termsOsList.addRow(cacheItemIndexterms);
                    }
                }

                RealmList<NewsRealmString> realmGet$variants = ((NewsRecipeRealmProxyInterface) object).realmGet$variants();
                if (realmGet$variants != null) {
                    OsList variantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.variantsIndex);
                    for (NewsRealmString variantsItem : realmGet$variants) {
                        Long cacheItemIndexvariants = cache.get(variantsItem);
                        if (cacheItemIndexvariants == null) {
                            cacheItemIndexvariants = NewsRealmStringRealmProxy.insert(realm, variantsItem, cache);
                        }
                        variantsOsList.addRow(cacheItemIndexvariants);
                    }
                }

                String realmGet$version = ((NewsRecipeRealmProxyInterface) object).realmGet$version();
                if (realmGet$version != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
                }
                String realmGet$domain = ((NewsRecipeRealmProxyInterface) object).realmGet$domain();
                if (realmGet$domain != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
                }
                String realmGet$resource_uri = ((NewsRecipeRealmProxyInterface) object).realmGet$resource_uri();
                if (realmGet$resource_uri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.resource_uriIndex, rowIndex, realmGet$resource_uri, false);
                }
                // The boolean is written for every new row.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.food_cookingIndex, rowIndex, ((NewsRecipeRealmProxyInterface) object).realmGet$food_cooking(), false);
            }
        }
    }

    /**
     * Like insert, but each nullable string gets an explicit null when the source is null and each
     * list uses the size-based overwrite-or-rebuild logic of the list setters; an object managed
     * by a Realm with the same path returns its existing index.
     */
    public static long insertOrUpdate(Realm realm, com.zensavo.modnews.beans.NewsRecipe object, Map<RealmModel, Long> cache) {
        // Same early return as insert: a managed object of this Realm file is neither copied nor
        // changed.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.zensavo.modnews.beans.NewsRecipe.class);
        long tableNativePtr = table.getNativePtr();
        NewsRecipeColumnInfo columnInfo = (NewsRecipeColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.beans.NewsRecipe.class);
        // No column is a primary key, so there is no existing row to find; a fresh row is created
        // and filled.
        long rowIndex = OsObject.createRow(table);
        // Cached before the lists so repeated references resolve to this row index.
        cache.put(object, rowIndex);
        String realmGet$id = ((NewsRecipeRealmProxyInterface) object).realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            // An explicit null where insert would leave the column untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String realmGet$name = ((NewsRecipeRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$lang = ((NewsRecipeRealmProxyInterface) object).realmGet$lang();
        if (realmGet$lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.langIndex, rowIndex, false);
        }
        String realmGet$market = ((NewsRecipeRealmProxyInterface) object).realmGet$market();
        if (realmGet$market != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.marketIndex, rowIndex, false);
        }

        // The native list is opened before the source list is read so that its current size can
        // choose the branch below.
        OsList appliancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.appliancesIndex);
        RealmList<NewsRealmString> realmGet$appliances = ((NewsRecipeRealmProxyInterface) object).realmGet$appliances();
        // Equal sizes select the in-place path; for zero and zero the loop runs no iterations.
        if (realmGet$appliances != null && realmGet$appliances.size() == appliancesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
            int objectsCount = realmGet$appliances.size();
            for (int i = 0; i < objectsCount; i++) {
                NewsRealmString appliancesItem = realmGet$appliances.get(i);
                Long cacheItemIndexappliances = cache.get(appliancesItem);
                if (cacheItemIndexappliances == null) {
                    // Items go through NewsRealmStringRealmProxy.insertOrUpdate with the shared
                    // cache, so a repeated item maps to one row index.
                    cacheItemIndexappliances = NewsRealmStringRealmProxy.insertOrUpdate(realm, appliancesItem, cache);
                }
                // setRow overwrites position i with the item's row index.
                appliancesOsList.setRow(i, cacheItemIndexappliances);
            }
        } else {
            // Sizes differ or the source is null: the list is emptied before refilling, and a null
            // source leaves it empty.
            appliancesOsList.removeAll();
            if (realmGet$appliances != null) {
                for (NewsRealmString appliancesItem : realmGet$appliances) {
                    Long cacheItemIndexappliances = cache.get(appliancesItem);
                    if (cacheItemIndexappliances == null) {
                        cacheItemIndexappliances = NewsRealmStringRealmProxy.insertOrUpdate(realm, appliancesItem, cache);
                    }
                    // Links are appended in source order after the list was emptied.
                    appliancesOsList.addRow(cacheItemIndexappliances);
                }
            }
        }

        // applianceGroups uses the same size check and overwrite-or-rebuild branches.
        OsList applianceGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.applianceGroupsIndex);
        RealmList<NewsRealmString> realmGet$applianceGroups = ((NewsRecipeRealmProxyInterface) object).realmGet$applianceGroups();
        if (realmGet$applianceGroups != null && realmGet$applianceGroups.size() == applianceGroupsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
            int objectsCount = realmGet$applianceGroups.size();
            for (int i = 0; i < objectsCount; i++) {
                NewsRealmString applianceGroupsItem = realmGet$applianceGroups.get(i);
                Long cacheItemIndexapplianceGroups = cache.get(applianceGroupsItem);
                if (cacheItemIndexapplianceGroups == null) {
                    cacheItemIndexapplianceGroups = NewsRealmStringRealmProxy.insertOrUpdate(realm, applianceGroupsItem, cache);
                }
                applianceGroupsOsList.setRow(i, cacheItemIndexapplianceGroups);
            }
        } else {
            applianceGroupsOsList.removeAll();
            if (realmGet$applianceGroups != null) {
                for (NewsRealmString applianceGroupsItem : realmGet$applianceGroups) {
                    Long cacheItemIndexapplianceGroups = cache.get(applianceGroupsItem);
                    if (cacheItemIndexapplianceGroups == null) {
                        cacheItemIndexapplianceGroups = NewsRealmStringRealmProxy.insertOrUpdate(realm, applianceGroupsItem, cache);
                    }
                    applianceGroupsOsList.addRow(cacheItemIndexapplianceGroups);
                }
            }
        }

        // binaries uses the same size check and overwrite-or-rebuild branches.
        OsList binariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.binariesIndex);
        RealmList<NewsRealmString> realmGet$binaries = ((NewsRecipeRealmProxyInterface) object).realmGet$binaries();
        if (realmGet$binaries != null && realmGet$binaries.size() == binariesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
            int objectsCount = realmGet$binaries.size();
            for (int i = 0; i < objectsCount; i++) {
                NewsRealmString binariesItem = realmGet$binaries.get(i);
                Long cacheItemIndexbinaries = cache.get(binariesItem);
                if (cacheItemIndexbinaries == null) {
                    cacheItemIndexbinaries = NewsRealmStringRealmProxy.insertOrUpdate(realm, binariesItem, cache);
                }
                binariesOsList.setRow(i, cacheItemIndexbinaries);
            }
        } else {
            binariesOsList.removeAll();
            if (realmGet$binaries != null) {
                for (NewsRealmString binariesItem : realmGet$binaries) {
                    Long cacheItemIndexbinaries = cache.get(binariesItem);
                    if (cacheItemIndexbinaries == null) {
                        cacheItemIndexbinaries = NewsRealmStringRealmProxy.insertOrUpdate(realm, binariesItem, cache);
                    }
                    binariesOsList.addRow(cacheItemIndexbinaries);
                }
            }
        }

        // medias uses the same size check and overwrite-or-rebuild branches.
        OsList mediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediasIndex);
        RealmList<NewsRealmString> realmGet$medias = ((NewsRecipeRealmProxyInterface) object).realmGet$medias();
        if (realmGet$medias != null && realmGet$medias.size() == mediasOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
            int objectsCount = realmGet$medias.size();
            for (int i = 0; i < objectsCount; i++) {
                NewsRealmString mediasItem = realmGet$medias.get(i);
                Long cacheItemIndexmedias = cache.get(mediasItem);
                if (cacheItemIndexmedias == null) {
                    cacheItemIndexmedias = NewsRealmStringRealmProxy.insertOrUpdate(realm, mediasItem, cache);
                }
                mediasOsList.setRow(i, cacheItemIndexmedias);
            }
        } else {
            mediasOsList.removeAll();
            if (realmGet$medias != null) {
                for (NewsRealmString mediasItem : realmGet$medias) {
                    Long cacheItemIndexmedias = cache.get(mediasItem);
                    if (cacheItemIndexmedias == null) {
                        cacheItemIndexmedias = NewsRealmStringRealmProxy.insertOrUpdate(realm, mediasItem, cache);
                    }
                    mediasOsList.addRow(cacheItemIndexmedias);
                }
            }
        }

        // origins uses the same size check and overwrite-or-rebuild branches.
        OsList originsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.originsIndex);
        RealmList<NewsRealmString> realmGet$origins = ((NewsRecipeRealmProxyInterface) object).realmGet$origins();
        if (realmGet$origins != null && realmGet$origins.size() == originsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
            int objectsCount = realmGet$origins.size();
            for (int i = 0; i < objectsCount; i++) {
                NewsRealmString originsItem = realmGet$origins.get(i);
                Long cacheItemIndexorigins = cache.get(originsItem);
                if (cacheItemIndexorigins == null) {
                    cacheItemIndexorigins = NewsRealmStringRealmProxy.insertOrUpdate(realm, originsItem, cache);
                }
                originsOsList.setRow(i, cacheItemIndexorigins);
            }
        } else {
            originsOsList.removeAll();
            if (realmGet$origins != null) {
                for (NewsRealmString originsItem : realmGet$origins) {
                    Long cacheItemIndexorigins = cache.get(originsItem);
                    if (cacheItemIndexorigins == null) {
                        cacheItemIndexorigins = NewsRealmStringRealmProxy.insertOrUpdate(realm, originsItem, cache);
                    }
                    originsOsList.addRow(cacheItemIndexorigins);
                }
            }
        }

        // packs uses the same size check and overwrite-or-rebuild branches.
        OsList packsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.packsIndex);
        RealmList<NewsRealmString> realmGet$packs = ((NewsRecipeRealmProxyInterface) object).realmGet$packs();
        if (realmGet$packs != null && realmGet$packs.size() == packsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
            int objectsCount = realmGet$packs.size();
            for (int i = 0; i < objectsCount; i++) {
                NewsRealmString packsItem = realmGet$packs.get(i);
                Long cacheItemIndexpacks = cache.get(packsItem);
                if (cacheItemIndexpacks == null) {
                    cacheItemIndexpacks = NewsRealmStringRealmProxy.insertOrUpdate(realm, packsItem, cache);
                }
                packsOsList.setRow(i, cacheItemIndexpacks);
            }
        } else {
            packsOsList.removeAll();
            if (realmGet$packs != null) {
                for (NewsRealmString packsItem : realmGet$packs) {
                    Long cacheItemIndexpacks = cache.get(packsItem);
                    if (cacheItemIndexpacks == null) {
                        cacheItemIndexpacks = NewsRealmStringRealmProxy.insertOrUpdate(realm, packsItem, cache);
                    }
                    packsOsList.addRow(cacheItemIndexpacks);
                }
            }
        }

        // tags uses the same size check and overwrite-or-rebuild branches.
        OsList tagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsIndex);
        RealmList<NewsRealmString> realmGet$tags = ((NewsRecipeRealmProxyInterface) object).realmGet$tags();
        if (realmGet$tags != null && realmGet$tags.size() == tagsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
            int objectsCount = realmGet$tags.size();
            for (int i = 0; i < objectsCount; i++) {
                NewsRealmString tagsItem = realmGet$tags.get(i);
                Long cacheItemIndextags = cache.get(tagsItem);
                if (cacheItemIndextags == null) {
                    cacheItemIndextags = NewsRealmStringRealmProxy.insertOrUpdate(realm, tagsItem, cache);
                }
                tagsOsList.setRow(i, cacheItemIndextags);
            }
        } else {
            tagsOsList.removeAll();
            if (realmGet$tags != null) {
                for (NewsRealmString tagsItem : realmGet$tags) {
                    Long cacheItemIndextags = cache.get(tagsItem);
                    if (cacheItemIndextags == null) {
                        cacheItemIndextags = NewsRealmStringRealmProxy.insertOrUpdate(realm, tagsItem, cache);
                    }
                    tagsOsList.addRow(cacheItemIndextags);
                }
            }
        }

        // terms uses the same size check and overwrite-or-rebuild branches.
        OsList termsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.termsIndex);
        RealmList<NewsRealmString> realmGet$terms = ((NewsRecipeRealmProxyInterface) object).realmGet$terms();
        if (realmGet$terms != null && realmGet$terms.size() == termsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
            int objectsCount = realmGet$terms.size();
            for (int i = 0; i < objectsCount; i++) {
                NewsRealmString termsItem = realmGet$terms.get(i);
                Long cacheItemIndexterms = cache.get(termsItem);
                if (cacheItemIndexterms == null) {
                    cacheItemIndexterms = NewsRealmStringRealmProxy.insertOrUpdate(realm, termsItem, cache);
                }
                termsOsList.setRow(i, cacheItemIndexterms);
            }
        } else {
            termsOsList.removeAll();
            if (realmGet$terms != null) {
                for (NewsRealmString termsItem : realmGet$terms) {
                    Long cacheItemIndexterms = cache.get(termsItem);
                    if (cacheItemIndexterms == null) {
                        cacheItemIndexterms = NewsRealmStringRealmProxy.insertOrUpdate(realm, termsItem, cache);
                    }
                    termsOsList.addRow(cacheItemIndexterms);
                }
            }
        }

        // variants uses the same size check and overwrite-or-rebuild branches.
        OsList variantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.variantsIndex);
        RealmList<NewsRealmString> realmGet$variants = ((NewsRecipeRealmProxyInterface) object).realmGet$variants();
        if (realmGet$variants != null && realmGet$variants.size() == variantsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
            int objectsCount = realmGet$variants.size();
            for (int i = 0; i < objectsCount; i++) {
                NewsRealmString variantsItem = realmGet$variants.get(i);
                Long cacheItemIndexvariants = cache.get(variantsItem);
                if (cacheItemIndexvariants == null) {
                    cacheItemIndexvariants = NewsRealmStringRealmProxy.insertOrUpdate(realm, variantsItem, cache);
                }
                variantsOsList.setRow(i, cacheItemIndexvariants);
            }
        } else {
            variantsOsList.removeAll();
            if (realmGet$variants != null) {
                for (NewsRealmString variantsItem : realmGet$variants) {
                    Long cacheItemIndexvariants = cache.get(variantsItem);
                    if (cacheItemIndexvariants == null) {
                        cacheItemIndexvariants = NewsRealmStringRealmProxy.insertOrUpdate(realm, variantsItem, cache);
                    }
                    variantsOsList.addRow(cacheItemIndexvariants);
                }
            }
        }

        String realmGet$version = ((NewsRecipeRealmProxyInterface) object).realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
        } else {
            // version, domain and resource_uri each get an explicit null when the source value is
            // null.
            Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
        }
        String realmGet$domain = ((NewsRecipeRealmProxyInterface) object).realmGet$domain();
        if (realmGet$domain != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.domainIndex, rowIndex, false);
        }
        String realmGet$resource_uri = ((NewsRecipeRealmProxyInterface) object).realmGet$resource_uri();
        if (realmGet$resource_uri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resource_uriIndex, rowIndex, realmGet$resource_uri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.resource_uriIndex, rowIndex, false);
        }
        // The boolean is written last and always.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.food_cookingIndex, rowIndex, ((NewsRecipeRealmProxyInterface) object).realmGet$food_cooking(), false);
        // Returns the index of the row just created.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the table and column info fetched once; objects already in
     * cache are skipped and managed ones of the same file are recorded by their existing row
     * index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.zensavo.modnews.beans.NewsRecipe.class);
        long tableNativePtr = table.getNativePtr();
        NewsRecipeColumnInfo columnInfo = (NewsRecipeColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.beans.NewsRecipe.class);
        com.zensavo.modnews.beans.NewsRecipe object = null;
        while (objects.hasNext()) {
            object = (com.zensavo.modnews.beans.NewsRecipe) objects.next();
            // Skipping cached objects means an object listed twice is written once.
            if(!cache.containsKey(object)) {
                // Same test as the single-object form, but the existing index is stored in cache
                // instead of returned.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets a new row, after which the body repeats the
                // single-object insertOrUpdate.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$id = ((NewsRecipeRealmProxyInterface) object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    // A null source string is written as an explicit null, as in the single-object
                    // form.
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                String realmGet$name = ((NewsRecipeRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$lang = ((NewsRecipeRealmProxyInterface) object).realmGet$lang();
                if (realmGet$lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.langIndex, rowIndex, false);
                }
                String realmGet$market = ((NewsRecipeRealmProxyInterface) object).realmGet$market();
                if (realmGet$market != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.marketIndex, rowIndex, false);
                }

                // Each list column is handled with the same size-based branches as the
                // single-object form.
                OsList appliancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.appliancesIndex);
                RealmList<NewsRealmString> realmGet$appliances = ((NewsRecipeRealmProxyInterface) object).realmGet$appliances();
                if (realmGet$appliances != null && realmGet$appliances.size() == appliancesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
                    int objectsCount = realmGet$appliances.size();
                    for (int i = 0; i < objectsCount; i++) {
                        NewsRealmString appliancesItem = realmGet$appliances.get(i);
                        Long cacheItemIndexappliances = cache.get(appliancesItem);
                        if (cacheItemIndexappliances == null) {
                            cacheItemIndexappliances = NewsRealmStringRealmProxy.insertOrUpdate(realm, appliancesItem, cache);
                        }
                        appliancesOsList.setRow(i, cacheItemIndexappliances);
                    }
                } else {
                    // Removing all links first is the path taken whenever the sizes differ or the
                    // source list is null.
                    appliancesOsList.removeAll();
                    if (realmGet$appliances != null) {
                        for (NewsRealmString appliancesItem : realmGet$appliances) {
                            Long cacheItemIndexappliances = cache.get(appliancesItem);
                            if (cacheItemIndexappliances == null) {
                                cacheItemIndexappliances = NewsRealmStringRealmProxy.insertOrUpdate(realm, appliancesItem, cache);
                            }
                            appliancesOsList.addRow(cacheItemIndexappliances);
                        }
                    }
                }

                OsList applianceGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.applianceGroupsIndex);
                RealmList<NewsRealmString> realmGet$applianceGroups = ((NewsRecipeRealmProxyInterface) object).realmGet$applianceGroups();
                if (realmGet$applianceGroups != null && realmGet$applianceGroups.size() == applianceGroupsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
                    int objectsCount = realmGet$applianceGroups.size();
                    for (int i = 0; i < objectsCount; i++) {
                        NewsRealmString applianceGroupsItem = realmGet$applianceGroups.get(i);
                        Long cacheItemIndexapplianceGroups = cache.get(applianceGroupsItem);
                        if (cacheItemIndexapplianceGroups == null) {
                            cacheItemIndexapplianceGroups = NewsRealmStringRealmProxy.insertOrUpdate(realm, applianceGroupsItem, cache);
                        }
                        applianceGroupsOsList.setRow(i, cacheItemIndexapplianceGroups);
                    }
                } else {
                    applianceGroupsOsList.removeAll();
                    if (realmGet$applianceGroups != null) {
                        for (NewsRealmString applianceGroupsItem : realmGet$applianceGroups) {
                            Long cacheItemIndexapplianceGroups = cache.get(applianceGroupsItem);
                            if (cacheItemIndexapplianceGroups == null) {
                                cacheItemIndexapplianceGroups = NewsRealmStringRealmProxy.insertOrUpdate(realm, applianceGroupsItem, cache);
                            }
                            applianceGroupsOsList.addRow(cacheItemIndexapplianceGroups);
                        }
                    }
                }

                OsList binariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.binariesIndex);
                RealmList<NewsRealmString> realmGet$binaries = ((NewsRecipeRealmProxyInterface) object).realmGet$binaries();
                if (realmGet$binaries != null && realmGet$binaries.size() == binariesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
                    int objectsCount = realmGet$binaries.size();
                    for (int i = 0; i < objectsCount; i++) {
                        NewsRealmString binariesItem = realmGet$binaries.get(i);
                        Long cacheItemIndexbinaries = cache.get(binariesItem);
                        if (cacheItemIndexbinaries == null) {
                            cacheItemIndexbinaries = NewsRealmStringRealmProxy.insertOrUpdate(realm, binariesItem, cache);
                        }
                        binariesOsList.setRow(i, cacheItemIndexbinaries);
                    }
                } else {
                    binariesOsList.removeAll();
                    if (realmGet$binaries != null) {
                        for (NewsRealmString binariesItem : realmGet$binaries) {
                            Long cacheItemIndexbinaries = cache.get(binariesItem);
                            if (cacheItemIndexbinaries == null) {
                                cacheItemIndexbinaries = NewsRealmStringRealmProxy.insertOrUpdate(realm, binariesItem, cache);
                            }
                            binariesOsList.addRow(cacheItemIndexbinaries);
                        }
                    }
                }

                OsList mediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediasIndex);
                RealmList<NewsRealmString> realmGet$medias = ((NewsRecipeRealmProxyInterface) object).realmGet$medias();
                if (realmGet$medias != null && realmGet$medias.size() == mediasOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
                    int objectsCount = realmGet$medias.size();
                    for (int i = 0; i < objectsCount; i++) {
                        NewsRealmString mediasItem = realmGet$medias.get(i);
                        Long cacheItemIndexmedias = cache.get(mediasItem);
                        if (cacheItemIndexmedias == null) {
                            cacheItemIndexmedias = NewsRealmStringRealmProxy.insertOrUpdate(realm, mediasItem, cache);
                        }
                        mediasOsList.setRow(i, cacheItemIndexmedias);
                    }
                } else {
                    mediasOsList.removeAll();
                    if (realmGet$medias != null) {
                        for (NewsRealmString mediasItem : realmGet$medias) {
                            Long cacheItemIndexmedias = cache.get(mediasItem);
                            if (cacheItemIndexmedias == null) {
                                cacheItemIndexmedias = NewsRealmStringRealmProxy.insertOrUpdate(realm, mediasItem, cache);
                            }
                            mediasOsList.addRow(cacheItemIndexmedias);
                        }
                    }
                }

                OsList originsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.originsIndex);
                RealmList<NewsRealmString> realmGet$origins = ((NewsRecipeRealmProxyInterface) object).realmGet$origins();
                if (realmGet$origins != null && realmGet$origins.size() == originsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
                    int objectsCount = realmGet$origins.size();
                    for (int i = 0; i < objectsCount; i++) {
                        NewsRealmString originsItem = realmGet$origins.get(i);
                        Long cacheItemIndexorigins = cache.get(originsItem);
                        if (cacheItemIndexorigins == null) {
                            cacheItemIndexorigins = NewsRealmStringRealmProxy.insertOrUpdate(realm, originsItem, cache);
                        }
                        originsOsList.setRow(i, cacheItemIndexorigins);
                    }
                } else {
                    originsOsList.removeAll();
                    if (realmGet$origins != null) {
                        for (NewsRealmString originsItem : realmGet$origins) {
                            Long cacheItemIndexorigins = cache.get(originsItem);
                            if (cacheItemIndexorigins == null) {
                                cacheItemIndexorigins = NewsRealmStringRealmProxy.insertOrUpdate(realm, originsItem, cache);
                            }
                            originsOsList.addRow(cacheItemIndexorigins);
                        }
                    }
                }

                OsList packsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.packsIndex);
                RealmList<NewsRealmString> realmGet$packs = ((NewsRecipeRealmProxyInterface) object).realmGet$packs();
                if (realmGet$packs != null && realmGet$packs.size() == packsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
                    int objectsCount = realmGet$packs.size();
                    for (int i = 0; i < objectsCount; i++) {
                        NewsRealmString packsItem = realmGet$packs.get(i);
                        Long cacheItemIndexpacks = cache.get(packsItem);
                        if (cacheItemIndexpacks == null) {
                            cacheItemIndexpacks = NewsRealmStringRealmProxy.insertOrUpdate(realm, packsItem, cache);
                        }
                        packsOsList.setRow(i, cacheItemIndexpacks);
                    }
                } else {
                    packsOsList.removeAll();
                    if (realmGet$packs != null) {
                        for (NewsRealmString packsItem : realmGet$packs) {
                            Long cacheItemIndexpacks = cache.get(packsItem);
                            if (cacheItemIndexpacks == null) {
                                cacheItemIndexpacks = NewsRealmStringRealmProxy.insertOrUpdate(realm, packsItem, cache);
                            }
                            packsOsList.addRow(cacheItemIndexpacks);
                        }
                    }
                }

                OsList tagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsIndex);
                RealmList<NewsRealmString> realmGet$tags = ((NewsRecipeRealmProxyInterface) object).realmGet$tags();
                if (realmGet$tags != null && realmGet$tags.size() == tagsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
                    int objectsCount = realmGet$tags.size();
                    for (int i = 0; i < objectsCount; i++) {
                        NewsRealmString tagsItem = realmGet$tags.get(i);
                        Long cacheItemIndextags = cache.get(tagsItem);
                        if (cacheItemIndextags == null) {
                            cacheItemIndextags = NewsRealmStringRealmProxy.insertOrUpdate(realm, tagsItem, cache);
                        }
                        tagsOsList.setRow(i, cacheItemIndextags);
                    }
                } else {
                    tagsOsList.removeAll();
                    if (realmGet$tags != null) {
                        for (NewsRealmString tagsItem : realmGet$tags) {
                            Long cacheItemIndextags = cache.get(tagsItem);
                            if (cacheItemIndextags == null) {
                                cacheItemIndextags = NewsRealmStringRealmProxy.insertOrUpdate(realm, tagsItem, cache);
                            }
                            tagsOsList.addRow(cacheItemIndextags);
                        }
                    }
                }

                OsList termsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.termsIndex);
                RealmList<NewsRealmString> realmGet$terms = ((NewsRecipeRealmProxyInterface) object).realmGet$terms();
                if (realmGet$terms != null && realmGet$terms.size() == termsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
                    int objectsCount = realmGet$terms.size();
                    for (int i = 0; i < objectsCount; i++) {
                        NewsRealmString termsItem = realmGet$terms.get(i);
                        Long cacheItemIndexterms = cache.get(termsItem);
                        if (cacheItemIndexterms == null) {
                            cacheItemIndexterms = NewsRealmStringRealmProxy.insertOrUpdate(realm, termsItem, cache);
                        }
                        termsOsList.setRow(i, cacheItemIndexterms);
                    }
                } else {
                    termsOsList.removeAll();
                    if (realmGet$terms != null) {
                        for (NewsRealmString termsItem : realmGet$terms) {
                            Long cacheItemIndexterms = cache.get(termsItem);
                            if (cacheItemIndexterms == null) {
                                cacheItemIndexterms = NewsRealmStringRealmProxy.insertOrUpdate(realm, termsItem, cache);
                            }
                            termsOsList.addRow(cacheItemIndexterms);
                        }
                    }
                }

                OsList variantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.variantsIndex);
                RealmList<NewsRealmString> realmGet$variants = ((NewsRecipeRealmProxyInterface) object).realmGet$variants();
                if (realmGet$variants != null && realmGet$variants.size() == variantsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
                    int objectsCount = realmGet$variants.size();
                    for (int i = 0; i < objectsCount; i++) {
                        NewsRealmString variantsItem = realmGet$variants.get(i);
                        Long cacheItemIndexvariants = cache.get(variantsItem);
                        if (cacheItemIndexvariants == null) {
                            cacheItemIndexvariants = NewsRealmStringRealmProxy.insertOrUpdate(realm, variantsItem, cache);
                        }
                        variantsOsList.setRow(i, cacheItemIndexvariants);
                    }
                } else {
                    variantsOsList.removeAll();
                    if (realmGet$variants != null) {
                        for (NewsRealmString variantsItem : realmGet$variants) {
                            Long cacheItemIndexvariants = cache.get(variantsItem);
                            if (cacheItemIndexvariants == null) {
                                cacheItemIndexvariants = NewsRealmStringRealmProxy.insertOrUpdate(realm, variantsItem, cache);
                            }
                            variantsOsList.addRow(cacheItemIndexvariants);
                        }
                    }
                }

                String realmGet$version = ((NewsRecipeRealmProxyInterface) object).realmGet$version();
                if (realmGet$version != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
                }
                String realmGet$domain = ((NewsRecipeRealmProxyInterface) object).realmGet$domain();
                if (realmGet$domain != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.domainIndex, rowIndex, false);
                }
                String realmGet$resource_uri = ((NewsRecipeRealmProxyInterface) object).realmGet$resource_uri();
                if (realmGet$resource_uri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.resource_uriIndex, rowIndex, realmGet$resource_uri, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.resource_uriIndex, rowIndex, false);
                }
                // The boolean is written for every new row.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.food_cookingIndex, rowIndex, ((NewsRecipeRealmProxyInterface) object).realmGet$food_cooking(), false);
            }
        }
    }

    /**
     * Builds an unmanaged NewsRecipe holding the values of realmObject and follows NewsRealmString
     * lists down to maxDepth; cache maps each managed object to its unmanaged copy and the
     * shallowest depth it was built at, so shared objects are copied once and deepened when
     * reached closer to the root.
     */
    public static com.zensavo.modnews.beans.NewsRecipe createDetachedCopy(com.zensavo.modnews.beans.NewsRecipe realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null input, there is nothing to copy and null is
        // returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object, so two paths to the same row find the same
        // entry.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.zensavo.modnews.beans.NewsRecipe unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.zensavo.modnews.beans.NewsRecipe();
            // Registered before the fields are filled, so a path that leads back to this object
            // gets the copy in progress.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached again at the same or a greater depth: the existing copy already goes at
                // least as deep and is returned as is; for example cached at depth 1 and reached
                // at depth 2 returns the cached copy.
                return (com.zensavo.modnews.beans.NewsRecipe) cachedObject.object;
            }
            // Reached at a shallower depth: the cached copy is refilled below so its lists can go
            // deeper; for example cached at depth 2 with maxDepth 2 its lists are null, and
            // refilling at depth 1 copies them.
            unmanagedObject = (com.zensavo.modnews.beans.NewsRecipe) cachedObject.object;
            // Lowering minDepth makes later hits at this depth or deeper reuse the refilled copy.
            cachedObject.minDepth = currentDepth;
        }
        ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$id(((NewsRecipeRealmProxyInterface) realmObject).realmGet$id());
        ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$name(((NewsRecipeRealmProxyInterface) realmObject).realmGet$name());
        ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$lang(((NewsRecipeRealmProxyInterface) realmObject).realmGet$lang());
        ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$market(((NewsRecipeRealmProxyInterface) realmObject).realmGet$market());

        // Deep copy of appliances
        if (currentDepth == maxDepth) {
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$appliances(null);
        } else {
            // Below maxDepth the list is copied with its elements at currentDepth + 1; at maxDepth
            // it is set to null instead, so with maxDepth 0 the copy holds only scalar fields and
            // null lists.
            RealmList<NewsRealmString> managedappliancesList = ((NewsRecipeRealmProxyInterface) realmObject).realmGet$appliances();
            // The new list is attached before it is filled, and elements are then added to that
            // same instance.
            RealmList<NewsRealmString> unmanagedappliancesList = new RealmList<NewsRealmString>();
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$appliances(unmanagedappliancesList);
            // Each list element sits one level below this recipe.
            int nextDepth = currentDepth + 1;
            // The size is read once from the managed list before the loop.
            int size = managedappliancesList.size();
            for (int i = 0; i < size; i++) {
                // Elements are detached through NewsRealmStringRealmProxy.createDetachedCopy with
                // the shared cache; whatever it returns, null included, is added, so positions
                // stay aligned with the managed list.
                NewsRealmString item = NewsRealmStringRealmProxy.createDetachedCopy(managedappliancesList.get(i), nextDepth, maxDepth, cache);
                unmanagedappliancesList.add(item);
            }
        }

        // Deep copy of applianceGroups
        if (currentDepth == maxDepth) {
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$applianceGroups(null);
        } else {
            // applianceGroups is detached with the same depth rule and element loop.
            RealmList<NewsRealmString> managedapplianceGroupsList = ((NewsRecipeRealmProxyInterface) realmObject).realmGet$applianceGroups();
            RealmList<NewsRealmString> unmanagedapplianceGroupsList = new RealmList<NewsRealmString>();
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$applianceGroups(unmanagedapplianceGroupsList);
            int nextDepth = currentDepth + 1;
            int size = managedapplianceGroupsList.size();
            for (int i = 0; i < size; i++) {
                NewsRealmString item = NewsRealmStringRealmProxy.createDetachedCopy(managedapplianceGroupsList.get(i), nextDepth, maxDepth, cache);
                unmanagedapplianceGroupsList.add(item);
            }
        }

        // Deep copy of binaries
        if (currentDepth == maxDepth) {
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$binaries(null);
        } else {
            // binaries is detached with the same depth rule and element loop.
            RealmList<NewsRealmString> managedbinariesList = ((NewsRecipeRealmProxyInterface) realmObject).realmGet$binaries();
            RealmList<NewsRealmString> unmanagedbinariesList = new RealmList<NewsRealmString>();
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$binaries(unmanagedbinariesList);
            int nextDepth = currentDepth + 1;
            int size = managedbinariesList.size();
            for (int i = 0; i < size; i++) {
                NewsRealmString item = NewsRealmStringRealmProxy.createDetachedCopy(managedbinariesList.get(i), nextDepth, maxDepth, cache);
                unmanagedbinariesList.add(item);
            }
        }

        // Deep copy of medias
        if (currentDepth == maxDepth) {
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$medias(null);
        } else {
            // medias is detached with the same depth rule and element loop.
            RealmList<NewsRealmString> managedmediasList = ((NewsRecipeRealmProxyInterface) realmObject).realmGet$medias();
            RealmList<NewsRealmString> unmanagedmediasList = new RealmList<NewsRealmString>();
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$medias(unmanagedmediasList);
            int nextDepth = currentDepth + 1;
            int size = managedmediasList.size();
            for (int i = 0; i < size; i++) {
                NewsRealmString item = NewsRealmStringRealmProxy.createDetachedCopy(managedmediasList.get(i), nextDepth, maxDepth, cache);
                unmanagedmediasList.add(item);
            }
        }

        // Deep copy of origins
        if (currentDepth == maxDepth) {
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$origins(null);
        } else {
            // origins is detached with the same depth rule and element loop.
            RealmList<NewsRealmString> managedoriginsList = ((NewsRecipeRealmProxyInterface) realmObject).realmGet$origins();
            RealmList<NewsRealmString> unmanagedoriginsList = new RealmList<NewsRealmString>();
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$origins(unmanagedoriginsList);
            int nextDepth = currentDepth + 1;
            int size = managedoriginsList.size();
            for (int i = 0; i < size; i++) {
                NewsRealmString item = NewsRealmStringRealmProxy.createDetachedCopy(managedoriginsList.get(i), nextDepth, maxDepth, cache);
                unmanagedoriginsList.add(item);
            }
        }

        // Deep copy of packs
        if (currentDepth == maxDepth) {
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$packs(null);
        } else {
            // packs is detached with the same depth rule and element loop.
            RealmList<NewsRealmString> managedpacksList = ((NewsRecipeRealmProxyInterface) realmObject).realmGet$packs();
            RealmList<NewsRealmString> unmanagedpacksList = new RealmList<NewsRealmString>();
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$packs(unmanagedpacksList);
            int nextDepth = currentDepth + 1;
            int size = managedpacksList.size();
            for (int i = 0; i < size; i++) {
                NewsRealmString item = NewsRealmStringRealmProxy.createDetachedCopy(managedpacksList.get(i), nextDepth, maxDepth, cache);
                unmanagedpacksList.add(item);
            }
        }

        // Deep copy of tags
        if (currentDepth == maxDepth) {
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$tags(null);
        } else {
            // tags is detached with the same depth rule and element loop.
            RealmList<NewsRealmString> managedtagsList = ((NewsRecipeRealmProxyInterface) realmObject).realmGet$tags();
            RealmList<NewsRealmString> unmanagedtagsList = new RealmList<NewsRealmString>();
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$tags(unmanagedtagsList);
            int nextDepth = currentDepth + 1;
            int size = managedtagsList.size();
            for (int i = 0; i < size; i++) {
                NewsRealmString item = NewsRealmStringRealmProxy.createDetachedCopy(managedtagsList.get(i), nextDepth, maxDepth, cache);
                unmanagedtagsList.add(item);
            }
        }

        // Deep copy of terms
        if (currentDepth == maxDepth) {
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$terms(null);
        } else {
            // terms is detached with the same depth rule and element loop.
            RealmList<NewsRealmString> managedtermsList = ((NewsRecipeRealmProxyInterface) realmObject).realmGet$terms();
            RealmList<NewsRealmString> unmanagedtermsList = new RealmList<NewsRealmString>();
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$terms(unmanagedtermsList);
            int nextDepth = currentDepth + 1;
            int size = managedtermsList.size();
            for (int i = 0; i < size; i++) {
                NewsRealmString item = NewsRealmStringRealmProxy.createDetachedCopy(managedtermsList.get(i), nextDepth, maxDepth, cache);
                unmanagedtermsList.add(item);
            }
        }

        // Deep copy of variants
        if (currentDepth == maxDepth) {
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$variants(null);
        } else {
            // variants is detached with the same depth rule and element loop.
            RealmList<NewsRealmString> managedvariantsList = ((NewsRecipeRealmProxyInterface) realmObject).realmGet$variants();
            RealmList<NewsRealmString> unmanagedvariantsList = new RealmList<NewsRealmString>();
            ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$variants(unmanagedvariantsList);
            int nextDepth = currentDepth + 1;
            int size = managedvariantsList.size();
            for (int i = 0; i < size; i++) {
                NewsRealmString item = NewsRealmStringRealmProxy.createDetachedCopy(managedvariantsList.get(i), nextDepth, maxDepth, cache);
                unmanagedvariantsList.add(item);
            }
        }
        ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$version(((NewsRecipeRealmProxyInterface) realmObject).realmGet$version());
        ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$domain(((NewsRecipeRealmProxyInterface) realmObject).realmGet$domain());
        ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$resource_uri(((NewsRecipeRealmProxyInterface) realmObject).realmGet$resource_uri());
        ((NewsRecipeRealmProxyInterface) unmanagedObject).realmSet$food_cooking(((NewsRecipeRealmProxyInterface) realmObject).realmGet$food_cooking());
        // The same instance is what later cache hits return.
        return unmanagedObject;
    }

    /**
     * Text form listing each scalar value and, for lists, only their sizes, for example
     * {tags:RealmList<NewsRealmString>[3]}; only size() is called on the lists.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns a fixed text before any getter runs, because the getters read
        // the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Fields appear in schema order, each wrapped in braces and separated by commas.
        StringBuilder stringBuilder = new StringBuilder("NewsRecipe = proxy[");
        stringBuilder.append("{id:");
        // A null string is shown as the text null.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lang:");
        stringBuilder.append(realmGet$lang() != null ? realmGet$lang() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{market:");
        stringBuilder.append(realmGet$market() != null ? realmGet$market() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appliances:");
        // Calling the list getter here creates and caches the list wrapper if it was not built
        // before.
        stringBuilder.append("RealmList<NewsRealmString>[").append(realmGet$appliances().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{applianceGroups:");
        stringBuilder.append("RealmList<NewsRealmString>[").append(realmGet$applianceGroups().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{binaries:");
        stringBuilder.append("RealmList<NewsRealmString>[").append(realmGet$binaries().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{medias:");
        stringBuilder.append("RealmList<NewsRealmString>[").append(realmGet$medias().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{origins:");
        stringBuilder.append("RealmList<NewsRealmString>[").append(realmGet$origins().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{packs:");
        stringBuilder.append("RealmList<NewsRealmString>[").append(realmGet$packs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tags:");
        stringBuilder.append("RealmList<NewsRealmString>[").append(realmGet$tags().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{terms:");
        stringBuilder.append("RealmList<NewsRealmString>[").append(realmGet$terms().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{variants:");
        stringBuilder.append("RealmList<NewsRealmString>[").append(realmGet$variants().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version() != null ? realmGet$version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{domain:");
        stringBuilder.append(realmGet$domain() != null ? realmGet$domain() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resource_uri:");
        stringBuilder.append(realmGet$resource_uri() != null ? realmGet$resource_uri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{food_cooking:");
        // The boolean is appended as true or false.
        stringBuilder.append(realmGet$food_cooking());
        stringBuilder.append("}");
        // Closes the bracket opened in the first append.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding so static helpers and other proxies can read this object's Realm and
     * row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash from Realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // 17 and 31 are the usual seed and multiplier for combining field hashes.
        int result = 17;
        // A null path or table name contributes 0.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its halves; for row index 5 the high
        // half is 0 and the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged NewsRecipe never equals a proxy, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;

        NewsRecipeRealmProxy aNewsRecipe = (NewsRecipeRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aNewsRecipe.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: both null counts as a match, one null does not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNewsRecipe.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but another row index means a different stored object.
        if (proxyState.getRow$realm().getIndex() != aNewsRecipe.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Model name used by the schema, the same literal as in createExpectedObjectSchemaInfo and
     * NewsRecipeColumnInfo.
     */
    public static String getSimpleClassName() {
        return "NewsRecipe";
    }

}
