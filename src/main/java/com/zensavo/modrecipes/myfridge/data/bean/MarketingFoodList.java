/*
 * Realm-stored wrapper that Gson fills with the MarketingFood entries found under the JSON objects
 * key.
 */
package com.zensavo.modrecipes.myfridge.data.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Model bean holding a list of marketing foods
 */
public class MarketingFoodList extends RealmObject {

    public static final String OBJECTS   = "objects";
    public static final String META      = "meta";

    @SerializedName (OBJECTS)
    private RealmList<MarketingFood> mMarketingFoods;

    public RealmList<MarketingFood> getMarketingFood() {
        return mMarketingFoods;
    }

    /**
     * Returns this so the call can be chained.
     */
    public MarketingFoodList setMarketingFood(RealmList<MarketingFood> marketingFoods) {
        mMarketingFoods = marketingFoods;
        return this;
    }

}
