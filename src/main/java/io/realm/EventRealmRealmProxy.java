/*
 * Binds EventRealm objects to rows of the EventRealm table in a Realm database, and moves data
 * between Java objects, JSON and that table. Each proxy takes its Realm, row, column indices and
 * construction flags from the thread-local BaseRealm.objectContext through
 * realm$injectObjectContext. Every realmGet$/realmSet$ accessor then validates the Realm and reads
 * or writes that row by column index. The static methods turn JSON objects, JSON streams and plain
 * EventRealm instances into rows keyed by the eventId primary key, recursing into the context,
 * flag, user and param proxies for linked objects. They pass identity caches along so that an
 * object reached from several places maps to one row, and createDetachedCopy follows the reverse
 * path to build unmanaged copies down to a chosen depth.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.sollenia.datatracking.realmtools.bean.EventContextRealm;
import com.sollenia.datatracking.realmtools.bean.EventFlagRealm;
import com.sollenia.datatracking.realmtools.bean.EventParamRealm;
import com.sollenia.datatracking.realmtools.bean.EventRealm;
import com.sollenia.datatracking.realmtools.bean.EventUserRealm;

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
 * Instances act as EventRealm objects whose data lives in a Realm: every accessor below ignores
 * the superclass fields and goes to the table row held by proxyState. Both places in this file
 * that construct one first fill BaseRealm.objectContext with the target row and clear it in a
 * finally block, because realm$injectObjectContext reads its state from there.
 */
