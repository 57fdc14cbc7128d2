/*
 * Realm record of one owned appliance and its chosen capacity, keyed by the appliance's id.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An appliance the user owns, with the capacity chosen for it.
 */
public class UserAppliance extends RealmObject {

    public static final String APPLIANCE = "appliance";

    /**
     * Assigned only in setAppliance, which both constructors go through, so it follows the
     * appliance, and two records for the same appliance share a key.
     */
    @PrimaryKey
    private String applianceId;
    private Appliance appliance;
    private ApplianceCapacity selectedCapacity;

    public UserAppliance() {
    }

    public UserAppliance(Appliance appliance) {
        setAppliance(appliance);
    }

    /**
     * The one-argument constructor leaves selectedCapacity null.
     */
    public UserAppliance(Appliance appliance, ApplianceCapacity selectedCapacity) {
        this(appliance);
        this.selectedCapacity = selectedCapacity;
    }

    public Appliance getAppliance() {
        return appliance;
    }

    public void setAppliance(Appliance appliance) {
        this.appliance = appliance;
        // A null appliance clears the key too, leaving a record without a primary key.
        this.applianceId = appliance != null ? appliance.getId() : null;
    }

    public ApplianceCapacity getSelectedCapacity() {
        return selectedCapacity;
    }

    public void setSelectedCapacity(ApplianceCapacity selectedCapacity) {
        this.selectedCapacity = selectedCapacity;
    }
}
