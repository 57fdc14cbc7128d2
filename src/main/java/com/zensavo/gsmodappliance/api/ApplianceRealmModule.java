package com.zensavo.gsmodappliance.api;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceCapacity;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceClassification;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceFamily;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceGroup;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceList;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceMedias;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceMeta;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceRealmString;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareAvailability;
import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareCompatibility;
import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareMedia;
import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareMedias;
import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareMetadata;

import io.realm.annotations.RealmModule;

/**
 * The models of the appliance module's Realm.
 */
@RealmModule(library = true, classes = {Appliance.class, ApplianceCapacity.class, ApplianceClassification.class,
        ApplianceFamily.class, ApplianceGroup.class, ApplianceList.class, ApplianceMedias.class, ApplianceMeta.class,
        ApplianceRealmString.class, UserAppliance.class, UserKitchenware.class, Kitchenware.class,
        KitchenwareAvailability.class, KitchenwareCompatibility.class, KitchenwareMedia.class,
        KitchenwareMedias.class, KitchenwareMetadata.class})
public class ApplianceRealmModule {
}
