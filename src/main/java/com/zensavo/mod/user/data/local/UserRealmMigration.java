package com.zensavo.mod.user.data.local;

import android.support.annotation.NonNull;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * The steps run in sequence within one call. Each block moves oldVersion forward, so a file at any
 * version from 0 to 6 reaches 7 in a single pass.
 */
public class UserRealmMigration implements RealmMigration {

    /**
     * newVersion is not read, and the steps stop at 7. Model classes must not be referenced here.
     * Only string names on the dynamic schema are used.
     */
    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, final long newVersion) {

        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        /*
         NOTE : DO NOT USE RealmObject in a migration, this creates a tight coupling with a model version !!
                a migration must always be self-sufficient
         */

        /********************************************************************************************
         * Migration 0 -> 1
         * Description : Profile RealmObject is updated with ClassificationS !
         ********************************************************************************************/
        if (oldVersion == 0) {
            // Create the Classification Model
            schema.create("Classification")
                    .addField("val", String.class);

            // Link a list of Classification to a Profile Realm Object
            schema.get("Profile")
                    .addRealmListField("classifications", schema.get("Classification"));

            // Adding externalId
            schema.get("Product")
                    .addField("externalId", String.class);

            // Increment current version to avoid next migration
            oldVersion++;
        }


        /********************************************************************************************
         * Migration 1 -> 2
         * Description : Profile RealmObject is updated with Marital Situation
         ********************************************************************************************/
        if (oldVersion == 1) {
            // Adding Marital situation field
            schema.get("Profile")
                    .addField("maritalSituation", String.class);

            // Increment current version to avoid next migration
            oldVersion++;

        }


        /********************************************************************************************
         * Migration 2 -> 3
         * Description : Quantity field migrated from double to float in the RealmObject 'Capacity'
         ********************************************************************************************/
        if (oldVersion == 2) {

            // Changing data type of 'quantity' inside Capacity RealmObject. Type conversion not allowed in Realm, so a successive process is performed
            schema.get("Capacity")
                    .addField("quantity_tmp", Float.class)
                    .transform(new RealmObjectSchema.Function() {
                        // Has to run before removeField, while the old double column can still be
                        // read.
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            // A float keeps about 7 significant digits, so a stored 1234.56789
                            // becomes 1234.5679.
                            Double quantity_tmp = obj.getDouble("quantity");
                            if (quantity_tmp != null) {
                                obj.setFloat("quantity_tmp", quantity_tmp.floatValue());
                            }
                        }
                    })
                    .removeField("quantity")
                    .renameField("quantity_tmp", "quantity");

            // Increment current version to avoid next migration
            oldVersion++;

        }

        /********************************************************************************************
         * Migration 3 -> 4
         * Description : add cachePolicyIdentifier and cacheDate to Profile
         ********************************************************************************************/
        if (oldVersion == 3) {
            // Add cachePolicyIdentifier field
            schema.get("Profile").addField("cachePolicyIdentifier", String.class);

            // Add cacheDate to handle cache
            schema.get("Profile").addField("cacheDate", Date.class);

            // Increment current version to avoid next migration
            oldVersion++;
        }


        /********************************************************************************************
         * Migration 4 -> 5
         * Description : add account RealmObject
         ********************************************************************************************/
        if (oldVersion == 4) {
            // Create the SFAccount Model
            schema.create("SFAccount")
                    .addField("firstName", String.class)
                    .addField("lastName", String.class)
                    .addField("nickname", String.class)
                    .addField("birthDate", Date.class)
                    .addField("gender", String.class)
                    .addField("email", String.class)
                    .addField("cachePolicyIdentifier", String.class)
                    .addField("cacheDate", Date.class);

            // Increment current version to avoid next migration
            oldVersion++;
        }

        /********************************************************************************************
         * Migration 5 -> 6
         * Description : add Member and MemberList RealmObjects
         ********************************************************************************************/
        if (oldVersion == 5) {
            // Add member
            schema.create("Member")
                    .addField("functionalId", String.class)
                    .addField("sourceSystem", String.class)
                    .addField("firstName", String.class)
                    .addField("lastName", String.class)
                    .addField("nickname", String.class)
                    .addField("birthDate", Date.class)
                    .addField("gender", String.class)
                    .addField("maritalSituation", String.class)
                    .addField("lang", String.class)
                    .addField("homePhone", String.class)
                    .addField("email", String.class)
                    .addField("password", String.class)
                    .addRealmObjectField("address", schema.get("Address"))
                    .addField("modificationDate", Date.class)
                    .addRealmListField("preferences", schema.get("Preference"))
                    .addField("pnnsCategory", String.class)
                    .addField("householdRole", String.class)
                    .addField("cachePolicyIdentifier", String.class)
                    .addField("cacheDate", Date.class);

            // Add member list
            schema.create("MemberList")
                    .addField("householdId", String.class)
                    .addRealmListField("members", schema.get("Member"))
                    .addField("cachePolicyIdentifier", String.class)
                    .addField("cacheDate", Date.class);

            // Increment current version to avoid next migration
            oldVersion++;
        }

        /********************************************************************************************
         * Migration 6 -> 7
         * Description :
         * Product : Domains were a list of objects containing a 'val' field. Domains is now a list of string.
         *           Add kitchenwares a list of string.
         ********************************************************************************************/
        if (oldVersion == 6) {
            // Unlike the earlier blocks, this one leaves oldVersion at 6. A step added after it
            // must increment oldVersion here, or a file migrating from 6 would skip it.
            schema.get("Product")
                    .addRealmListField("kitchenwares", String.class)
                    .addRealmListField("domains_tmp", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            // Each old domain is an object holding a single "val" string. A list
                            // [{val:"a"}, {val:"b"}] becomes ["a", "b"], in the same order.
                            RealmList<DynamicRealmObject> oldMap = obj.getList("domains");

                            // With no old list, domains_tmp stays empty, and so do the renamed
                            // domains.
                            if (oldMap != null) {
                                RealmList<String> domainList = new RealmList<>();
                                for (DynamicRealmObject domainObject : oldMap) {
                                    domainList.add(domainObject.getString("val"));
                                }

                                obj.setList("domains_tmp", domainList);
                            }
                        }
                    })
                    .removeField("domains")
                    .renameField("domains_tmp", "domains");
        }
    }

    /**
     * Realm compares configurations, including the migration, whenever the same file is opened
     * again. A new UserRealmMigration is created for each configuration, so all instances must
     * compare equal, or reopening fails with a configuration mismatch.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof UserRealmMigration;
    }

    /**
     * Constant so that instances that are equal always share a hash code.
     */
    @Override
    public int hashCode() {
        // return the same hashcode as equals, doesn't matter.
        return 1;
    }
}
