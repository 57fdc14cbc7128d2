/*
 * Stores tracking events in a local Realm database and reads, numbers and deletes them. The
 * constructor initialises Realm and installs the default configuration that every other method
 * reaches through Realm.getDefaultInstance, so an instance must be built before any call. Each
 * method opens its own Realm instance and closes it before returning, and writes run inside
 * executeTransaction.
 */
package com.sollenia.datatracking.realmtools;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sollenia.datatracking.beans.SebAnaEvent;
import com.sollenia.datatracking.beans.events.internal.Event;
import com.sollenia.datatracking.realmtools.bean.EventRealm;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class DataTrackingDataSource {

    private static final int RELM_DATABASE_VERSION_NUMBER = 1;
    private static final String RELM_DATABASE_FILE_NAME = "datatracking_realm.realm";

    public DataTrackingDataSource(Context context) {
        initRealm(context);
    }

    private void initRealm(Context context) {
        Realm.init(context);
        // When the stored schema no longer matches, the file is deleted instead of migrated, which
        // loses any stored events. The module limits the schema to the event classes.
        final RealmConfiguration configuration = new RealmConfiguration.Builder().name(RELM_DATABASE_FILE_NAME).
                schemaVersion(RELM_DATABASE_VERSION_NUMBER).deleteRealmIfMigrationNeeded().modules(new RealmModule()).build();
        Realm.setDefaultConfiguration(configuration);
    }

    public void saveEvent(final EventRealm event) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // copyToRealmOrUpdate replaces any stored row with the same primary key instead of
                // adding a duplicate.
                realm.copyToRealmOrUpdate(event);
            }
        });
        realm.close();
    }

    public void saveEvent(final Event event) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // The new row's id comes from nextEventIndex, which opens a second instance inside
                // this transaction and returns the current maximum id plus one.
                realm.copyToRealmOrUpdate(event.transformEventToEventRealm(nextEventIndex()));
            }
        });
        realm.close();
    }

    public void saveEventLegacy(final SebAnaEvent event) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                realm.copyToRealmOrUpdate(event.transformEventLegacyToEventRealm(nextEventIndex()));
            }
        });
        realm.close();
    }

    public List<EventRealm> getEventFromLimit(int limit) {
        List<EventRealm> result = new ArrayList<>();

        try (Realm realm = Realm.getDefaultInstance()) {
            // Loads every event, newest first by eventDate, and copies all of them out of Realm so
            // the returned objects stay usable after the instance closes. The limit is applied
            // only afterwards.
            RealmResults<EventRealm> realmResults = realm.where(EventRealm.class).sort("eventDate", Sort.DESCENDING).findAll();
            realmResults.load();

            if (!realmResults.isEmpty()) {
                result.addAll(realm.copyFromRealm(realmResults));
            }
        }

        // With 10 events and a limit of 3, the first three of the copied list come back. A limit
        // equal to or above the size returns the whole list, and 0 returns an empty one.
        return limit < result.size() ? result.subList(0, limit) : result;
    }

    public void deleteEvent(final long eventId) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // An unknown id finds nothing, and the transaction commits without change.
                EventRealm eventRealm = realm.where(EventRealm.class).equalTo("eventId", eventId).findFirst();
                if (eventRealm != null) {
                    eventRealm.deleteFromRealm();
                }
            }
        });
        realm.close();
    }

    public void deleteAllEvent() {
        Realm defaultInstance = Realm.getDefaultInstance();

        defaultInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmResults<EventRealm> realmResults = realm.where(EventRealm.class).findAll();
                if (realmResults != null && !realmResults.isEmpty()) {
                    realmResults.deleteAllFromRealm();
                }
            }
        });

        defaultInstance.close();
    }

    public long nextEventIndex() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Number maxIndex = realm.where(EventRealm.class).max("eventId");

            // An empty table gives a null maximum and a first id of 1. A maximum of 41 gives 42.
            return maxIndex != null ? maxIndex.intValue() + 1L : 1L;
        }
    }
}
