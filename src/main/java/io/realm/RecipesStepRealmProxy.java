/*
 * Maps the RecipesStep model onto one Realm table row. The row holds two single object links (fid,
 * type), one nullable string (applicationDescription) and five link lists. Instance accessors read
 * and write that row through proxyState and the column offsets in columnInfo, which
 * realm$injectObjectContext fills from the thread-local object context. Static helpers describe
 * the expected schema, resolve column offsets, build managed objects from JSON trees or streams,
 * copy or bulk-insert unmanaged object graphs, and make depth-limited unmanaged copies. A cache
 * map passed through every copy and insert helper maps each source object to a single row, so
 * shared and cyclic references are kept.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.modrecipes.beans.get.RecipesFid;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesType;
import com.zensavo.modrecipes.beans.get.RecipesUtensil;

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
 * Each instance is bound to exactly one row of the RecipesStep table. Because it subclasses the
 * model, it can be returned wherever a RecipesStep is expected, while the realmGet$/realmSet$
 * accessors go to the row instead of Java fields. equals and hashCode use the Realm path, the
 * table name and the row index, so two proxies over the same row compare equal.
 */
public class RecipesStepRealmProxy extends RecipesStep
    implements RealmObjectProxy, RecipesStepRealmProxyInterface {

    /**
     * Holds the column offset of each persisted property, resolved by name from the object schema.
     * The argument 8 passed to super matches the eight properties, so adding a property means
     * changing that count, adding a field here and copying it in copy(ColumnInfo, ColumnInfo).
     */
    static final class RecipesStepColumnInfo extends ColumnInfo {
        long fidIndex;
        long applicationDescriptionIndex;
        long typeIndex;
        long utensilsIndex;
        long kitchenwaresIndex;
        long resourceMediasIndex;
        long ingredientsIndex;
        long sequencesIndex;

        /**
         * Looks up the "RecipesStep" object schema once, then asks addColumnDetails for each
         * property name in turn. Each field then holds the offset that getters, setters and the
         * insert helpers pass to Row, Table and OsList calls.
         */
        RecipesStepColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RecipesStep");
            this.fidIndex = addColumnDetails("fid", objectSchemaInfo);
            this.applicationDescriptionIndex = addColumnDetails("applicationDescription", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", objectSchemaInfo);
            this.utensilsIndex = addColumnDetails("utensils", objectSchemaInfo);
            this.kitchenwaresIndex = addColumnDetails("kitchenwares", objectSchemaInfo);
            this.resourceMediasIndex = addColumnDetails("resourceMedias", objectSchemaInfo);
            this.ingredientsIndex = addColumnDetails("ingredients", objectSchemaInfo);
            this.sequencesIndex = addColumnDetails("sequences", objectSchemaInfo);
        }

        /**
         * Copy constructor: super records the mutable flag, then copy(src, this) transfers the
         * eight offsets. src must really be a RecipesStepColumnInfo, because the cast in copy
         * would otherwise fail.
         */
        RecipesStepColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RecipesStepColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RecipesStepColumnInfo src = (RecipesStepColumnInfo) rawSrc;
            final RecipesStepColumnInfo dst = (RecipesStepColumnInfo) rawDst;
            dst.fidIndex = src.fidIndex;
            dst.applicationDescriptionIndex = src.applicationDescriptionIndex;
            dst.typeIndex = src.typeIndex;
            dst.utensilsIndex = src.utensilsIndex;
            dst.kitchenwaresIndex = src.kitchenwaresIndex;
            dst.resourceMediasIndex = src.resourceMediasIndex;
            dst.ingredientsIndex = src.ingredientsIndex;
            dst.sequencesIndex = src.sequencesIndex;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo. It
     * does not depend on FIELD_NAMES, so the order of the static initializers does not matter.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both this and proxyState start null and are set only by realm$injectObjectContext. Every
     * accessor dereferences them without a null check, so they must be injected before any use.
     */
    private RecipesStepColumnInfo columnInfo;
    /**
     * Carries the owning Realm, the bound Row, the accept-default flag and the list of excluded
     * field names, all copied from the object context at injection time.
     */
    private ProxyState<RecipesStep> proxyState;
    /**
     * Lazily created wrappers around the row's link lists, one per list property. Each is built on
     * the first realmGet$ call and reused afterwards; nothing in this class clears them.
     */
    private RealmList<RecipesUtensil> utensilsRealmList;
    private RealmList<RecipesKitchenware> kitchenwaresRealmList;
    private RealmList<RecipesResourceMedia> resourceMediasRealmList;
    private RealmList<RecipesIngredient> ingredientsRealmList;
    private RealmList<RecipesSequence> sequencesRealmList;

    /**
     * The eight persisted property names in the same order as the schema builder, exposed
     * read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("fid");
        fieldNames.add("applicationDescription");
        fieldNames.add("type");
        fieldNames.add("utensils");
        fieldNames.add("kitchenwares");
        fieldNames.add("resourceMedias");
        fieldNames.add("ingredients");
        fieldNames.add("sequences");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState is dereferenced here without a check, so realm$injectObjectContext must already
     * have run by the time this body executes. Until setConstructionFinished is called, every
     * setter takes its under-construction path, which respects the accept-default flag and the
     * exclude list.
     */
    RecipesStepRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RecipesStepColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RecipesStep>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public RecipesFid realmGet$fid() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.fidIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RecipesFid.class, proxyState.getRow$realm().getLink(columnInfo.fidIndex), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths. During construction, the write happens only when defaults are accepted and
     * "fid" is not excluded. It uses the table-level setLink with the default flag true and then
     * returns. Afterwards, the row is validated and the link is set or cleared directly. Either
     * way, a non-null value must end up as a valid managed object before its row index is linked.
     */
    public void realmSet$fid(RecipesFid value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "fid" in the exclude list when the JSON carries
            // it. Skipping here keeps a default value from creating a linked object that the JSON
            // value would then replace.
            if (proxyState.getExcludeFields$realm().contains("fid")) {
                return;
            }
            // A link can only point at a row, so an unmanaged default value is first copied into
            // this Realm and the returned managed copy is linked instead.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.fidIndex);
            } else {
                proxyState.checkValidObject(value);
                // The trailing true marks the write as a default value. The target row index comes
                // from the linked object's own proxy state, which is why checkValidObject runs
                // first.
                row.getTable().setLink(columnInfo.fidIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            // Returning here keeps the construction-time write from being repeated by the normal
            // path below.
            return;
        }

        // Normal path: validity is checked before touching the row, and null clears the link
        // instead of writing a row index.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.fidIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.fidIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    public String realmGet$applicationDescription() {
        // Reads the string column directly; a stored null comes back as null.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.applicationDescriptionIndex);
    }

    /**
     * There is no exclude-list check during construction, because createOrUpdateUsingJsonObject
     * never excludes this field. A default string is therefore written whenever defaults are
     * accepted, and a JSON value later overwrites it.
     */
    public void realmSet$applicationDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null and non-null values go through separate table calls: setNull for null, and
                // setString with the default flag true for non-null.
                row.getTable().setNull(columnInfo.applicationDescriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.applicationDescriptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path: after the validity check, null is stored with setNull and any other value
        // with setString on the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.applicationDescriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.applicationDescriptionIndex, value);
    }

    @SuppressWarnings("cast")
    public RecipesType realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.typeIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RecipesType.class, proxyState.getRow$realm().getLink(columnInfo.typeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$fid for the type column. During construction it honours the accept-default
     * flag and the "type" exclusion, and copies an unmanaged default into the Realm before linking
     * it.
     */
    public void realmSet$type(RecipesType value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("type")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // An unmanaged RecipesType cannot be linked, so its managed copy from copyToRealm
                // replaces it before the row index is taken.
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.typeIndex);
            } else {
                proxyState.checkValidObject(value);
                // As with fid, the default flag true marks this as a construction-time default
                // write.
                row.getTable().setLink(columnInfo.typeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Normal path after construction: null clears the link; otherwise the value is validated
        // and its row index stored.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.typeIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.typeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    public RealmList<RecipesUtensil> realmGet$utensils() {
        // The first call wraps the row's OsList for this column in a RealmList and keeps it in
        // utensilsRealmList. Later calls return that same wrapper, so changes made through it go
        // straight to the stored list.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (utensilsRealmList != null) {
            return utensilsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.utensilsIndex);
            utensilsRealmList = new RealmList<RecipesUtensil>(RecipesUtensil.class, osList, proxyState.getRealm$realm());
            return utensilsRealmList;
        }
    }

    /**
     * Replaces the contents of the stored utensils list with the elements of value, in order.
     * During construction it respects the accept-default flag and the "utensils" exclusion, and
     * converts an unmanaged list first. Either path then ends in the shared write code below.
     */
    public void realmSet$utensils(RealmList<RecipesUtensil> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("utensils")) {
                return;
            }
            // An unmanaged list cannot be linked directly, so it is rebuilt as a new unmanaged
            // list in which each unmanaged element is replaced by its copyToRealm result. Null and
            // already-managed elements are kept as they are, and the caller's list itself is left
            // unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RecipesUtensil> original = value;
                value = new RealmList<RecipesUtensil>();
                for (RecipesUtensil item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Unlike the single-link setters, the construction path does not return, so a default list
        // is stored by the same code as an ordinary assignment.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.utensilsIndex);
        // Example: with 3 rows already linked and a 3-element value, each position is overwritten
        // by setRow. With a 2-element value, or with null, the clearing branch below runs instead.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RecipesUtensil linkedObject = value.get(i);
                // checkValidObject runs on every element before its proxy state is read. An
                // element that is null or not a managed object of this Realm therefore fails there
                // rather than at the cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // The list is emptied before the null check, so assigning null leaves the stored list
            // empty rather than absent. Writing 2 elements over 3 stored rows ends with exactly
            // those 2 rows, in the given order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RecipesUtensil linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    public RealmList<RecipesKitchenware> realmGet$kitchenwares() {
        // Same lazy wrapper scheme as utensils. kitchenwaresRealmList is created on the first call
        // and then shared by every later caller.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (kitchenwaresRealmList != null) {
            return kitchenwaresRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.kitchenwaresIndex);
            kitchenwaresRealmList = new RealmList<RecipesKitchenware>(RecipesKitchenware.class, osList, proxyState.getRealm$realm());
            return kitchenwaresRealmList;
        }
    }

    /**
     * Same replacement logic as realmSet$utensils, applied to the kitchenwares column and the
     * "kitchenwares" exclusion. During construction, unmanaged elements are copied into the Realm;
     * then the list is rewritten in place or rebuilt.
     */
    public void realmSet$kitchenwares(RealmList<RecipesKitchenware> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("kitchenwares")) {
                return;
            }
            // Only an unmanaged list is rebuilt. A managed list, which may be another object's
            // list in this Realm, is used as is by the write code below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RecipesKitchenware> original = value;
                value = new RealmList<RecipesKitchenware>();
                for (RecipesKitchenware item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.kitchenwaresIndex);
        // If sizes match, positions are overwritten one by one. For example, 4 stored rows and 4
        // new elements give four setRow calls and no removal.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RecipesKitchenware linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // For mismatched sizes or null, the stored list is cleared first. Null therefore
            // empties it, and a longer or shorter value is appended element by element with
            // addRow.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RecipesKitchenware linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    public RealmList<RecipesResourceMedia> realmGet$resourceMedias() {
        // Lazily wraps the resourceMedias link list once and returns the cached RealmList on every
        // later call.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (resourceMediasRealmList != null) {
            return resourceMediasRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resourceMediasIndex);
            resourceMediasRealmList = new RealmList<RecipesResourceMedia>(RecipesResourceMedia.class, osList, proxyState.getRealm$realm());
            return resourceMediasRealmList;
        }
    }

    /**
     * Rewrites the resourceMedias link list from value. It follows the same construction rules as
     * the other list setters: defaults are dropped when not accepted, the "resourceMedias"
     * exclusion is honoured, and unmanaged elements are copied in.
     */
    public void realmSet$resourceMedias(RealmList<RecipesResourceMedia> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("resourceMedias")) {
                return;
            }
            // Null elements pass through this rebuild unchanged, but they reach checkValidObject
            // in the write loop below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RecipesResourceMedia> original = value;
                value = new RealmList<RecipesResourceMedia>();
                for (RecipesResourceMedia item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resourceMediasIndex);
        // Equal length chooses in-place setRow, so a value of 0 elements over an empty stored list
        // does nothing at all.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RecipesResourceMedia linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // removeAll precedes the null check, so null and a different-length value both start
            // from an empty list. Only a non-null value is then appended.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RecipesResourceMedia linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    public RealmList<RecipesIngredient> realmGet$ingredients() {
        // Lazily wraps the ingredients link list. The same RealmList instance is returned each
        // time after the first call.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (ingredientsRealmList != null) {
            return ingredientsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.ingredientsIndex);
            ingredientsRealmList = new RealmList<RecipesIngredient>(RecipesIngredient.class, osList, proxyState.getRealm$realm());
            return ingredientsRealmList;
        }
    }

    /**
     * Replaces the ingredients link list with value. The construction-time conversion and the
     * in-place versus rebuild write follow realmSet$utensils exactly, keyed on "ingredients".
     */
    public void realmSet$ingredients(RealmList<RecipesIngredient> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("ingredients")) {
                return;
            }
            // Elements that are already managed keep their identity here, so an ingredient shared
            // with another step keeps pointing at the same row.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RecipesIngredient> original = value;
                value = new RealmList<RecipesIngredient>();
                for (RecipesIngredient item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.ingredientsIndex);
        // Example: stored [A, B] and value [B, A] have equal length, so position 0 becomes B and
        // position 1 becomes A without clearing.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RecipesIngredient linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different lengths or null clear the list first. A value of 3 ingredients over 1
            // stored row ends with those 3 rows.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RecipesIngredient linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    public RealmList<RecipesSequence> realmGet$sequences() {
        // Lazily wraps the sequences link list and caches the wrapper in sequencesRealmList for
        // later calls.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (sequencesRealmList != null) {
            return sequencesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sequencesIndex);
            sequencesRealmList = new RealmList<RecipesSequence>(RecipesSequence.class, osList, proxyState.getRealm$realm());
            return sequencesRealmList;
        }
    }

    /**
     * Last of the five list setters, for the sequences column. It uses the same construction
     * guards, copies unmanaged elements into the Realm, and either overwrites in place or clears
     * and re-adds.
     */
    public void realmSet$sequences(RealmList<RecipesSequence> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("sequences")) {
                return;
            }
            // The rebuilt list keeps the original order, because elements are appended in
            // iteration order whether copied or kept.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RecipesSequence> original = value;
                value = new RealmList<RecipesSequence>();
                for (RecipesSequence item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sequencesIndex);
        // With equal sizes, each stored position i is replaced by the row of value.get(i).
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RecipesSequence linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise the list is cleared, returning early on null, and each element's row index
            // is appended in order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RecipesSequence linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the table the Realm file is expected to hold: the class name "RecipesStep" and
        // the count 8, matching the eight properties added below. Link properties name their
        // target by its class name string. A mismatch between this and the column lookups in
        // RecipesStepColumnInfo would surface when the schema is resolved.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RecipesStep", 8, 0);
        builder.addPersistedLinkProperty("fid", RealmFieldType.OBJECT, "RecipesFid");
        // The only non-link column: a STRING property added with all three boolean flags false,
        // while the setters and insert helpers write null to it.
        builder.addPersistedProperty("applicationDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("type", RealmFieldType.OBJECT, "RecipesType");
        builder.addPersistedLinkProperty("utensils", RealmFieldType.LIST, "RecipesUtensil");
        builder.addPersistedLinkProperty("kitchenwares", RealmFieldType.LIST, "RecipesKitchenware");
        builder.addPersistedLinkProperty("resourceMedias", RealmFieldType.LIST, "RecipesResourceMedia");
        builder.addPersistedLinkProperty("ingredients", RealmFieldType.LIST, "RecipesIngredient");
        builder.addPersistedLinkProperty("sequences", RealmFieldType.LIST, "RecipesSequence");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built once at class load, so every caller shares the same schema
        // description.
        return expectedObjectSchemaInfo;
    }

    public static RecipesStepColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Creates fresh offsets for a given OsSchemaInfo. Offsets depend on the actual file
        // schema, so they are resolved per schema instead of being kept in a static field.
        return new RecipesStepColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Table and class name used by the schema builder and by toString.
        return "RecipesStep";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list; callers cannot add or remove names through it.
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static RecipesStep createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(7);
        if (json.has("fid")) {
            excludeFields.add("fid");
        }
        if (json.has("type")) {
            excludeFields.add("type");
        }
        if (json.has("utensils")) {
            excludeFields.add("utensils");
        }
        if (json.has("kitchenwares")) {
            excludeFields.add("kitchenwares");
        }
        if (json.has("resourceMedias")) {
            excludeFields.add("resourceMedias");
        }
        if (json.has("ingredients")) {
            excludeFields.add("ingredients");
        }
        if (json.has("sequences")) {
            excludeFields.add("sequences");
        }
        // Defaults are accepted here (true), unlike copy, so model defaults apply to every field
        // not listed in excludeFields.
        RecipesStep obj = realm.createObjectInternal(RecipesStep.class, true, excludeFields);

        final RecipesStepRealmProxyInterface objProxy = (RecipesStepRealmProxyInterface) obj;
        // For each link key: JSON null clears the link, and an object is turned into a managed
        // child by that child's proxy, then linked. A non-object value makes getJSONObject throw
        // JSONException.
        if (json.has("fid")) {
            if (json.isNull("fid")) {
                objProxy.realmSet$fid(null);
            } else {
                RecipesFid fidObj = RecipesFidRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("fid"), update);
                objProxy.realmSet$fid(fidObj);
            }
        }
        // applicationDescription is never excluded, so a default may already be stored; an
        // explicit null or string here overwrites it.
        if (json.has("applicationDescription")) {
            if (json.isNull("applicationDescription")) {
                objProxy.realmSet$applicationDescription(null);
            } else {
                objProxy.realmSet$applicationDescription((String) json.getString("applicationDescription"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                RecipesType typeObj = RecipesTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("type"), update);
                objProxy.realmSet$type(typeObj);
            }
        }
        // Example: "utensils": [{...}, {...}] clears the managed list, creates two children
        // through RecipesUtensilRealmProxy and appends them, giving size 2. JSON null goes through
        // the setter, which also leaves the list empty.
        if (json.has("utensils")) {
            if (json.isNull("utensils")) {
                objProxy.realmSet$utensils(null);
            } else {
                // Clearing first matters because the list setters are bypassed here. Without it,
                // elements would be appended after any existing rows.
                objProxy.realmGet$utensils().clear();
                JSONArray array = json.getJSONArray("utensils");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    RecipesUtensil utensilsItem = RecipesUtensilRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$utensils().add(utensilsItem);
                }
            }
        }
        // Same array handling for kitchenwares: null goes through the setter, and an array clears
        // the managed list and appends one created child per element, in array order.
        if (json.has("kitchenwares")) {
            if (json.isNull("kitchenwares")) {
                objProxy.realmSet$kitchenwares(null);
            } else {
                objProxy.realmGet$kitchenwares().clear();
                JSONArray array = json.getJSONArray("kitchenwares");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    RecipesKitchenware kitchenwaresItem = RecipesKitchenwareRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$kitchenwares().add(kitchenwaresItem);
                }
            }
        }
        // resourceMedias follows the same clear-then-append rule, with each array element built by
        // RecipesResourceMediaRealmProxy.
        if (json.has("resourceMedias")) {
            if (json.isNull("resourceMedias")) {
                objProxy.realmSet$resourceMedias(null);
            } else {
                objProxy.realmGet$resourceMedias().clear();
                JSONArray array = json.getJSONArray("resourceMedias");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    RecipesResourceMedia resourceMediasItem = RecipesResourceMediaRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$resourceMedias().add(resourceMediasItem);
                }
            }
        }
        // ingredients follows the same rule. Every element must be a JSON object, or getJSONObject
        // throws partway, leaving the children already added in place.
        if (json.has("ingredients")) {
            if (json.isNull("ingredients")) {
                objProxy.realmSet$ingredients(null);
            } else {
                objProxy.realmGet$ingredients().clear();
                JSONArray array = json.getJSONArray("ingredients");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    RecipesIngredient ingredientsItem = RecipesIngredientRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$ingredients().add(ingredientsItem);
                }
            }
        }
        // sequences is the last list key read. Each array element becomes a RecipesSequence
        // through its own proxy and is appended in order.
        if (json.has("sequences")) {
            if (json.isNull("sequences")) {
                objProxy.realmSet$sequences(null);
            } else {
                objProxy.realmGet$sequences().clear();
                JSONArray array = json.getJSONArray("sequences");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    RecipesSequence sequencesItem = RecipesSequenceRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$sequences().add(sequencesItem);
                }
            }
        }
        // The object is managed from creation, so it is returned as is, with no final copy step.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RecipesStep createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RecipesStep obj = new RecipesStep();
        final RecipesStepRealmProxyInterface objProxy = (RecipesStepRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("fid")) {
                // A NULL token must still be consumed with skipValue before the next name can be
                // read; the link is then set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fid(null);
                } else {
                    RecipesFid fidObj = RecipesFidRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$fid(fidObj);
                }
            } else if (name.equals("applicationDescription")) {
                // A string value is read with nextString, while a NULL token is skipped and stored
                // as null. Any other token type makes nextString throw.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$applicationDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$applicationDescription(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                } else {
                    RecipesType typeObj = RecipesTypeRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$type(typeObj);
                }
            } else if (name.equals("utensils")) {
                // For a list, an empty unmanaged RealmList is installed first so the getter below
                // returns it, then each array element is parsed and appended until the array ends.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$utensils(null);
                } else {
                    objProxy.realmSet$utensils(new RealmList<RecipesUtensil>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RecipesUtensil item = RecipesUtensilRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$utensils().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("kitchenwares")) {
                // Same pattern for kitchenwares: skip and null on a NULL token, otherwise a fresh
                // list filled from beginArray to endArray.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$kitchenwares(null);
                } else {
                    objProxy.realmSet$kitchenwares(new RealmList<RecipesKitchenware>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RecipesKitchenware item = RecipesKitchenwareRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$kitchenwares().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("resourceMedias")) {
                // resourceMedias array: each element is parsed by RecipesResourceMediaRealmProxy
                // before being added to the new list.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$resourceMedias(null);
                } else {
                    objProxy.realmSet$resourceMedias(new RealmList<RecipesResourceMedia>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RecipesResourceMedia item = RecipesResourceMediaRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$resourceMedias().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("ingredients")) {
                // ingredients array handling is the same; endArray must match beginArray or the
                // reader throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ingredients(null);
                } else {
                    objProxy.realmSet$ingredients(new RealmList<RecipesIngredient>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RecipesIngredient item = RecipesIngredientRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$ingredients().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("sequences")) {
                // sequences array handling is the same and is the last recognised key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sequences(null);
                } else {
                    objProxy.realmSet$sequences(new RealmList<RecipesSequence>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RecipesSequence item = RecipesSequenceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$sequences().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Names not in the schema are ignored, including nested objects or arrays, which
                // skipValue consumes whole.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The whole unmanaged graph, including the children parsed above, is copied in one call,
        // and the managed copy is returned.
        return realm.copyToRealm(obj);
    }

    public static RecipesStep copyOrUpdate(Realm realm, RecipesStep object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy whose Realm is set is already managed. It is rejected if it belongs to a Realm
        // on another thread, and returned as is if it is in the same file. A managed object from a
        // different file on the same thread falls through and is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // If this source object was already copied during the current operation, its copy is
        // reused; this keeps shared references and cycles pointing at one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RecipesStep) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static RecipesStep copy(Realm realm, RecipesStep newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Builds a new managed row and copies every property from newObject into it. The cache
        // entry is added before any link is followed, so a cycle that leads back here gets this
        // partly filled copy instead of recursing forever. Links and list elements reuse cached
        // copies or are copied through their own proxy's copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RecipesStep) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            RecipesStep realmObject = realm.createObjectInternal(RecipesStep.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            // The source may be unmanaged or managed; either way its fields are read through the
            // proxy interface getters.
            final RecipesStepRealmProxyInterface realmObjectSource = (RecipesStepRealmProxyInterface) newObject;
            final RecipesStepRealmProxyInterface realmObjectCopy = (RecipesStepRealmProxyInterface) realmObject;

            // A null link is written as null. A linked object is resolved through the cache first,
            // and only an uncached one is copied recursively.
            RecipesFid fidObj = realmObjectSource.realmGet$fid();
            if (fidObj == null) {
                realmObjectCopy.realmSet$fid(null);
            } else {
                RecipesFid cachefid = (RecipesFid) cache.get(fidObj);
                if (cachefid != null) {
                    realmObjectCopy.realmSet$fid(cachefid);
                } else {
                    realmObjectCopy.realmSet$fid(RecipesFidRealmProxy.copyOrUpdate(realm, fidObj, update, cache));
                }
            }

            // The string is copied as a plain value; null stays null.
            realmObjectCopy.realmSet$applicationDescription(realmObjectSource.realmGet$applicationDescription());

            // Same cache-first resolution for the type link.
            RecipesType typeObj = realmObjectSource.realmGet$type();
            if (typeObj == null) {
                realmObjectCopy.realmSet$type(null);
            } else {
                RecipesType cachetype = (RecipesType) cache.get(typeObj);
                if (cachetype != null) {
                    realmObjectCopy.realmSet$type(cachetype);
                } else {
                    realmObjectCopy.realmSet$type(RecipesTypeRealmProxy.copyOrUpdate(realm, typeObj, update, cache));
                }
            }

            // A null source list leaves the new row's list untouched. Otherwise the target is
            // cleared and each element is appended in source order, so with 3 source items the
            // copy ends with 3 links.
            RealmList<RecipesUtensil> utensilsList = realmObjectSource.realmGet$utensils();
            if (utensilsList != null) {
                RealmList<RecipesUtensil> utensilsRealmList = realmObjectCopy.realmGet$utensils();
                utensilsRealmList.clear();
                for (int i = 0; i < utensilsList.size(); i++) {
                    RecipesUtensil utensilsItem = utensilsList.get(i);
                    RecipesUtensil cacheutensils = (RecipesUtensil) cache.get(utensilsItem);
                    if (cacheutensils != null) {
                        utensilsRealmList.add(cacheutensils);
                    } else {
                        utensilsRealmList.add(RecipesUtensilRealmProxy.copyOrUpdate(realm, utensilsItem, update, cache));
                    }
                }
            }

            // kitchenwares is copied like utensils: clear the target, then add each element's
            // cached or newly copied counterpart.
            RealmList<RecipesKitchenware> kitchenwaresList = realmObjectSource.realmGet$kitchenwares();
            if (kitchenwaresList != null) {
                RealmList<RecipesKitchenware> kitchenwaresRealmList = realmObjectCopy.realmGet$kitchenwares();
                kitchenwaresRealmList.clear();
                for (int i = 0; i < kitchenwaresList.size(); i++) {
                    RecipesKitchenware kitchenwaresItem = kitchenwaresList.get(i);
                    RecipesKitchenware cachekitchenwares = (RecipesKitchenware) cache.get(kitchenwaresItem);
                    if (cachekitchenwares != null) {
                        kitchenwaresRealmList.add(cachekitchenwares);
                    } else {
                        kitchenwaresRealmList.add(RecipesKitchenwareRealmProxy.copyOrUpdate(realm, kitchenwaresItem, update, cache));
                    }
                }
            }

            // resourceMedias is copied element by element with the same cache check, keeping the
            // source order.
            RealmList<RecipesResourceMedia> resourceMediasList = realmObjectSource.realmGet$resourceMedias();
            if (resourceMediasList != null) {
                RealmList<RecipesResourceMedia> resourceMediasRealmList = realmObjectCopy.realmGet$resourceMedias();
                resourceMediasRealmList.clear();
                for (int i = 0; i < resourceMediasList.size(); i++) {
                    RecipesResourceMedia resourceMediasItem = resourceMediasList.get(i);
                    RecipesResourceMedia cacheresourceMedias = (RecipesResourceMedia) cache.get(resourceMediasItem);
                    if (cacheresourceMedias != null) {
                        resourceMediasRealmList.add(cacheresourceMedias);
                    } else {
                        resourceMediasRealmList.add(RecipesResourceMediaRealmProxy.copyOrUpdate(realm, resourceMediasItem, update, cache));
                    }
                }
            }

            // ingredients follows the same pattern. An ingredient shared by two steps in one copy
            // call ends up as one row, through the cache.
            RealmList<RecipesIngredient> ingredientsList = realmObjectSource.realmGet$ingredients();
            if (ingredientsList != null) {
                RealmList<RecipesIngredient> ingredientsRealmList = realmObjectCopy.realmGet$ingredients();
                ingredientsRealmList.clear();
                for (int i = 0; i < ingredientsList.size(); i++) {
                    RecipesIngredient ingredientsItem = ingredientsList.get(i);
                    RecipesIngredient cacheingredients = (RecipesIngredient) cache.get(ingredientsItem);
                    if (cacheingredients != null) {
                        ingredientsRealmList.add(cacheingredients);
                    } else {
                        ingredientsRealmList.add(RecipesIngredientRealmProxy.copyOrUpdate(realm, ingredientsItem, update, cache));
                    }
                }
            }

            // sequences is the last list copied. After this, every property of the source has been
            // transferred.
            RealmList<RecipesSequence> sequencesList = realmObjectSource.realmGet$sequences();
            if (sequencesList != null) {
                RealmList<RecipesSequence> sequencesRealmList = realmObjectCopy.realmGet$sequences();
                sequencesRealmList.clear();
                for (int i = 0; i < sequencesList.size(); i++) {
                    RecipesSequence sequencesItem = sequencesList.get(i);
                    RecipesSequence cachesequences = (RecipesSequence) cache.get(sequencesItem);
                    if (cachesequences != null) {
                        sequencesRealmList.add(cachesequences);
                    } else {
                        sequencesRealmList.add(RecipesSequenceRealmProxy.copyOrUpdate(realm, sequencesItem, update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    public static long insert(Realm realm, RecipesStep object, Map<RealmModel, Long> cache) {
        // Writes object as a new row without creating a proxy and returns its row index. If the
        // object is already managed in this same Realm file, the existing row index is returned
        // and nothing is written. Null links and a null string are simply not written, so the
        // fresh row keeps its initial values. Children are inserted through their own proxies
        // unless the cache already holds a row index for them.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RecipesStep.class);
        long tableNativePtr = table.getNativePtr();
        RecipesStepColumnInfo columnInfo = (RecipesStepColumnInfo) realm.getSchema().getColumnInfo(RecipesStep.class);
        // The row is cached before its links are filled, so a child that refers back to this
        // object finds the row index instead of inserting it again.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        RecipesFid fidObj = ((RecipesStepRealmProxyInterface) object).realmGet$fid();
        if (fidObj != null) {
            // Example: two steps sharing one RecipesFid. The first insert creates the fid row, say
            // index 5, and caches it; the second finds 5 in the cache and links to the same row.
            Long cachefid = cache.get(fidObj);
            if (cachefid == null) {
                cachefid = RecipesFidRealmProxy.insert(realm, fidObj, cache);
            }
            // The final false means this is an ordinary write, not a default-value write.
            Table.nativeSetLink(tableNativePtr, columnInfo.fidIndex, rowIndex, cachefid, false);
        }

        String realmGet$applicationDescription = ((RecipesStepRealmProxyInterface) object).realmGet$applicationDescription();
        if (realmGet$applicationDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.applicationDescriptionIndex, rowIndex, realmGet$applicationDescription, false);
        }

        RecipesType typeObj = ((RecipesStepRealmProxyInterface) object).realmGet$type();
        if (typeObj != null) {
            Long cachetype = cache.get(typeObj);
            if (cachetype == null) {
                cachetype = RecipesTypeRealmProxy.insert(realm, typeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.typeIndex, rowIndex, cachetype, false);
        }

        RealmList<RecipesUtensil> utensilsList = ((RecipesStepRealmProxyInterface) object).realmGet$utensils();
        if (utensilsList != null) {
            // A list column is written through a new OsList on the fresh row, and each element's
            // row index is appended in order.
            OsList utensilsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.utensilsIndex);
            for (com.zensavo.modrecipes.beans.get.RecipesUtensil utensilsItem : utensilsList) {
                Long cacheItemIndexutensils = cache.get(utensilsItem);
                if (cacheItemIndexutensils == null) {
                    cacheItemIndexutensils = RecipesUtensilRealmProxy.insert(realm, utensilsItem, cache);
                }
                utensilsOsList.addRow(cacheItemIndexutensils);
            }
        }

        RealmList<RecipesKitchenware> kitchenwaresList = ((RecipesStepRealmProxyInterface) object).realmGet$kitchenwares();
        if (kitchenwaresList != null) {
            // kitchenwares: cached row indices are reused, and unseen elements are inserted first,
            // then appended.
            OsList kitchenwaresOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.kitchenwaresIndex);
            for (com.zensavo.modrecipes.beans.get.RecipesKitchenware kitchenwaresItem : kitchenwaresList) {
                Long cacheItemIndexkitchenwares = cache.get(kitchenwaresItem);
                if (cacheItemIndexkitchenwares == null) {
                    cacheItemIndexkitchenwares = RecipesKitchenwareRealmProxy.insert(realm, kitchenwaresItem, cache);
                }
                kitchenwaresOsList.addRow(cacheItemIndexkitchenwares);
            }
        }

        RealmList<RecipesResourceMedia> resourceMediasList = ((RecipesStepRealmProxyInterface) object).realmGet$resourceMedias();
        if (resourceMediasList != null) {
            // resourceMedias is written the same way: one addRow per element, in source order.
            OsList resourceMediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourceMediasIndex);
            for (com.zensavo.modrecipes.beans.get.RecipesResourceMedia resourceMediasItem : resourceMediasList) {
                Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                if (cacheItemIndexresourceMedias == null) {
                    cacheItemIndexresourceMedias = RecipesResourceMediaRealmProxy.insert(realm, resourceMediasItem, cache);
                }
                resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
            }
        }

        RealmList<RecipesIngredient> ingredientsList = ((RecipesStepRealmProxyInterface) object).realmGet$ingredients();
        if (ingredientsList != null) {
            // ingredients follows the same append scheme over the new row's list.
            OsList ingredientsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.ingredientsIndex);
            for (com.zensavo.modrecipes.beans.get.RecipesIngredient ingredientsItem : ingredientsList) {
                Long cacheItemIndexingredients = cache.get(ingredientsItem);
                if (cacheItemIndexingredients == null) {
                    cacheItemIndexingredients = RecipesIngredientRealmProxy.insert(realm, ingredientsItem, cache);
                }
                ingredientsOsList.addRow(cacheItemIndexingredients);
            }
        }

        RealmList<RecipesSequence> sequencesList = ((RecipesStepRealmProxyInterface) object).realmGet$sequences();
        if (sequencesList != null) {
            // sequences is the last list written before the new row index is returned.
            OsList sequencesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sequencesIndex);
            for (com.zensavo.modrecipes.beans.get.RecipesSequence sequencesItem : sequencesList) {
                Long cacheItemIndexsequences = cache.get(sequencesItem);
                if (cacheItemIndexsequences == null) {
                    cacheItemIndexsequences = RecipesSequenceRealmProxy.insert(realm, sequencesItem, cache);
                }
                sequencesOsList.addRow(cacheItemIndexsequences);
            }
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Bulk form of insert. Table and column offsets are looked up once for the whole
        // iteration. Each element is cast to RecipesStep, so an iterator that yields another model
        // type throws ClassCastException. Objects already in the cache are skipped entirely.
        // Managed objects of this Realm file are only recorded with their existing row index.
        Table table = realm.getTable(RecipesStep.class);
        long tableNativePtr = table.getNativePtr();
        RecipesStepColumnInfo columnInfo = (RecipesStepColumnInfo) realm.getSchema().getColumnInfo(RecipesStep.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RecipesStep) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing index lets later elements that link to this object
                    // reuse it without writing anything.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                // Cached before the fields are written, for the same cycle reason as in the
                // single-object insert.
                cache.put(object, rowIndex);

                RecipesFid fidObj = ((RecipesStepRealmProxyInterface) object).realmGet$fid();
                if (fidObj != null) {
                    Long cachefid = cache.get(fidObj);
                    if (cachefid == null) {
                        cachefid = RecipesFidRealmProxy.insert(realm, fidObj, cache);
                    }
                    // This path uses table.setLink instead of the native static call, with the
                    // same ordinary (false) default flag.
                    table.setLink(columnInfo.fidIndex, rowIndex, cachefid, false);
                }

                String realmGet$applicationDescription = ((RecipesStepRealmProxyInterface) object).realmGet$applicationDescription();
                if (realmGet$applicationDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.applicationDescriptionIndex, rowIndex, realmGet$applicationDescription, false);
                }

                RecipesType typeObj = ((RecipesStepRealmProxyInterface) object).realmGet$type();
                if (typeObj != null) {
                    Long cachetype = cache.get(typeObj);
                    if (cachetype == null) {
                        cachetype = RecipesTypeRealmProxy.insert(realm, typeObj, cache);
                    }
                    table.setLink(columnInfo.typeIndex, rowIndex, cachetype, false);
                }

                RealmList<RecipesUtensil> utensilsList = ((RecipesStepRealmProxyInterface) object).realmGet$utensils();
                if (utensilsList != null) {
                    // As in the single insert, each non-null list is written by appending to the
                    // new row's list, child rows being inserted on first sight.
                    OsList utensilsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.utensilsIndex);
                    for (com.zensavo.modrecipes.beans.get.RecipesUtensil utensilsItem : utensilsList) {
                        Long cacheItemIndexutensils = cache.get(utensilsItem);
                        if (cacheItemIndexutensils == null) {
                            cacheItemIndexutensils = RecipesUtensilRealmProxy.insert(realm, utensilsItem, cache);
                        }
                        utensilsOsList.addRow(cacheItemIndexutensils);
                    }
                }

                RealmList<RecipesKitchenware> kitchenwaresList = ((RecipesStepRealmProxyInterface) object).realmGet$kitchenwares();
                if (kitchenwaresList != null) {
                    // kitchenwares for this element: cache lookup, insert if missing, addRow.
                    OsList kitchenwaresOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.kitchenwaresIndex);
                    for (com.zensavo.modrecipes.beans.get.RecipesKitchenware kitchenwaresItem : kitchenwaresList) {
                        Long cacheItemIndexkitchenwares = cache.get(kitchenwaresItem);
                        if (cacheItemIndexkitchenwares == null) {
                            cacheItemIndexkitchenwares = RecipesKitchenwareRealmProxy.insert(realm, kitchenwaresItem, cache);
                        }
                        kitchenwaresOsList.addRow(cacheItemIndexkitchenwares);
                    }
                }

                RealmList<RecipesResourceMedia> resourceMediasList = ((RecipesStepRealmProxyInterface) object).realmGet$resourceMedias();
                if (resourceMediasList != null) {
                    // resourceMedias for this element, appended in source order.
                    OsList resourceMediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourceMediasIndex);
                    for (com.zensavo.modrecipes.beans.get.RecipesResourceMedia resourceMediasItem : resourceMediasList) {
                        Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                        if (cacheItemIndexresourceMedias == null) {
                            cacheItemIndexresourceMedias = RecipesResourceMediaRealmProxy.insert(realm, resourceMediasItem, cache);
                        }
                        resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
                    }
                }

                RealmList<RecipesIngredient> ingredientsList = ((RecipesStepRealmProxyInterface) object).realmGet$ingredients();
                if (ingredientsList != null) {
                    // ingredients for this element, with shared ingredients resolved through the
                    // cache.
                    OsList ingredientsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.ingredientsIndex);
                    for (com.zensavo.modrecipes.beans.get.RecipesIngredient ingredientsItem : ingredientsList) {
                        Long cacheItemIndexingredients = cache.get(ingredientsItem);
                        if (cacheItemIndexingredients == null) {
                            cacheItemIndexingredients = RecipesIngredientRealmProxy.insert(realm, ingredientsItem, cache);
                        }
                        ingredientsOsList.addRow(cacheItemIndexingredients);
                    }
                }

                RealmList<RecipesSequence> sequencesList = ((RecipesStepRealmProxyInterface) object).realmGet$sequences();
                if (sequencesList != null) {
                    // sequences for this element; the loop then moves to the next iterator item.
                    OsList sequencesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sequencesIndex);
                    for (com.zensavo.modrecipes.beans.get.RecipesSequence sequencesItem : sequencesList) {
                        Long cacheItemIndexsequences = cache.get(sequencesItem);
                        if (cacheItemIndexsequences == null) {
                            cacheItemIndexsequences = RecipesSequenceRealmProxy.insert(realm, sequencesItem, cache);
                        }
                        sequencesOsList.addRow(cacheItemIndexsequences);
                    }
                }
            }
        }
    }

    public static long insertOrUpdate(Realm realm, RecipesStep object, Map<RealmModel, Long> cache) {
        // Like insert, but it also writes nulls explicitly: a null link is nullified and a null
        // string is set with setNull. Lists use the same in-place-or-rebuild rule as the setters.
        // Children are handled through their proxies' insertOrUpdate. For an object not yet
        // managed in this file, it always creates a new row and never looks up an existing one.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RecipesStep.class);
        long tableNativePtr = table.getNativePtr();
        RecipesStepColumnInfo columnInfo = (RecipesStepColumnInfo) realm.getSchema().getColumnInfo(RecipesStep.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        RecipesFid fidObj = ((RecipesStepRealmProxyInterface) object).realmGet$fid();
        if (fidObj != null) {
            Long cachefid = cache.get(fidObj);
            if (cachefid == null) {
                cachefid = RecipesFidRealmProxy.insertOrUpdate(realm, fidObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fidIndex, rowIndex, cachefid, false);
        } else {
            // Clearing the link explicitly keeps a null source field null, instead of relying on
            // the row's initial state.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.fidIndex, rowIndex);
        }

        String realmGet$applicationDescription = ((RecipesStepRealmProxyInterface) object).realmGet$applicationDescription();
        if (realmGet$applicationDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.applicationDescriptionIndex, rowIndex, realmGet$applicationDescription, false);
        } else {
            // A null description is written with setNull rather than being skipped as in insert.
            Table.nativeSetNull(tableNativePtr, columnInfo.applicationDescriptionIndex, rowIndex, false);
        }

        RecipesType typeObj = ((RecipesStepRealmProxyInterface) object).realmGet$type();
        if (typeObj != null) {
            Long cachetype = cache.get(typeObj);
            if (cachetype == null) {
                cachetype = RecipesTypeRealmProxy.insertOrUpdate(realm, typeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.typeIndex, rowIndex, cachetype, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.typeIndex, rowIndex);
        }

        // The OsList is fetched before the source list so their sizes can be compared. Equal sizes
        // are overwritten by position, and anything else is cleared and re-appended.
        OsList utensilsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.utensilsIndex);
        RealmList<RecipesUtensil> utensilsList = ((RecipesStepRealmProxyInterface) object).realmGet$utensils();
        if (utensilsList != null && utensilsList.size() == utensilsOsList.size()) {
            int objects = utensilsList.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modrecipes.beans.get.RecipesUtensil utensilsItem = utensilsList.get(i);
                Long cacheItemIndexutensils = cache.get(utensilsItem);
                if (cacheItemIndexutensils == null) {
                    cacheItemIndexutensils = RecipesUtensilRealmProxy.insertOrUpdate(realm, utensilsItem, cache);
                }
                utensilsOsList.setRow(i, cacheItemIndexutensils);
            }
        } else {
            // A null source list still reaches removeAll, so the stored list ends empty.
            utensilsOsList.removeAll();
            if (utensilsList != null) {
                for (com.zensavo.modrecipes.beans.get.RecipesUtensil utensilsItem : utensilsList) {
                    Long cacheItemIndexutensils = cache.get(utensilsItem);
                    if (cacheItemIndexutensils == null) {
                        cacheItemIndexutensils = RecipesUtensilRealmProxy.insertOrUpdate(realm, utensilsItem, cache);
                    }
                    utensilsOsList.addRow(cacheItemIndexutensils);
                }
            }
        }

        // kitchenwares uses the same size comparison. For example, an empty source over an empty
        // stored list runs the setRow loop zero times.
        OsList kitchenwaresOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.kitchenwaresIndex);
        RealmList<RecipesKitchenware> kitchenwaresList = ((RecipesStepRealmProxyInterface) object).realmGet$kitchenwares();
        if (kitchenwaresList != null && kitchenwaresList.size() == kitchenwaresOsList.size()) {
            int objects = kitchenwaresList.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modrecipes.beans.get.RecipesKitchenware kitchenwaresItem = kitchenwaresList.get(i);
                Long cacheItemIndexkitchenwares = cache.get(kitchenwaresItem);
                if (cacheItemIndexkitchenwares == null) {
                    cacheItemIndexkitchenwares = RecipesKitchenwareRealmProxy.insertOrUpdate(realm, kitchenwaresItem, cache);
                }
                kitchenwaresOsList.setRow(i, cacheItemIndexkitchenwares);
            }
        } else {
            kitchenwaresOsList.removeAll();
            if (kitchenwaresList != null) {
                for (com.zensavo.modrecipes.beans.get.RecipesKitchenware kitchenwaresItem : kitchenwaresList) {
                    Long cacheItemIndexkitchenwares = cache.get(kitchenwaresItem);
                    if (cacheItemIndexkitchenwares == null) {
                        cacheItemIndexkitchenwares = RecipesKitchenwareRealmProxy.insertOrUpdate(realm, kitchenwaresItem, cache);
                    }
                    kitchenwaresOsList.addRow(cacheItemIndexkitchenwares);
                }
            }
        }

        // resourceMedias: positions are overwritten on equal length; otherwise the list is cleared
        // and each element appended.
        OsList resourceMediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourceMediasIndex);
        RealmList<RecipesResourceMedia> resourceMediasList = ((RecipesStepRealmProxyInterface) object).realmGet$resourceMedias();
        if (resourceMediasList != null && resourceMediasList.size() == resourceMediasOsList.size()) {
            int objects = resourceMediasList.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modrecipes.beans.get.RecipesResourceMedia resourceMediasItem = resourceMediasList.get(i);
                Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                if (cacheItemIndexresourceMedias == null) {
                    cacheItemIndexresourceMedias = RecipesResourceMediaRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                }
                resourceMediasOsList.setRow(i, cacheItemIndexresourceMedias);
            }
        } else {
            resourceMediasOsList.removeAll();
            if (resourceMediasList != null) {
                for (com.zensavo.modrecipes.beans.get.RecipesResourceMedia resourceMediasItem : resourceMediasList) {
                    Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                    if (cacheItemIndexresourceMedias == null) {
                        cacheItemIndexresourceMedias = RecipesResourceMediaRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                    }
                    resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
                }
            }
        }

        // ingredients: child rows come from the cache or from
        // RecipesIngredientRealmProxy.insertOrUpdate before being placed.
        OsList ingredientsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.ingredientsIndex);
        RealmList<RecipesIngredient> ingredientsList = ((RecipesStepRealmProxyInterface) object).realmGet$ingredients();
        if (ingredientsList != null && ingredientsList.size() == ingredientsOsList.size()) {
            int objects = ingredientsList.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modrecipes.beans.get.RecipesIngredient ingredientsItem = ingredientsList.get(i);
                Long cacheItemIndexingredients = cache.get(ingredientsItem);
                if (cacheItemIndexingredients == null) {
                    cacheItemIndexingredients = RecipesIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                }
                ingredientsOsList.setRow(i, cacheItemIndexingredients);
            }
        } else {
            ingredientsOsList.removeAll();
            if (ingredientsList != null) {
                for (com.zensavo.modrecipes.beans.get.RecipesIngredient ingredientsItem : ingredientsList) {
                    Long cacheItemIndexingredients = cache.get(ingredientsItem);
                    if (cacheItemIndexingredients == null) {
                        cacheItemIndexingredients = RecipesIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                    }
                    ingredientsOsList.addRow(cacheItemIndexingredients);
                }
            }
        }

        // sequences: the same rule, after which the new row index is returned.
        OsList sequencesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sequencesIndex);
        RealmList<RecipesSequence> sequencesList = ((RecipesStepRealmProxyInterface) object).realmGet$sequences();
        if (sequencesList != null && sequencesList.size() == sequencesOsList.size()) {
            int objects = sequencesList.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modrecipes.beans.get.RecipesSequence sequencesItem = sequencesList.get(i);
                Long cacheItemIndexsequences = cache.get(sequencesItem);
                if (cacheItemIndexsequences == null) {
                    cacheItemIndexsequences = RecipesSequenceRealmProxy.insertOrUpdate(realm, sequencesItem, cache);
                }
                sequencesOsList.setRow(i, cacheItemIndexsequences);
            }
        } else {
            sequencesOsList.removeAll();
            if (sequencesList != null) {
                for (com.zensavo.modrecipes.beans.get.RecipesSequence sequencesItem : sequencesList) {
                    Long cacheItemIndexsequences = cache.get(sequencesItem);
                    if (cacheItemIndexsequences == null) {
                        cacheItemIndexsequences = RecipesSequenceRealmProxy.insertOrUpdate(realm, sequencesItem, cache);
                    }
                    sequencesOsList.addRow(cacheItemIndexsequences);
                }
            }
        }

        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Bulk form of insertOrUpdate. Offsets are resolved once, objects already cached are
        // skipped, and managed objects of this file only have their row index recorded. For each
        // remaining element, every field is written, with nulls stored explicitly.
        Table table = realm.getTable(RecipesStep.class);
        long tableNativePtr = table.getNativePtr();
        RecipesStepColumnInfo columnInfo = (RecipesStepColumnInfo) realm.getSchema().getColumnInfo(RecipesStep.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RecipesStep) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);

                RecipesFid fidObj = ((RecipesStepRealmProxyInterface) object).realmGet$fid();
                if (fidObj != null) {
                    Long cachefid = cache.get(fidObj);
                    if (cachefid == null) {
                        cachefid = RecipesFidRealmProxy.insertOrUpdate(realm, fidObj, cache);
                    }
                    // A non-null fid is linked to its cached or newly inserted row; a null fid is
                    // nullified in the else branch.
                    Table.nativeSetLink(tableNativePtr, columnInfo.fidIndex, rowIndex, cachefid, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.fidIndex, rowIndex);
                }

                String realmGet$applicationDescription = ((RecipesStepRealmProxyInterface) object).realmGet$applicationDescription();
                if (realmGet$applicationDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.applicationDescriptionIndex, rowIndex, realmGet$applicationDescription, false);
                } else {
                    // A null description becomes an explicit null in the column.
                    Table.nativeSetNull(tableNativePtr, columnInfo.applicationDescriptionIndex, rowIndex, false);
                }

                RecipesType typeObj = ((RecipesStepRealmProxyInterface) object).realmGet$type();
                if (typeObj != null) {
                    Long cachetype = cache.get(typeObj);
                    if (cachetype == null) {
                        cachetype = RecipesTypeRealmProxy.insertOrUpdate(realm, typeObj, cache);
                    }
                    // The type link is set or nullified the same way as fid.
                    Table.nativeSetLink(tableNativePtr, columnInfo.typeIndex, rowIndex, cachetype, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.typeIndex, rowIndex);
                }

                OsList utensilsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.utensilsIndex);
                RealmList<RecipesUtensil> utensilsList = ((RecipesStepRealmProxyInterface) object).realmGet$utensils();
                if (utensilsList != null && utensilsList.size() == utensilsOsList.size()) {
                    // objectsSize is used instead of objects because objects already names the
                    // iterator in this method.
                    int objectsSize = utensilsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        com.zensavo.modrecipes.beans.get.RecipesUtensil utensilsItem = utensilsList.get(i);
                        Long cacheItemIndexutensils = cache.get(utensilsItem);
                        if (cacheItemIndexutensils == null) {
                            cacheItemIndexutensils = RecipesUtensilRealmProxy.insertOrUpdate(realm, utensilsItem, cache);
                        }
                        utensilsOsList.setRow(i, cacheItemIndexutensils);
                    }
                } else {
                    // Clearing covers both a null source and a size mismatch; only a non-null
                    // source is then appended.
                    utensilsOsList.removeAll();
                    if (utensilsList != null) {
                        for (com.zensavo.modrecipes.beans.get.RecipesUtensil utensilsItem : utensilsList) {
                            Long cacheItemIndexutensils = cache.get(utensilsItem);
                            if (cacheItemIndexutensils == null) {
                                cacheItemIndexutensils = RecipesUtensilRealmProxy.insertOrUpdate(realm, utensilsItem, cache);
                            }
                            utensilsOsList.addRow(cacheItemIndexutensils);
                        }
                    }
                }

                // kitchenwares for this element, with the same equal-size overwrite rule.
                OsList kitchenwaresOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.kitchenwaresIndex);
                RealmList<RecipesKitchenware> kitchenwaresList = ((RecipesStepRealmProxyInterface) object).realmGet$kitchenwares();
                if (kitchenwaresList != null && kitchenwaresList.size() == kitchenwaresOsList.size()) {
                    int objectsSize = kitchenwaresList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        com.zensavo.modrecipes.beans.get.RecipesKitchenware kitchenwaresItem = kitchenwaresList.get(i);
                        Long cacheItemIndexkitchenwares = cache.get(kitchenwaresItem);
                        if (cacheItemIndexkitchenwares == null) {
                            cacheItemIndexkitchenwares = RecipesKitchenwareRealmProxy.insertOrUpdate(realm, kitchenwaresItem, cache);
                        }
                        kitchenwaresOsList.setRow(i, cacheItemIndexkitchenwares);
                    }
                } else {
                    kitchenwaresOsList.removeAll();
                    if (kitchenwaresList != null) {
                        for (com.zensavo.modrecipes.beans.get.RecipesKitchenware kitchenwaresItem : kitchenwaresList) {
                            Long cacheItemIndexkitchenwares = cache.get(kitchenwaresItem);
                            if (cacheItemIndexkitchenwares == null) {
                                cacheItemIndexkitchenwares = RecipesKitchenwareRealmProxy.insertOrUpdate(realm, kitchenwaresItem, cache);
                            }
                            kitchenwaresOsList.addRow(cacheItemIndexkitchenwares);
                        }
                    }
                }

                // resourceMedias for this element, by position when sizes match and by
                // clear-and-append otherwise.
                OsList resourceMediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourceMediasIndex);
                RealmList<RecipesResourceMedia> resourceMediasList = ((RecipesStepRealmProxyInterface) object).realmGet$resourceMedias();
                if (resourceMediasList != null && resourceMediasList.size() == resourceMediasOsList.size()) {
                    int objectsSize = resourceMediasList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        com.zensavo.modrecipes.beans.get.RecipesResourceMedia resourceMediasItem = resourceMediasList.get(i);
                        Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                        if (cacheItemIndexresourceMedias == null) {
                            cacheItemIndexresourceMedias = RecipesResourceMediaRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                        }
                        resourceMediasOsList.setRow(i, cacheItemIndexresourceMedias);
                    }
                } else {
                    resourceMediasOsList.removeAll();
                    if (resourceMediasList != null) {
                        for (com.zensavo.modrecipes.beans.get.RecipesResourceMedia resourceMediasItem : resourceMediasList) {
                            Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                            if (cacheItemIndexresourceMedias == null) {
                                cacheItemIndexresourceMedias = RecipesResourceMediaRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                            }
                            resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
                        }
                    }
                }

                // ingredients for this element; a child seen earlier in the same batch reuses its
                // cached row index.
                OsList ingredientsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.ingredientsIndex);
                RealmList<RecipesIngredient> ingredientsList = ((RecipesStepRealmProxyInterface) object).realmGet$ingredients();
                if (ingredientsList != null && ingredientsList.size() == ingredientsOsList.size()) {
                    int objectsSize = ingredientsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        com.zensavo.modrecipes.beans.get.RecipesIngredient ingredientsItem = ingredientsList.get(i);
                        Long cacheItemIndexingredients = cache.get(ingredientsItem);
                        if (cacheItemIndexingredients == null) {
                            cacheItemIndexingredients = RecipesIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                        }
                        ingredientsOsList.setRow(i, cacheItemIndexingredients);
                    }
                } else {
                    ingredientsOsList.removeAll();
                    if (ingredientsList != null) {
                        for (com.zensavo.modrecipes.beans.get.RecipesIngredient ingredientsItem : ingredientsList) {
                            Long cacheItemIndexingredients = cache.get(ingredientsItem);
                            if (cacheItemIndexingredients == null) {
                                cacheItemIndexingredients = RecipesIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                            }
                            ingredientsOsList.addRow(cacheItemIndexingredients);
                        }
                    }
                }

                // sequences for this element, the last property written before the loop advances.
                OsList sequencesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sequencesIndex);
                RealmList<RecipesSequence> sequencesList = ((RecipesStepRealmProxyInterface) object).realmGet$sequences();
                if (sequencesList != null && sequencesList.size() == sequencesOsList.size()) {
                    int objectsSize = sequencesList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        com.zensavo.modrecipes.beans.get.RecipesSequence sequencesItem = sequencesList.get(i);
                        Long cacheItemIndexsequences = cache.get(sequencesItem);
                        if (cacheItemIndexsequences == null) {
                            cacheItemIndexsequences = RecipesSequenceRealmProxy.insertOrUpdate(realm, sequencesItem, cache);
                        }
                        sequencesOsList.setRow(i, cacheItemIndexsequences);
                    }
                } else {
                    sequencesOsList.removeAll();
                    if (sequencesList != null) {
                        for (com.zensavo.modrecipes.beans.get.RecipesSequence sequencesItem : sequencesList) {
                            Long cacheItemIndexsequences = cache.get(sequencesItem);
                            if (cacheItemIndexsequences == null) {
                                cacheItemIndexsequences = RecipesSequenceRealmProxy.insertOrUpdate(realm, sequencesItem, cache);
                            }
                            sequencesOsList.addRow(cacheItemIndexsequences);
                        }
                    }
                }
            }
        }
    }

    public static RecipesStep createDetachedCopy(RecipesStep realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns an unmanaged copy of a managed RecipesStep, following links only down to
        // maxDepth. A null object, or a depth beyond maxDepth, gives null, which is how links just
        // past the limit come back empty. The cache stores each copy with the smallest depth it
        // was reached at, so one source row yields one copy even across cycles.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RecipesStep unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RecipesStep();
            // Reference the Unmanaged object in cache even before we fill data, the binding step might occur before we
            // finish copying the values. Copying very deep structure might result in a StackOverflow
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at this depth or shallower already holds at least as much of the
                // graph, so it is returned unchanged.
                return (RecipesStep)cachedObject.object;
            } else {
                // The object was first reached deeper, so fewer levels were copied below it.
                // Lowering minDepth and refilling lets it include the extra levels now reachable.
                // Example: first reached at depth 2 with maxDepth 3, then at depth 1.
                unmanagedObject = (RecipesStep) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        final RecipesStepRealmProxyInterface unmanagedCopy = (RecipesStepRealmProxyInterface) unmanagedObject;
        final RecipesStepRealmProxyInterface realmSource = (RecipesStepRealmProxyInterface) realmObject;

        // Deep copy of fid
        unmanagedCopy.realmSet$fid(RecipesFidRealmProxy.createDetachedCopy((com.zensavo.modrecipes.beans.get.RecipesFid)realmSource.realmGet$fid(), currentDepth + 1, maxDepth, cache));
        // The string is copied as a plain value at every depth, including maxDepth.
        unmanagedCopy.realmSet$applicationDescription(realmSource.realmGet$applicationDescription());

        // Deep copy of type
        unmanagedCopy.realmSet$type(RecipesTypeRealmProxy.createDetachedCopy((com.zensavo.modrecipes.beans.get.RecipesType)realmSource.realmGet$type(), currentDepth + 1, maxDepth, cache));

        // Deep copy of utensils
        if (currentDepth == maxDepth) {
            // At the depth limit, list elements would lie beyond maxDepth, so the list is set to
            // null instead of an empty list. For example, with maxDepth 0, every list of the root
            // copy is null and both links are null.
            unmanagedCopy.realmSet$utensils(null);
        } else {
            RealmList<com.zensavo.modrecipes.beans.get.RecipesUtensil> managedutensilsList = realmSource.realmGet$utensils();
            RealmList<com.zensavo.modrecipes.beans.get.RecipesUtensil> unmanagedutensilsList = new RealmList<com.zensavo.modrecipes.beans.get.RecipesUtensil>();
            // The new list is attached before it is filled, so the elements added below appear in
            // the copy.
            unmanagedCopy.realmSet$utensils(unmanagedutensilsList);
            int nextDepth = currentDepth + 1;
            int size = managedutensilsList.size();
            for (int i = 0; i < size; i++) {
                RecipesUtensil item = RecipesUtensilRealmProxy.createDetachedCopy(managedutensilsList.get(i), nextDepth, maxDepth, cache);
                unmanagedutensilsList.add(item);
            }
        }

        // Deep copy of kitchenwares
        if (currentDepth == maxDepth) {
            // kitchenwares is null at the limit; otherwise each element is copied at currentDepth
            // + 1.
            unmanagedCopy.realmSet$kitchenwares(null);
        } else {
            RealmList<com.zensavo.modrecipes.beans.get.RecipesKitchenware> managedkitchenwaresList = realmSource.realmGet$kitchenwares();
            RealmList<com.zensavo.modrecipes.beans.get.RecipesKitchenware> unmanagedkitchenwaresList = new RealmList<com.zensavo.modrecipes.beans.get.RecipesKitchenware>();
            unmanagedCopy.realmSet$kitchenwares(unmanagedkitchenwaresList);
            int nextDepth = currentDepth + 1;
            int size = managedkitchenwaresList.size();
            for (int i = 0; i < size; i++) {
                RecipesKitchenware item = RecipesKitchenwareRealmProxy.createDetachedCopy(managedkitchenwaresList.get(i), nextDepth, maxDepth, cache);
                unmanagedkitchenwaresList.add(item);
            }
        }

        // Deep copy of resourceMedias
        if (currentDepth == maxDepth) {
            // resourceMedias follows the same depth rule, and its elements reuse the shared cache.
            unmanagedCopy.realmSet$resourceMedias(null);
        } else {
            RealmList<com.zensavo.modrecipes.beans.get.RecipesResourceMedia> managedresourceMediasList = realmSource.realmGet$resourceMedias();
            RealmList<com.zensavo.modrecipes.beans.get.RecipesResourceMedia> unmanagedresourceMediasList = new RealmList<com.zensavo.modrecipes.beans.get.RecipesResourceMedia>();
            unmanagedCopy.realmSet$resourceMedias(unmanagedresourceMediasList);
            int nextDepth = currentDepth + 1;
            int size = managedresourceMediasList.size();
            for (int i = 0; i < size; i++) {
                RecipesResourceMedia item = RecipesResourceMediaRealmProxy.createDetachedCopy(managedresourceMediasList.get(i), nextDepth, maxDepth, cache);
                unmanagedresourceMediasList.add(item);
            }
        }

        // Deep copy of ingredients
        if (currentDepth == maxDepth) {
            // ingredients follows the same depth rule. With maxDepth 1, the root's ingredients are
            // copied, but their own lists are null.
            unmanagedCopy.realmSet$ingredients(null);
        } else {
            RealmList<com.zensavo.modrecipes.beans.get.RecipesIngredient> managedingredientsList = realmSource.realmGet$ingredients();
            RealmList<com.zensavo.modrecipes.beans.get.RecipesIngredient> unmanagedingredientsList = new RealmList<com.zensavo.modrecipes.beans.get.RecipesIngredient>();
            unmanagedCopy.realmSet$ingredients(unmanagedingredientsList);
            int nextDepth = currentDepth + 1;
            int size = managedingredientsList.size();
            for (int i = 0; i < size; i++) {
                RecipesIngredient item = RecipesIngredientRealmProxy.createDetachedCopy(managedingredientsList.get(i), nextDepth, maxDepth, cache);
                unmanagedingredientsList.add(item);
            }
        }

        // Deep copy of sequences
        if (currentDepth == maxDepth) {
            // sequences follows the same depth rule, and it is the last property copied before the
            // copy is returned.
            unmanagedCopy.realmSet$sequences(null);
        } else {
            RealmList<com.zensavo.modrecipes.beans.get.RecipesSequence> managedsequencesList = realmSource.realmGet$sequences();
            RealmList<com.zensavo.modrecipes.beans.get.RecipesSequence> unmanagedsequencesList = new RealmList<com.zensavo.modrecipes.beans.get.RecipesSequence>();
            unmanagedCopy.realmSet$sequences(unmanagedsequencesList);
            int nextDepth = currentDepth + 1;
            int size = managedsequencesList.size();
            for (int i = 0; i < size; i++) {
                RecipesSequence item = RecipesSequenceRealmProxy.createDetachedCopy(managedsequencesList.get(i), nextDepth, maxDepth, cache);
                unmanagedsequencesList.add(item);
            }
        }
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // A deleted or otherwise invalid object prints only "Invalid object" and no field is read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Links print as their class name or "null", and lists print their size. For example:
        // RecipesStep =
        // proxy[{fid:null},{applicationDescription:x},{type:RecipesType},{utensils:RealmList<RecipesUtensil>[2]},...].
        StringBuilder stringBuilder = new StringBuilder("RecipesStep = proxy[");
        {
            stringBuilder.append("{fid:");
            stringBuilder.append(realmGet$fid() != null ? "RecipesFid" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{applicationDescription:");
            stringBuilder.append(realmGet$applicationDescription() != null ? realmGet$applicationDescription() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{type:");
            stringBuilder.append(realmGet$type() != null ? "RecipesType" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{utensils:");
            stringBuilder.append("RealmList<RecipesUtensil>[").append(realmGet$utensils().size()).append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{kitchenwares:");
            stringBuilder.append("RealmList<RecipesKitchenware>[").append(realmGet$kitchenwares().size()).append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{resourceMedias:");
            stringBuilder.append("RealmList<RecipesResourceMedia>[").append(realmGet$resourceMedias().size()).append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{ingredients:");
            stringBuilder.append("RealmList<RecipesIngredient>[").append(realmGet$ingredients().size()).append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{sequences:");
            stringBuilder.append("RealmList<RecipesSequence>[").append(realmGet$sequences().size()).append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Gives other proxies and the static helpers access to this object's realm and row, for
        // example to read its row index when linking.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines Realm path, table name and row index with the usual 17/31 scheme. The 64-bit
        // index is folded by xor with its upper half, so index 5 contributes 5. Objects with equal
        // path, table and index, which equals treats as equal, get the same hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means an unmanaged RecipesStep is never equal to a proxy, even if its
        // field values match.
        if (o == null || getClass() != o.getClass()) return false;

        RecipesStepRealmProxy aRecipesStep = (RecipesStepRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRecipesStep.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely; two proxies are equal only if path, table name and row
        // index all match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRecipesStep.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aRecipesStep.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
