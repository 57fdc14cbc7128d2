/*
 * Realm schema migration that brings data stored at schema version 0 up to the current layout of
 * the SettingJson and Market classes. Only the step from version 0 exists, so any other oldVersion
 * leaves the schema untouched. Each field is added only when absent, so a schema that already has
 * a field does not fail on a duplicate add.
 */
package com.zensavo.languageselector.api.migration;

import android.support.annotation.NonNull;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class SettingRealmMigration implements RealmMigration {

    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Migrate from version 0: changes to SettingJson and Market entities.
        if (oldVersion == 0) {
            RealmObjectSchema settingJsonSchema = schema.get("SettingJson");
            if (settingJsonSchema != null) {
                if (!settingJsonSchema.hasField("mMustUpgrade")) {
                    settingJsonSchema.addField("mMustUpgrade", boolean.class);
                }

                if (!settingJsonSchema.hasField("mShouldUpgrade")) {
                    settingJsonSchema.addField("mShouldUpgrade", boolean.class);
                }

                // The remoteControl list field links to AvailableLang, so it can be added only
                // when that class is already in the schema.
                RealmObjectSchema availableLangSchema = schema.get("AvailableLang");
                if (availableLangSchema != null) {
                    if (!settingJsonSchema.hasField("remoteControl")) {
                        settingJsonSchema.addRealmListField("remoteControl", availableLangSchema);
                    }
                }
            }

            RealmObjectSchema marketSchema = schema.get("Market");
            if (marketSchema != null) {
                if (!marketSchema.hasField("referredMarket")) {
                    marketSchema.addField("referredMarket", String.class);
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other, so two Realm configurations built with separate
        // instances of this migration still compare equal.
        return o instanceof SettingRealmMigration;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats all instances as
        // equal.
        return 1;
    }
}
