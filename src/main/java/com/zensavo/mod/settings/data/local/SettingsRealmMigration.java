package com.zensavo.mod.settings.data.local;

import android.support.annotation.NonNull;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration used by Realm to handle schema updates.
 *
 */

public class SettingsRealmMigration implements RealmMigration {
    @Override
    public void migrate(@NonNull final DynamicRealm realm, long oldVersion, long newVersion) {
        // Nothing to do yet
    }

    /**
     * All instances compare equal, so separately built configurations stay equal for Realm.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SettingsRealmMigration;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
