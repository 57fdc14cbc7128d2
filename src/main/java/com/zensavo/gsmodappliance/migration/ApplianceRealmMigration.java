/*
 * Upgrades the appliance Realm schema and its data step by step, starting from version 1. Each
 * block handles one version and then increments oldVersion. A database at version 3 therefore runs
 * the blocks for 3, 4, 5, 6 and 7 in that order, and every block relies on the schema the earlier
 * ones left behind. Along the way it wraps plain accessory and appliance lists into selection
 * objects and adds kitchenware models. It then drops accessory appliances, records their ids in
 * the migration data source, and adds primary keys.
 */
package com.zensavo.gsmodappliance.migration;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.api.ApplianceApi;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Appliance Realm migration.
 */

public class ApplianceRealmMigration implements RealmMigration {

    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {

        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // A database below version 1 matches none of the blocks and is left unchanged.
        if (oldVersion == 1) {
            // V1 -> V2
            // Add field accessory in Appliance
            schema.get("Appliance")
                    .addField("accessory", boolean.class);
            // Creates the holder of the user's accessory list, which points straight at Appliance
            // objects until the next block wraps each one.
            schema.create("ApplianceUserAccessories")
                    .addRealmListField("accessories", schema.get("Appliance"));
            oldVersion++;
        }

        if (oldVersion == 2) {
            // V2 -> V3
            // Add model for selected appliances
            schema.create("ApplianceUserApplianceSelection")
                    .addRealmObjectField("appliance", schema.get("Appliance"))
                    .addRealmObjectField("selectedCapacity", schema.get("ApplianceCapacity"));

            // Replace accessories field
            schema.get("ApplianceUserAccessories")
                    .addRealmListField("accessories_tmp", schema.get("ApplianceUserApplianceSelection"))
                    .transform(dynamicRealmObject -> {
                        // For each holder, every old accessory is wrapped in a new
                        // ApplianceUserApplianceSelection with no selectedCapacity and appended to
                        // the temporary list. The old list is then removed and the temporary one
                        // renamed, so the field keeps the name accessories but changes element
                        // type. For example, a holder with two accessories ends with two selection
                        // objects in the same order.
                        RealmList<DynamicRealmObject> accessories = dynamicRealmObject.getList("accessories");
                        RealmList<DynamicRealmObject> selectionAccessories =
                                dynamicRealmObject.getList("accessories_tmp");

                        for (DynamicRealmObject accessory : accessories) {
                            DynamicRealmObject selectionAccessory = dynamicRealmObject
                                    .getDynamicRealm()
                                    .createObject("ApplianceUserApplianceSelection");
                            selectionAccessory
                                    .set("appliance", accessory);
                            selectionAccessories.add(selectionAccessory);
                        }
                    })
                    .removeField("accessories")
                    .renameField("accessories_tmp", "accessories");

            // Replace appliances field
            schema.get("ApplianceUserAppliances")
                    .addRealmListField("appliancesSelection", schema.get("ApplianceUserApplianceSelection"))
                    .transform(dynamicRealmObject -> {
                        // Same wrapping for appliances, except that the new list keeps the name
                        // appliancesSelection and the old appliances field is only removed, not
                        // replaced by a rename.
                        RealmList<DynamicRealmObject> appliances = dynamicRealmObject.getList("appliances");
                        RealmList<DynamicRealmObject> selectionAppliances = dynamicRealmObject.getList("appliancesSelection");
                        for (DynamicRealmObject appliance : appliances) {
                            DynamicRealmObject selectionAppliance = dynamicRealmObject
                                    .getDynamicRealm()
                                    .createObject("ApplianceUserApplianceSelection");
                            selectionAppliance
                                    .set("appliance", appliance);
                            selectionAppliances.add(selectionAppliance);
                        }
                    })
                    .removeField("appliances");
            oldVersion++;
        }

        // Only new classes are created here and no existing data is touched, so the kitchenware
        // tables start empty.
        if (oldVersion == 3) {
            // Add kitchenware models.
            RealmObjectSchema kitchenwareName = schema.create("KitchenWareName")
                    .addField("lang", String.class)
                    .addField("value", String.class)
                    .addField("market", String.class);

            RealmObjectSchema mediaMetadata = schema.create("KitchenWareMetadata")
                    .addField("width", Integer.class)
                    .addField("height", Integer.class)
                    .addField("length", Integer.class);

            RealmObjectSchema kitchenwareCompatibility = schema.create("KitchenWareCompatibility")
                    .addField("applianceGroup", String.class)
                    .addField("type", String.class);

            RealmObjectSchema kitchenwareAvailability = schema.create("KitchenWareAvailability")
                    .addField("market", String.class)
                    .addRealmListField("compatibilities", kitchenwareCompatibility);

            RealmObjectSchema media = schema.create("KitchenWareMedia")
                    .addField("key", String.class)
                    .addField("type", String.class)
                    .addField("original", String.class)
                    .addField("thumbnail", String.class)
                    .addField("creationDate", String.class)
                    .addField("isDisabled", Boolean.class)
                    .addRealmObjectField("metadata", mediaMetadata);

            RealmObjectSchema kitchenwareMedias = schema.create("KitchenWareMedias")
                    .addField("identifier", String.class)
                    .addField("isCover", Boolean.class)
                    .addRealmObjectField("media", media);

            schema.create("KitchenWare")
                    .addField("key", String.class)
                    .addRealmListField("name", kitchenwareName)
                    .addRealmListField("medias", kitchenwareMedias)
                    .addField("isDefault", Boolean.class)
                    .addField("isSelectable", Boolean.class)
                    .addField("isConnectable", Boolean.class)
                    .addField("nature", String.class)
                    .addRealmListField("availabilities", kitchenwareAvailability)
                    .addField("translatedName", String.class);

            oldVersion++;
        }

        if (oldVersion == 4) {

            // Rename the selection model to UserAppliance
            schema.get("ApplianceUserApplianceSelection")
                    .setClassName("UserAppliance");

            // Remove accessories from the user appliances and keep their ids for a later migration.
            Set<String> kitchenwareAsAppliancesToMigrate = new HashSet<>();
            // Tracks appliance ids already kept, so only the first UserAppliance seen per
            // appliance id can survive. The id is recorded before the ghost check below, so even
            // when that first one is deleted as a ghost, later ones for the same appliance are
            // still deleted as duplicates.
            Set<String> existedApplianceIds = new HashSet<>();
            // Queries by the new class name, which works because the rename just above has already
            // changed the schema.
            RealmResults<DynamicRealmObject> userAppliances = realm.where("UserAppliance").findAll();

            for (DynamicRealmObject userAppliance : userAppliances) {
                DynamicRealmObject appliance = userAppliance.getObject("appliance");
                // An accessory selection is deleted in every case, but its appliance id is
                // collected only when it is non-null.
                if (appliance.getBoolean("accessory")) {
                    String applianceGroup = appliance.getString("id");
                    if (applianceGroup != null) {
                        kitchenwareAsAppliancesToMigrate.add(applianceGroup);
                    }
                    userAppliance.deleteFromRealm();
                } else {
                    // Delete duplicates then ghost UserAppliance
                    String applianceId = appliance.getString("id");
                    if (existedApplianceIds.contains(applianceId)) {
                        userAppliance.deleteFromRealm();
                    } else {
                        existedApplianceIds.add(applianceId);
                        // A kept selection must still be referenced from some
                        // ApplianceUserAppliances list with the same appliance id, and also with
                        // the same capacity quantity when it has a capacity; otherwise it is
                        // deleted. This query reads ApplianceUserAppliances, so it has to run
                        // before that class is removed below.
                        RealmQuery<DynamicRealmObject> applianceSelectionQuery = realm.where("ApplianceUserAppliances")
                                .equalTo("appliancesSelection.appliance.id", applianceId);
                        DynamicRealmObject selectedCapacity = userAppliance.getObject("selectedCapacity");
                        if (selectedCapacity != null) {
                            applianceSelectionQuery.equalTo("appliancesSelection.selectedCapacity.quantity", selectedCapacity.getFloat("quantity"));
                        }
                        DynamicRealmObject matchingUserAppliance = applianceSelectionQuery.findFirst();
                        if (matchingUserAppliance == null) {
                            userAppliance.deleteFromRealm();
                        }
                    }
                }
            }

            // The collected ids are stored under the GRAMEEZ_MIGRATION key, even when the set is
            // empty.
            MigrationDataSource migrationDataSource = ApplianceApi.getInstance().getMigrationDataSource();
            migrationDataSource.set(MigrationDataSourceImpl.GRAMEEZ_MIGRATION, kitchenwareAsAppliancesToMigrate);

            // Accessory appliances are deleted only after the loop above has read their ids
            // through the selections that pointed at them.
            RealmResults<DynamicRealmObject> applianceResults = realm.where("Appliance").equalTo("accessory", true).findAll();
            applianceResults.deleteAllFromRealm();

            // Delete useless models
            schema.remove("ApplianceUserAppliances");
            schema.remove("ApplianceUserAccessories");

            // Add new model for kitchenware added by user
            schema.create("UserKitchenware")
                    .addField("kitchenwareId", String.class)
                    .addField("applianceGroup", String.class);

            // These renames only change KitchenWare to Kitchenware in each class name; the version
            // 6 block already uses the new name Kitchenware.
            schema.get("KitchenWare")
                    .setClassName("Kitchenware");

            // timestamp is a primitive long, so existing rows read 0.
            schema.get("Kitchenware")
                    .addField("timestamp", long.class);

            schema.get("KitchenWareAvailability")
                    .setClassName("KitchenwareAvailability");

            schema.get("KitchenWareCompatibility")
                    .setClassName("KitchenwareCompatibility");

            schema.get("KitchenWareMedia")
                    .setClassName("KitchenwareMedia");

            schema.get("KitchenWareMedias")
                    .setClassName("KitchenwareMedias");

            schema.get("KitchenWareMetadata")
                    .setClassName("KitchenwareMetadata");

            schema.get("KitchenWareName")
                    .setClassName("KitchenwareName");

            oldVersion++;
        }

        if (oldVersion == 5) {
            // Add appliances classification.
            schema.create("ApplianceClassification")
                    .addField("id", String.class)
                    .addField("name", String.class)
                    .addField("type", String.class)
                    .addField("resourceUri", String.class);

            // Each existing Appliance row gets an empty classifications list.
            schema.get("Appliance")
                    .addRealmListField("classifications", schema.get("ApplianceClassification"));
            oldVersion++;
        }


        if (oldVersion == 6) {
            // Adding a primary key requires the id values of the existing Appliance rows to be
            // unique.
            schema.get("Appliance")
                    .addPrimaryKey("id")
                    .removeField("accessory");

            schema.get("UserAppliance")
                    .addField("id", String.class)
                    .transform(userAppliance -> {
                        // Each UserAppliance gets an id built from its appliance id, followed by
                        // an underscore and the capacity quantity when a capacity is set. For
                        // appliance id a1 with quantity 2.5 the id is a1_2.5, and a quantity of 3
                        // prints as a float, giving a1_3.0. A selection with no appliance keeps a
                        // null id.
                        DynamicRealmObject appliance = userAppliance.getObject("appliance");

                        if (appliance != null) {
                            String applianceId = appliance.getString("id");

                            DynamicRealmObject selectedCapacity = userAppliance.getObject("selectedCapacity");
                            if (selectedCapacity == null) {
                                userAppliance.setString("id", applianceId);
                            } else {
                                float quantity = selectedCapacity.getFloat("quantity");
                                userAppliance.setString("id", applianceId + "_" + quantity);
                            }
                        }
                    })
                    .addPrimaryKey("id");

            // Each existing UserKitchenware gets a random UUID as its id, which makes the values
            // unique before the primary key is added. applianceId is added but not filled, so
            // existing rows have no appliance id.
            schema.get("UserKitchenware")
                    .addField("applianceId", String.class)
                    .addField("id", String.class)
                    .transform(obj -> obj.setString("id", UUID.randomUUID().toString()))
                    .addPrimaryKey("id");

            // Cached kitchenware has no id yet, so the cache is cleared and fetched again.
            realm.delete("Kitchenware");
            // The table is empty at this point, so the primary key can be added with no existing
            // id values to clash.
            schema.get("Kitchenware")
                    .addField("id", String.class)
                    .addPrimaryKey("id");

            oldVersion++;
        }

        // The new field is a primitive boolean, so existing rows would read false without the
        // transform; every existing row is set to true instead.
        if (oldVersion == 7) {
            // Add field isSelectable in UserKitchenware, selectable by default
            schema.get("UserKitchenware")
                    .addField("isSelectable", boolean.class)
                    .transform(obj -> obj.setBoolean("isSelectable", true));
        }
    }

    /**
     * Every instance equals every other and all share one hash code, so Realm configurations built
     * with separate instances of this migration compare as the same.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ApplianceRealmMigration;
    }

    @Override
    public int hashCode() {
        return 1;
    }

}
