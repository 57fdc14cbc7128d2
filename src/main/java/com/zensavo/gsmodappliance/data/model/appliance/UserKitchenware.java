/*
 * Realm record linking one owned kitchenware to one appliance, keyed by their combined ids.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A kitchenware the user owns for one of their appliances; one entry per kitchenware and appliance.
 */
public class UserKitchenware extends RealmObject {

    /**
     * Field names for Realm queries on the fields below.
     */
    public static final String KITCHENWARE_ID = "kitchenwareId";
    public static final String APPLIANCE_ID = "applianceId";
    public static final String APPLIANCE_GROUP = "applianceGroup";
    public static final String IS_SELECTABLE = "isSelectable";

    @PrimaryKey
    private String id;
    private String kitchenwareId;
    private String applianceId;
    private String applianceGroup;
    private boolean isSelectable;

    /**
     * The no-argument constructor leaves every field unset, id included.
     */
    public UserKitchenware() {
    }

    public UserKitchenware(String kitchenwareId, String applianceId, String applianceGroup, boolean isSelectable) {
        // Composite key: kitchenware K1 on appliance A7 gives "K1_A7", so the same pair always
        // maps to one row, while the same kitchenware on another appliance gets its own row. Null
        // ids become the text "null".
        this.id = kitchenwareId + "_" + applianceId;
        this.kitchenwareId = kitchenwareId;
        this.applianceId = applianceId;
        this.applianceGroup = applianceGroup;
        this.isSelectable = isSelectable;
    }

    public String getKitchenwareId() {
        return kitchenwareId;
    }

    public String getApplianceId() {
        return applianceId;
    }

    public String getApplianceGroup() {
        return applianceGroup;
    }

    public boolean isSelectable() {
        return isSelectable;
    }
}
