/*
 * Realm-stored appliance group with a key and a name, read from JSON by Gson under the names held
 * in KEY and NAME. Both setters return this so calls can be chained.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesApplianceGroup extends RealmObject {

    public static final String KEY = "key";
    public static final String NAME = "name";

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    public RecipesApplianceGroup setKey(String iKey) {
        key = iKey;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesApplianceGroup setName(String iName) {
        name = iName;
        return this;
    }

    public String getName() {
        return name;
    }

}
