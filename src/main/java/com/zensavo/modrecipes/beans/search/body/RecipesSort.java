/*
 * Describes a search sort as a name, a direction, a type and parameters, mapped for both Gson and
 * Realm. The public getters and setters pass through the realmGet$ and realmSet$ accessors. A
 * Realm-managed proxy subclass can override those accessors to read and write the database, while
 * a plain instance simply uses its own fields. It is Serializable, so it is carried along when
 * RecipesSearchBody is deep-copied.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RecipesSortRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class RecipesSort extends RealmObject implements Serializable, RecipesSortRealmProxyInterface {

    /**
     * These constants repeat the serialized JSON names of the fields below.
     */
    public static final String NAME = "name";
    public static final String DIRECTION = "direction";
    public static final String TYPE = "type";
    public static final String PARAMS = "params";

    @SerializedName("name")
    private String name;

    @SerializedName("direction")
    private String direction;

    @SerializedName("type")
    private String type;

    @SerializedName("params")
    private RecipesSortParams params;

    public RecipesSort() {
        // Injects the Realm context only when this instance is a generated proxy. Plain instances
        // skip this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDirection() {
        return realmGet$direction();
    }

    public void setDirection(String direction) {
        realmSet$direction(direction);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public RecipesSortParams getParams() {
        return realmGet$params();
    }

    public void setParams(RecipesSortParams params) {
        realmSet$params(params);
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$direction() {
        return direction;
    }

    @Override
    public void realmSet$direction(String direction) {
        this.direction = direction;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public RecipesSortParams realmGet$params() {
        return params;
    }

    @Override
    public void realmSet$params(RecipesSortParams params) {
        this.params = params;
    }

}
