/*
 * Realm-stored pair of a secondary market name, which is the primary key, and a reference market
 * string, filled by Gson from the JSON keys name and reference_market; getSecondaryMarketNoRealm
 * copies both values into a SecondaryMarketNoRealm in that order.
 */
package com.zensavo.languageselector.api.beans;

import com.google.gson.annotations.SerializedName;
import com.zensavo.languageselector.api.beans.norealm.SecondaryMarketNoRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SecondaryMarket extends RealmObject {

    // the secondary market name
    @PrimaryKey
    @SerializedName("name")
    private String name;
    /**
     * Null until the JSON supplies reference_market or setReferenceMarket is called.
     */
    @SerializedName("reference_market")
    private String reference_market;

    public SecondaryMarket() {
    }

    public void setName(String name) { this.name = name; }
    public String getName() { return name; }

    public void setReferenceMarket(String referenceMarket) { this.reference_market = referenceMarket; }
    public String getReferenceMarket() { return reference_market; }

    /**
     * Both constants hold Java field names, which here match the JSON keys.
     */
    public static final String NAME = "name";
    public static final String REFERENCE_MARKET = "reference_market";

    public SecondaryMarketNoRealm getSecondaryMarketNoRealm() {
        return new SecondaryMarketNoRealm(getName(),
                getReferenceMarket());
    }
}
