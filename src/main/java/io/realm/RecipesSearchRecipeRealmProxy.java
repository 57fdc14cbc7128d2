/*
 * Maps the RecipesSearchRecipe model onto a row of a Realm table with twenty columns: six single
 * links to other models, one list of links, one list of strings, one required integer, one date
 * and ten nullable strings. Once realm$injectObjectContext has bound a proxy to its Realm, row and
 * column info, each realmGet$ and realmSet$ pair reads or writes one column. Static helpers
 * describe the expected schema and bring data in from a JSONObject, a streamed JsonReader, an
 * unmanaged object (copyOrUpdate and copy) or straight into native rows (insert and
 * insertOrUpdate). createDetachedCopy brings data back out as unmanaged objects up to a depth
 * limit. The copy, insert and detach paths each thread a caller-supplied identity map through
 * nested calls, so an object reached through several links is written or copied once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.modrecipes.beans.get.RecipesBrand;
import com.zensavo.modrecipes.beans.get.RecipesClassification;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.beans.get.RecipesDuration;
import com.zensavo.modrecipes.beans.search.RecipesCover;
import com.zensavo.modrecipes.beans.search.RecipesIdentifier;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.beans.search.RecipesSearchYield;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so that its accessor methods work on the database row held in proxyState
 * instead of on plain Java fields. columnInfo and proxyState start as null and are filled in by
 * realm$injectObjectContext; every accessor dereferences both, so no accessor may run before that
 * method has.
 */
