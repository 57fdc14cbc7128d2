/*
 * Holds the optional parameters of a sort, currently a single boost value, mapped for Gson and
 * Realm. Its accessors go through realmGet$ and realmSet$ in the same way as RecipesSort.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RecipesSortParamsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class RecipesSortParams extends RealmObject implements Serializable, RecipesSortParamsRealmProxyInterface {

    public static final String BOOSTVALUE = "boostValue";

    @SerializedName("boostValue")
    private String boostValue;

    public RecipesSortParams(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RecipesSortParams(String boostValue){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Goes through the realm setter rather than the field, so a proxy instance stores the
        // value through Realm.
        realmSet$boostValue(boostValue);
    }

    public String getBoostvalue() {
        return realmGet$boostValue();
    }

    public void setBoostvalue(String boostValue) {
        realmSet$boostValue(boostValue);
    }

    @Override
    public String realmGet$boostValue() {
        return boostValue;
    }

    @Override
    public void realmSet$boostValue(String boostValue) {
        this.boostValue = boostValue;
    }

}
