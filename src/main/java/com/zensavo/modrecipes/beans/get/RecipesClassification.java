/*
 * Realm-stored classification entry with a key, a value and a type, read from JSON by Gson. Unlike
 * the sibling beans, its setters return void and its serialized names are written inline.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesClassification extends RealmObject {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    @SerializedName("type")
    private RecipesType type;

    public String getKey() {
        return key;
    }

    public void setKey(String iKey) {
        key = iKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String iValue) {
        value = iValue;
    }

    public RecipesType getType() {
        return type;
    }

    public void setType(RecipesType iType) {
        type = iType;
    }

}
