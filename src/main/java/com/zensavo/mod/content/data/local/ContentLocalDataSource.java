/*
 * Reads and replaces ContentObject rows in the Realm that ContentApi supplies. Every overload that
 * takes a ContentType enum forwards that enum's name to the String overload, and the type-only
 * calls forward to getContentsByTypeAndDomain with a null domain. Each read opens a Realm and adds
 * one equality filter per non-null argument. It then calls the callback synchronously and closes
 * the Realm only after the callback returns. saveContents replaces everything stored for one
 * content type inside a single transaction: cleanDatabase first deletes the matching rows and
 * their dependent rows, then the new objects are copied in.
 */
package com.zensavo.mod.content.data.local;

import android.support.annotation.Nullable;
import android.util.Log;

import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentRealmString;
import com.zensavo.mod.content.data.model.ContentType;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Collections;
import java.util.List;

/**
 * Content local data source implementation
 *
 */

public class ContentLocalDataSource implements ContentDataSource {
    private static final String TAG = ContentLocalDataSource.class.getSimpleName();

    /**
     * Results are sorted by domain, then order, then title, all ascending, so the two arrays must
     * stay the same length and in step. For example, two rows in one domain with order 2 and 1
     * come out as 1 then 2, and rows with equal order are ordered by title.
     */
    private static final String[] SORT_FIELD_NAMES = new String[]{ContentObject.DOMAIN, ContentObject.ORDER, ContentObject.TITLE};
    private static final Sort[] SORT_ORDER = new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING};

    @Override
    public void getContentsByType(ContentType type, @Nullable String state, @Nullable List<String> appliances, LoadContentsCallback callback) {
        // The enum's name is matched against the stored contentType field, so ContentType.FAQ
        // filters on "FAQ" and not on the SECTION_1 to DOCUMENT values that FAQ lists.
        getContentsByType(type.name(), state, appliances, callback);
    }

    @Override
    public void getContentsByType(String type, @Nullable String state, @Nullable List<String> appliances, LoadContentsCallback callback) {
        getContentsByTypeAndDomain(type, null, state, appliances, callback);
    }

    @Override
    public void getContentsByTypeAndDomain(ContentType type, @Nullable String domain, @Nullable String state, @Nullable List<String> appliances, LoadContentsCallback callback) {
        getContentsByTypeAndDomain(type.name(), domain, state, appliances, callback);

    }

    @Override
    public void getContentsByTypeAndDomain(String type, @Nullable String domain, @Nullable String state, @Nullable List<String> appliances, LoadContentsCallback callback) {
        // Any argument left null adds no filter, so a call with every argument null returns all
        // ContentObject rows, sorted.
        Realm realm = ContentApi.getInstance().getRealm();
        RealmQuery<ContentObject> query = realm.where(ContentObject.class);
        // The state argument is compared with the field named by ContentObject.TYPE, the
        // per-object type such as SECTION_1.
        if (state != null) {
            query.equalTo(ContentObject.TYPE, state);
        }
        if (type != null) {
            query.equalTo(ContentObject.CONTENT_TYPE, type);
        }

        if (domain != null) {
            query.equalTo(ContentObject.DOMAIN, domain);
        }

        // An empty appliance list is treated like null and adds no appliance filter.
        if (appliances != null && !appliances.isEmpty()) {
            // Grouped so that the appliance alternatives do not override the previous conditions
            query.beginGroup();
            boolean firstOr = true;
            for (String appliance : appliances) {
                if (!firstOr) {
                    query.or();
                }
                // This matches objects whose appliances list holds a ContentRealmString with an
                // equal val. For ["A","B"] the group reads (appliances.val == "A" OR
                // appliances.val == "B"), and the group is ANDed with the earlier filters.
                query.equalTo(ContentObject.APPLIANCES + "." + ContentRealmString.VAL, appliance);
                firstOr = false;
            }
            query.endGroup();
        }

        // findAll gives a possibly empty RealmResults rather than null, so the callback never
        // receives null here.
        RealmResults<ContentObject> contents = query.sort(SORT_FIELD_NAMES, SORT_ORDER).findAll();
        callback.onContentsLoaded(contents);
        realm.close();
    }

    @Override
    public void getContentById(String contentId, GetContentCallback callback) {
        Realm realm = ContentApi.getInstance().getRealm();

        RealmQuery<ContentObject> query = realm.where(ContentObject.class);
        // With a null id there is no filter, so findFirst returns an arbitrary first row, or null
        // when the table is empty.
        if (contentId != null) {
            query.equalTo(ContentObject.ID, contentId);
        }
        ContentObject content = query.findFirst();
        callback.onContentLoaded(content);
        realm.close();
    }

    @Override
    public void getSonContents(String contentId, LoadContentsCallback callback) {
        Realm realm = ContentApi.getInstance().getRealm();
        RealmQuery<ContentObject> query = realm.where(ContentObject.class);

        if (contentId != null) {
            query.equalTo(ContentObject.ID, contentId);
        }

        ContentObject content = query.findFirst();
        // An unknown id gives the callback an empty list instead of null; children found through a
        // parent are sorted the same way as the top-level queries.
        if (content != null) {
            callback.onContentsLoaded(content.getSonContents().sort(SORT_FIELD_NAMES, SORT_ORDER));
        } else {
            callback.onContentsLoaded(Collections.<ContentObject>emptyList());
        }
        realm.close();
    }

    @Override
    public void getContentDetail(String contentId, GetContentCallback callback) {
        Realm realm = ContentApi.getInstance().getRealm();
        RealmQuery<ContentObject> query = realm.where(ContentObject.class);

        if (contentId != null) {
            query.equalTo(ContentObject.ID, contentId);
        }
        ContentObject content = query.findFirst();
        callback.onContentLoaded(content);
        realm.close();
    }


    /**
     * Save {@link ContentObject}s to Realm database.
     *
     * @param contentType content type used for cleaning database according to this type
     * @param contents    contents to save in database. Those {@link ContentObject}s will be copied
     */
    public void saveContents(String contentType, List<ContentObject> contents) {
        Realm realm = ContentApi.getInstance().getRealm();
        realm.beginTransaction();
        try {
            // Deleting before copying means rows of this type that are absent from the new list do
            // not survive. Copying first would also clash on primary keys that are already stored.
            cleanDatabase(realm, contentType);
            // copyToRealm copies the given objects into the database. A duplicate primary key
            // makes Realm throw, and the catch below handles that.
            realm.copyToRealm(contents);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            // A failure cancels the transaction, so nothing from the clean or the copy is kept,
            // and the exception is rethrown for the caller. The finally block closes the Realm on
            // both paths.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } finally {
            realm.close();
        }
    }

    /**
     * Must be called inside an open write transaction. A null contentType wipes every object of
     * every class in the Realm, not only ContentObject rows.
     */
    private static void cleanDatabase(Realm realm, @Nullable String contentType) {
        if (contentType != null) {
            try {
                RealmQuery<ContentObject> domainQuery = realm.where(ContentObject.class);
                domainQuery.equalTo(ContentObject.CONTENT_TYPE, contentType);
                RealmResults<ContentObject> toDelete = domainQuery.findAll();
                // Dependencies have to be removed while the parent objects are still valid,
                // because after deleteAllFromRealm their lists can no longer be read. Realm does
                // not cascade deletes to linked media or appliance rows.
                for (ContentObject content : toDelete) {
                    content.deleteDependencies();
                }
                toDelete.deleteAllFromRealm();
            } catch (UnsupportedOperationException e) {
                Log.w(TAG, "cleanDatabase: Deleting content type object cannot be performed. All data will be deleted.", e);
                realm.deleteAll();
            }
        } else {
            realm.deleteAll();
        }
    }
}