public class EventRealmRealmProxy extends EventRealm
    implements RealmObjectProxy, EventRealmRealmProxyInterface {

    /**
     * Maps each of the eleven EventRealm properties to its column index in the opened Realm file,
     * so the accessors address columns by number instead of looking names up on every call. The
     * field order follows FIELD_NAMES and the schema built by createExpectedObjectSchemaInfo. A
     * new property needs an index field here, a line in the schema constructor and a line in copy.
     */
    static final class EventRealmColumnInfo extends ColumnInfo {
        long eventIdIndex;
        long eventTypeIndex;
        long eventDateIndex;
        long eventLibVersionIndex;
        long eventSsidIndex;
        long eventTrackingAcceptedIndex;
        long isAlreadySentIndex;
        long eventContextIndex;
        long eventFlagsIndex;
        long eventUserIndex;
        long eventParamIndex;

        /**
         * Reads the EventRealm object schema from the opened file and records the index that
         * addColumnDetails returns for each property name; super(11) tells the base class how many
         * columns to expect. An index field left without its addColumnDetails call keeps the Java
         * default of 0.
         */
        EventRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EventRealm");
            this.eventIdIndex = addColumnDetails("eventId", objectSchemaInfo);
            this.eventTypeIndex = addColumnDetails("eventType", objectSchemaInfo);
            this.eventDateIndex = addColumnDetails("eventDate", objectSchemaInfo);
            this.eventLibVersionIndex = addColumnDetails("eventLibVersion", objectSchemaInfo);
            this.eventSsidIndex = addColumnDetails("eventSsid", objectSchemaInfo);
            this.eventTrackingAcceptedIndex = addColumnDetails("eventTrackingAccepted", objectSchemaInfo);
            this.isAlreadySentIndex = addColumnDetails("isAlreadySent", objectSchemaInfo);
            this.eventContextIndex = addColumnDetails("eventContext", objectSchemaInfo);
            this.eventFlagsIndex = addColumnDetails("eventFlags", objectSchemaInfo);
            this.eventUserIndex = addColumnDetails("eventUser", objectSchemaInfo);
            this.eventParamIndex = addColumnDetails("eventParam", objectSchemaInfo);
        }

        /**
         * Snapshot constructor behind copy(boolean): the base class copies its own state together
         * with the mutability flag, then copy(src, this) carries over the eleven indices, so both
         * steps must stay in step when fields change.
         */
        EventRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a separate instance, so a caller holding the copy does not see later index
         * changes made to the source through copy(ColumnInfo, ColumnInfo).
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new EventRealmColumnInfo(this, mutable);
        }

        /**
         * Overwrites every index field of rawDst with the value in rawSrc; both arguments must be
         * EventRealmColumnInfo instances or the casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final EventRealmColumnInfo src = (EventRealmColumnInfo) rawSrc;
            final EventRealmColumnInfo dst = (EventRealmColumnInfo) rawDst;
            dst.eventIdIndex = src.eventIdIndex;
            dst.eventTypeIndex = src.eventTypeIndex;
            dst.eventDateIndex = src.eventDateIndex;
            dst.eventLibVersionIndex = src.eventLibVersionIndex;
            dst.eventSsidIndex = src.eventSsidIndex;
            dst.eventTrackingAcceptedIndex = src.eventTrackingAcceptedIndex;
            dst.isAlreadySentIndex = src.isAlreadySentIndex;
            dst.eventContextIndex = src.eventContextIndex;
            dst.eventFlagsIndex = src.eventFlagsIndex;
            dst.eventUserIndex = src.eventUserIndex;
            dst.eventParamIndex = src.eventParamIndex;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
     * every caller gets the same schema object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in the same order as the index fields of EventRealmColumnInfo and the
     * properties of createExpectedObjectSchemaInfo.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(11);
        fieldNames.add("eventId");
        fieldNames.add("eventType");
        fieldNames.add("eventDate");
        fieldNames.add("eventLibVersion");
        fieldNames.add("eventSsid");
        fieldNames.add("eventTrackingAccepted");
        fieldNames.add("isAlreadySent");
        fieldNames.add("eventContext");
        fieldNames.add("eventFlags");
        fieldNames.add("eventUser");
        fieldNames.add("eventParam");
        // The unmodifiable view lets getFieldNames hand out the shared list without callers being
        // able to add or remove names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices taken from the object context on injection; null until
     * realm$injectObjectContext runs, so an accessor called earlier fails with a
     * NullPointerException.
     */
    private EventRealmColumnInfo columnInfo;
    /**
     * Holds this proxy's Realm, row, construction flag, default-value flag and excluded field
     * names; every accessor branches on it, and other code reads it through realmGet$proxyState to
     * get this row's index when linking to it.
     */
    private ProxyState<EventRealm> proxyState;
    /**
     * Lazily created RealmList over the row's eventParam list column, reused by every later
     * realmGet$eventParam call on this proxy.
     */
    private RealmList<EventParamRealm> eventParamRealmList;

    /**
     * Marks construction as finished, after which the setters take their post-construction path;
     * proxyState must already have been set by realm$injectObjectContext when this line runs.
     */
    EventRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills columnInfo and proxyState from the thread-local object context that the caller set
     * just before creating the proxy: the Realm, the bound row, whether construction-time values
     * are accepted, and which fields to skip during construction.
     */
    @Override
    public void realm$injectObjectContext() {
        // Injection happens at most once per proxy; a second call keeps the existing row binding
        // instead of rebinding to whatever the context holds now.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so the set, construct and clear sequence in copyOrUpdate and
        // createOrUpdateUsingJsonObject must all run on one thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (EventRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<EventRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter validates the owning Realm before reading and then reads the column by its
     * cached index; eventId is read as a long from the primary key column.
     */
    @SuppressWarnings("cast")
    public long realmGet$eventId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.eventIdIndex);
    }

    /**
     * During construction the write is dropped, because the key was already passed to
     * createObjectInternal when the row was made (see copy and createOrUpdateUsingJsonObject).
     * After construction the Realm is validated and the call always ends in a RealmException, so
     * the primary key of a stored event cannot be changed.
     */
    public void realmSet$eventId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'eventId' cannot be changed after object was created.");
    }

    /**
     * eventType is a nullable string column, so the value read back may be null; toString prints
     * the text null in that case.
     */
    @SuppressWarnings("cast")
    public String realmGet$eventType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventTypeIndex);
    }

    /**
     * There are two write paths. During construction the value is written through the table with
     * the default flag set, and only when the context accepts default values, so the flag decides
     * whether values assigned during construction are applied or ignored. After construction the
     * Realm is validated and the row is written directly. A null value takes the setNull branch
     * because eventType is declared nullable.
     */
    public void realmSet$eventType(String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are refused, a construction-time assignment returns here and the
            // column keeps what the row was created with.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventTypeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventTypeIndex, row.getIndex(), value, true);
            return;
        }
        // Validation comes before the write, so a call on an unusable Realm fails instead of
        // touching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventTypeIndex, value);
    }

    /**
     * eventDate is stored in a required integer column and returned as a primitive long.
     */
    @SuppressWarnings("cast")
    public long realmGet$eventDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.eventDateIndex);
    }

    /**
     * Same construction and validation paths as realmSet$eventType, but with no null branch
     * because a long cannot be null.
     */
    public void realmSet$eventDate(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.eventDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.eventDateIndex, value);
    }

    /**
     * eventLibVersion, eventSsid and eventTrackingAccepted are nullable string columns, read the
     * same way as eventType.
     */
    @SuppressWarnings("cast")
    public String realmGet$eventLibVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventLibVersionIndex);
    }

    /**
     * This setter and the eventSsid and eventTrackingAccepted setters below repeat the
     * realmSet$eventType scheme, each against its own column index: the accept-default check
     * during construction, validation afterwards, and setNull for null.
     */
    public void realmSet$eventLibVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventLibVersionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventLibVersionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventLibVersionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventLibVersionIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$eventSsid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventSsidIndex);
    }

    public void realmSet$eventSsid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventSsidIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventSsidIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventSsidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventSsidIndex, value);
    }

    /**
     * eventTrackingAccepted is held in a nullable string column, not a boolean one, so any text,
     * or null, can be stored and read back.
     */
    @SuppressWarnings("cast")
    public String realmGet$eventTrackingAccepted() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventTrackingAcceptedIndex);
    }

    public void realmSet$eventTrackingAccepted(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventTrackingAcceptedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventTrackingAcceptedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventTrackingAcceptedIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventTrackingAcceptedIndex, value);
    }

    /**
     * isAlreadySent is a required boolean column; the getter returns the primitive, so this
     * accessor never yields null.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isAlreadySent() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAlreadySentIndex);
    }

    /**
     * Follows the eventDate pattern: construction-time writes depend on the accept-default flag,
     * and later writes validate the Realm first.
     */
    public void realmSet$isAlreadySent(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isAlreadySentIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isAlreadySentIndex, value);
    }

    /**
     * Returns null when the link column is empty. Otherwise it builds a proxy for the linked
     * EventContextRealm row through the Realm, with default values refused and no excluded fields,
     * because the row already exists.
     */
    @SuppressWarnings("cast")
    public EventContextRealm realmGet$eventContext() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.eventContextIndex)) {
            return null;
        }
        return (EventContextRealm) proxyState.getRealm$realm().get(EventContextRealm.class, proxyState.getRow$realm().getLink(columnInfo.eventContextIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction an unmanaged value is first copied into the Realm so there is a row
     * index to link to, and the field is skipped entirely when the context lists it as excluded.
     * After construction the value must already be a managed object, because it is cast straight
     * to RealmObjectProxy to read its row index.
     */
    public void realmSet$eventContext(EventContextRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds eventContext to the excluded list when its JSON
            // carries that key, so this branch returns early and the link is set only from the
            // JSON value.
            if (proxyState.getExcludeFields$realm().contains("eventContext")) {
                return;
            }
            // Only unmanaged values are copied; a managed value is linked as it is.
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm((EventContextRealm) value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.eventContextIndex);
                return;
            }
            // The linked object is validated against this proxy's Realm before its row index is
            // read.
            proxyState.checkValidObject(value);
            // The link stores the target's row index and is written with the default flag set,
            // because this is still construction time.
            row.getTable().setLink(columnInfo.eventContextIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        // Outside construction a null value clears the link column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.eventContextIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.eventContextIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * The eventFlags and eventUser links are read and written exactly like eventContext, each
     * against its own column and target class.
     */
    @SuppressWarnings("cast")
    public EventFlagRealm realmGet$eventFlags() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.eventFlagsIndex)) {
            return null;
        }
        return (EventFlagRealm) proxyState.getRealm$realm().get(EventFlagRealm.class, proxyState.getRow$realm().getLink(columnInfo.eventFlagsIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$eventFlags(EventFlagRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("eventFlags")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm((EventFlagRealm) value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.eventFlagsIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.eventFlagsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.eventFlagsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.eventFlagsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public EventUserRealm realmGet$eventUser() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.eventUserIndex)) {
            return null;
        }
        return (EventUserRealm) proxyState.getRealm$realm().get(EventUserRealm.class, proxyState.getRow$realm().getLink(columnInfo.eventUserIndex), false, Collections.<String>emptyList());
    }

    /**
     * The excluded-field check uses the name eventUser, the same key createOrUpdateUsingJsonObject
     * adds for this link.
     */
    public void realmSet$eventUser(EventUserRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("eventUser")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm((EventUserRealm) value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.eventUserIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.eventUserIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.eventUserIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.eventUserIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns one RealmList per proxy. The first call wraps the row's list column and caches it,
     * and later calls return that same object, so changes made through it go straight to the
     * stored list.
     */
    @SuppressWarnings("cast")
    public RealmList<EventParamRealm> realmGet$eventParam() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (eventParamRealmList != null) {
            return eventParamRealmList;
        } else {
            // getModelList gives the native list of EventParamRealm row references held in this
            // row's eventParam column.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventParamIndex);
            eventParamRealmList = new RealmList<EventParamRealm>(EventParamRealm.class, osList, proxyState.getRealm$realm());
            return eventParamRealmList;
        }
    }

    /**
     * Replaces the stored list contents with the given list. During construction an unmanaged list
     * is first rebuilt with each unmanaged item copied into the Realm, and control then falls
     * through to the same write code used after construction.
     */
    public void realmSet$eventParam(RealmList<EventParamRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("eventParam")) {
                return;
            }
            // A managed list needs no conversion; an unmanaged one is replaced by a fresh list, so
            // the caller's list is not modified.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<EventParamRealm> original = value;
                value = new RealmList<EventParamRealm>();
                for (EventParamRealm item : original) {
                    // Null items and items that are already managed are kept as they are; only
                    // unmanaged items go through copyToRealm.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Reached both after construction and at the end of the construction branch, because that
        // branch has no return.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventParamIndex);
        // When the sizes match, the stored entries are overwritten in place by index; otherwise
        // the list is emptied and rebuilt. For example, a 3-item value over a 3-entry list makes
        // three setRow calls, while over a 2-entry list it makes one removeAll and three addRow
        // calls.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                EventParamRealm linkedObject = (EventParamRealm) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // After removeAll, a null value leaves the stored list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                EventParamRealm linkedObject = (EventParamRealm) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the table this class expects: eleven properties, matching the 11 passed to the
     * builder, made up of seven plain columns and four links.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("EventRealm", 11, 0);
        // eventId gets true for all three flags, and the four string properties get false for all
        // three. eventDate and isAlreadySent get true only in the last position, and they are the
        // two non-key fields whose JSON readers below reject null.
        builder.addPersistedProperty("eventId", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("eventType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("eventDate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("eventLibVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("eventSsid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("eventTrackingAccepted", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isAlreadySent", RealmFieldType.BOOLEAN, false, false, true);
        // Each link property names the class of its target table; eventParam is a LIST, and the
        // other three are single OBJECT links.
        builder.addPersistedLinkProperty("eventContext", RealmFieldType.OBJECT, "EventContextRealm");
        builder.addPersistedLinkProperty("eventFlags", RealmFieldType.OBJECT, "EventFlagRealm");
        builder.addPersistedLinkProperty("eventUser", RealmFieldType.OBJECT, "EventUserRealm");
        builder.addPersistedLinkProperty("eventParam", RealmFieldType.LIST, "EventParamRealm");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh set of column indices against the given schema on every call; nothing is
     * cached here.
     */
    public static EventRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EventRealmColumnInfo(schemaInfo);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates one EventRealm row from a JSONObject and returns its proxy. With update
     * set, it first looks for an existing row by eventId and binds a proxy to it. If no row is
     * found, or update is false, it creates a row keyed by the JSON eventId. It then applies every
     * other key present in the JSON, recursing into the linked proxies for nested objects.
     */
    @SuppressWarnings("cast")
    public static EventRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link and list fields that the JSON will set itself, so row creation leaves
        // them alone; the capacity of 4 matches the four link fields.
        final List<String> excludeFields = new ArrayList<String>(4);
        EventRealmRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(EventRealm.class);
            EventRealmColumnInfo columnInfo = (EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
            long pkColumnIndex = columnInfo.eventIdIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true for a missing key, so a missing or null eventId skips
            // the lookup and leads to the create path below.
            if (!json.isNull("eventId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("eventId"));
            }
            // A matching row is wrapped in three steps: fill the thread-local context, construct
            // the proxy (which injects itself from that context), and clear the context in finally
            // even if construction throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are refused and no fields are excluded, because the row
                    // already holds its data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(EventRealm.class), false, Collections.<String> emptyList());
                    obj = new io.realm.EventRealmRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. For example, JSON with eventId 7 and
            // an eventUser object but no other link keys yields excludeFields [eventUser].
            if (json.has("eventContext")) {
                excludeFields.add("eventContext");
            }
            if (json.has("eventFlags")) {
                excludeFields.add("eventFlags");
            }
            if (json.has("eventUser")) {
                excludeFields.add("eventUser");
            }
            if (json.has("eventParam")) {
                excludeFields.add("eventParam");
            }
            // The key must be present even though it may be null; a JSON object without eventId is
            // rejected before any row is created.
            if (json.has("eventId")) {
                if (json.isNull("eventId")) {
                    // A JSON null eventId is passed on as a null primary key value.
                    obj = (io.realm.EventRealmRealmProxy) realm.createObjectInternal(EventRealm.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.EventRealmRealmProxy) realm.createObjectInternal(EventRealm.class, json.getLong("eventId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'eventId'.");
            }
        }
        final EventRealmRealmProxyInterface objProxy = (EventRealmRealmProxyInterface) obj;
        // Absent keys leave their column untouched, so an update changes only the fields present
        // in the JSON; an explicit null clears a nullable string.
        if (json.has("eventType")) {
            if (json.isNull("eventType")) {
                objProxy.realmSet$eventType(null);
            } else {
                objProxy.realmSet$eventType((String) json.getString("eventType"));
            }
        }
        // eventDate and isAlreadySent are required columns, so an explicit JSON null throws
        // instead of being written.
        if (json.has("eventDate")) {
            if (json.isNull("eventDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventDate' to null.");
            } else {
                objProxy.realmSet$eventDate((long) json.getLong("eventDate"));
            }
        }
        if (json.has("eventLibVersion")) {
            if (json.isNull("eventLibVersion")) {
                objProxy.realmSet$eventLibVersion(null);
            } else {
                objProxy.realmSet$eventLibVersion((String) json.getString("eventLibVersion"));
            }
        }
        if (json.has("eventSsid")) {
            if (json.isNull("eventSsid")) {
                objProxy.realmSet$eventSsid(null);
            } else {
                objProxy.realmSet$eventSsid((String) json.getString("eventSsid"));
            }
        }
        if (json.has("eventTrackingAccepted")) {
            if (json.isNull("eventTrackingAccepted")) {
                objProxy.realmSet$eventTrackingAccepted(null);
            } else {
                objProxy.realmSet$eventTrackingAccepted((String) json.getString("eventTrackingAccepted"));
            }
        }
        if (json.has("isAlreadySent")) {
            if (json.isNull("isAlreadySent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAlreadySent' to null.");
            } else {
                objProxy.realmSet$isAlreadySent((boolean) json.getBoolean("isAlreadySent"));
            }
        }
        // Nested objects are created or updated by the linked class's own JSON import with the
        // same update flag, and the resulting object is linked.
        if (json.has("eventContext")) {
            if (json.isNull("eventContext")) {
                objProxy.realmSet$eventContext(null);
            } else {
                EventContextRealm eventContextObj = EventContextRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("eventContext"), update);
                objProxy.realmSet$eventContext(eventContextObj);
            }
        }
        if (json.has("eventFlags")) {
            if (json.isNull("eventFlags")) {
                objProxy.realmSet$eventFlags(null);
            } else {
                EventFlagRealm eventFlagsObj = EventFlagRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("eventFlags"), update);
                objProxy.realmSet$eventFlags(eventFlagsObj);
            }
        }
        if (json.has("eventUser")) {
            if (json.isNull("eventUser")) {
                objProxy.realmSet$eventUser(null);
            } else {
                EventUserRealm eventUserObj = EventUserRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("eventUser"), update);
                objProxy.realmSet$eventUser(eventUserObj);
            }
        }
        // An explicit null empties the stored list through realmSet$eventParam. An array replaces
        // the contents: the list is cleared, then each element is created or updated and appended.
        if (json.has("eventParam")) {
            if (json.isNull("eventParam")) {
                objProxy.realmSet$eventParam(null);
            } else {
                // realmGet$eventParam returns the cached list, so the clear and every append in
                // the loop act on the same stored list.
                objProxy.realmGet$eventParam().clear();
                JSONArray array = json.getJSONArray("eventParam");
                for (int i = 0; i < array.length(); i++) {
                    EventParamRealm item = EventParamRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$eventParam().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one EventRealm from a streaming JSON reader into an unmanaged object and then copies
     * it into the Realm. Unlike the JSONObject path, it has no update mode, and the reader must be
     * positioned at the start of an object.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static EventRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Values are gathered in a plain EventRealm first, because the primary key may appear
        // anywhere in the stream and row creation takes the key as an argument.
        final EventRealm obj = new EventRealm();
        final EventRealmRealmProxyInterface objProxy = (EventRealmRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("eventId")) {
                // A null key is consumed before the throw, so the reader has already moved past
                // the value when the exception leaves.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventId' to null.");
                } else {
                    objProxy.realmSet$eventId((long) reader.nextLong());
                }
                // Records that the key was seen; the check happens only after the whole object has
                // been read.
                jsonHasPrimaryKey = true;
            } else if (name.equals("eventType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventType(null);
                } else {
                    objProxy.realmSet$eventType((String) reader.nextString());
                }
            } else if (name.equals("eventDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventDate' to null.");
                } else {
                    objProxy.realmSet$eventDate((long) reader.nextLong());
                }
            } else if (name.equals("eventLibVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventLibVersion(null);
                } else {
                    objProxy.realmSet$eventLibVersion((String) reader.nextString());
                }
            } else if (name.equals("eventSsid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventSsid(null);
                } else {
                    objProxy.realmSet$eventSsid((String) reader.nextString());
                }
            } else if (name.equals("eventTrackingAccepted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventTrackingAccepted(null);
                } else {
                    objProxy.realmSet$eventTrackingAccepted((String) reader.nextString());
                }
            } else if (name.equals("isAlreadySent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isAlreadySent' to null.");
                } else {
                    objProxy.realmSet$isAlreadySent((boolean) reader.nextBoolean());
                }
            } else if (name.equals("eventContext")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventContext(null);
                } else {
                    // The nested reader call consumes the whole nested object from the same
                    // stream, so reading continues afterwards at the next name of this object.
                    EventContextRealm eventContextObj = EventContextRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$eventContext(eventContextObj);
                }
            } else if (name.equals("eventFlags")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventFlags(null);
                } else {
                    EventFlagRealm eventFlagsObj = EventFlagRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$eventFlags(eventFlagsObj);
                }
            } else if (name.equals("eventUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventUser(null);
                } else {
                    EventUserRealm eventUserObj = EventUserRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$eventUser(eventUserObj);
                }
            } else if (name.equals("eventParam")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventParam(null);
                } else {
                    // A new empty list is installed first and each array element is appended
                    // through the getter, so the list keeps the order of the JSON array.
                    objProxy.realmSet$eventParam(new RealmList<EventParamRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        EventParamRealm item = EventParamRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$eventParam().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Names that match no property are skipped along with their values, so extra keys
                // in the stream are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A stream without eventId is rejected only after the object has been fully consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'eventId'.");
        }
        // copyToRealm turns the unmanaged object and the links it collected into managed data and
        // returns the managed instance.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying a Java EventRealm into the Realm. A managed object of the same Realm
     * is returned as it is, and an object already handled in this call tree comes from the cache.
     * Otherwise, when update is set and a row with the same eventId exists, that row is updated;
     * if not, copy makes a new row.
     */
    public static EventRealm copyOrUpdate(Realm realm, EventRealm object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object from a Realm on another thread is refused outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already lives here, so no copy is made; a
                // managed object from a different file falls through and is copied like an
                // unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts for the whole recursive
        // copy, so an object reached twice, including through a cycle of links, maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (EventRealm) cachedRealmObject;
        }
        EventRealm realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row has this eventId,
        // which turns the update into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(EventRealm.class);
            EventRealmColumnInfo columnInfo = (EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
            long pkColumnIndex = columnInfo.eventIdIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, ((EventRealmRealmProxyInterface) object).realmGet$eventId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(EventRealm.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.EventRealmRealmProxy();
                    // The existing row's proxy is cached before update runs, so links that lead
                    // back to this object resolve to it instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update writes into the existing row, and copy creates a new one; both receive the same
        // cache.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row for newObject and copies every field into it, recursing through
     * copyOrUpdate for linked objects that are not yet in the cache.
     */
    public static EventRealm copy(Realm realm, EventRealm newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (EventRealm) cachedRealmObject;
        }
        // The row is created with the source eventId as primary key and with default values
        // refused, so only the values copied below end up in it.
        EventRealm realmObject = (EventRealm) realm.createObjectInternal(EventRealm.class, ((EventRealmRealmProxyInterface) newObject).realmGet$eventId(), false, Collections.<String>emptyList());
        // Caching before the links are copied lets a linked object that points back at newObject
        // find this row instead of creating a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        EventRealmRealmProxyInterface realmObjectSource = (EventRealmRealmProxyInterface) newObject;
        EventRealmRealmProxyInterface realmObjectCopy = (EventRealmRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$eventType(realmObjectSource.realmGet$eventType());
        realmObjectCopy.realmSet$eventDate(realmObjectSource.realmGet$eventDate());
        realmObjectCopy.realmSet$eventLibVersion(realmObjectSource.realmGet$eventLibVersion());
        realmObjectCopy.realmSet$eventSsid(realmObjectSource.realmGet$eventSsid());
        realmObjectCopy.realmSet$eventTrackingAccepted(realmObjectSource.realmGet$eventTrackingAccepted());
        realmObjectCopy.realmSet$isAlreadySent(realmObjectSource.realmGet$isAlreadySent());
        // Each link follows the same three cases: null clears the link, a cached source reuses its
        // managed copy, and anything else is copied or updated with the caller's update flag.
        EventContextRealm eventContextObj = realmObjectSource.realmGet$eventContext();
        if (eventContextObj == null) {
            realmObjectCopy.realmSet$eventContext(null);
        } else {
            EventContextRealm cacheeventContext = (EventContextRealm) cache.get(eventContextObj);
            if (cacheeventContext != null) {
                realmObjectCopy.realmSet$eventContext(cacheeventContext);
            } else {
                realmObjectCopy.realmSet$eventContext(EventContextRealmRealmProxy.copyOrUpdate(realm, eventContextObj, update, cache));
            }
        }
        EventFlagRealm eventFlagsObj = realmObjectSource.realmGet$eventFlags();
        if (eventFlagsObj == null) {
            realmObjectCopy.realmSet$eventFlags(null);
        } else {
            EventFlagRealm cacheeventFlags = (EventFlagRealm) cache.get(eventFlagsObj);
            if (cacheeventFlags != null) {
                realmObjectCopy.realmSet$eventFlags(cacheeventFlags);
            } else {
                realmObjectCopy.realmSet$eventFlags(EventFlagRealmRealmProxy.copyOrUpdate(realm, eventFlagsObj, update, cache));
            }
        }
        EventUserRealm eventUserObj = realmObjectSource.realmGet$eventUser();
        if (eventUserObj == null) {
            realmObjectCopy.realmSet$eventUser(null);
        } else {
            EventUserRealm cacheeventUser = (EventUserRealm) cache.get(eventUserObj);
            if (cacheeventUser != null) {
                realmObjectCopy.realmSet$eventUser(cacheeventUser);
            } else {
                realmObjectCopy.realmSet$eventUser(EventUserRealmRealmProxy.copyOrUpdate(realm, eventUserObj, update, cache));
            }
        }
        // A null source list leaves the target list untouched; otherwise the target list is
        // cleared and refilled in source order.
        RealmList<EventParamRealm> eventParamList = realmObjectSource.realmGet$eventParam();
        if (eventParamList != null) {
            RealmList<EventParamRealm> eventParamRealmList = realmObjectCopy.realmGet$eventParam();
            eventParamRealmList.clear();
            for (int i = 0; i < eventParamList.size(); i++) {
                EventParamRealm _item = eventParamList.get(i);
                EventParamRealm cacheeventParam = (EventParamRealm) cache.get(_item);
                if (cacheeventParam != null) {
                    eventParamRealmList.add(cacheeventParam);
                } else {
                    eventParamRealmList.add(EventParamRealmRealmProxy.copyOrUpdate(realm, _item, update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Writes one EventRealm into the table through direct native calls, without building proxies,
     * and returns its row index. A managed object of the same Realm just returns its own row
     * index, and an existing row with the same eventId makes the call throw a duplicate primary
     * key exception.
     */
    public static long insert(Realm realm, EventRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(EventRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventRealmColumnInfo columnInfo = (EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
        long pkColumnIndex = columnInfo.eventIdIndex;
        EventRealmRealmProxyInterface realmObjectSource = (EventRealmRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        // Boxing the primitive eventId always gives a non-null Long, so the lookup by key runs for
        // every object.
        Long primaryKeyValue = ((EventRealmRealmProxyInterface) object).realmGet$eventId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((EventRealmRealmProxyInterface) object).realmGet$eventId());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((EventRealmRealmProxyInterface) object).realmGet$eventId());
        } else {
            // Insert never overwrites: finding the key means the event is already stored, so this
            // call throws.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before links are written, so a linked object that refers back to
        // this one reuses the row.
        cache.put(object, rowIndex);
        String realmGet$eventType = realmObjectSource.realmGet$eventType();
        // Null strings are not written at all; the row was just created, so the column keeps the
        // value it was created with.
        if (realmGet$eventType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.eventDateIndex, rowIndex, realmObjectSource.realmGet$eventDate(), false);
        String realmGet$eventLibVersion = realmObjectSource.realmGet$eventLibVersion();
        if (realmGet$eventLibVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, realmGet$eventLibVersion, false);
        }
        String realmGet$eventSsid = realmObjectSource.realmGet$eventSsid();
        if (realmGet$eventSsid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, realmGet$eventSsid, false);
        }
        String realmGet$eventTrackingAccepted = realmObjectSource.realmGet$eventTrackingAccepted();
        if (realmGet$eventTrackingAccepted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTrackingAcceptedIndex, rowIndex, realmGet$eventTrackingAccepted, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentIndex, rowIndex, realmObjectSource.realmGet$isAlreadySent(), false);
        // A linked object already in the cache reuses its row index; otherwise it is inserted
        // through its own proxy and linked by the index that call returns.
        EventContextRealm eventContextObj = realmObjectSource.realmGet$eventContext();
        if (eventContextObj != null) {
            Long cacheeventContext = cache.get(eventContextObj);
            if (cacheeventContext == null) {
                cacheeventContext = EventContextRealmRealmProxy.insert(realm, eventContextObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventContextIndex, rowIndex, cacheeventContext, false);
        }
        EventFlagRealm eventFlagsObj = realmObjectSource.realmGet$eventFlags();
        if (eventFlagsObj != null) {
            Long cacheeventFlags = cache.get(eventFlagsObj);
            if (cacheeventFlags == null) {
                cacheeventFlags = EventFlagRealmRealmProxy.insert(realm, eventFlagsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventFlagsIndex, rowIndex, cacheeventFlags, false);
        }
        EventUserRealm eventUserObj = realmObjectSource.realmGet$eventUser();
        if (eventUserObj != null) {
            Long cacheeventUser = cache.get(eventUserObj);
            if (cacheeventUser == null) {
                cacheeventUser = EventUserRealmRealmProxy.insert(realm, eventUserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventUserIndex, rowIndex, cacheeventUser, false);
        }
        // Items are appended to the new row's list in source order; an item already inserted in
        // this call is linked by its cached row index instead of being inserted again.
        RealmList<EventParamRealm> eventParamList = realmObjectSource.realmGet$eventParam();
        if (eventParamList != null) {
            OsList eventParamOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventParamIndex);
            for (EventParamRealm eventParamItem : eventParamList) {
                Long cacheeventParam = cache.get(eventParamItem);
                if (cacheeventParam == null) {
                    cacheeventParam = EventParamRealmRealmProxy.insert(realm, eventParamItem, cache);
                }
                eventParamOsList.addRow(cacheeventParam);
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and the column indices are looked up once
     * for all objects, then each object is written the same way as by the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(EventRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventRealmColumnInfo columnInfo = (EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
        long pkColumnIndex = columnInfo.eventIdIndex;
        EventRealm object = null;
        while (objects.hasNext()) {
            object = (EventRealm) objects.next();
            // Objects already handled in this run are skipped, including those inserted as links
            // of earlier objects.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object of the same Realm is only recorded under its existing row index, so
            // later links to it resolve without a write.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            EventRealmRealmProxyInterface realmObjectSource = (EventRealmRealmProxyInterface) object;
            long rowIndex = Table.NO_MATCH;
            Long primaryKeyValue = ((EventRealmRealmProxyInterface) object).realmGet$eventId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((EventRealmRealmProxyInterface) object).realmGet$eventId());
            }
            // As in the single-object insert, a row with the same eventId already in the table
            // makes this throw.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((EventRealmRealmProxyInterface) object).realmGet$eventId());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$eventType = realmObjectSource.realmGet$eventType();
            if (realmGet$eventType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.eventDateIndex, rowIndex, realmObjectSource.realmGet$eventDate(), false);
            String realmGet$eventLibVersion = realmObjectSource.realmGet$eventLibVersion();
            if (realmGet$eventLibVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, realmGet$eventLibVersion, false);
            }
            String realmGet$eventSsid = realmObjectSource.realmGet$eventSsid();
            if (realmGet$eventSsid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, realmGet$eventSsid, false);
            }
            String realmGet$eventTrackingAccepted = realmObjectSource.realmGet$eventTrackingAccepted();
            if (realmGet$eventTrackingAccepted != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventTrackingAcceptedIndex, rowIndex, realmGet$eventTrackingAccepted, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentIndex, rowIndex, realmObjectSource.realmGet$isAlreadySent(), false);
            EventContextRealm eventContextObj = realmObjectSource.realmGet$eventContext();
            if (eventContextObj != null) {
                Long cacheeventContext = cache.get(eventContextObj);
                if (cacheeventContext == null) {
                    cacheeventContext = EventContextRealmRealmProxy.insert(realm, eventContextObj, cache);
                }
                table.setLink(columnInfo.eventContextIndex, rowIndex, cacheeventContext, false);
            }
            EventFlagRealm eventFlagsObj = realmObjectSource.realmGet$eventFlags();
            if (eventFlagsObj != null) {
                Long cacheeventFlags = cache.get(eventFlagsObj);
                if (cacheeventFlags == null) {
                    cacheeventFlags = EventFlagRealmRealmProxy.insert(realm, eventFlagsObj, cache);
                }
                table.setLink(columnInfo.eventFlagsIndex, rowIndex, cacheeventFlags, false);
            }
            EventUserRealm eventUserObj = realmObjectSource.realmGet$eventUser();
            if (eventUserObj != null) {
                Long cacheeventUser = cache.get(eventUserObj);
                if (cacheeventUser == null) {
                    cacheeventUser = EventUserRealmRealmProxy.insert(realm, eventUserObj, cache);
                }
                table.setLink(columnInfo.eventUserIndex, rowIndex, cacheeventUser, false);
            }
            RealmList<EventParamRealm> eventParamList = realmObjectSource.realmGet$eventParam();
            if (eventParamList != null) {
                OsList eventParamOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventParamIndex);
                for (EventParamRealm eventParamItem : eventParamList) {
                    Long cacheeventParam = cache.get(eventParamItem);
                    if (cacheeventParam == null) {
                        cacheeventParam = EventParamRealmRealmProxy.insert(realm, eventParamItem, cache);
                    }
                    eventParamOsList.addRow(cacheeventParam);
                }
            }
        }
    }

    /**
     * Insert-or-overwrite counterpart of insert: an existing row with the same eventId is reused
     * instead of raising an error. Every column is written, nulls included, so the row ends up
     * matching the object.
     */
    public static long insertOrUpdate(Realm realm, EventRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(EventRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventRealmColumnInfo columnInfo = (EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
        long pkColumnIndex = columnInfo.eventIdIndex;
        EventRealmRealmProxyInterface realmObjectSource = (EventRealmRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((EventRealmRealmProxyInterface) object).realmGet$eventId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((EventRealmRealmProxyInterface) object).realmGet$eventId());
        }
        // Only a missing key creates a row; a found row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((EventRealmRealmProxyInterface) object).realmGet$eventId());
        }
        cache.put(object, rowIndex);
        String realmGet$eventType = realmObjectSource.realmGet$eventType();
        if (realmGet$eventType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType, false);
        } else {
            // Null is written explicitly because a reused row may still hold an older string in
            // this column.
            Table.nativeSetNull(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.eventDateIndex, rowIndex, realmObjectSource.realmGet$eventDate(), false);
        String realmGet$eventLibVersion = realmObjectSource.realmGet$eventLibVersion();
        if (realmGet$eventLibVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, realmGet$eventLibVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, false);
        }
        String realmGet$eventSsid = realmObjectSource.realmGet$eventSsid();
        if (realmGet$eventSsid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, realmGet$eventSsid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, false);
        }
        String realmGet$eventTrackingAccepted = realmObjectSource.realmGet$eventTrackingAccepted();
        if (realmGet$eventTrackingAccepted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTrackingAcceptedIndex, rowIndex, realmGet$eventTrackingAccepted, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventTrackingAcceptedIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentIndex, rowIndex, realmObjectSource.realmGet$isAlreadySent(), false);
        EventContextRealm eventContextObj = realmObjectSource.realmGet$eventContext();
        if (eventContextObj != null) {
            Long cacheeventContext = cache.get(eventContextObj);
            if (cacheeventContext == null) {
                cacheeventContext = EventContextRealmRealmProxy.insertOrUpdate(realm, eventContextObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventContextIndex, rowIndex, cacheeventContext, false);
        } else {
            // A null link is cleared for the same reason, so an earlier link on a reused row does
            // not survive.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.eventContextIndex, rowIndex);
        }
        EventFlagRealm eventFlagsObj = realmObjectSource.realmGet$eventFlags();
        if (eventFlagsObj != null) {
            Long cacheeventFlags = cache.get(eventFlagsObj);
            if (cacheeventFlags == null) {
                cacheeventFlags = EventFlagRealmRealmProxy.insertOrUpdate(realm, eventFlagsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventFlagsIndex, rowIndex, cacheeventFlags, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.eventFlagsIndex, rowIndex);
        }
        EventUserRealm eventUserObj = realmObjectSource.realmGet$eventUser();
        if (eventUserObj != null) {
            Long cacheeventUser = cache.get(eventUserObj);
            if (cacheeventUser == null) {
                cacheeventUser = EventUserRealmRealmProxy.insertOrUpdate(realm, eventUserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.eventUserIndex, rowIndex, cacheeventUser, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.eventUserIndex, rowIndex);
        }
        // The stored list is compared by size. With equal sizes it is overwritten slot by slot;
        // otherwise it is emptied first, including when the source list is null. A null source
        // therefore leaves the list empty, and a source of 2 items over a stored list of 5 clears
        // all 5 and appends 2.
        OsList eventParamOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventParamIndex);
        RealmList<EventParamRealm> eventParamList = realmObjectSource.realmGet$eventParam();
        if (eventParamList != null && eventParamList.size() == eventParamOsList.size()) {
            int objects = eventParamList.size();
            for (int i = 0; i < objects; i++) {
                EventParamRealm eventParamItem = eventParamList.get(i);
                Long cacheeventParam = cache.get(eventParamItem);
                if (cacheeventParam == null) {
                    cacheeventParam = EventParamRealmRealmProxy.insertOrUpdate(realm, eventParamItem, cache);
                }
                eventParamOsList.setRow(i, cacheeventParam);
            }
        } else {
            eventParamOsList.removeAll();
            if (eventParamList != null) {
                for (EventParamRealm eventParamItem : eventParamList) {
                    Long cacheeventParam = cache.get(eventParamItem);
                    if (cacheeventParam == null) {
                        cacheeventParam = EventParamRealmRealmProxy.insertOrUpdate(realm, eventParamItem, cache);
                    }
                    eventParamOsList.addRow(cacheeventParam);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the table and column indices are read once, then each object
     * not yet in the cache is written like the single-object version, reusing rows whose eventId
     * already exists.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(EventRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventRealmColumnInfo columnInfo = (EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
        long pkColumnIndex = columnInfo.eventIdIndex;
        EventRealm object = null;
        while (objects.hasNext()) {
            object = (EventRealm) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            // Managed objects of this Realm are recorded without being written.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            EventRealmRealmProxyInterface realmObjectSource = (EventRealmRealmProxyInterface) object;
            long rowIndex = Table.NO_MATCH;
            Long primaryKeyValue = ((EventRealmRealmProxyInterface) object).realmGet$eventId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((EventRealmRealmProxyInterface) object).realmGet$eventId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((EventRealmRealmProxyInterface) object).realmGet$eventId());
            }
            cache.put(object, rowIndex);
            String realmGet$eventType = realmObjectSource.realmGet$eventType();
            if (realmGet$eventType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.eventDateIndex, rowIndex, realmObjectSource.realmGet$eventDate(), false);
            String realmGet$eventLibVersion = realmObjectSource.realmGet$eventLibVersion();
            if (realmGet$eventLibVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, realmGet$eventLibVersion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.eventLibVersionIndex, rowIndex, false);
            }
            String realmGet$eventSsid = realmObjectSource.realmGet$eventSsid();
            if (realmGet$eventSsid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, realmGet$eventSsid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.eventSsidIndex, rowIndex, false);
            }
            String realmGet$eventTrackingAccepted = realmObjectSource.realmGet$eventTrackingAccepted();
            if (realmGet$eventTrackingAccepted != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventTrackingAcceptedIndex, rowIndex, realmGet$eventTrackingAccepted, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.eventTrackingAcceptedIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAlreadySentIndex, rowIndex, realmObjectSource.realmGet$isAlreadySent(), false);
            EventContextRealm eventContextObj = realmObjectSource.realmGet$eventContext();
            if (eventContextObj != null) {
                Long cacheeventContext = cache.get(eventContextObj);
                if (cacheeventContext == null) {
                    cacheeventContext = EventContextRealmRealmProxy.insertOrUpdate(realm, eventContextObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.eventContextIndex, rowIndex, cacheeventContext, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.eventContextIndex, rowIndex);
            }
            EventFlagRealm eventFlagsObj = realmObjectSource.realmGet$eventFlags();
            if (eventFlagsObj != null) {
                Long cacheeventFlags = cache.get(eventFlagsObj);
                if (cacheeventFlags == null) {
                    cacheeventFlags = EventFlagRealmRealmProxy.insertOrUpdate(realm, eventFlagsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.eventFlagsIndex, rowIndex, cacheeventFlags, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.eventFlagsIndex, rowIndex);
            }
            EventUserRealm eventUserObj = realmObjectSource.realmGet$eventUser();
            if (eventUserObj != null) {
                Long cacheeventUser = cache.get(eventUserObj);
                if (cacheeventUser == null) {
                    cacheeventUser = EventUserRealmRealmProxy.insertOrUpdate(realm, eventUserObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.eventUserIndex, rowIndex, cacheeventUser, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.eventUserIndex, rowIndex);
            }
            // List handling matches the single-object version: in-place slot updates when the
            // sizes agree, otherwise clear and append.
            OsList eventParamOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventParamIndex);
            RealmList<EventParamRealm> eventParamList = realmObjectSource.realmGet$eventParam();
            if (eventParamList != null && eventParamList.size() == eventParamOsList.size()) {
                int size = eventParamList.size();
                for (int i = 0; i < size; i++) {
                    EventParamRealm eventParamItem = eventParamList.get(i);
                    Long cacheeventParam = cache.get(eventParamItem);
                    if (cacheeventParam == null) {
                        cacheeventParam = EventParamRealmRealmProxy.insertOrUpdate(realm, eventParamItem, cache);
                    }
                    eventParamOsList.setRow(i, cacheeventParam);
                }
            } else {
                eventParamOsList.removeAll();
                if (eventParamList != null) {
                    for (EventParamRealm eventParamItem : eventParamList) {
                        Long cacheeventParam = cache.get(eventParamItem);
                        if (cacheeventParam == null) {
                            cacheeventParam = EventParamRealmRealmProxy.insertOrUpdate(realm, eventParamItem, cache);
                        }
                        eventParamOsList.addRow(cacheeventParam);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed EventRealm, following links at most maxDepth levels
     * deep. The cache remembers each source object together with its unmanaged copy and the
     * smallest depth at which that copy was filled, so shared and cyclic links map to one copy.
     */
    public static EventRealm createDetachedCopy(EventRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null link, the result is null, which leaves that link empty in
        // the parent copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        EventRealm unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new EventRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already filled at this depth or a shallower one is returned as it is; when
            // reached now at a shallower depth, the same copy is filled again so deeper links are
            // included. For example, first met at depth 2 with maxDepth 2, its links stay null;
            // met again at depth 1, minDepth becomes 1 and its links are copied at depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (EventRealm) cachedObject.object;
            }
            unmanagedObject = (EventRealm) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        EventRealmRealmProxyInterface unmanagedCopy = (EventRealmRealmProxyInterface) unmanagedObject;
        EventRealmRealmProxyInterface realmSource = (EventRealmRealmProxyInterface) realmObject;
        // The key is copied through the unmanaged object's own setter, because unmanagedObject is
        // a plain EventRealm and not this proxy.
        unmanagedCopy.realmSet$eventId(realmSource.realmGet$eventId());
        unmanagedCopy.realmSet$eventType(realmSource.realmGet$eventType());
        unmanagedCopy.realmSet$eventDate(realmSource.realmGet$eventDate());
        unmanagedCopy.realmSet$eventLibVersion(realmSource.realmGet$eventLibVersion());
        unmanagedCopy.realmSet$eventSsid(realmSource.realmGet$eventSsid());
        unmanagedCopy.realmSet$eventTrackingAccepted(realmSource.realmGet$eventTrackingAccepted());
        unmanagedCopy.realmSet$isAlreadySent(realmSource.realmGet$isAlreadySent());
        // Single links are copied one level deeper; past maxDepth the nested call returns null.
        unmanagedCopy.realmSet$eventContext(EventContextRealmRealmProxy.createDetachedCopy(realmSource.realmGet$eventContext(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$eventFlags(EventFlagRealmRealmProxy.createDetachedCopy(realmSource.realmGet$eventFlags(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$eventUser(EventUserRealmRealmProxy.createDetachedCopy(realmSource.realmGet$eventUser(), currentDepth + 1, maxDepth, cache));
        // At the last allowed depth the list is left null instead of being copied; below that
        // depth, each item is copied at the next depth.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$eventParam(null);
        } else {
            RealmList<EventParamRealm> managedeventParamList = realmSource.realmGet$eventParam();
            RealmList<EventParamRealm> unmanagedeventParamList = new RealmList<EventParamRealm>();
            unmanagedCopy.realmSet$eventParam(unmanagedeventParamList);
            int nextDepth = currentDepth + 1;
            int size = managedeventParamList.size();
            for (int i = 0; i < size; i++) {
                EventParamRealm item = EventParamRealmRealmProxy.createDetachedCopy(managedeventParamList.get(i), nextDepth, maxDepth, cache);
                unmanagedeventParamList.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Writes every non-key field of newObject into the existing managed realmObject and returns
     * that target. Linked objects are resolved through the cache, or by copyOrUpdate with update
     * forced to true.
     */
    static EventRealm update(Realm realm, EventRealm realmObject, EventRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        EventRealmRealmProxyInterface realmObjectTarget = (EventRealmRealmProxyInterface) realmObject;
        EventRealmRealmProxyInterface realmObjectSource = (EventRealmRealmProxyInterface) newObject;
        // eventId is not copied: copyOrUpdate found the target by that key, so both objects
        // already share it, and the proxy setter would refuse a change.
        realmObjectTarget.realmSet$eventType(realmObjectSource.realmGet$eventType());
        realmObjectTarget.realmSet$eventDate(realmObjectSource.realmGet$eventDate());
        realmObjectTarget.realmSet$eventLibVersion(realmObjectSource.realmGet$eventLibVersion());
        realmObjectTarget.realmSet$eventSsid(realmObjectSource.realmGet$eventSsid());
        realmObjectTarget.realmSet$eventTrackingAccepted(realmObjectSource.realmGet$eventTrackingAccepted());
        realmObjectTarget.realmSet$isAlreadySent(realmObjectSource.realmGet$isAlreadySent());
        EventContextRealm eventContextObj = realmObjectSource.realmGet$eventContext();
        if (eventContextObj == null) {
            realmObjectTarget.realmSet$eventContext(null);
        } else {
            EventContextRealm cacheeventContext = (EventContextRealm) cache.get(eventContextObj);
            if (cacheeventContext != null) {
                realmObjectTarget.realmSet$eventContext(cacheeventContext);
            } else {
                realmObjectTarget.realmSet$eventContext(EventContextRealmRealmProxy.copyOrUpdate(realm, eventContextObj, true, cache));
            }
        }
        EventFlagRealm eventFlagsObj = realmObjectSource.realmGet$eventFlags();
        if (eventFlagsObj == null) {
            realmObjectTarget.realmSet$eventFlags(null);
        } else {
            EventFlagRealm cacheeventFlags = (EventFlagRealm) cache.get(eventFlagsObj);
            if (cacheeventFlags != null) {
                realmObjectTarget.realmSet$eventFlags(cacheeventFlags);
            } else {
                realmObjectTarget.realmSet$eventFlags(EventFlagRealmRealmProxy.copyOrUpdate(realm, eventFlagsObj, true, cache));
            }
        }
        EventUserRealm eventUserObj = realmObjectSource.realmGet$eventUser();
        if (eventUserObj == null) {
            realmObjectTarget.realmSet$eventUser(null);
        } else {
            EventUserRealm cacheeventUser = (EventUserRealm) cache.get(eventUserObj);
            if (cacheeventUser != null) {
                realmObjectTarget.realmSet$eventUser(cacheeventUser);
            } else {
                realmObjectTarget.realmSet$eventUser(EventUserRealmRealmProxy.copyOrUpdate(realm, eventUserObj, true, cache));
            }
        }
        RealmList<EventParamRealm> eventParamList = realmObjectSource.realmGet$eventParam();
        RealmList<EventParamRealm> eventParamRealmList = realmObjectTarget.realmGet$eventParam();
        // Same list strategy as realmSet$eventParam: equal sizes replace items by position;
        // otherwise the target is cleared and refilled, and a null source list leaves it empty.
        if (eventParamList != null && eventParamList.size() == eventParamRealmList.size()) {
            int objects = eventParamList.size();
            for (int i = 0; i < objects; i++) {
                EventParamRealm eventParamItem = eventParamList.get(i);
                EventParamRealm cacheeventParam = (EventParamRealm) cache.get(eventParamItem);
                if (cacheeventParam != null) {
                    eventParamRealmList.set(i, cacheeventParam);
                } else {
                    eventParamRealmList.set(i, EventParamRealmRealmProxy.copyOrUpdate(realm, eventParamItem, true, cache));
                }
            }
        } else {
            eventParamRealmList.clear();
            if (eventParamList != null) {
                for (int i = 0; i < eventParamList.size(); i++) {
                    EventParamRealm eventParamItem = eventParamList.get(i);
                    EventParamRealm cacheeventParam = (EventParamRealm) cache.get(eventParamItem);
                    if (cacheeventParam != null) {
                        eventParamRealmList.add(cacheeventParam);
                    } else {
                        eventParamRealmList.add(EventParamRealmRealmProxy.copyOrUpdate(realm, eventParamItem, true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    /**
     * Prints every column in schema order, showing linked objects only by class name and the list
     * only by its size, so it never reads the fields of linked rows.
     */
    @Override
    public String toString() {
        // An object that RealmObject.isValid rejects is reported without reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("EventRealm = proxy[");
        stringBuilder.append("{eventId:");
        stringBuilder.append(realmGet$eventId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventType:");
        stringBuilder.append(realmGet$eventType() != null ? realmGet$eventType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventDate:");
        stringBuilder.append(realmGet$eventDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventLibVersion:");
        stringBuilder.append(realmGet$eventLibVersion() != null ? realmGet$eventLibVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventSsid:");
        stringBuilder.append(realmGet$eventSsid() != null ? realmGet$eventSsid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventTrackingAccepted:");
        stringBuilder.append(realmGet$eventTrackingAccepted() != null ? realmGet$eventTrackingAccepted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAlreadySent:");
        stringBuilder.append(realmGet$isAlreadySent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventContext:");
        stringBuilder.append(realmGet$eventContext() != null ? "EventContextRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventFlags:");
        stringBuilder.append(realmGet$eventFlags() != null ? "EventFlagRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventUser:");
        stringBuilder.append(realmGet$eventUser() != null ? "EventUserRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventParam:");
        // The list part shows the size of the stored list, for example
        // RealmList<EventParamRealm>[3] for three linked params.
        stringBuilder.append("RealmList<EventParamRealm>[").append(realmGet$eventParam().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Builds the hash from the Realm path, the table name and the row index, the same three values
     * that equals compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its high half into its low half; a
        // row index of 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, whether or not they are the same Java instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared exactly, so an unmanaged EventRealm never equals a proxy, even when
        // the field values match.
        if (o == null || getClass() != o.getClass()) return false;

        EventRealmRealmProxy aEventRealm = (EventRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aEventRealm.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aEventRealm.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aEventRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the table's class name, the same string used by the schema and column lookups above.
     */
    public static String getSimpleClassName() {
        return "EventRealm";
    }

}
