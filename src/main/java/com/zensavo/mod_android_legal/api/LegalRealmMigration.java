/*
 * Upgrades the legal Realm schema by adding a String externalLink field to LegalObject when coming
 * from version 0, and clears the last-sync timestamp on every migration.
 */
package com.zensavo.mod_android_legal.api;

import android.support.annotation.NonNull;

import com.zensavo.mod_android_legal.Utils.PrefHelper;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class LegalRealmMigration implements RealmMigration {
    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {

        if (oldVersion == 0) {
            RealmSchema legalRealmSchema = realm.getSchema();
            RealmObjectSchema legalObjectSchema = legalRealmSchema.get("LegalObject");

            // Define the field to add
            legalObjectSchema.addField("externalLink", String.class);
        }

        PrefHelper.resetLastSyncTimeStamp();
    }
}
