/*
 * Stores one parameter as a Realm-persisted record read from JSON: its own key, a commonKey and a
 * string value. Each field has a setter that returns this for chaining.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesParameter extends RealmObject {

    @SerializedName(KEY)
    private String key;

    @SerializedName(COMMON_KEY)
    private String commonKey;

    @SerializedName(VALUE)
    private String value;

    /**
     * Public, so the same names used for JSON mapping can also name these fields in Realm queries;
     * each one equals the field it labels.
     */
    public static final String KEY = "key";
    public static final String COMMON_KEY = "commonKey";
    public static final String VALUE = "value";

    public RecipesParameter() {

    }

    public RecipesParameter setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesParameter setCommonKey(String commonKey) {
        this.commonKey = commonKey;
        return this;
    }

    public String getCommonKey() {
        return commonKey;
    }

    public RecipesParameter setValue(String value) {
        this.value = value;
        return this;
    }

    public String getValue() {
        return value;
    }
}