public class RecipesSearchRecipeRealmProxy extends RecipesSearchRecipe
        implements RealmObjectProxy, RecipesSearchRecipeRealmProxyInterface {

    /**
     * Built once when the class loads. createExpectedObjectSchemaInfo reads no other static field,
     * so it does not matter that it runs before the FIELD_NAMES block below.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Property names in the same order that createExpectedObjectSchemaInfo adds them. The static
     * block builds them in a local list and then wraps it as unmodifiable, so callers of
     * getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("identifier");
        fieldNames.add("title");
        fieldNames.add("market");
        fieldNames.add("lang");
        fieldNames.add("brand");
        fieldNames.add("domain");
        fieldNames.add("privacyLevel");
        fieldNames.add("creator");
        fieldNames.add("community");
        fieldNames.add("cover");
        fieldNames.add("groupingId");
        fieldNames.add("recipeType");
        fieldNames.add("groupSize");
        fieldNames.add("publicationDate");
        fieldNames.add("classifications");
        fieldNames.add("coreClassifications");
        fieldNames.add("durations");
        fieldNames.add("yield");
        fieldNames.add("marketingFood");
        fieldNames.add("tips");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes of this table in the Realm the proxy belongs to. Every accessor reads an
     * index from here and passes it to the row, so the field must be set before any getter or
     * setter runs.
     */
    private RecipesSearchRecipeColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the construction flag, the accept-default-value flag and the
     * excluded field names. Every accessor below consults it first.
     */
    private ProxyState<RecipesSearchRecipe> proxyState;
    /**
     * Cached wrapper over the native string list of this row. It is built on the first
     * realmGet$classifications call and then returned on each later call, so callers share one
     * RealmList instance.
     */
    private RealmList<String> classificationsRealmList;
    /**
     * Cached wrapper over the native list of linked RecipesClassification rows, created lazily by
     * realmGet$coreClassifications in the same way as the string list.
     */
    private RealmList<RecipesClassification> coreClassificationsRealmList;

    /**
     * proxyState is assigned only in realm$injectObjectContext. No field initialiser in this class
     * does it, so that method must already have run during superclass construction, or this line
     * throws. Ending construction here switches every setter from the default-value path to the
     * normal write path.
     */
    RecipesSearchRecipeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info and construction flags from the object context held by
     * BaseRealm onto this proxy. The early return makes a second call a no-op, so the first
     * context a proxy sees is the one it keeps. It must run while that context holds the values
     * meant for this object.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RecipesSearchRecipeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RecipesSearchRecipe>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null when the link column is empty. Otherwise it reads the target row index and asks
     * the Realm for a RecipesIdentifier over that row, with default values off and no excluded
     * fields, so each call returns a fresh object bound to the same linked row.
     */
    @SuppressWarnings("cast")
    public RecipesIdentifier realmGet$identifier() {
        // Stops the read when the Realm is no longer valid, for example after it has been closed.
        // Each getter in this class starts with the same guard.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.identifierIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RecipesIdentifier.class, proxyState.getRow$realm().getLink(columnInfo.identifierIndex), false, Collections.<String>emptyList());
    }

    /**
     * Has two modes. While the proxy is still under construction it writes a default value, which
     * may be skipped. After construction it requires a valid Realm and writes the link directly.
     */
    public void realmSet$identifier(RecipesIdentifier value) {
        // True only between realm$injectObjectContext and the constructor body. Setters called by
        // the superclass constructor to assign field defaults land here.
        if (proxyState.isUnderConstruction()) {
            // When the object is created without default values, as copy does, defaults assigned
            // by the model's constructor are dropped and the column keeps its empty state.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields listed as excluded by createOrUpdateUsingJsonObject are about to be filled
            // from JSON. Writing a default link first would create a linked object the import then
            // replaces.
            if (proxyState.getExcludeFields$realm().contains("identifier")) {
                return;
            }
            // A default value that is a plain unmanaged object cannot be linked as it is. It is
            // first copied into the Realm, and the link then points at the copy.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            // Clears the link when the default is null.
            if (value == null) {
                row.nullifyLink(columnInfo.identifierIndex);
            } else {
                proxyState.checkValidObject(value);
                // The final true marks the write as a default value. This path writes through the
                // table with the row index rather than through the row accessor used after
                // construction.
                row.getTable().setLink(columnInfo.identifierIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Normal path once construction is finished: guard the Realm, then either clear the link
        // or point it at the row behind the given proxy.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.identifierIndex);
            return;
        }
        // Runs before the cast to RealmObjectProxy on the next line, so the object is checked
        // before the code reads its proxy state and row index.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.identifierIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the nullable title column. A null stored value comes back as null.
     */
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    /**
     * Uses the same two modes as the link setters, but there is no excluded-field check and no
     * copy step, because a string default never creates another object. The true flag in the
     * construction branch marks the write as a default value.
     */
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            // A null title goes through setNull because the schema marks this column as not
            // required.
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction a null value clears the column and any other value replaces it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleIndex, value);
        }
    }

    /**
     * Reads the nullable market string; the Realm must still be valid.
     */
    public String realmGet$market() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.marketIndex);
    }

    /**
     * Same default-then-direct write pattern as realmSet$title, applied to the market column;
     * during construction it writes only when defaults are accepted.
     */
    public void realmSet$market(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.marketIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.marketIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.marketIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.marketIndex, value);
        }
    }

    /**
     * Reads the nullable lang string column.
     */
    public String realmGet$lang() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.langIndex);
    }

    /**
     * Writes the lang column: the default path during construction when defaults are accepted,
     * otherwise a direct write after the validity check.
     */
    public void realmSet$lang(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.langIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.langIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.langIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.langIndex, value);
        }
    }

    /**
     * Resolves the brand link the same way as realmGet$identifier. It returns null for an empty
     * link, or a proxy over the linked RecipesBrand row.
     */
    @SuppressWarnings("cast")
    public RecipesBrand realmGet$brand() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.brandIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RecipesBrand.class, proxyState.getRow$realm().getLink(columnInfo.brandIndex), false, Collections.<String>emptyList());
    }

    /**
     * Handles the brand link like realmSet$identifier: the construction-time default honours the
     * accept and exclude flags, copies an unmanaged object into the Realm first, and marks the
     * write as a default.
     */
    public void realmSet$brand(RecipesBrand value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("brand")) {
                return;
            }
            // An unmanaged RecipesBrand default is copied into the Realm here, so the link always
            // targets a managed row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.brandIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.brandIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // After construction only a managed RecipesBrand, or null, can be linked, because the row
        // index is read from its proxy state.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.brandIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.brandIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the nullable domain string column.
     */
    public String realmGet$domain() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.domainIndex);
    }

    /**
     * Same two-path write as the other string setters, for the domain column.
     */
    public void realmSet$domain(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.domainIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.domainIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.domainIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.domainIndex, value);
        }
    }

    /**
     * Reads the nullable privacyLevel string column.
     */
    public String realmGet$privacyLevel() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.privacyLevelIndex);
    }

    /**
     * Writes the privacyLevel column. Null maps to setNull in both modes, because the column
     * allows null.
     */
    public void realmSet$privacyLevel(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.privacyLevelIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.privacyLevelIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.privacyLevelIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.privacyLevelIndex, value);
        }
    }

    /**
     * Reads the nullable creator string column.
     */
    public String realmGet$creator() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.creatorIndex);
    }

    /**
     * Writes the creator column. The default path uses the table and row index; the normal path
     * uses the row directly.
     */
    public void realmSet$creator(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creatorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.creatorIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creatorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.creatorIndex, value);
        }
    }

    /**
     * Returns the linked RecipesCommunity proxy, or null when the community link is empty.
     */
    @SuppressWarnings("cast")
    public RecipesCommunity realmGet$community() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.communityIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RecipesCommunity.class, proxyState.getRow$realm().getLink(columnInfo.communityIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the community link. As with every link setter here, the construction branch honours the
     * accept and exclude flags and copies unmanaged values, and the normal branch accepts only
     * managed values.
     */
    public void realmSet$community(RecipesCommunity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("community")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.communityIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.communityIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.communityIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.communityIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the linked RecipesCover proxy, or null when the cover link is empty.
     */
    @SuppressWarnings("cast")
    public RecipesCover realmGet$cover() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.coverIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RecipesCover.class, proxyState.getRow$realm().getLink(columnInfo.coverIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the cover link under the same construction and post-construction rules as the other
     * single-link setters.
     */
    public void realmSet$cover(RecipesCover value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("cover")) {
                return;
            }
            // Copying here means a default cover created by the model's constructor becomes its
            // own row in the RecipesCover table.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.coverIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.coverIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.coverIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.coverIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the nullable groupingId string column.
     */
    public String realmGet$groupingId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.groupingIdIndex);
    }

    /**
     * Writes the groupingId column, using the default path during construction and the direct path
     * afterwards.
     */
    public void realmSet$groupingId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.groupingIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.groupingIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupingIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.groupingIdIndex, value);
        }
    }

    /**
     * Reads the nullable recipeType string column.
     */
    public String realmGet$recipeType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.recipeTypeIndex);
    }

    /**
     * Writes the recipeType column under the same rules as the other string setters.
     */
    public void realmSet$recipeType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.recipeTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.recipeTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.recipeTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.recipeTypeIndex, value);
        }
    }

    /**
     * The column holds a long. Values reach it only through int-typed setters here, so narrowing
     * back to int returns the value that was stored.
     */
    public int realmGet$groupSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.groupSizeIndex);
    }

    /**
     * There is no null branch: the parameter is a primitive and the schema marks groupSize as
     * required. Under construction the default is still written only when defaults are accepted.
     */
    public void realmSet$groupSize(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.groupSizeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.groupSizeIndex, value);
    }

    /**
     * Checks for null before reading, since the date column is nullable. Reading a null column as
     * a date would not give null.
     */
    public Date realmGet$publicationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.publicationDateIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.publicationDateIndex);
    }

    /**
     * Writes the publicationDate column. Null clears it; otherwise the Date is stored, either as a
     * default during construction or directly afterwards.
     */
    public void realmSet$publicationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.publicationDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.publicationDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.publicationDateIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.publicationDateIndex, value);
        }
    }

    /**
     * Returns a live RealmList over the row's string list, creating the wrapper only on the first
     * call. Later changes to the list go straight to the database.
     */
    public RealmList<String> realmGet$classifications() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (classificationsRealmList != null) {
            return classificationsRealmList;
        } else {
            // Asks the row for its value list of type STRING_LIST at the classifications column;
            // the wrapper built next shares this native list.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.classificationsIndex, RealmFieldType.STRING_LIST);
            classificationsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return classificationsRealmList;
        }
    }

    /**
     * Unlike the other setters, the construction branch here only filters. If defaults are
     * accepted and the field is not excluded, execution falls through to the same write used after
     * construction. The write replaces the whole stored list, so the caller's RealmList is copied,
     * not adopted.
     */
    public void realmSet$classifications(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("classifications")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.classificationsIndex, RealmFieldType.STRING_LIST);
        // Clears the stored list before the null check, so passing null leaves an empty list
        // rather than keeping the old values.
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Copies the items in order. A null item is stored as a null element, which the schema
        // allows because the list's elements are not required. Example: ["a", null, "b"] becomes
        // three stored elements, the middle one null.
        int size = value.size();
        for (int i = 0; i < size; i++) {
            String linkedObject = (String) value.get(i);
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * Returns a live RealmList over the row's linked RecipesClassification rows, built once and
     * cached in coreClassificationsRealmList.
     */
    public RealmList<RecipesClassification> realmGet$coreClassifications() {
        proxyState.getRealm$realm().checkIfValid();
        if (coreClassificationsRealmList != null) {
            return coreClassificationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.coreClassificationsIndex);
            coreClassificationsRealmList = new RealmList<RecipesClassification>(RecipesClassification.class, osList, proxyState.getRealm$realm());
            return coreClassificationsRealmList;
        }
    }

    /**
     * Replaces the linked list. During construction an unmanaged list is first turned into a list
     * of managed objects. Afterwards every element must already be a managed proxy, since its row
     * index is read from its proxy state.
     */
    public void realmSet$coreClassifications(RealmList<RecipesClassification> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("coreClassifications")) {
                return;
            }

            // Builds a new list so that the caller's unmanaged list is left unchanged. Null and
            // already-managed items are kept as they are, and each unmanaged item is copied into
            // the Realm with copyToRealm.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RecipesClassification> original = value;
                value = new RealmList<RecipesClassification>();
                for (RecipesClassification item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Fetches the native link list again rather than using the cached RealmList, so the write
        // goes straight to the row.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.coreClassificationsIndex);

        // Lists of equal length are updated element by element instead of being cleared.
        if (value != null && value.size() == osList.size()) {
            // Example of the equal-length branch: with 3 stored links and a new list of 3 objects,
            // positions 0, 1 and 2 are overwritten in place by setRow.
            int i = 0;
            for (RecipesClassification linkedObject : value) {
                // Each element is checked before its proxy state is read, in both branches.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Any size change, or a null value, clears the stored list. A null value then returns
            // at once, leaving an empty list. Example: 3 stored links and a new list of 2 clears
            // all 3 links and appends 2.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (RecipesClassification linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the linked RecipesDuration proxy, or null when the durations link is empty.
     */
    @SuppressWarnings("cast")
    public RecipesDuration realmGet$durations() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.durationsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RecipesDuration.class, proxyState.getRow$realm().getLink(columnInfo.durationsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the durations link with the same flag checks, unmanaged-to-managed copy and default
     * marking as the other single-link setters.
     */
    public void realmSet$durations(RecipesDuration value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("durations")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.durationsIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.durationsIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.durationsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.durationsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the linked RecipesSearchYield proxy, or null when the yield link is empty.
     */
    @SuppressWarnings("cast")
    public RecipesSearchYield realmGet$yield() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.yieldIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RecipesSearchYield.class, proxyState.getRow$realm().getLink(columnInfo.yieldIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the yield link. Under construction the value is skipped when defaults are refused or
     * yield is excluded; afterwards only null or a managed object is accepted.
     */
    public void realmSet$yield(RecipesSearchYield value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("yield")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.yieldIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.yieldIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.yieldIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.yieldIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the nullable marketingFood string column.
     */
    public String realmGet$marketingFood() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.marketingFoodIndex);
    }

    /**
     * Writes the marketingFood column, null-aware in both the default and the direct path.
     */
    public void realmSet$marketingFood(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.marketingFoodIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.marketingFoodIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.marketingFoodIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.marketingFoodIndex, value);
        }
    }

    /**
     * Reads the nullable tips string column.
     */
    public String realmGet$tips() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tipsIndex);
    }

    /**
     * Writes the tips column, the last field in schema order.
     */
    public void realmSet$tips(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tipsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tipsIndex, value);
        }
    }

    /**
     * Describes the table the Realm expects for RecipesSearchRecipe: 20 persisted properties and
     * no computed ones, added in the same order as FIELD_NAMES. For addPersistedProperty the three
     * booleans are primary key, indexed and required. Only groupSize is required, so there is no
     * primary key and every other plain column accepts null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RecipesSearchRecipe", 20, 0);
        // A link of type OBJECT holds at most one target row, here in the RecipesIdentifier table.
        // The setters reach such a column through nullifyLink and setLink.
        builder.addPersistedLinkProperty("identifier", RealmFieldType.OBJECT, "RecipesIdentifier");
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("market", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lang", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("brand", RealmFieldType.OBJECT, "RecipesBrand");
        builder.addPersistedProperty("domain", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("privacyLevel", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("creator", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("community", RealmFieldType.OBJECT, "RecipesCommunity");
        builder.addPersistedLinkProperty("cover", RealmFieldType.OBJECT, "RecipesCover");
        builder.addPersistedProperty("groupingId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recipeType", RealmFieldType.STRING, false, false, false);
        // Required integer column. This is why both JSON readers reject a null groupSize instead
        // of storing it.
        builder.addPersistedProperty("groupSize", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("publicationDate", RealmFieldType.DATE, false, false, false);
        // A list of primitive strings, not of linked rows. The false flag makes its elements
        // nullable, matching the addNull calls in the setter and the insert methods.
        builder.addPersistedValueListProperty("classifications", RealmFieldType.STRING_LIST, false);
        // A LIST link holds an ordered sequence of RecipesClassification rows and is read through
        // getModelList.
        builder.addPersistedLinkProperty("coreClassifications", RealmFieldType.LIST, "RecipesClassification");
        builder.addPersistedLinkProperty("durations", RealmFieldType.OBJECT, "RecipesDuration");
        builder.addPersistedLinkProperty("yield", RealmFieldType.OBJECT, "RecipesSearchYield");
        builder.addPersistedProperty("marketingFood", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tips", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; every call returns the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indexes for this model from a full schema description; see
     * RecipesSearchRecipeColumnInfo below.
     */
    public static RecipesSearchRecipeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecipesSearchRecipeColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable name list; changes through it throw.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The table and class name used in the schema builder, in the column-info lookup and in
     * toString.
     */
    public static String getSimpleClassName() {
        return "RecipesSearchRecipe";
    }

    /**
     * Creates one new managed object and fills it from a JSONObject, which must be called inside a
     * write transaction on realm. For each key that is present, a JSON null clears the field, and
     * any other value is converted and set; absent keys keep whatever default the model's
     * constructor applied. The update flag is not used for this object itself; it is only passed
     * on to the calls that build nested linked objects.
     */
    @SuppressWarnings("cast")
    public static RecipesSearchRecipe createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 8 matches the number of fields that can be excluded: the six single links and
        // the two lists. Only fields whose key appears in the JSON are added.
        final List<String> excludeFields = new ArrayList<String>(8);
        // Excluding a present key stops the constructor's default from writing that link or list.
        // Example: {"brand": null, "title": "Soup"} gives ["brand"], so a default brand is never
        // created and then cleared; title is not listed because string defaults create nothing.
        if (json.has("identifier")) {
            excludeFields.add("identifier");
        }
        if (json.has("brand")) {
            excludeFields.add("brand");
        }
        if (json.has("community")) {
            excludeFields.add("community");
        }
        if (json.has("cover")) {
            excludeFields.add("cover");
        }
        if (json.has("classifications")) {
            excludeFields.add("classifications");
        }
        if (json.has("coreClassifications")) {
            excludeFields.add("coreClassifications");
        }
        if (json.has("durations")) {
            excludeFields.add("durations");
        }
        if (json.has("yield")) {
            excludeFields.add("yield");
        }
        // true asks for default values to be applied, limited by excludeFields. The returned
        // object is a managed proxy whose setters now take the post-construction path.
        RecipesSearchRecipe obj = realm.createObjectInternal(RecipesSearchRecipe.class, true, excludeFields);
        // Accessing the object through the proxy interface sends every following set call to the
        // row-backed setters of this class.
        final RecipesSearchRecipeRealmProxyInterface objProxy = (RecipesSearchRecipeRealmProxyInterface) obj;
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                objProxy.realmSet$identifier(null);
            } else {
                // The nested object is built or updated by the linked model's own JSON reader,
                // with the same update flag, and must come back as a managed object to be linked.
                RecipesIdentifier identifierObj = RecipesIdentifierRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("identifier"), update);
                objProxy.realmSet$identifier(identifierObj);
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                // Android's JSONObject.getString converts a non-string value to text, so a number
                // such as 12 is stored as "12".
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("market")) {
            if (json.isNull("market")) {
                objProxy.realmSet$market(null);
            } else {
                objProxy.realmSet$market((String) json.getString("market"));
            }
        }
        if (json.has("lang")) {
            if (json.isNull("lang")) {
                objProxy.realmSet$lang(null);
            } else {
                objProxy.realmSet$lang((String) json.getString("lang"));
            }
        }
        if (json.has("brand")) {
            if (json.isNull("brand")) {
                objProxy.realmSet$brand(null);
            } else {
                RecipesBrand brandObj = RecipesBrandRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("brand"), update);
                objProxy.realmSet$brand(brandObj);
            }
        }
        if (json.has("domain")) {
            if (json.isNull("domain")) {
                objProxy.realmSet$domain(null);
            } else {
                objProxy.realmSet$domain((String) json.getString("domain"));
            }
        }
        if (json.has("privacyLevel")) {
            if (json.isNull("privacyLevel")) {
                objProxy.realmSet$privacyLevel(null);
            } else {
                objProxy.realmSet$privacyLevel((String) json.getString("privacyLevel"));
            }
        }
        if (json.has("creator")) {
            if (json.isNull("creator")) {
                objProxy.realmSet$creator(null);
            } else {
                objProxy.realmSet$creator((String) json.getString("creator"));
            }
        }
        if (json.has("community")) {
            if (json.isNull("community")) {
                objProxy.realmSet$community(null);
            } else {
                RecipesCommunity communityObj = RecipesCommunityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("community"), update);
                objProxy.realmSet$community(communityObj);
            }
        }
        if (json.has("cover")) {
            if (json.isNull("cover")) {
                objProxy.realmSet$cover(null);
            } else {
                RecipesCover coverObj = RecipesCoverRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cover"), update);
                objProxy.realmSet$cover(coverObj);
            }
        }
        if (json.has("groupingId")) {
            if (json.isNull("groupingId")) {
                objProxy.realmSet$groupingId(null);
            } else {
                objProxy.realmSet$groupingId((String) json.getString("groupingId"));
            }
        }
        if (json.has("recipeType")) {
            if (json.isNull("recipeType")) {
                objProxy.realmSet$recipeType(null);
            } else {
                objProxy.realmSet$recipeType((String) json.getString("recipeType"));
            }
        }
        // groupSize is required, so an explicit JSON null throws instead of storing null. A
        // missing key leaves the default.
        if (json.has("groupSize")) {
            if (json.isNull("groupSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'groupSize' to null.");
            } else {
                // getInt accepts a number or a numeric string and converts it, so 4, 4.0 and "4"
                // all store 4.
                objProxy.realmSet$groupSize((int) json.getInt("groupSize"));
            }
        }
        if (json.has("publicationDate")) {
            if (json.isNull("publicationDate")) {
                objProxy.realmSet$publicationDate(null);
            } else {
                // The date can arrive either as a string, which JsonUtils.stringToDate parses, or
                // as a number, which is read as milliseconds since the epoch. Example: 86400000
                // becomes one day after the epoch.
                Object timestamp = json.get("publicationDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$publicationDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$publicationDate(new Date(json.getLong("publicationDate")));
                }
            }
        }
        // Runs whether or not the key is present. The shared helper receives the live managed
        // list, the JSON and the key, so what happens when the key is absent is decided inside
        // that helper.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$classifications(), json, "classifications");
        if (json.has("coreClassifications")) {
            if (json.isNull("coreClassifications")) {
                objProxy.realmSet$coreClassifications(null);
            } else {
                // Clears the existing links first, then appends one item per array element in
                // order. Each call to realmGet$coreClassifications returns the same cached list.
                objProxy.realmGet$coreClassifications().clear();
                JSONArray array = json.getJSONArray("coreClassifications");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is built or updated through the RecipesClassification JSON
                    // reader, so an array of 3 objects adds 3 links.
                    RecipesClassification item = RecipesClassificationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$coreClassifications().add(item);
                }
            }
        }
        // Same link handling as identifier, using the RecipesDuration JSON reader.
        if (json.has("durations")) {
            if (json.isNull("durations")) {
                objProxy.realmSet$durations(null);
            } else {
                RecipesDuration durationsObj = RecipesDurationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("durations"), update);
                objProxy.realmSet$durations(durationsObj);
            }
        }
        // Same link handling, using the RecipesSearchYield JSON reader.
        if (json.has("yield")) {
            if (json.isNull("yield")) {
                objProxy.realmSet$yield(null);
            } else {
                RecipesSearchYield yieldObj = RecipesSearchYieldRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("yield"), update);
                objProxy.realmSet$yield(yieldObj);
            }
        }
        if (json.has("marketingFood")) {
            if (json.isNull("marketingFood")) {
                objProxy.realmSet$marketingFood(null);
            } else {
                objProxy.realmSet$marketingFood((String) json.getString("marketingFood"));
            }
        }
        if (json.has("tips")) {
            if (json.isNull("tips")) {
                objProxy.realmSet$tips(null);
            } else {
                objProxy.realmSet$tips((String) json.getString("tips"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain unmanaged RecipesSearchRecipe and copies
     * it into the Realm only after the closing brace. A failure partway through therefore leaves
     * no half-filled managed row of this type. The reader must be positioned at the start of the
     * object and ends up just after it.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static RecipesSearchRecipe createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created with new rather than through the Realm, so the set calls below fill the
        // unmanaged object and not a database row.
        RecipesSearchRecipe obj = new RecipesSearchRecipe();
        final RecipesSearchRecipeRealmProxyInterface objProxy = (RecipesSearchRecipeRealmProxyInterface) obj;
        reader.beginObject();
        // Handles keys in whatever order they appear. A repeated key is handled again and its
        // later value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // peek looks at the next token without consuming it. A null is consumed with
                // skipValue so that the reader stays aligned on the next key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$identifier(null);
                } else {
                    // The nested reader consumes the whole nested object from the same stream and
                    // returns the linked object to attach.
                    RecipesIdentifier identifierObj = RecipesIdentifierRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$identifier(identifierObj);
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also accepts a numeric token and returns its text, so "title": 7
                    // stores "7".
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("market")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$market((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$market(null);
                }
            } else if (name.equals("lang")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lang((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lang(null);
                }
            } else if (name.equals("brand")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$brand(null);
                } else {
                    RecipesBrand brandObj = RecipesBrandRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$brand(brandObj);
                }
            } else if (name.equals("domain")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$domain((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$domain(null);
                }
            } else if (name.equals("privacyLevel")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$privacyLevel((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$privacyLevel(null);
                }
            } else if (name.equals("creator")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$creator((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$creator(null);
                }
            } else if (name.equals("community")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$community(null);
                } else {
                    RecipesCommunity communityObj = RecipesCommunityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$community(communityObj);
                }
            } else if (name.equals("cover")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cover(null);
                } else {
                    RecipesCover coverObj = RecipesCoverRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$cover(coverObj);
                }
            } else if (name.equals("groupingId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$groupingId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$groupingId(null);
                }
            } else if (name.equals("recipeType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recipeType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$recipeType(null);
                }
            } else if (name.equals("groupSize")) {
                // The null is consumed before the throw, but the exception still ends the import,
                // because groupSize is required.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'groupSize' to null.");
                } else {
                    // nextInt accepts a number or a numeric string that fits in an int; other
                    // tokens make the reader throw.
                    objProxy.realmSet$groupSize((int) reader.nextInt());
                }
            } else if (name.equals("publicationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$publicationDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$publicationDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$publicationDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("classifications")) {
                // A shared helper reads the whole array, or null, into an unmanaged RealmList of
                // strings, which then replaces the field.
                RealmList<String> classificationsItem = ProxyUtils.createRealmListWithJsonStream(String.class, reader);
                objProxy.realmSet$classifications(classificationsItem);
            } else if (name.equals("coreClassifications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$coreClassifications(null);
                } else {
                    // Sets an empty unmanaged list first, then reads the array and appends each
                    // element through the getter. An empty array therefore leaves an empty list,
                    // and a JSON null leaves null.
                    objProxy.realmSet$coreClassifications(new RealmList<RecipesClassification>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RecipesClassification item = RecipesClassificationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$coreClassifications().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("durations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$durations(null);
                } else {
                    RecipesDuration durationsObj = RecipesDurationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$durations(durationsObj);
                }
            } else if (name.equals("yield")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$yield(null);
                } else {
                    RecipesSearchYield yieldObj = RecipesSearchYieldRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$yield(yieldObj);
                }
            } else if (name.equals("marketingFood")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$marketingFood((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$marketingFood(null);
                }
            } else if (name.equals("tips")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tips((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tips(null);
                }
            } else {
                // Unknown keys are consumed and ignored, including whole nested objects or arrays,
                // so extra server fields do not break the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Copies the filled unmanaged object, and the objects it links to, into the Realm and
        // returns the managed result. realm must be in a write transaction.
        return realm.copyToRealm((RecipesSearchRecipe) obj);
    }

    /**
     * Returns a managed object for object. One already managed by a Realm at the same path is
     * returned as it is; one seen earlier in this operation is taken from cache; anything else
     * goes through copy. Because the table has no primary key, no existing row is looked up, and
     * update only travels on to the nested calls.
     */
    public static RecipesSearchRecipe copyOrUpdate(Realm realm, RecipesSearchRecipe object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                // A proxy from a Realm opened on another thread cannot be read here, so the copy
                // is refused outright.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file, same thread: the object already lives in the target Realm and needs
                // no copy.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed copies for the whole copy operation. A hit
        // means this object was already copied through another link or list.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RecipesSearchRecipe) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies every field of newObject into it. Linked objects are resolved
     * through cache or copied recursively via their own copyOrUpdate, so shared or cyclic
     * references end up as one row each.
     */
    public static RecipesSearchRecipe copy(Realm realm, RecipesSearchRecipe newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RecipesSearchRecipe) cachedRealmObject;
        } else {
            // Default values are not applied to the new object.
            RecipesSearchRecipe realmObject = realm.createObjectInternal(RecipesSearchRecipe.class, false, Collections.<String>emptyList());
            // The new object is registered before any field is copied. If a linked object leads
            // back to newObject, the recursive call finds this entry instead of creating a second
            // row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            // The source is read through the proxy interface, so this works both for a plain
            // unmanaged object and for a proxy from another Realm.
            final RecipesSearchRecipeRealmProxyInterface realmObjectSource = (RecipesSearchRecipeRealmProxyInterface) newObject;
            final RecipesSearchRecipeRealmProxyInterface realmObjectCopy = (RecipesSearchRecipeRealmProxyInterface) realmObject;
            // Each single link follows the same three cases: null clears the link, a cached copy
            // is reused, and otherwise the linked object is copied through its own proxy class
            // first.
            RecipesIdentifier identifierObj = realmObjectSource.realmGet$identifier();
            if (identifierObj == null) {
                realmObjectCopy.realmSet$identifier(null);
            } else {
                RecipesIdentifier cacheidentifier = (RecipesIdentifier) cache.get(identifierObj);
                if (cacheidentifier != null) {
                    realmObjectCopy.realmSet$identifier(cacheidentifier);
                } else {
                    realmObjectCopy.realmSet$identifier(RecipesIdentifierRealmProxy.copyOrUpdate(realm, identifierObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
            realmObjectCopy.realmSet$market(realmObjectSource.realmGet$market());
            realmObjectCopy.realmSet$lang(realmObjectSource.realmGet$lang());
            RecipesBrand brandObj = realmObjectSource.realmGet$brand();
            if (brandObj == null) {
                realmObjectCopy.realmSet$brand(null);
            } else {
                RecipesBrand cachebrand = (RecipesBrand) cache.get(brandObj);
                if (cachebrand != null) {
                    realmObjectCopy.realmSet$brand(cachebrand);
                } else {
                    realmObjectCopy.realmSet$brand(RecipesBrandRealmProxy.copyOrUpdate(realm, brandObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$domain(realmObjectSource.realmGet$domain());
            realmObjectCopy.realmSet$privacyLevel(realmObjectSource.realmGet$privacyLevel());
            realmObjectCopy.realmSet$creator(realmObjectSource.realmGet$creator());
            RecipesCommunity communityObj = realmObjectSource.realmGet$community();
            if (communityObj == null) {
                realmObjectCopy.realmSet$community(null);
            } else {
                RecipesCommunity cachecommunity = (RecipesCommunity) cache.get(communityObj);
                if (cachecommunity != null) {
                    realmObjectCopy.realmSet$community(cachecommunity);
                } else {
                    realmObjectCopy.realmSet$community(RecipesCommunityRealmProxy.copyOrUpdate(realm, communityObj, update, cache));
                }
            }
            RecipesCover coverObj = realmObjectSource.realmGet$cover();
            if (coverObj == null) {
                realmObjectCopy.realmSet$cover(null);
            } else {
                RecipesCover cachecover = (RecipesCover) cache.get(coverObj);
                if (cachecover != null) {
                    realmObjectCopy.realmSet$cover(cachecover);
                } else {
                    realmObjectCopy.realmSet$cover(RecipesCoverRealmProxy.copyOrUpdate(realm, coverObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$groupingId(realmObjectSource.realmGet$groupingId());
            realmObjectCopy.realmSet$recipeType(realmObjectSource.realmGet$recipeType());
            realmObjectCopy.realmSet$groupSize(realmObjectSource.realmGet$groupSize());
            realmObjectCopy.realmSet$publicationDate(realmObjectSource.realmGet$publicationDate());
            // The setter clears the new row's string list and appends the source items, so the
            // strings are copied, not shared.
            realmObjectCopy.realmSet$classifications(realmObjectSource.realmGet$classifications());

            // A null source list leaves the new row's link list as it was after creation.
            RealmList<RecipesClassification> coreClassificationsList = realmObjectSource.realmGet$coreClassifications();
            if (coreClassificationsList != null) {
                RealmList<RecipesClassification> coreClassificationsRealmList = realmObjectCopy.realmGet$coreClassifications();
                // The list is cleared and rebuilt in source order, with each element resolved
                // through cache or copyOrUpdate just like a single link.
                coreClassificationsRealmList.clear();
                for (int i = 0; i < coreClassificationsList.size(); i++) {
                    RecipesClassification coreClassificationsItem = coreClassificationsList.get(i);
                    RecipesClassification cachecoreClassifications = (RecipesClassification) cache.get(coreClassificationsItem);
                    if (cachecoreClassifications != null) {
                        coreClassificationsRealmList.add(cachecoreClassifications);
                    } else {
                        coreClassificationsRealmList.add(RecipesClassificationRealmProxy.copyOrUpdate(realm, coreClassificationsItem, update, cache));
                    }
                }
            }
            RecipesDuration durationsObj = realmObjectSource.realmGet$durations();
            if (durationsObj == null) {
                realmObjectCopy.realmSet$durations(null);
            } else {
                RecipesDuration cachedurations = (RecipesDuration) cache.get(durationsObj);
                if (cachedurations != null) {
                    realmObjectCopy.realmSet$durations(cachedurations);
                } else {
                    realmObjectCopy.realmSet$durations(RecipesDurationRealmProxy.copyOrUpdate(realm, durationsObj, update, cache));
                }
            }
            RecipesSearchYield yieldObj = realmObjectSource.realmGet$yield();
            if (yieldObj == null) {
                realmObjectCopy.realmSet$yield(null);
            } else {
                RecipesSearchYield cacheyield = (RecipesSearchYield) cache.get(yieldObj);
                if (cacheyield != null) {
                    realmObjectCopy.realmSet$yield(cacheyield);
                } else {
                    realmObjectCopy.realmSet$yield(RecipesSearchYieldRealmProxy.copyOrUpdate(realm, yieldObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$marketingFood(realmObjectSource.realmGet$marketingFood());
            realmObjectCopy.realmSet$tips(realmObjectSource.realmGet$tips());
            return realmObject;
        }
    }

    /**
     * Writes object into a new row through native table calls and returns its row index, without
     * creating proxies. Must run inside a write transaction. An object already managed by a Realm
     * at the same path is not written again; its existing row index is returned.
     */
    public static long insert(Realm realm, RecipesSearchRecipe object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table handle, its native pointer and the column info are fetched once and reused for
        // every write below.
        Table table = realm.getTable(RecipesSearchRecipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipesSearchRecipeColumnInfo columnInfo = (RecipesSearchRecipeColumnInfo) realm.getSchema().getColumnInfo(RecipesSearchRecipe.class);
        // Each call creates a fresh row. Unlike copyOrUpdate, a source object from another Realm
        // file is also written as a new row here.
        long rowIndex = OsObject.createRow(table);
        // Recorded before links are followed, so a linked object that refers back to this one gets
        // this row index rather than a second row.
        cache.put(object, rowIndex);
        RecipesSearchRecipeRealmProxyInterface objectRecipesSearchRecipeInterface = (RecipesSearchRecipeRealmProxyInterface) object;

        // Linked objects already written in this operation are taken from cache; otherwise they
        // are inserted through their own class first, so the target row exists before the link is
        // set.
        RecipesIdentifier identifierObj = objectRecipesSearchRecipeInterface.realmGet$identifier();
        if (identifierObj != null) {
            Long cacheIdentifier = cache.get(identifierObj);
            if (cacheIdentifier == null) {
                cacheIdentifier = RecipesIdentifierRealmProxy.insert(realm, identifierObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheIdentifier, false);
        }

        // Null strings are skipped rather than written, so those columns keep the values the new
        // row was created with.
        String realmGet$title = objectRecipesSearchRecipeInterface.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }

        String realmGet$market = objectRecipesSearchRecipeInterface.realmGet$market();
        if (realmGet$market != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
        }

        String realmGet$lang = objectRecipesSearchRecipeInterface.realmGet$lang();
        if (realmGet$lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
        }

        RecipesBrand brandObj = objectRecipesSearchRecipeInterface.realmGet$brand();
        if (brandObj != null) {
            Long cacheBrand = cache.get(brandObj);
            if (cacheBrand == null) {
                cacheBrand = RecipesBrandRealmProxy.insert(realm, brandObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.brandIndex, rowIndex, cacheBrand, false);
        }

        String realmGet$domain = objectRecipesSearchRecipeInterface.realmGet$domain();
        if (realmGet$domain != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
        }

        String realmGet$privacyLevel = objectRecipesSearchRecipeInterface.realmGet$privacyLevel();
        if (realmGet$privacyLevel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.privacyLevelIndex, rowIndex, realmGet$privacyLevel, false);
        }

        String realmGet$creator = objectRecipesSearchRecipeInterface.realmGet$creator();
        if (realmGet$creator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creatorIndex, rowIndex, realmGet$creator, false);
        }

        RecipesCommunity communityObj = objectRecipesSearchRecipeInterface.realmGet$community();
        if (communityObj != null) {
            Long cacheCommunity = cache.get(communityObj);
            if (cacheCommunity == null) {
                cacheCommunity = RecipesCommunityRealmProxy.insert(realm, communityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.communityIndex, rowIndex, cacheCommunity, false);
        }

        RecipesCover coverObj = objectRecipesSearchRecipeInterface.realmGet$cover();
        if (coverObj != null) {
            Long cacheCover = cache.get(coverObj);
            if (cacheCover == null) {
                cacheCover = RecipesCoverRealmProxy.insert(realm, coverObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.coverIndex, rowIndex, cacheCover, false);
        }

        String realmGet$groupingId = objectRecipesSearchRecipeInterface.realmGet$groupingId();
        if (realmGet$groupingId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupingIdIndex, rowIndex, realmGet$groupingId, false);
        }

        String realmGet$recipeType = objectRecipesSearchRecipeInterface.realmGet$recipeType();
        if (realmGet$recipeType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recipeTypeIndex, rowIndex, realmGet$recipeType, false);
        }

        // Written unconditionally because an int cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.groupSizeIndex, rowIndex, objectRecipesSearchRecipeInterface.realmGet$groupSize(), false);

        java.util.Date realmGet$publicationDate = objectRecipesSearchRecipeInterface.realmGet$publicationDate();
        if (realmGet$publicationDate != null) {
            // Stored as milliseconds since the epoch from Date.getTime; for example new Date(1000)
            // stores 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationDateIndex, rowIndex, realmGet$publicationDate.getTime(), false);
        }

        RealmList<String> classificationsList = objectRecipesSearchRecipeInterface.realmGet$classifications();
        if (classificationsList != null) {
            // Builds a native list accessor on the new row and appends each string, storing null
            // items as null elements.
            OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
            for (String classificationsItem : classificationsList) {
                if (classificationsItem == null) {
                    classificationsOsList.addNull();
                } else {
                    classificationsOsList.addString(classificationsItem);
                }
            }
        }

        // Each linked classification is resolved through cache or inserted first, then appended by
        // row index, keeping the source order.
        RealmList<RecipesClassification> coreClassificationsList = objectRecipesSearchRecipeInterface.realmGet$coreClassifications();
        if (coreClassificationsList != null) {
            OsList coreClassificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coreClassificationsIndex);
            for (RecipesClassification coreClassificationsItem : coreClassificationsList) {
                Long cacheItemIndexcoreClassifications = cache.get(coreClassificationsItem);
                if (cacheItemIndexcoreClassifications == null) {
                    cacheItemIndexcoreClassifications = RecipesClassificationRealmProxy.insert(realm, coreClassificationsItem, cache);
                }
                coreClassificationsOsList.addRow(cacheItemIndexcoreClassifications);
            }
        }

        RecipesDuration durationsObj = objectRecipesSearchRecipeInterface.realmGet$durations();
        if (durationsObj != null) {
            Long cacheDurations = cache.get(durationsObj);
            if (cacheDurations == null) {
                cacheDurations = RecipesDurationRealmProxy.insert(realm, durationsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.durationsIndex, rowIndex, cacheDurations, false);
        }

        RecipesSearchYield yieldObj = objectRecipesSearchRecipeInterface.realmGet$yield();
        if (yieldObj != null) {
            Long cacheYield = cache.get(yieldObj);
            if (cacheYield == null) {
                cacheYield = RecipesSearchYieldRealmProxy.insert(realm, yieldObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.yieldIndex, rowIndex, cacheYield, false);
        }

        String realmGet$marketingFood = objectRecipesSearchRecipeInterface.realmGet$marketingFood();
        if (realmGet$marketingFood != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marketingFoodIndex, rowIndex, realmGet$marketingFood, false);
        }

        String realmGet$tips = objectRecipesSearchRecipeInterface.realmGet$tips();
        if (realmGet$tips != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipsIndex, rowIndex, realmGet$tips, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, pointer and column info are fetched once for the whole
     * iterator, and each element is handled like the single-object insert with the same shared
     * cache. Nothing is returned; row indexes end up only in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RecipesSearchRecipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipesSearchRecipeColumnInfo columnInfo = (RecipesSearchRecipeColumnInfo) realm.getSchema().getColumnInfo(RecipesSearchRecipe.class);
        RecipesSearchRecipe object = null;
        while (objects.hasNext()) {
            object = (RecipesSearchRecipe) objects.next();
            // Objects already present in cache are skipped, so the same object appearing twice in
            // the iterator, or reached earlier through a link, produces only one row.
            if(!cache.containsKey(object)) {
                // An object already in this Realm is only recorded with its current row index, so
                // later links to it from other objects in the batch point at the existing row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                RecipesSearchRecipeRealmProxyInterface objectRecipesSearchRecipeInterface = (RecipesSearchRecipeRealmProxyInterface) object;

                RecipesIdentifier identifierObj = objectRecipesSearchRecipeInterface.realmGet$identifier();
                if (identifierObj != null) {
                    Long cacheIdentifier = cache.get(identifierObj);
                    if (cacheIdentifier == null) {
                        cacheIdentifier = RecipesIdentifierRealmProxy.insert(realm, identifierObj, cache);
                    }
                    // Links in the bulk path are set through the Table object rather than through
                    // the static native call used in the single-object insert.
                    table.setLink(columnInfo.identifierIndex, rowIndex, cacheIdentifier, false);
                }

                String realmGet$title = objectRecipesSearchRecipeInterface.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }

                String realmGet$market = objectRecipesSearchRecipeInterface.realmGet$market();
                if (realmGet$market != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
                }

                String realmGet$lang = objectRecipesSearchRecipeInterface.realmGet$lang();
                if (realmGet$lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
                }

                RecipesBrand brandObj = objectRecipesSearchRecipeInterface.realmGet$brand();
                if (brandObj != null) {
                    Long cacheBrand = cache.get(brandObj);
                    if (cacheBrand == null) {
                        cacheBrand = RecipesBrandRealmProxy.insert(realm, brandObj, cache);
                    }
                    table.setLink(columnInfo.brandIndex, rowIndex, cacheBrand, false);
                }

                String realmGet$domain = objectRecipesSearchRecipeInterface.realmGet$domain();
                if (realmGet$domain != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
                }

                String realmGet$privacyLevel = objectRecipesSearchRecipeInterface.realmGet$privacyLevel();
                if (realmGet$privacyLevel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.privacyLevelIndex, rowIndex, realmGet$privacyLevel, false);
                }

                String realmGet$creator = objectRecipesSearchRecipeInterface.realmGet$creator();
                if (realmGet$creator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creatorIndex, rowIndex, realmGet$creator, false);
                }

                RecipesCommunity communityObj = objectRecipesSearchRecipeInterface.realmGet$community();
                if (communityObj != null) {
                    Long cacheCommunity = cache.get(communityObj);
                    if (cacheCommunity == null) {
                        cacheCommunity = RecipesCommunityRealmProxy.insert(realm, communityObj, cache);
                    }
                    table.setLink(columnInfo.communityIndex, rowIndex, cacheCommunity, false);
                }

                RecipesCover coverObj = objectRecipesSearchRecipeInterface.realmGet$cover();
                if (coverObj != null) {
                    Long cacheCover = cache.get(coverObj);
                    if (cacheCover == null) {
                        cacheCover = RecipesCoverRealmProxy.insert(realm, coverObj, cache);
                    }
                    table.setLink(columnInfo.coverIndex, rowIndex, cacheCover, false);
                }

                String realmGet$groupingId = objectRecipesSearchRecipeInterface.realmGet$groupingId();
                if (realmGet$groupingId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupingIdIndex, rowIndex, realmGet$groupingId, false);
                }

                String realmGet$recipeType = objectRecipesSearchRecipeInterface.realmGet$recipeType();
                if (realmGet$recipeType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.recipeTypeIndex, rowIndex, realmGet$recipeType, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.groupSizeIndex, rowIndex, objectRecipesSearchRecipeInterface.realmGet$groupSize(), false);

                java.util.Date realmGet$publicationDate = objectRecipesSearchRecipeInterface.realmGet$publicationDate();
                if (realmGet$publicationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationDateIndex, rowIndex, realmGet$publicationDate.getTime(), false);
                }

                RealmList<String> classificationsList = objectRecipesSearchRecipeInterface.realmGet$classifications();
                if (classificationsList != null) {
                    OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
                    for (String classificationsItem : classificationsList) {
                        if (classificationsItem == null) {
                            classificationsOsList.addNull();
                        } else {
                            classificationsOsList.addString(classificationsItem);
                        }
                    }
                }

                RealmList<RecipesClassification> coreClassificationsList = objectRecipesSearchRecipeInterface.realmGet$coreClassifications();
                if (coreClassificationsList != null) {
                    OsList coreClassificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coreClassificationsIndex);
                    for (RecipesClassification coreClassificationsItem : coreClassificationsList) {
                        Long cacheItemIndexcoreClassifications = cache.get(coreClassificationsItem);
                        if (cacheItemIndexcoreClassifications == null) {
                            cacheItemIndexcoreClassifications = RecipesClassificationRealmProxy.insert(realm, coreClassificationsItem, cache);
                        }
                        coreClassificationsOsList.addRow(cacheItemIndexcoreClassifications);
                    }
                }

                RecipesDuration durationsObj = objectRecipesSearchRecipeInterface.realmGet$durations();
                if (durationsObj != null) {
                    Long cacheDurations = cache.get(durationsObj);
                    if (cacheDurations == null) {
                        cacheDurations = RecipesDurationRealmProxy.insert(realm, durationsObj, cache);
                    }
                    table.setLink(columnInfo.durationsIndex, rowIndex, cacheDurations, false);
                }

                RecipesSearchYield yieldObj = objectRecipesSearchRecipeInterface.realmGet$yield();
                if (yieldObj != null) {
                    Long cacheYield = cache.get(yieldObj);
                    if (cacheYield == null) {
                        cacheYield = RecipesSearchYieldRealmProxy.insert(realm, yieldObj, cache);
                    }
                    table.setLink(columnInfo.yieldIndex, rowIndex, cacheYield, false);
                }

                String realmGet$marketingFood = objectRecipesSearchRecipeInterface.realmGet$marketingFood();
                if (realmGet$marketingFood != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.marketingFoodIndex, rowIndex, realmGet$marketingFood, false);
                }

                String realmGet$tips = objectRecipesSearchRecipeInterface.realmGet$tips();
                if (realmGet$tips != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tipsIndex, rowIndex, realmGet$tips, false);
                }
            }
        }
    }

    /**
     * Like insert, but every column of the new row is written explicitly: nulls become nulls,
     * links are cleared, and lists are emptied before being filled. Nested objects use
     * insertOrUpdate. The table has no primary key, so a new row is created for every object that
     * is not already managed in this Realm.
     */
    public static long insertOrUpdate(Realm realm, RecipesSearchRecipe object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RecipesSearchRecipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipesSearchRecipeColumnInfo columnInfo = (RecipesSearchRecipeColumnInfo) realm.getSchema().getColumnInfo(RecipesSearchRecipe.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        RecipesSearchRecipeRealmProxyInterface objectRecipesSearchRecipeInterface = (RecipesSearchRecipeRealmProxyInterface) object;

        RecipesIdentifier identifierObj = objectRecipesSearchRecipeInterface.realmGet$identifier();
        if (identifierObj != null) {
            Long cacheIdentifier = cache.get(identifierObj);
            if (cacheIdentifier == null) {
                cacheIdentifier = RecipesIdentifierRealmProxy.insertOrUpdate(realm, identifierObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheIdentifier, false);
        } else {
            // A null link is cleared explicitly instead of being skipped, which is the main
            // difference from insert.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierIndex, rowIndex);
        }

        String realmGet$title = objectRecipesSearchRecipeInterface.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            // Null strings are written as nulls rather than skipped, so the column never keeps an
            // earlier value.
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }

        String realmGet$market = objectRecipesSearchRecipeInterface.realmGet$market();
        if (realmGet$market != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.marketIndex, rowIndex, false);
        }

        String realmGet$lang = objectRecipesSearchRecipeInterface.realmGet$lang();
        if (realmGet$lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.langIndex, rowIndex, false);
        }

        RecipesBrand brandObj = objectRecipesSearchRecipeInterface.realmGet$brand();
        if (brandObj != null) {
            Long cacheBrand = cache.get(brandObj);
            if (cacheBrand == null) {
                cacheBrand = RecipesBrandRealmProxy.insertOrUpdate(realm, brandObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.brandIndex, rowIndex, cacheBrand, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.brandIndex, rowIndex);
        }

        String realmGet$domain = objectRecipesSearchRecipeInterface.realmGet$domain();
        if (realmGet$domain != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.domainIndex, rowIndex, false);
        }

        String realmGet$privacyLevel = objectRecipesSearchRecipeInterface.realmGet$privacyLevel();
        if (realmGet$privacyLevel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.privacyLevelIndex, rowIndex, realmGet$privacyLevel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.privacyLevelIndex, rowIndex, false);
        }

        String realmGet$creator = objectRecipesSearchRecipeInterface.realmGet$creator();
        if (realmGet$creator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creatorIndex, rowIndex, realmGet$creator, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creatorIndex, rowIndex, false);
        }

        RecipesCommunity communityObj = objectRecipesSearchRecipeInterface.realmGet$community();
        if (communityObj != null) {
            Long cacheCommunity = cache.get(communityObj);
            if (cacheCommunity == null) {
                cacheCommunity = RecipesCommunityRealmProxy.insertOrUpdate(realm, communityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.communityIndex, rowIndex, cacheCommunity, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.communityIndex, rowIndex);
        }

        RecipesCover coverObj = objectRecipesSearchRecipeInterface.realmGet$cover();
        if (coverObj != null) {
            Long cacheCover = cache.get(coverObj);
            if (cacheCover == null) {
                cacheCover = RecipesCoverRealmProxy.insertOrUpdate(realm, coverObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.coverIndex, rowIndex, cacheCover, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.coverIndex, rowIndex);
        }

        String realmGet$groupingId = objectRecipesSearchRecipeInterface.realmGet$groupingId();
        if (realmGet$groupingId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupingIdIndex, rowIndex, realmGet$groupingId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupingIdIndex, rowIndex, false);
        }

        String realmGet$recipeType = objectRecipesSearchRecipeInterface.realmGet$recipeType();
        if (realmGet$recipeType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recipeTypeIndex, rowIndex, realmGet$recipeType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recipeTypeIndex, rowIndex, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.groupSizeIndex, rowIndex, objectRecipesSearchRecipeInterface.realmGet$groupSize(), false);

        java.util.Date realmGet$publicationDate = objectRecipesSearchRecipeInterface.realmGet$publicationDate();
        if (realmGet$publicationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationDateIndex, rowIndex, realmGet$publicationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.publicationDateIndex, rowIndex, false);
        }

        // The string list is emptied first and then filled from the source. A null source list
        // leaves it empty.
        OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
        classificationsOsList.removeAll();
        RealmList<String> classificationsList = objectRecipesSearchRecipeInterface.realmGet$classifications();
        if (classificationsList != null) {
            for (String classificationsItem : classificationsList) {
                if (classificationsItem == null) {
                    classificationsOsList.addNull();
                } else {
                    classificationsOsList.addString(classificationsItem);
                }
            }
        }
        OsList coreClassificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coreClassificationsIndex);
        RealmList<RecipesClassification> coreClassificationsList = objectRecipesSearchRecipeInterface.realmGet$coreClassifications();
        // Because the row was just created, its list starts empty. The element-by-element branch
        // therefore only runs for an empty source list, where it writes nothing; any other source
        // list is cleared and appended in order.
        if (coreClassificationsList != null && coreClassificationsList.size() == coreClassificationsOsList.size()) {
            // Lists of equal length are updated element by element instead of being cleared.
            int objects = coreClassificationsList.size();
            for (int i = 0; i < objects; i++) {
                RecipesClassification coreClassificationsItem = coreClassificationsList.get(i);
                Long cacheItemIndexcoreClassifications = cache.get(coreClassificationsItem);
                if (cacheItemIndexcoreClassifications == null) {
                    cacheItemIndexcoreClassifications = RecipesClassificationRealmProxy.insertOrUpdate(realm, coreClassificationsItem, cache);
                }
                // Overwrites position i with the resolved row index of the i-th source element.
                coreClassificationsOsList.setRow(i, cacheItemIndexcoreClassifications);
            }
        } else {
            // Clearing before appending means a null source list leaves no links at all.
            coreClassificationsOsList.removeAll();
            if (coreClassificationsList != null) {
                for (RecipesClassification coreClassificationsItem : coreClassificationsList) {
                    Long cacheItemIndexcoreClassifications = cache.get(coreClassificationsItem);
                    if (cacheItemIndexcoreClassifications == null) {
                        cacheItemIndexcoreClassifications = RecipesClassificationRealmProxy.insertOrUpdate(realm, coreClassificationsItem, cache);
                    }
                    coreClassificationsOsList.addRow(cacheItemIndexcoreClassifications);
                }
            }
        }

        RecipesDuration durationsObj = objectRecipesSearchRecipeInterface.realmGet$durations();
        if (durationsObj != null) {
            Long cacheDurations = cache.get(durationsObj);
            if (cacheDurations == null) {
                cacheDurations = RecipesDurationRealmProxy.insertOrUpdate(realm, durationsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.durationsIndex, rowIndex, cacheDurations, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.durationsIndex, rowIndex);
        }

        RecipesSearchYield yieldObj = objectRecipesSearchRecipeInterface.realmGet$yield();
        if (yieldObj != null) {
            Long cacheYield = cache.get(yieldObj);
            if (cacheYield == null) {
                cacheYield = RecipesSearchYieldRealmProxy.insertOrUpdate(realm, yieldObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.yieldIndex, rowIndex, cacheYield, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.yieldIndex, rowIndex);
        }

        String realmGet$marketingFood = objectRecipesSearchRecipeInterface.realmGet$marketingFood();
        if (realmGet$marketingFood != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marketingFoodIndex, rowIndex, realmGet$marketingFood, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.marketingFoodIndex, rowIndex, false);
        }

        String realmGet$tips = objectRecipesSearchRecipeInterface.realmGet$tips();
        if (realmGet$tips != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipsIndex, rowIndex, realmGet$tips, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipsIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It shares one table lookup and one cache across the iterator,
     * and explicitly nulls or clears every field that the source leaves empty.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RecipesSearchRecipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipesSearchRecipeColumnInfo columnInfo = (RecipesSearchRecipeColumnInfo) realm.getSchema().getColumnInfo(RecipesSearchRecipe.class);
        RecipesSearchRecipe object = null;
        while (objects.hasNext()) {
            object = (RecipesSearchRecipe) objects.next();
            // Objects already in cache, whether from earlier in the batch or reached through a
            // link, are not written again.
            if(!cache.containsKey(object)) {
                // Objects that already belong to this Realm keep their row; only their index is
                // recorded for later links.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                RecipesSearchRecipeRealmProxyInterface objectRecipesSearchRecipeInterface = (RecipesSearchRecipeRealmProxyInterface) object;

                RecipesIdentifier identifierObj = objectRecipesSearchRecipeInterface.realmGet$identifier();
                if (identifierObj != null) {
                    Long cacheIdentifier = cache.get(identifierObj);
                    if (cacheIdentifier == null) {
                        cacheIdentifier = RecipesIdentifierRealmProxy.insertOrUpdate(realm, identifierObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheIdentifier, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierIndex, rowIndex);
                }

                String realmGet$title = objectRecipesSearchRecipeInterface.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }

                String realmGet$market = objectRecipesSearchRecipeInterface.realmGet$market();
                if (realmGet$market != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.marketIndex, rowIndex, false);
                }

                String realmGet$lang = objectRecipesSearchRecipeInterface.realmGet$lang();
                if (realmGet$lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.langIndex, rowIndex, false);
                }

                RecipesBrand brandObj = objectRecipesSearchRecipeInterface.realmGet$brand();
                if (brandObj != null) {
                    Long cacheBrand = cache.get(brandObj);
                    if (cacheBrand == null) {
                        cacheBrand = RecipesBrandRealmProxy.insertOrUpdate(realm, brandObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.brandIndex, rowIndex, cacheBrand, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.brandIndex, rowIndex);
                }

                String realmGet$domain = objectRecipesSearchRecipeInterface.realmGet$domain();
                if (realmGet$domain != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.domainIndex, rowIndex, false);
                }

                String realmGet$privacyLevel = objectRecipesSearchRecipeInterface.realmGet$privacyLevel();
                if (realmGet$privacyLevel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.privacyLevelIndex, rowIndex, realmGet$privacyLevel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.privacyLevelIndex, rowIndex, false);
                }

                String realmGet$creator = objectRecipesSearchRecipeInterface.realmGet$creator();
                if (realmGet$creator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creatorIndex, rowIndex, realmGet$creator, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creatorIndex, rowIndex, false);
                }

                RecipesCommunity communityObj = objectRecipesSearchRecipeInterface.realmGet$community();
                if (communityObj != null) {
                    Long cacheCommunity = cache.get(communityObj);
                    if (cacheCommunity == null) {
                        cacheCommunity = RecipesCommunityRealmProxy.insertOrUpdate(realm, communityObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.communityIndex, rowIndex, cacheCommunity, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.communityIndex, rowIndex);
                }

                RecipesCover coverObj = objectRecipesSearchRecipeInterface.realmGet$cover();
                if (coverObj != null) {
                    Long cacheCover = cache.get(coverObj);
                    if (cacheCover == null) {
                        cacheCover = RecipesCoverRealmProxy.insertOrUpdate(realm, coverObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.coverIndex, rowIndex, cacheCover, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.coverIndex, rowIndex);
                }

                String realmGet$groupingId = objectRecipesSearchRecipeInterface.realmGet$groupingId();
                if (realmGet$groupingId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupingIdIndex, rowIndex, realmGet$groupingId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.groupingIdIndex, rowIndex, false);
                }

                String realmGet$recipeType = objectRecipesSearchRecipeInterface.realmGet$recipeType();
                if (realmGet$recipeType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.recipeTypeIndex, rowIndex, realmGet$recipeType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.recipeTypeIndex, rowIndex, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.groupSizeIndex, rowIndex, objectRecipesSearchRecipeInterface.realmGet$groupSize(), false);

                java.util.Date realmGet$publicationDate = objectRecipesSearchRecipeInterface.realmGet$publicationDate();
                if (realmGet$publicationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationDateIndex, rowIndex, realmGet$publicationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.publicationDateIndex, rowIndex, false);
                }

                OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
                classificationsOsList.removeAll();
                RealmList<String> classificationsList = objectRecipesSearchRecipeInterface.realmGet$classifications();
                if (classificationsList != null) {
                    for (String classificationsItem : classificationsList) {
                        if (classificationsItem == null) {
                            classificationsOsList.addNull();
                        } else {
                            classificationsOsList.addString(classificationsItem);
                        }
                    }
                }
                OsList coreClassificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coreClassificationsIndex);
                RealmList<RecipesClassification> coreClassificationsList = objectRecipesSearchRecipeInterface.realmGet$coreClassifications();
                // With the row just created the stored list is empty, so this comparison only
                // matches an empty source list; all other sizes take the clear-and-append branch
                // below.
                if (coreClassificationsList != null && coreClassificationsList.size() == coreClassificationsOsList.size()) {
                    // Lists of equal length are updated element by element instead of being cleared.
                    int objectsSize = coreClassificationsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        RecipesClassification coreClassificationsItem = coreClassificationsList.get(i);
                        Long cacheItemIndexcoreClassifications = cache.get(coreClassificationsItem);
                        if (cacheItemIndexcoreClassifications == null) {
                            cacheItemIndexcoreClassifications = RecipesClassificationRealmProxy.insertOrUpdate(realm, coreClassificationsItem, cache);
                        }
                        coreClassificationsOsList.setRow(i, cacheItemIndexcoreClassifications);
                    }
                } else {
                    coreClassificationsOsList.removeAll();
                    if (coreClassificationsList != null) {
                        for (RecipesClassification coreClassificationsItem : coreClassificationsList) {
                            Long cacheItemIndexcoreClassifications = cache.get(coreClassificationsItem);
                            if (cacheItemIndexcoreClassifications == null) {
                                cacheItemIndexcoreClassifications = RecipesClassificationRealmProxy.insertOrUpdate(realm, coreClassificationsItem, cache);
                            }
                            coreClassificationsOsList.addRow(cacheItemIndexcoreClassifications);
                        }
                    }
                }

                RecipesDuration durationsObj = objectRecipesSearchRecipeInterface.realmGet$durations();
                if (durationsObj != null) {
                    Long cacheDurations = cache.get(durationsObj);
                    if (cacheDurations == null) {
                        cacheDurations = RecipesDurationRealmProxy.insertOrUpdate(realm, durationsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.durationsIndex, rowIndex, cacheDurations, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.durationsIndex, rowIndex);
                }

                RecipesSearchYield yieldObj = objectRecipesSearchRecipeInterface.realmGet$yield();
                if (yieldObj != null) {
                    Long cacheYield = cache.get(yieldObj);
                    if (cacheYield == null) {
                        cacheYield = RecipesSearchYieldRealmProxy.insertOrUpdate(realm, yieldObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.yieldIndex, rowIndex, cacheYield, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.yieldIndex, rowIndex);
                }

                String realmGet$marketingFood = objectRecipesSearchRecipeInterface.realmGet$marketingFood();
                if (realmGet$marketingFood != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.marketingFoodIndex, rowIndex, realmGet$marketingFood, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.marketingFoodIndex, rowIndex, false);
                }

                String realmGet$tips = objectRecipesSearchRecipeInterface.realmGet$tips();
                if (realmGet$tips != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tipsIndex, rowIndex, realmGet$tips, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tipsIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links until maxDepth. Beyond that, links
     * become null. cache maps each managed object to its unmanaged copy and the lowest depth at
     * which it was reached, so shared or cyclic references yield one copy each. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth.
     */
    public static RecipesSearchRecipe createDetachedCopy(RecipesSearchRecipe realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A first visit creates a new unmanaged object and records it at the current depth before
        // any field is copied, so cycles back to this object stop at the cache.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RecipesSearchRecipe unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RecipesSearchRecipe();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 2 and met again at depth 3 or deeper is
                // returned as it is. Met again at depth 1, the same unmanaged object is refilled,
                // so its links can now reach one level further.
                return (RecipesSearchRecipe)cachedObject.object;
            }
            unmanagedObject = (RecipesSearchRecipe)cachedObject.object;
            // Lowering minDepth records that the copy now reflects the shallower visit.
            cachedObject.minDepth = currentDepth;
        }
        RecipesSearchRecipeRealmProxyInterface unmanagedCopy = (RecipesSearchRecipeRealmProxyInterface) unmanagedObject;
        RecipesSearchRecipeRealmProxyInterface realmSource = (RecipesSearchRecipeRealmProxyInterface) realmObject;
        // Every linked object is copied one level deeper. Example: with maxDepth 1, children are
        // copied at depth 1, and their own links, at depth 2, come back null.
        int nextDepth = currentDepth + 1;

        // Deep copy of identifier
        unmanagedCopy.realmSet$identifier(RecipesIdentifierRealmProxy.createDetachedCopy(realmSource.realmGet$identifier(), nextDepth, maxDepth, cache));
        // Plain values are copied at every depth; only links and the linked list are limited by
        // depth.
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$market(realmSource.realmGet$market());
        unmanagedCopy.realmSet$lang(realmSource.realmGet$lang());

        // Deep copy of brand
        unmanagedCopy.realmSet$brand(RecipesBrandRealmProxy.createDetachedCopy(realmSource.realmGet$brand(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$domain(realmSource.realmGet$domain());
        unmanagedCopy.realmSet$privacyLevel(realmSource.realmGet$privacyLevel());
        unmanagedCopy.realmSet$creator(realmSource.realmGet$creator());

        // Deep copy of community
        unmanagedCopy.realmSet$community(RecipesCommunityRealmProxy.createDetachedCopy(realmSource.realmGet$community(), nextDepth, maxDepth, cache));

        // Deep copy of cover
        unmanagedCopy.realmSet$cover(RecipesCoverRealmProxy.createDetachedCopy(realmSource.realmGet$cover(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$groupingId(realmSource.realmGet$groupingId());
        unmanagedCopy.realmSet$recipeType(realmSource.realmGet$recipeType());
        unmanagedCopy.realmSet$groupSize(realmSource.realmGet$groupSize());
        unmanagedCopy.realmSet$publicationDate(realmSource.realmGet$publicationDate());
        // The string list is always copied into a new unmanaged RealmList, whatever the depth,
        // since it holds values rather than links.
        unmanagedCopy.realmSet$classifications(new RealmList<String>());
        unmanagedCopy.realmGet$classifications().addAll(realmSource.realmGet$classifications());

        // Deep copy of coreClassifications
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$coreClassifications(null);
        } else {
            RealmList<RecipesClassification> managedcoreClassificationsList = realmSource.realmGet$coreClassifications();
            RealmList<RecipesClassification> unmanagedcoreClassificationsList = new RealmList<RecipesClassification>();
            unmanagedCopy.realmSet$coreClassifications(unmanagedcoreClassificationsList);
            // The size is read once from the managed list, and each element is copied at
            // nextDepth, with nulls from deeper levels added as they come.
            int size = managedcoreClassificationsList.size();
            for (int i = 0; i < size; i++) {
                RecipesClassification item = RecipesClassificationRealmProxy.createDetachedCopy(managedcoreClassificationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcoreClassificationsList.add(item);
            }
        }

        // Deep copy of durations
        unmanagedCopy.realmSet$durations(RecipesDurationRealmProxy.createDetachedCopy(realmSource.realmGet$durations(), nextDepth, maxDepth, cache));

        // Deep copy of yield
        unmanagedCopy.realmSet$yield(RecipesSearchYieldRealmProxy.createDetachedCopy(realmSource.realmGet$yield(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$marketingFood(realmSource.realmGet$marketingFood());
        unmanagedCopy.realmSet$tips(realmSource.realmGet$tips());
        return unmanagedObject;
    }

    /**
     * Prints every field in schema order in braces. Linked objects appear only by their type name
     * or "null", and lists only by their size, so linked data is not expanded. Example:
     * "RecipesSearchRecipe = proxy[{identifier:null},{title:Soup},...]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, for example one whose row was deleted, returns this marker instead of
        // reading columns, since the getters would fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RecipesSearchRecipe = proxy[");
        stringBuilder.append("{identifier:");
        // Only the presence of the link is shown, not the linked object's own contents.
        stringBuilder.append(realmGet$identifier() != null ? "RecipesIdentifier" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{market:");
        stringBuilder.append(realmGet$market() != null ? realmGet$market() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lang:");
        stringBuilder.append(realmGet$lang() != null ? realmGet$lang() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brand:");
        stringBuilder.append(realmGet$brand() != null ? "RecipesBrand" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{domain:");
        stringBuilder.append(realmGet$domain() != null ? realmGet$domain() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{privacyLevel:");
        stringBuilder.append(realmGet$privacyLevel() != null ? realmGet$privacyLevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creator:");
        stringBuilder.append(realmGet$creator() != null ? realmGet$creator() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{community:");
        stringBuilder.append(realmGet$community() != null ? "RecipesCommunity" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cover:");
        stringBuilder.append(realmGet$cover() != null ? "RecipesCover" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupingId:");
        stringBuilder.append(realmGet$groupingId() != null ? realmGet$groupingId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recipeType:");
        stringBuilder.append(realmGet$recipeType() != null ? realmGet$recipeType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupSize:");
        // Printed directly, since the int getter has no null case.
        stringBuilder.append(realmGet$groupSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publicationDate:");
        stringBuilder.append(realmGet$publicationDate() != null ? realmGet$publicationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{classifications:");
        // Shows the element count, for example "RealmList<String>[3]"; the elements themselves are
        // not printed.
        stringBuilder.append("RealmList<String>[").append(realmGet$classifications().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coreClassifications:");
        stringBuilder.append("RealmList<RecipesClassification>[").append(realmGet$coreClassifications().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{durations:");
        stringBuilder.append(realmGet$durations() != null ? "RecipesDuration" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{yield:");
        stringBuilder.append(realmGet$yield() != null ? "RecipesSearchYield" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marketingFood:");
        stringBuilder.append(realmGet$marketingFood() != null ? realmGet$marketingFood() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tips:");
        stringBuilder.append(realmGet$tips() != null ? realmGet$tips() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state that other proxies read when linking to this object, for example the row
     * index used by setLink.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, table name and row index with the usual 31-based fold starting
     * at 17. Two proxies over the same row in the same file therefore hash alike, matching equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves. For a small
        // index such as 5 the high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and refer to the same row index of the
     * same table in the same Realm file. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so only proxies of exactly this class can be
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        RecipesSearchRecipeRealmProxy aRecipesSearchRecipe = (RecipesSearchRecipeRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRecipesSearchRecipe.proxyState.getRealm$realm().getPath();
        // Treats two null paths as equal and a null path against a non-null one as different; the
        // table-name check below follows the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRecipesSearchRecipe.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compares row indexes last, after path and table name agree.
        if (proxyState.getRow$realm().getIndex() != aRecipesSearchRecipe.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index of each of the 20 properties for one schema. Each accessor passes
     * these to the row. The two copy methods let the Realm duplicate the indexes, as a mutable or
     * immutable ColumnInfo, without looking the names up again.
     */
    static final class RecipesSearchRecipeColumnInfo extends ColumnInfo {
        long identifierIndex;
        long titleIndex;
        long marketIndex;
        long langIndex;
        long brandIndex;
        long domainIndex;
        long privacyLevelIndex;
        long creatorIndex;
        long communityIndex;
        long coverIndex;
        long groupingIdIndex;
        long recipeTypeIndex;
        long groupSizeIndex;
        long publicationDateIndex;
        long classificationsIndex;
        long coreClassificationsIndex;
        long durationsIndex;
        long yieldIndex;
        long marketingFoodIndex;
        long tipsIndex;

        /**
         * Looks up every property by name in the RecipesSearchRecipe entry of the schema and
         * stores the column index that addColumnDetails returns.
         */
        RecipesSearchRecipeColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for 20 column entries, one per property added below.
            super(20);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RecipesSearchRecipe");
            this.identifierIndex = addColumnDetails("identifier", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", objectSchemaInfo);
            this.marketIndex = addColumnDetails("market", objectSchemaInfo);
            this.langIndex = addColumnDetails("lang", objectSchemaInfo);
            this.brandIndex = addColumnDetails("brand", objectSchemaInfo);
            this.domainIndex = addColumnDetails("domain", objectSchemaInfo);
            this.privacyLevelIndex = addColumnDetails("privacyLevel", objectSchemaInfo);
            this.creatorIndex = addColumnDetails("creator", objectSchemaInfo);
            this.communityIndex = addColumnDetails("community", objectSchemaInfo);
            this.coverIndex = addColumnDetails("cover", objectSchemaInfo);
            this.groupingIdIndex = addColumnDetails("groupingId", objectSchemaInfo);
            this.recipeTypeIndex = addColumnDetails("recipeType", objectSchemaInfo);
            this.groupSizeIndex = addColumnDetails("groupSize", objectSchemaInfo);
            this.publicationDateIndex = addColumnDetails("publicationDate", objectSchemaInfo);
            this.classificationsIndex = addColumnDetails("classifications", objectSchemaInfo);
            this.coreClassificationsIndex = addColumnDetails("coreClassifications", objectSchemaInfo);
            this.durationsIndex = addColumnDetails("durations", objectSchemaInfo);
            this.yieldIndex = addColumnDetails("yield", objectSchemaInfo);
            this.marketingFoodIndex = addColumnDetails("marketingFood", objectSchemaInfo);
            this.tipsIndex = addColumnDetails("tips", objectSchemaInfo);
        }

        /**
         * Copies indexes from an existing ColumnInfo. src must be a RecipesSearchRecipeColumnInfo,
         * or the cast in copy throws.
         */
        RecipesSearchRecipeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Creates a copy with the requested mutability, using the copying constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RecipesSearchRecipeColumnInfo(this, mutable);
        }

        /**
         * Copies all 20 indexes from src to dst. Both must be of this class, and a property added
         * to the class must also be added here, or its index would not be carried over.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RecipesSearchRecipeColumnInfo src = (RecipesSearchRecipeColumnInfo) rawSrc;
            final RecipesSearchRecipeColumnInfo dst = (RecipesSearchRecipeColumnInfo) rawDst;
            dst.identifierIndex = src.identifierIndex;
            dst.titleIndex = src.titleIndex;
            dst.marketIndex = src.marketIndex;
            dst.langIndex = src.langIndex;
            dst.brandIndex = src.brandIndex;
            dst.domainIndex = src.domainIndex;
            dst.privacyLevelIndex = src.privacyLevelIndex;
            dst.creatorIndex = src.creatorIndex;
            dst.communityIndex = src.communityIndex;
            dst.coverIndex = src.coverIndex;
            dst.groupingIdIndex = src.groupingIdIndex;
            dst.recipeTypeIndex = src.recipeTypeIndex;
            dst.groupSizeIndex = src.groupSizeIndex;
            dst.publicationDateIndex = src.publicationDateIndex;
            dst.classificationsIndex = src.classificationsIndex;
            dst.coreClassificationsIndex = src.coreClassificationsIndex;
            dst.durationsIndex = src.durationsIndex;
            dst.yieldIndex = src.yieldIndex;
            dst.marketingFoodIndex = src.marketingFoodIndex;
            dst.tipsIndex = src.tipsIndex;
        }
    }
}
