/*
 * Realm-persisted sequence holding an fid, an appliance group and an ordered list of operations,
 * each mapped from JSON through the key constants. Setters return this so one instance can be
 * filled by chained calls.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesSequence extends RealmObject {
    public static final String APPLIANCE_GROUP = "applianceGroup";

    public static final String FID = "fid";

    public static final String OPERATIONS = "operations";

    @SerializedName(FID)
    private RecipesFid fid;

    @SerializedName(APPLIANCE_GROUP)
    private RecipesApplianceGroup applianceGroup;

    /**
     * Stays null when the JSON has no operations key, so callers iterating getOperations must
     * check for null; the RealmList keeps the order the operations were given in.
     */
    @SerializedName(OPERATIONS)
    private RealmList<RecipesOperation> operations;

    public RecipesSequence setFid(RecipesFid fid) {
        this.fid = fid;
        return this;
    }

    public RecipesFid getFid() {
        return this.fid;
    }

    public RecipesSequence setApplianceGroup(RecipesApplianceGroup applianceGroup) {
        this.applianceGroup = applianceGroup;
        return this;
    }

    public RecipesApplianceGroup getApplianceGroup() {
        return this.applianceGroup;
    }

    public RecipesSequence setOperations(RealmList<RecipesOperation> operations) {
        this.operations = operations;
        return this;
    }

    public RealmList<RecipesOperation> getOperations() {
        return this.operations;
    }
}
